package com.daltedex.ots.net;

import com.daltedex.ots.lockscreen.baidu.BaiduLinkResponse;
import com.google.gson.JsonObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface NetService {
    @GET("/yellowpage_v3/matrix_general/get_matrix_config")
    Observable<BaseResponse<JsonObject>> queryMatrixConfig(@Query("_token") String authToken);

    @GET("/yellowpage_v3/matrix_general/get_baidu_cpu_link")
    Observable<BaiduLinkResponse> fetchBaiduLinkInfo(@Query("_token") String authToken, @Query("place") String place);

    @GET("/yellowpage_v3/matrix_general/get_baidu_cpu_link")
    Observable<BaiduLinkResponse> fetch58LinkInfo(@Query("_token") String authToken, @Query("type") int type);
}
