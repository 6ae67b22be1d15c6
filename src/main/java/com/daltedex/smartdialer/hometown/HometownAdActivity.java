/*
 * Shows a full-screen image ad taken from the cached voice-actor entrance ad cell. The activity
 * finishes immediately unless the cell is complete, has IMAGE type and its file exists locally.
 * Tapping the image opens TouchLifePageActivity with the cell's click URL, reports the click and
 * stores a preference flag. After that, later launches also show a close button. Every creation
 * reports an ad view, and every destruction clears commercial ads with 904.
 */
package com.daltedex.smartdialer.hometown;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.smartdialer.TPBaseAppCompatActivity;
import com.daltedex.smartdialer.commercial.CommercialDataManagerImpl;
import com.daltedex.smartdialer.touchlife.TouchLifePageActivity;
import com.daltedex.smartdialer.utils.FileUtils;
import com.daltedex.smartdialer.voiceavtor.entrance.VoiceActorEntranceAdUtil;
import com.elrobex.night.R;

public class HometownAdActivity extends TPBaseAppCompatActivity implements View.OnClickListener {

    public static void start(Context context) {
        // A null context makes start a no-op.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HometownAdActivity.class);
        // A non-Activity context has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is required
        // there.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Set true after the first image tap. Until then the close button stays GONE, so the image or
     * the back key are the only ways out.
     */
    private static final String KEY_IS_CLICKED = "hometown_ad_is_clicked";

    /**
     * Set only when the image is shown; it stays null on the paths that finish immediately.
     */
    private String mClickUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hometown_ad);

        TextView close = (TextView) findViewById(R.id.act_hometown_ad_close);
        boolean isClicked = PrefUtil.getKeyBoolean(KEY_IS_CLICKED, false);
        if (isClicked) {
            close.setTypeface(TouchPalTypeface.ICON1_V6);
            close.setOnClickListener(this);
            close.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.GONE);
        }

        ImageView img = (ImageView) findViewById(R.id.act_hometown_ad_image);
        img.setOnClickListener(this);

        VoiceActorEntranceAdUtil.VoiceActorEntranceAdCell adCell = VoiceActorEntranceAdUtil.getVoiceActorEntranceAdCell();

        TLog.i(TAG, "onCreate : adIsClick=[%b], adCell=[%s]", isClicked, adCell);

        // A complete cell that is not an IMAGE, or whose file is missing, closes the activity as
        // well.
        if (adCell != null && adCell.isComplete()) {
            if (adCell.type == VoiceActorEntranceAdUtil.VoiceAdType.IMAGE
                    && FileUtils.isFileExists(adCell.url)) {
                mClickUrl = adCell.clkUrl;
                Glide.with(this)
                        .load(adCell.url)
                        .dontAnimate()
                        .into(img);
            } else {
                finish();
            }
        } else {
            finish();
        }

        // finish() does not return from onCreate, so the view report is sent even when the
        // activity is closing without showing the ad.
        CommercialDataManagerImpl.getInst().sendVoiceActorAdEd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, including the immediate-finish paths.
        CommercialDataManagerImpl.getInst().clearCommercialDataAds(904);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_hometown_ad_close:
                finish();
                break;
            case R.id.act_hometown_ad_image:
                Intent intent = new Intent(HometownAdActivity.this, TouchLifePageActivity.class);
                intent.putExtra(TouchLifePageActivity.EXTRA_URL_STRING, mClickUrl);
                intent.putExtra("EXTRA_SHOW_BACK_ON_MAIN_PAGE", true);
                startActivity(intent);

                CommercialDataManagerImpl.getInst().sendVoiceActorAdClk();
                // Stored before finishing so that the next launch shows the close button.
                PrefUtil.setKey(KEY_IS_CLICKED, true);
                finish();
                break;
            default:
                break;
        }
    }
}
