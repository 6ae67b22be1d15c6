package com.daltedex.lottery.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.lottery.R;
import com.daltedex.lottery.ad.videoad.AdRequestListener;
import com.daltedex.lottery.ad.videoad.VideoAdAdapter;
import com.daltedex.lottery.ad.videoad.VideoEventsCallback;
import com.daltedex.lottery.LotteryEntry;

/**
 * Check-in done: the day's prize, and a button that plays the check-in video, whose callback then
 * claims the prize.
 */
public class SignInSuccessfullyDialog extends CustomDialog {

    public SignInSuccessfullyDialog(Context context, String iconUrl, int dayIndex, int fromPage, VideoEventsCallback callback) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_sign_in_successfully, null), 300);
        setCancelable(false);
        Glide.with(context.getApplicationContext()).load(iconUrl).into((ImageView) findViewById(R.id.iv_prize));
        ((TextView) findViewById(R.id.tv_title)).setText(context.getString(R.string.lottery_checkin_day, dayIndex));
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dismiss();
            if (context instanceof Activity) {
                VideoAdAdapter adapter = new VideoAdAdapter((Activity) context, callback, LotteryEntry.getTuSignInVideo());
                adapter.requestAd(new AdRequestListener() {
                    @Override
                    public void onAdRequestDone() {
                        adapter.show();
                    }

                    @Override
                    public void onRequestError() {
                    }
                });
            }
        });
    }
}
