package com.daltedex.lottery.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daltedex.lottery.R;
import com.daltedex.lottery.RewardRecordActivity;

public class RewardRecordView extends RewardRecordItemView {

    private TextView mMoreTv;

    public RewardRecordView(Context context) {
        super(context);
    }

    public RewardRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mMoreTv = findViewById(R.id.tv_more);
        mMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RewardRecordActivity.class));
            }
        });
    }

    public void hideMoreBtn() {
        mMoreTv.setVisibility(GONE);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_reward_record;
    }



}
