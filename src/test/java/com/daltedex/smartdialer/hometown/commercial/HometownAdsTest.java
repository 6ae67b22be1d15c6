package com.daltedex.smartdialer.hometown.commercial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltedex.ads.platform.AD;
import com.daltedex.ads.platform.ForwardingAD;
import com.daltedex.smartdialer.commercial.AdsConstant;
import com.daltedex.smartdialer.hometown.commercial.holder.AdWideVideoViewHolder;
import com.daltedex.smartdialer.hometown.commercial.interfaces.IAdCommentListener;
import com.daltedex.smartdialer.hometown.commercial.model.AdModel;
import com.daltedex.smartdialer.hometown.commercial.presenter.CommercialAdPresenter;
import com.daltedex.smartdialer.hometown.commercial.widget.AdCommentView;
import com.daltedex.smartdialer.tools.SSPStat;
import com.daltedex.usage.UsageRecorder;
import com.elrobex.night.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hometown in-feed ads: their presenter, list holders and the comment-line ad. */
@RunWith(RobolectricTestRunner.class)
public class HometownAdsTest {

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /** The SSP records of an event for a tu since the given record count. */
    private static List<UsageRecorder.Record> ssp(int from, String event, int tu) {
        List<UsageRecorder.Record> found = new ArrayList<>();
        List<UsageRecorder.Record> all = UsageRecorder.getRecords();
        for (UsageRecorder.Record r : all.subList(from, all.size())) {
            if (SSPStat.PATH_SSP.equals(r.path) && event.equals(r.values.get("event")) && Integer.valueOf(tu).equals(r.values.get("tu"))) {
                found.add(r);
            }
        }
        return found;
    }

    private static List<AD> fetch(Activity activity, int tu) throws Exception {
        final List<AD> ads = new ArrayList<>();
        CommercialAdPresenter presenter = new CommercialAdPresenter(activity, tu, list -> ads.addAll(list), 1);
        presenter.fetchIfNeeded();
        waitFor(() -> !ads.isEmpty());
        return ads;
    }

    /**
     * A list's wide ad items, bound as their adapter binds them, show the fetched ad; binding again
     * or in another item reports its exposure once, and a tap on the item reports a click at the
     * ad's exposure position. A destroyed presenter hears nothing. (The banner card, AdViewHolder,
     * measures through DimentionUtil, which stops at a hidden service name.)
     */
    @Test
    public void listHoldersReportExposureOnceAndClicks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int tu = 401990;
        int from = UsageRecorder.getRecords().size();
        CommercialAdPresenter presenter = new CommercialAdPresenter(activity, tu, null, 1);
        AD ad = fetch(activity, tu).get(0);
        AdModel model = new AdModel(tu, ad);

        LayoutInflater inflater = LayoutInflater.from(activity);
        AdWideVideoViewHolder card = new AdWideVideoViewHolder(inflater.inflate(R.layout.holder_ad_wide_video, null));
        AdWideVideoViewHolder wide = new AdWideVideoViewHolder(inflater.inflate(R.layout.holder_ad_wide_video, null));
        card.bindHolder(model);
        card.bindHolder(model);
        wide.bindHolder(model);
        assertEquals(ad.getTitle(), ((TextView) card.itemView.findViewById(R.id.adTitle)).getText().toString());
        assertEquals(1, ssp(from, "ed", tu).size());

        wide.itemView.performClick();
        List<UsageRecorder.Record> clicks = ssp(from, "click", tu);
        assertEquals(1, clicks.size());
        assertEquals(0, clicks.get(0).values.get("rank"));

        presenter.onDestroy();
        card.itemView.performClick();
        assertEquals(1, ssp(from, "click", tu).size());
    }

    /**
     * The comment-line ad: hidden until the shared ad has arrived, then shown in every comment
     * line with its exposure reported once; a title under six characters, or none, gives way to the
     * description.
     */
    @Test
    public void commentLineShowsTheSharedAdOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int tu = AdsConstant.TYPE_HOMETOWN_COMMENT_TU;
        int from = UsageRecorder.getRecords().size();
        final List<Boolean> loaded = new ArrayList<>();
        IAdCommentListener listener = loaded::add;
        AdCommentView first = new AdCommentView(activity).setAdCommentListener(listener);
        first.onDownloadAD();
        assertEquals(View.GONE, first.getVisibility());

        activity.setContentView(first);
        waitFor(() -> first.getVisibility() == View.VISIBLE);
        AD ad = first.getAdModel().getAD();
        assertNotNull(ad);
        TextView text = first.findViewById(R.id.adTitle);
        // The blank ad's title "Ad" is short, so its (empty) description is shown.
        assertEquals("Ad", ad.getTitle());
        assertEquals(ad.getDesc(), text.getText().toString());

        AdCommentView second = new AdCommentView(activity).setAdCommentListener(listener);
        second.onDownloadAD();
        assertEquals(View.VISIBLE, second.getVisibility());
        first.onDownloadAD();
        assertEquals(2, loaded.size());
        assertTrue(loaded.get(0) && loaded.get(1));
        assertEquals(1, ssp(from, "ed", tu).size());

        first.performClick();
        assertEquals(1, ssp(from, "click", tu).size());

        // an ad with no title shows its description as well
        second.showAd(new AdModel(tu, new ForwardingAD(ad) {
            @Override
            public String getTitle() {
                return null;
            }
        }));
        assertEquals(ad.getDesc(), ((TextView) second.findViewById(R.id.adTitle)).getText().toString());
    }
}
