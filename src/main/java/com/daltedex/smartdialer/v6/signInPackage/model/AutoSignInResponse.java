package com.daltedex.smartdialer.v6.signInPackage.model;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.v6.signInPackage.model.resultbean.ProfitAutoSignInResultBean;

/** The day's automatic sign-in; 2000 in resultCode means success. */
public class AutoSignInResponse extends BaseResponse<ProfitAutoSignInResultBean> {
}
