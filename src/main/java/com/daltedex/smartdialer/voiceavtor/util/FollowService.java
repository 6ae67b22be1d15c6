package com.daltedex.smartdialer.voiceavtor.util;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.voiceavtor.model.FollowModel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/** The follow calls of the app's server. The first commit names none of their paths. */
public interface FollowService {

    @GET("/yellowpage_v3/matrix_general/follow/list")
    Observable<BaseResponse<List<FollowModel>>> getFollowInfo(@Query("peer_id") String peerId, @Query("page") int page,
                                                              @Query("type") String type);

    @POST("/yellowpage_v3/matrix_general/follow/follow")
    Observable<BaseResponse<Integer>> follow(@Query("peer_id") String peerId, @Query("from") String from);

    @POST("/yellowpage_v3/matrix_general/follow/unfollow")
    Observable<BaseResponse<Integer>> unFollow(@Query("peer_id") String peerId);
}
