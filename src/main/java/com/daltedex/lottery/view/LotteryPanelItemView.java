package com.daltedex.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.base.tplog.TLog;
import com.daltedex.lottery.R;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.elrobex.night.b;

public class LotteryPanelItemView extends FrameLayout implements ItemView {

    private ImageView mImgAward;
    private TextView mTxtAward;

    public LotteryPanelItemView(Context context) {
        this(context, null);
    }

    public LotteryPanelItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryPanelItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_panel_item, this);

        mImgAward = findViewById(R.id.img_award);
        mTxtAward = findViewById(R.id.txt_award);
    }

    public void bind(LotteryInfoBean.AwardInfo data) {
        TLog.i(LotteryPanelItemView.class, b.a(""), data);
        if (data == null) {
            return;
        }
        Glide.with(getContext())
                .load(data.getImg())
                .placeholder(R.drawable.icon_suipian_placeholder)
                .into(mImgAward);
        mTxtAward.setText(data.getAward_name());
        setBackgroundResource(R.drawable.bg_lucky_view);
    }

    @Override
    public void setFocus(boolean focus) {
        if (focus) {
            setBackgroundResource(R.drawable.bg_lucky_view_selected);
        } else {
            setBackgroundResource(R.drawable.bg_lucky_view);
        }
    }
}
