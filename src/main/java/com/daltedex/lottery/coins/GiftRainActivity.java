package com.daltedex.lottery.coins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.daltedex.dialer.base.activity.BaseActivity;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;
import com.daltedex.lottery.coins.giftrain.GiftRainRewardDialog;
import com.daltedex.lottery.coins.giftrain.GiftRainViewParam;
import com.daltedex.lottery.coins.giftrain.RedPacket;
import com.daltedex.lottery.coins.giftrain.RedPacketInfo;
import com.daltedex.lottery.coins.giftrain.RedPacketRes;
import com.daltedex.lottery.coins.giftrain.RedPacketViewHelper;
import com.daltedex.lottery.manager.CoinTaskManager;
import com.daltedex.lottery.model.bean.TaskBean;
import com.elrobex.night.b;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The red-envelope rain of the coin centre: red packets fall for a while and the user taps them open.
 * When the rain ends with packets opened, the rain's coin task is finished on the server and its
 * coins are shown; the page then closes with RESULT_OK.
 */
public class GiftRainActivity extends BaseActivity implements RedPacketViewHelper.GiftRainListener {
    private static final String EXTRA_EVENT_SOURCE = b.a("");
    private static final String EXTRA_EVENT_ID = b.a("");
    private static final int PACKET_COUNT = 20;

    private RedPacketViewHelper mHelper;
    private int mEventSource;

    public static void startForResult(Activity activity, int requestCode, int eventSource, int eventId) {
        Intent intent = new Intent(activity, GiftRainActivity.class);
        intent.putExtra(EXTRA_EVENT_SOURCE, eventSource);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_rain);
        mEventSource = getIntent().getIntExtra(EXTRA_EVENT_SOURCE, -1);
        List<RedPacketInfo> packets = new ArrayList<>();
        for (int i = 0; i < PACKET_COUNT; i++) {
            packets.add(new RedPacketInfo(RedPacketRes.NORMAL_COIN_TYPE, RedPacketRes.REDPACKET_COIN, 1));
        }
        mHelper = new RedPacketViewHelper(new WeakReference<>(this));
        ViewGroup container = findViewById(R.id.rain_container);
        container.post(() -> {
            int[] location = new int[2];
            container.getLocationOnScreen(location);
            mHelper.launchGiftRainRocket(packets, this, container, new GiftRainViewParam(location[1], location[0]));
        });
        findViewById(R.id.img_close).setOnClickListener(v -> mHelper.endGiftRain());
    }

    @Override
    public void startLaunch() {
    }

    @Override
    public void startRain() {
    }

    @Override
    public void onRedPackOpen(RedPacket packet) {
    }

    @Override
    public void endRain(List<RedPacketInfo> clickedBoxList) {
        if (clickedBoxList.isEmpty()) {
            finish();
            return;
        }
        CoinTaskManager.getInstance().finishTask(CoinTaskManager.RED_ENVELOPE_RAIN, 0, 0, new CoinTaskManager.ITaskFinishState() {
            @Override
            public void taskFinished(TaskBean task) {
                new GiftRainRewardDialog(GiftRainActivity.this, task.getCoin_num(), mEventSource, v -> {
                    setResult(RESULT_OK);
                    finish();
                }).show();
            }

            @Override
            public void error(String message) {
                ToastUtil.showMessage(GiftRainActivity.this, message);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHelper != null) {
            mHelper.endGiftRain();
        }
    }
}
