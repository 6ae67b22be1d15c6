package com.daltedex.smartdialer.v6.ringtone.widget;

import com.daltedex.lottery.dialog.CustomDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.utils.LottieAnimUtils;
import com.daltedex.smartdialer.v6.ringtone.counter.MusicCounter;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.util.HashMap;

public class UnlockLevelDialog extends CustomDialog {
    private String TAG = getClass().getSimpleName();
    private MusicCounter counter = new MusicCounter();

    private int level;

    public interface OnClickUpgradeListener {
        /**
         * 点击升级按钮
         */
        void onUpgrade();
    }

    public UnlockLevelDialog(Context content, final int level, final OnClickUpgradeListener listener) {
        super(content, LayoutInflater.from(content).inflate(R.layout.layout_unlock_level_dialog, null), 280);
        setCanceledOnTouchOutside(false);
        this.level = level;

        ImageView title = findViewById(com.compat.R.id.title);
        title.setImageResource(counter.maxLevel() == level ? R.drawable.vip_shengji_text_9 : R.drawable.vip_shengji_text);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                StatRecorder.record(b.a(""), level);
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LottieAnimationView upgrade = findViewById(R.id.upgrade);
        upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpgrade();
                }
                dismiss();
            }
        });
        LottieAnimUtils.startLottieAnim(upgrade, b.a(""), true);

        ImageView medal = findViewById(R.id.medal);
        LottieAnimationView levelAnim = findViewById(R.id.level);
        String file = b.a("");
        int medalRes = R.drawable.vip_dengji2;
        switch (level) {
            case 2:
                medalRes = R.drawable.vip_dengji1;
                break;
            case 3:
                medalRes = R.drawable.vip_dengji2;
                break;
            case 4:
                medalRes = R.drawable.vip_dengji3;
                break;
            case 5:
                medalRes = R.drawable.vip_dengji4;
                break;
            case 6:
                medalRes = R.drawable.vip_dengji5;
                break;
            case 7:
                medalRes = R.drawable.vip_dengji6;
                break;
            case 8:
                medalRes = R.drawable.vip_dengji7;
                break;
            case 9:
                medalRes = R.drawable.vip_dengji8;
                break;
        }
        medal.setImageResource(medalRes);
        try {
            LottieAnimUtils.startLottieAnim(levelAnim, file + level, true);
        } catch (Exception e) {
            Log.w(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void show() {
        super.show();
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put(b.a(""), level);
            StatRecorder.recordRingToneCore(b.a(""), map);
        }catch (Exception e){

        }
    }
}
