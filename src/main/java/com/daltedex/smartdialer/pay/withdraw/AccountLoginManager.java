package com.daltedex.smartdialer.pay.withdraw;

import android.app.Activity;

import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.withdraw.BindModel;
import com.daltedex.smartdialer.retrofit.model.withdraw.WithdrawRequestResultModel;
import com.daltedex.smartdialer.retrofit.service.WithdrawService;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/** The withdraw account's server calls: sending a withdraw and binding the Alipay account. */
public class AccountLoginManager {

    /** Sends the withdraw and waits for the answer (call it off the main thread); 1 when the server took it. */
    public static WithdrawRequestResultModel requestWithdraw(WithdrawParam param) {
        Map<String, String> fields = new HashMap<>();
        fields.put("type", param.type);
        fields.put("version", String.valueOf(param.version));
        fields.put("amount", String.valueOf(param.amount));
        if (param.userInfoHash != null) {
            fields.put("user_info_hash", param.userInfoHash);
            fields.put("user_name", param.userName);
            fields.put("user_id", param.userId);
        }
        BaseResponse response = NetHandler.createService(WithdrawService.class)
                .requestWithdraw(fields).toBlocking().first();
        return new WithdrawRequestResultModel(response != null && response.resultCode == 2000 ? 1 : 0);
    }

    /**
     * Alipay's account authorization is the Alipay SDK's sign-in, which is not part of this build:
     * the authorization always fails.
     */
    public static Observable<BindModel> authAccountAlipay(Activity activity) {
        return Observable.error(new UnsupportedOperationException("Alipay authorization is not available"));
    }
}
