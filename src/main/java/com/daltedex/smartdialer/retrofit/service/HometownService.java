package com.daltedex.smartdialer.retrofit.service;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.hometown.HometownTweetDetailResult;
import com.daltedex.smartdialer.retrofit.model.hometown.response.HometownNearbyPeopleResponse;
import com.daltedex.smartdialer.retrofit.model.hometown.response.TweetCommentDeleteResponse;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentPublishBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentResultBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetUserBean;

import java.util.List;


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

    @GET("/yellowpage_v3/matrix_general/hometown/tweet_detail")
    Observable<BaseResponse<HometownTweetDetailResult>> fetchTweetDetail(@Query("tweet_id") String tweetId);

    /** A page of a post's comments, page 0 first. */
    @GET("/yellowpage_v3/matrix_general/hometown/tweet_comments")
    Observable<BaseResponse<TweetCommentResultBean>> fetchTweetComments(@Query("tweet_id") String tweetId, @Query("page") int page);

    @GET("/yellowpage_v3/matrix_general/hometown/tweet_likes")
    Observable<BaseResponse<List<TweetUserBean>>> fetchTweetLikes(@Query("tweet_id") String tweetId);

    /** like 1 likes the post, 0 takes the like back. */
    @POST("/yellowpage_v3/matrix_general/hometown/like_tweet")
    Observable<BaseResponse> likeTweet(@Query("tweet_id") String tweetId, @Query("like") int like);

    /** A comment on the post, or a reply to comment_id when it is given. */
    @POST("/yellowpage_v3/matrix_general/hometown/publish_comment")
    Observable<BaseResponse<TweetCommentPublishBean>> publishComment(@Query("tweet_id") String tweetId,
                                                                    @Query("comment_id") String commentId, @Query("content") String content);

    /** like 1 likes the comment, 0 takes the like back. */
    @POST("/yellowpage_v3/matrix_general/hometown/like_comment")
    Observable<BaseResponse> likeComment(@Query("comment_id") String commentId, @Query("like") int like);

    @POST("/yellowpage_v3/matrix_general/hometown/delete_comment")
    Observable<TweetCommentDeleteResponse> deleteComment(@Query("comment_id") String commentId);

    @POST("/yellowpage_v3/matrix_general/hometown/delete_tweet")
    Observable<BaseResponse> deleteTweet(@Query("tweet_id") String tweetId);
}
