package com.daltedex.lottery.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltedex.lottery.R;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.elrobex.night.b;

public class CheckinItemView extends LinearLayout implements ICheckinItemView {
    private TextView mDayTitle;
    private ImageView mDayImage;
    private ImageView itemRemind;
    private Context mContext;
    private int mRewardType;
    private int mCheckinDay;

    public CheckinItemView(Context context) {
        this(context, null);
    }

    public CheckinItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckinItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @Override
    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_checkin, this);
        mDayTitle = view.findViewById(R.id.item_title);
        mDayImage = view.findViewById(R.id.item_image);
        itemRemind=view.findViewById(R.id.item_remind);
    }

    @Override
    public void setChecked() {
        mDayImage.setImageResource(R.drawable.ic_checkin);
    }

    @Override
    public void setTodayTitle() {
        mDayTitle.setText(b.a(""));
        mDayTitle.setTextColor(Color.parseColor(b.a("")));
    }

    public void setRemindVisble(int visble){
        itemRemind.setVisibility(visble);
    }

    public void setData(LotteryInfoBean.DataListBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.isIs_today()) {
            if (bean.getSigin_status() == 1) {
                mDayTitle.setText(b.a(""));
            } else {
                mDayTitle.setText(b.a(""));
            }
        } else {
            if (bean.getSigin_status() == 1) {
                mDayTitle.setText(b.a(""));
            } else {
                mDayTitle.setText(String.format(b.a(""), bean.getHint()));
            }
        }

        if (bean.getSigin_status() == 1) {
            mDayImage.setImageResource(R.drawable.ic_checkin);
        } else {
            Glide.with(mContext).load(bean.getIcon_src()).into(mDayImage);
        }

    }

    @Override
    public void setPrize(int rewardType, int checkinDay) {
        switch (rewardType) {
            case 0:
                mDayImage.setImageResource(R.drawable.ic_checkin);
                break;
            case 1:
                mDayImage.setImageResource(R.drawable.ic_shouji);
                break;
            case 2:
                mDayImage.setImageResource(R.drawable.ic_gift_orange);
                break;
            case 3:
                mDayImage.setImageResource(R.drawable.ic_gift_pink);
                break;
            case 4:
                mDayImage.setImageResource(R.drawable.ic_gift_red);
                break;
            default:
                break;
        }
        mDayTitle.setTextColor(Color.parseColor(b.a("")));
        switch (checkinDay) {
            case 0:
                mDayTitle.setText(b.a(""));
                break;
            case 1:
                mDayTitle.setText(b.a(""));
                break;
            case 2:
                mDayTitle.setText(b.a(""));
                break;
            case 3:
                mDayTitle.setText(b.a(""));
                break;
            case 4:
                mDayTitle.setText(b.a(""));
                break;
            case 5:
                mDayTitle.setText(b.a(""));
                break;
            case 6:
                mDayTitle.setText(b.a(""));
                break;
            default:
                break;
        }
        mRewardType = rewardType;
        mCheckinDay = checkinDay;
    }

    @Override
    public int getRewardType() {
        return mRewardType;
    }

    @Override
    public int getCheckinDay() {
        return mCheckinDay;
    }
}
