package com.daltedex.smartdialer.retrofit.service;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyLikePersonsResponse;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModuleRefreshResponse;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyMutipleResponse;
import com.daltedex.smartdialer.retrofit.model.sincere.SincereMatchResponse;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/** The nearby calls of the app's server. The first commit names none of their paths. */
public interface NearbyService {

    @GET("/yellowpage_v3/matrix_general/nearby/like_persons")
    Observable<NearbyLikePersonsResponse> fetchNearbyLikePersons(@Query("end_value") int endValue);

    @GET("/yellowpage_v3/matrix_general/nearby/other_like_persons")
    Observable<NearbyLikePersonsResponse> fetchOtherNearbyLikePersons(@Query("user_id") String userId, @Query("end_value") int endValue);

    @GET("/yellowpage_v3/matrix_general/nearby/persons")
    Observable<NearbyMutipleResponse> fetchNearbyPersons(@Query("sex") String sex, @Query("lat") String lat, @Query("lon") String lon);

    @GET("/yellowpage_v3/matrix_general/nearby/module_refresh")
    Observable<NearbyModuleRefreshResponse> refreshNearbyModuleUsers(@Query("module_name") String moduleName, @Query("sex") String sex, @Query("lat") String lat, @Query("lon") String lon);

    @POST("/yellowpage_v3/matrix_general/nearby/praise")
    Observable<BaseResponse> praise(@Query("user_id") String userId);

    @POST("/yellowpage_v3/matrix_general/nearby/report")
    Observable<BaseResponse> report(@Query("user_id") String userId);

    @POST("/yellowpage_v3/matrix_general/nearby/visible")
    Observable<BaseResponse> switchVisibleStatus(@Query("visible") boolean visible);

    @POST("/yellowpage_v3/matrix_general/nearby/sincere_match")
    Observable<SincereMatchResponse> fetchSincereMatch();
}
