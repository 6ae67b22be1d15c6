package com.daltedex.smartdialer.retrofit.service;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.CancelAcccountResposeModel;

import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/** The account calls of the app's server. */
public interface AdService {

    @POST("/yellowpage_v3/matrix_general/cancel_account")
    Observable<BaseResponse<CancelAcccountResposeModel>> cancelAccount(@Query("_token") String token);
}
