package com.daltedex.smartdialer.retrofit.service;

import com.daltedex.smartdialer.retrofit.model.nearby.NearbyLikePersonsResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/** The nearby calls of the app's server. The first commit names none of their paths. */
public interface NearbyService {

    @GET("/yellowpage_v3/matrix_general/nearby/like_persons")
    Observable<NearbyLikePersonsResponse> fetchNearbyLikePersons(@Query("end_value") int endValue);

    @GET("/yellowpage_v3/matrix_general/nearby/other_like_persons")
    Observable<NearbyLikePersonsResponse> fetchOtherNearbyLikePersons(@Query("user_id") String userId, @Query("end_value") int endValue);
}
