package com.daltedex.module_callershow.incomingcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.ParcelableCall;
import android.telecom.Phone;
import android.widget.TextView;

import com.android.internal.telecom.IInCallAdapter;
import com.daltedex.dialer.base.baseutil.TestAdapter;
import com.daltedex.module_callershow.call.CallActivity;
import com.daltedex.module_callershow.call.DefaultCallManager;
import com.daltedex.module_callershow.call.IDefaultCallInterface;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.call.view.CallHeaderView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCall;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class CallerShowIncallServiceTest {

    /** Telecom's side of the calls: it takes the hold and other requests and answers nothing. */
    private static final InCallAdapter TELECOM = ReflectionHelpers.callConstructor(InCallAdapter.class,
            ClassParameter.from(IInCallAdapter.class, Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                    new Class<?>[] {IInCallAdapter.class}, (proxy, method, args) -> null)));

    private static Call newCall(String id, String number, int state) {
        ParcelableCall parcel = new ParcelableCall.ParcelableCallBuilder().setId(id).setState(state)
                .setHandle(Uri.parse("tel:" + number)).setCannedSmsResponses(new ArrayList<String>())
                .setChildCallIds(new ArrayList<String>()).setConferenceableCallIds(new ArrayList<String>())
                .createParcelableCall();
        Call call = ReflectionHelpers.callConstructor(Call.class, ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, id), ClassParameter.from(InCallAdapter.class, TELECOM),
                ClassParameter.from(String.class, "test"), ClassParameter.from(int.class, 35));
        Shadow.<ShadowCall>extract(call).setDetails(Call.Details.createFromParcelableCall(parcel));
        Shadow.<ShadowCall>extract(call).setState(state);
        return call;
    }

    /** A call handed in by Telecom opens the in-call screen and is tracked; its state changes reach the screen's listeners and end the incoming phase. */
    @Test
    public void callFromTelecomOpensTheCallScreenAndFollowsItsState() {
        TestAdapter.install();
        // The app's adapter (TPApplication's) knows the contacts; this one knows none.
        CallerEntry.init(new CallerEntry.IAdapter() {
            public void shareWithUrl(Context c, String ch, String tag, String t, String m, String b, String url, CallerEntry.IShareCallback cb) {
            }

            public void takeCodeExecute(String code) {
            }

            public String getLocationFromPhoneNumber(String number) {
                return null;
            }

            public Bitmap getContactPhotoByPhoneNumber(String number) {
                return null;
            }

            public String getContactNameByPhoneNumber(String number) {
                return null;
            }

            public int getCallerShowTTRewardTime() {
                return 0;
            }

            public int getColor(int id) {
                return 0;
            }

            public Drawable getDrawable(int id) {
                return null;
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        CallerShowIncallService service = Robolectric.buildService(CallerShowIncallService.class).create().get();
        final List<String> incoming = new ArrayList<>();
        ReflectionHelpers.setStaticField(IncomingCallManager.class, "sInst", null);
        IncomingCallManager.getInst().registerIncomingListener(new IncomingCallManager.IncomingListener() {
            @Override
            public void onIncomingCall(String number) {
            }

            @Override
            public void onEndIncomingCall() {
                incoming.add("end");
            }
        });

        IncomingCallManager.getInst().onIncomingCall("10086");
        Call call = newCall("c1", "10086", Call.STATE_RINGING);
        service.onCallAdded(call);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("10086", DefaultCallManager.getInst().getNumberFromCallId("c1"));

        final List<Integer> states = new ArrayList<>();
        DefaultCallManager.getInst().registerCallStateListener("c1", new IDefaultCallInterface() {
            @Override
            public void onCallStateChaned(int state) {
                states.add(state);
            }
        });
        Shadow.<ShadowCall>extract(call).triggerStateChanged(Call.STATE_ACTIVE);
        assertEquals(Arrays.asList(Call.STATE_RINGING, Call.STATE_ACTIVE), states);
        assertEquals(Arrays.asList("end"), incoming);

        // Each further call goes on screen with an earlier one held as its sub call, and all stay tracked.
        Call second = newCall("c2", "10010", Call.STATE_RINGING);
        service.onCallAdded(second);
        assertEquals("c1", shadowOf(app).getNextStartedActivity().getStringExtra(CallActivity.PARAMS_SUB_PHONE_ID));
        Call third = newCall("c3", "10000", Call.STATE_RINGING);
        service.onCallAdded(third);
        assertNotNull(shadowOf(app).getNextStartedActivity().getStringExtra(CallActivity.PARAMS_SUB_PHONE_ID));
        assertEquals(3, DefaultCallManager.getInst().getCurrentCallSize());

        service.onCallRemoved(call);
        service.onCallRemoved(second);
        service.onCallRemoved(third);
        assertEquals(0, DefaultCallManager.getInst().getCurrentCallSize());
    }

    /** A call that ends without passing through "disconnecting" stops the duration timer and keeps its "ended" label. */
    @Test
    public void endedCallStopsTheDurationTimer() throws InterruptedException {
        CallHeaderView header = new CallHeaderView(Robolectric.buildActivity(Activity.class).setup().get());
        header.refreshState(Call.STATE_ACTIVE);
        header.refreshState(Call.STATE_DISCONNECTED);
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals("通话结束", ((TextView) header.findViewById(R.id.caller_duration_tv)).getText().toString());
    }
}
