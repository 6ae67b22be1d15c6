package com.daltedex.dialer.commercial.EventBus.events;

import com.daltedex.dialer.commercial.vip.model.VipInfoBean;

/** The user's VIP state changed. */
public class EventVip extends EventBase<VipInfoBean.ResultBean> {

    public static final int VIP_USER = 1;

    public VipInfoBean.ResultBean mVipInfo;

    public EventVip(VipInfoBean.ResultBean vipInfo) {
        super(vipInfo);
        mVipInfo = vipInfo;
    }

    public boolean isVIP() {
        return mVipInfo != null && mVipInfo.getIs_vip() == VIP_USER;
    }
}
