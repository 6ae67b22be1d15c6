package com.daltedex.lottery.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltedex.lottery.R;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.daltedex.lottery.view.CheckinItemView;
import com.daltedex.lottery.view.DaysProgressView;
import com.elrobex.night.b;

import java.util.List;

public class SignInDialog extends CustomDialog implements View.OnClickListener {

    private final Context mContext;
    private List<LotteryInfoBean.DataListBean> mDatas;
    private int mDayIndex;
    private DaysProgressView mProgressView;
    private TextView tvSubtitle;
    private View.OnClickListener mListener;
    private CheckinItemView itemView1;
    private CheckinItemView itemView2;
    private CheckinItemView itemView3;
    private CheckinItemView itemView4;
    private CheckinItemView itemView5;
    private CheckinItemView itemView6;
    private CheckinItemView itemView7;
    private CheckinItemView[] mCheckinItemViews = new CheckinItemView[7];

    public SignInDialog(Context context, LotteryInfoBean infoBean, View.OnClickListener listener) {
        super(context, LayoutInflater.from(context).inflate(R.layout.dialog_sign_in_pre, null), 360);
        this.mContext = context;
        this.mListener = listener;
        setCancelable(false);
        if(infoBean == null){
            return;
        }
        mDayIndex = infoBean.getDay_index();
        mDatas = infoBean.getData_list();

        iniView();
        initData();
    }

    private void initData() {
        for (int i = 0; i < mDatas.size(); i++) {
            LotteryInfoBean.DataListBean dataListBean = mDatas.get(i);
            mCheckinItemViews[i].setData(dataListBean);
        }
    }

    private void iniView() {
        mProgressView = (DaysProgressView) findViewById(R.id.view_progress);
        mProgressView.setDay(mDayIndex);

        findViewById(R.id.btn_sign_in).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        tvTitle.setText(String.format(b.a(""), mDayIndex > 0 ? mDayIndex - 1 : 0));
        findViewById(R.id.iv_hand).setVisibility(View.VISIBLE);

        tvSubtitle.setText(b.a(""));

        itemView1 = (CheckinItemView) findViewById(R.id.checkin1);
        itemView2 = (CheckinItemView) findViewById(R.id.checkin2);
        itemView3 = (CheckinItemView) findViewById(R.id.checkin3);
        itemView4 = (CheckinItemView) findViewById(R.id.checkin4);
        itemView5 = (CheckinItemView) findViewById(R.id.checkin5);
        itemView6 = (CheckinItemView) findViewById(R.id.checkin6);
        itemView7 = (CheckinItemView) findViewById(R.id.checkin7);

        mCheckinItemViews[0] = itemView1;
        mCheckinItemViews[1] = itemView2;
        mCheckinItemViews[2] = itemView3;
        mCheckinItemViews[3] = itemView4;
        mCheckinItemViews[4] = itemView5;
        mCheckinItemViews[5] = itemView6;
        mCheckinItemViews[6] = itemView7;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_sign_in) {
            if (mListener != null) mListener.onClick(v);
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }
}
