package com.daltedex.dialer.commercial.vip;

import com.daltedex.dialer.commercial.CommercialManager;
import com.daltedex.dialer.commercial.vip.model.VipInfoBean;

import java.util.List;

/**
 * The user's VIP state in this process. A VIP sees no ads on the host app's VIP TUs.
 */
public class VIP {

    public static boolean sIsVip;
    public static VipInfoBean.ResultBean sVipInfo;

    public static boolean isNeedAD(int tu) {
        if (!sIsVip) {
            return true;
        }
        List<Integer> vipTus = CommercialManager.CommercialWrapper == null ? null : CommercialManager.CommercialWrapper.getVIPTuList();
        return vipTus == null || !vipTus.contains(tu);
    }
}
