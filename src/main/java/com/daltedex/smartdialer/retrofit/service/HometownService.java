package com.daltedex.smartdialer.retrofit.service;

import com.daltedex.smartdialer.retrofit.model.hometown.response.HometownNearbyPeopleResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/** The hometown calls of the app's server. The first commit names none of their paths. */
public interface HometownService {

    @GET("/yellowpage_v3/matrix_general/hometown/nearby_people")
    Observable<HometownNearbyPeopleResponse> fetchHometownNearbyPeople(@Query("lat") String lat, @Query("lon") String lon);
}
