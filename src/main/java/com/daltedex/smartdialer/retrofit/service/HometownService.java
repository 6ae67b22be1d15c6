package com.daltedex.smartdialer.retrofit.service;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.hometown.response.HometownNearbyPeopleResponse;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/** The hometown calls of the app's server. The first commit names none of their paths. */
public interface HometownService {

    @GET("/yellowpage_v3/matrix_general/hometown/nearby_people")
    Observable<HometownNearbyPeopleResponse> fetchHometownNearbyPeople(@Query("lat") String lat, @Query("lon") String lon);

    /** A new post: parts circle_id, content, file (picture or video) and, for a video, cover. */
    @POST("/yellowpage_v3/matrix_general/hometown/publish_tweet")
    Observable<BaseResponse> publishTweet(@Body MultipartBody body);
}
