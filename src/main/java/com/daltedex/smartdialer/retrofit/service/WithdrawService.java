package com.daltedex.smartdialer.retrofit.service;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.withdraw.WithdrawIndexResult;
import com.daltedex.smartdialer.retrofit.model.withdraw.WithdrawRecord;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/** The withdraw calls of the app's server. The first commit names none of their paths. */
public interface WithdrawService {

    @GET("/yellowpage_v3/matrix_general/withdraw/index")
    Observable<BaseResponse<WithdrawIndexResult>> fetchWithdrawIndex(@Query("version") int version, @Query("user_id") String id);

    @POST("/yellowpage_v3/matrix_general/withdraw/alipay_commit")
    Observable<BaseResponse> alipayCommitToServer();

    @FormUrlEncoded
    @POST("/yellowpage_v3/matrix_general/withdraw/apply")
    Observable<BaseResponse> requestWithdraw(@FieldMap Map<String, String> param);

    @GET("/yellowpage_v3/matrix_general/withdraw/history")
    Observable<BaseResponse<List<WithdrawRecord>>> fetchWithdrawHistory();
}
