package com.daltedex.ezalter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The state changes an experiment goes through: diversion, server sync, prefetch. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentStateTest {

    private static ExpMeta exp(String name, ExpState state, ExpAttribute attribute, String diversion) {
        return new ExpMeta(name, state, attribute, diversion, 0);
    }

    @Test
    public void triggeredDiversionJoinsPrefetchedExperimentsUnlessAlreadyTriggered() {
        HashMap<String, ExpMeta> exps = new HashMap<>();
        exps.put("tolerable", exp("tolerable", ExpState.PREFETCH, ExpAttribute.CHANGE_TOLERABLE, "d1"));
        exps.put("consistent", exp("consistent", ExpState.PREFETCH, ExpAttribute.CONSISTENT_EXPERIENCE, "d1"));
        exps.put("seen", exp("seen", ExpState.PREFETCH, ExpAttribute.CONSISTENT_EXPERIENCE, "d0"));
        exps.put("other", exp("other", ExpState.PREFETCH, ExpAttribute.CHANGE_TOLERABLE, "d2"));
        exps.put("joined", exp("joined", ExpState.JOIN_AND_SYNCED, ExpAttribute.CHANGE_TOLERABLE, "d1"));

        HashMap<String, ChangedExpMeta> changed = new TriggerDiversionHandler(exps, new HashSet<>(Arrays.asList("d0")))
                .triggerDiversion(new ArrayList<>(Arrays.asList("d1", "d0")));

        assertEquals(new HashSet<>(Arrays.asList("tolerable", "consistent", "seen")), changed.keySet());
        assertEquals(ExpState.JOIN_NOT_SYNCED, exps.get("tolerable").expState);
        assertEquals(ExpState.JOIN_NOT_SYNCED, exps.get("consistent").expState);
        // a consistent-experience experiment whose diversion already fired is abandoned
        assertEquals(ExpState.ABANDON_NOT_SYNCED, exps.get("seen").expState);
        assertEquals(ExpState.PREFETCH, exps.get("other").expState);
        assertSame(ChangedExpMeta.ChangeType.STATE_CHANGE, changed.get("seen").changeType);
    }

    @Test
    public void serverSyncConfirmsOrDropsPendingExperimentsOnly() {
        HashMap<String, ExpMeta> exps = new HashMap<>();
        exps.put("join", exp("join", ExpState.JOIN_NOT_SYNCED, ExpAttribute.CHANGE_TOLERABLE, "d"));
        exps.put("abandon", exp("abandon", ExpState.ABANDON_NOT_SYNCED, ExpAttribute.CONSISTENT_EXPERIENCE, "d"));
        exps.put("rejected", exp("rejected", ExpState.JOIN_NOT_SYNCED, ExpAttribute.CHANGE_TOLERABLE, "d"));
        exps.put("prefetch", exp("prefetch", ExpState.PREFETCH, ExpAttribute.CHANGE_TOLERABLE, "d"));

        ArrayList<SyncExpResultDetail> results = new ArrayList<>();
        for (String[] r : new String[][]{{"join", "ack"}, {"abandon", "ack"}, {"rejected", "reject"},
                {"prefetch", "ack"}, {"unknown", "ack"}}) {
            SyncExpResultDetail detail = new SyncExpResultDetail();
            detail.expName = r[0];
            detail.resultStatus = SyncExpConsts.ResultStatus.buildUponStr(r[1]);
            results.add(detail);
        }
        HashMap<String, ChangedExpMeta> changed = new SyncExpHandler(exps, new HashSet<String>()).onSyncExpResult(results);

        assertEquals(new HashSet<>(Arrays.asList("join", "abandon", "rejected")), changed.keySet());
        assertEquals(ExpState.JOIN_AND_SYNCED, exps.get("join").expState);
        assertEquals(ExpState.ABANDON_AND_SYNCED, exps.get("abandon").expState);
        assertEquals(ExpState.NONE, exps.get("rejected").expState);
        assertSame(ChangedExpMeta.ChangeType.DELETE, changed.get("rejected").changeType);
        assertEquals(ExpState.PREFETCH, exps.get("prefetch").expState);
    }

    @Test
    public void prefetchAddsChangesAndDeletesButKeepsLocalExperiments() {
        HashMap<String, ExpMeta> current = new HashMap<>();
        ExpMeta kept = exp("kept", ExpState.JOIN_AND_SYNCED, ExpAttribute.CHANGE_TOLERABLE, "d");
        kept.params.put("p", "1");
        current.put("kept", kept);
        current.put("gone", exp("gone", ExpState.JOIN_AND_SYNCED, ExpAttribute.CHANGE_TOLERABLE, "d"));
        current.put("local", exp("local", ExpState.JOIN_NOT_SYNCED, ExpAttribute.LOCAL_DIVERT, "d"));

        ExpMeta keptNew = exp("kept", ExpState.JOIN_AND_SYNCED, ExpAttribute.CHANGE_TOLERABLE, "d");
        keptNew.params.put("p", "2");
        ExpMeta biz = exp("biz", ExpState.PREFETCH, ExpAttribute.BIZ_SERVER_DIVERT, "d");
        ExpMeta fresh = exp("fresh", ExpState.NONE, ExpAttribute.CHANGE_TOLERABLE, "d");
        HashMap<String, ChangedExpMeta> changed = new PrefetchHandler(current, new HashSet<String>())
                .onPrefetchResult(new ArrayList<>(Arrays.asList(keptNew, biz, fresh)));

        assertEquals(new HashSet<>(Arrays.asList("kept", "biz", "fresh", "gone")), changed.keySet());
        assertSame(ChangedExpMeta.ChangeType.PARAM_CHANGE, changed.get("kept").changeType);
        assertSame(ChangedExpMeta.ChangeType.DELETE, changed.get("gone").changeType);
        assertEquals(ExpState.JOIN_AND_SYNCED, biz.expState);
        assertEquals(ExpState.PREFETCH, fresh.expState);
        assertFalse(changed.containsKey("local"));
    }

    @Test
    public void defaultParamsAreAddedModifiedAndDeleted() {
        HashMap<String, String> server = new HashMap<>();
        server.put("a", "1");
        server.put("b", "new");
        server.put("same", "x");
        HashMap<String, String> current = new HashMap<>();
        current.put("b", "old");
        current.put("c", "3");
        current.put("same", "x");

        HashMap<String, ChangedDefaultParam> changed = new DefaultParamHandler(server, current).handleDefaultParamChange();

        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), changed.keySet());
        assertSame(ChangedDefaultParam.ChangeType.ADD, changed.get("a").changeType);
        assertSame(ChangedDefaultParam.ChangeType.MODIFY, changed.get("b").changeType);
        assertEquals("new", changed.get("b").paramValue);
        assertSame(ChangedDefaultParam.ChangeType.DELETE, changed.get("c").changeType);
    }

    @Test
    public void localDiversionHitsItsHalfOpenFlowRange() {
        LocalDiversionConfig.ExpInfo info = new LocalDiversionConfig.ExpInfo();
        info.flowLeft = 0;
        info.flowRight = 50;
        assertTrue(info.hit(0));
        assertTrue(info.hit(49));
        assertFalse(info.hit(50));
    }

    @Test
    public void syncWithNoServerTakesTheErrorPath() {
        RequestContext context = new RequestContext("app", 1, "token", EzalterClient.ActivateRegion.OTHER,
                "md5", "raw", "", "", "http://localhost");
        SyncExpRequest request = new SyncExpRequest();
        request.syncRequestDetails.add(new SyncExpRequestDetail("e", ExpAttribute.CHANGE_TOLERABLE,
                SyncExpConsts.RequestStatus.JOINED));
        RequestInitiatorHTTPImpl initiator = new RequestInitiatorHTTPImpl(org.robolectric.RuntimeEnvironment.getApplication());

        SyncExpResult sync = initiator.syncExp(context, request);
        PrefetchResult prefetch = initiator.prefetch(context);

        assertEquals(-1, sync.httpResponseCode);
        assertEquals(-1, sync.resultCode);
        assertTrue(sync.exps.isEmpty());
        assertEquals(-1, prefetch.httpResponseCode);
        assertTrue(prefetch.expMetas.isEmpty());
    }
}
