package com.daltedex.smartdialer.v6.ringtone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltedex.lottery.listener.ICheckLotteryEffectiveListener;
import com.daltedex.lottery.manager.CheckLotteryEffectiveManager;
import com.daltedex.lottery.usage.LotteryStatRecorder;
import com.daltedex.module_idiomhero.crosswords.activity.CompeteActivity;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.smartdialer.v6.TPDTabFragment;
import com.elrobex.night.R;
import com.elrobex.night.b;

import java.util.HashMap;
import java.util.Map;

public class IdiomFragment extends TPDTabFragment {
    private ImageView mGoTianZi;
    private ImageView mGoCaiChengYu;

    private View mLayoutTianZi;
    private View mLayoutCaiChengYu;

    private ImageView lotteryEntryView;

    public IdiomFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ringtone_idiom, null);
        StatRecorder.recordEvent(b.a(""), b.a(""));

        mGoTianZi = rootView.findViewById(R.id.img_go_tianzi);
        mGoTianZi.setOnClickListener(onClickTianZi);
        mLayoutTianZi = rootView.findViewById(R.id.item_tianzi);
        mLayoutTianZi.setOnClickListener(onClickTianZi);

        mLayoutCaiChengYu = rootView.findViewById(R.id.item_caichengyu);
        mGoCaiChengYu = rootView.findViewById(R.id.img_go_caichengyu);
        mLayoutCaiChengYu.setOnClickListener(onClickCaiChengYu);
        mGoCaiChengYu.setOnClickListener(onClickCaiChengYu);

        lotteryEntryView = rootView.findViewById(R.id.lucky_ball);
        lotteryEntryView.setOnClickListener((view) -> {
        });

        return rootView;
    }

    @Override
    protected void onSlideIn() {
        super.onSlideIn();
        StatRecorder.recordEvent(b.a(""), b.a(""));

        CheckLotteryEffectiveManager effectiveManager = new CheckLotteryEffectiveManager(new ICheckLotteryEffectiveListener() {
            @Override
            public void onCheck(boolean checkResult) {
            }

            @Override
            public void onActive(boolean active) {
            }
        });
        effectiveManager.checkLotteryEffective();
    }

    @Override
    protected void onSlideOut() {
        super.onSlideOut();
        StatRecorder.recordEvent(b.a(""), b.a(""));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private View.OnClickListener onClickTianZi = view -> {
        CompeteActivity.start(getContext());

        Map<String, Object> map = new HashMap<>();
        map.put(b.a(""), 201);
        LotteryStatRecorder.recordEvent(b.a(""), map);
    };

    private View.OnClickListener onClickCaiChengYu = view -> {
        Map<String, Object> map = new HashMap<>();
        map.put(b.a(""), 202);
        LotteryStatRecorder.recordEvent(b.a(""), map);
    };
}
