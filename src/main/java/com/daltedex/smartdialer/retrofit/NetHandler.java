package com.daltedex.smartdialer.retrofit;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.friendinvite.InviteRewardResult;
import com.daltedex.smartdialer.retrofit.model.hometown.HometownTweetDetailResult;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TaskCenterAllTasksBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentPublishBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetCommentResultBean;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TweetUserBean;
import com.daltedex.smartdialer.retrofit.model.SimpleResponse;
import com.daltedex.smartdialer.retrofit.model.hometown.param.HometownNearbyParam;
import com.daltedex.smartdialer.retrofit.model.hometown.response.HometownNearbyPeopleResponse;
import com.daltedex.smartdialer.retrofit.model.hometown.param.TweetCommentDeleteParam;
import com.daltedex.smartdialer.retrofit.model.hometown.response.TweetCommentDeleteResponse;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyLikePersonsResponse;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModuleRefreshResponse;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyMutipleResponse;
import com.daltedex.smartdialer.retrofit.model.profile.ProfileAvatar;
import com.daltedex.smartdialer.retrofit.model.profile.ProfileUserInfo;
import com.daltedex.smartdialer.retrofit.model.sincere.SincereMatchResponse;
import com.daltedex.smartdialer.retrofit.model.profile.UploadAvatarResponse;
import com.daltedex.smartdialer.retrofit.model.withdraw.WithdrawIndexResult;
import com.daltedex.smartdialer.retrofit.service.HometownService;
import com.daltedex.smartdialer.retrofit.service.NearbyService;
import com.daltedex.smartdialer.retrofit.service.ProfitService;
import com.daltedex.smartdialer.retrofit.service.ProfileService;
import com.daltedex.smartdialer.retrofit.service.WithdrawService;
import com.daltedex.smartdialer.v6.signInPackage.model.AutoSignInResponse;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Func1;

/** The app's Retrofit services, on the base layer's client and server. */
public class NetHandler {
    private static final NetHandler sInst = new NetHandler();

    public static NetHandler getInst() {
        return sInst;
    }

    public static <S> S createService(Class<S> serviceClass) {
        return com.daltedex.dialer.base.baseutil.net.NetHandler.createService(serviceClass);
    }

    public Observable<BaseResponse<WithdrawIndexResult>> fetchWithdrawIndex(int version, String id) {
        return createService(WithdrawService.class).fetchWithdrawIndex(version, id);
    }

    public Observable<BaseResponse> alipayCommitToServer() {
        return createService(WithdrawService.class).alipayCommitToServer();
    }

    public Observable<HometownNearbyPeopleResponse> fetchHometownNearbyPeople(HometownNearbyParam param) {
        return createService(HometownService.class).fetchHometownNearbyPeople(param.lat, param.lon);
    }

    /** The first page of the people who liked the user starts at 0; later pages at the last row's record id. */
    public Observable<NearbyLikePersonsResponse> fetchNearbyLikePersons(int endValue) {
        return createService(NearbyService.class).fetchNearbyLikePersons(endValue);
    }

    public Observable<NearbyLikePersonsResponse> fetchOtherNearbyLikePersons(String userId, int endValue) {
        return createService(NearbyService.class).fetchOtherNearbyLikePersons(userId, endValue);
    }

    /** The nearby page around the place last found, showing only one sex when sex is "male" or "female". */
    public Observable<NearbyMutipleResponse> fetchNearbyPersons(String sex) {
        return createService(NearbyService.class).fetchNearbyPersons(sex,
                PrefUtil.getKeyString("websearch_loc_latitude", "0.0"), PrefUtil.getKeyString("websearch_loc_longitude", "0.0"));
    }

    /** New people (or banners) for one block of the nearby page, by the block's name. */
    public Observable<NearbyModuleRefreshResponse> refreshNearbyModuleUsers(String moduleName, String sex) {
        return createService(NearbyService.class).refreshNearbyModuleUsers(moduleName, sex,
                PrefUtil.getKeyString("websearch_loc_latitude", "0.0"), PrefUtil.getKeyString("websearch_loc_longitude", "0.0"));
    }

    /** One poll of the sincere-game match for the user; the dialog asks again while none is found. */
    public Observable<SincereMatchResponse> fetchSincereMatch() {
        return createService(NearbyService.class).fetchSincereMatch();
    }

    public Observable<AutoSignInResponse> fetchAutoSignInData() {
        return createService(ProfitService.class).fetchAutoSignIn();
    }

    /** The rewards of the invite package; a failed answer ends in onError. */
    public Observable<InviteRewardResult> loadRewardDetail() {
        return createService(ProfitService.class).loadRewardDetail().map(NetHandler.<InviteRewardResult>resultOf());
    }

    /** The task centre's tasks; a failed answer ends in onError. */
    public Observable<TaskCenterAllTasksBean> fetchTaskCenterAllTasks() {
        return createService(ProfitService.class).fetchTaskCenterAllTasks().map(NetHandler.<TaskCenterAllTasksBean>resultOf());
    }

    /** A post's detail; a failed answer ends in onError. */
    public Observable<HometownTweetDetailResult> fetchTweetDetail(String tweetId) {
        return createService(HometownService.class).fetchTweetDetail(tweetId).map(NetHandler.<HometownTweetDetailResult>resultOf());
    }

    /** A page of a post's comments (page 0 first); a failed answer ends in onError. */
    public Observable<TweetCommentResultBean> fetchTweetComments(String tweetId, int page) {
        return createService(HometownService.class).fetchTweetComments(tweetId, page).map(NetHandler.<TweetCommentResultBean>resultOf());
    }

    /** Everyone who liked a post; a failed answer ends in onError. */
    public Observable<List<TweetUserBean>> fetchTweetLikes(String tweetId) {
        return createService(HometownService.class).fetchTweetLikes(tweetId).map(NetHandler.<List<TweetUserBean>>resultOf());
    }

    public Observable<BaseResponse> likeTweet(String tweetId, int like) {
        return createService(HometownService.class).likeTweet(tweetId, like);
    }

    /** A comment on a post, or a reply when commentId is given; a failed answer ends in onError. */
    public Observable<TweetCommentPublishBean> publishTweetComment(String tweetId, String commentId, String content) {
        return createService(HometownService.class).publishComment(tweetId, commentId, content).map(NetHandler.<TweetCommentPublishBean>resultOf());
    }

    public Observable<BaseResponse> deleteTweet(String tweetId) {
        return createService(HometownService.class).deleteTweet(tweetId);
    }

    public Observable<BaseResponse> likeTweetComment(String commentId, int like) {
        return createService(HometownService.class).likeComment(commentId, like);
    }

    public Observable<TweetCommentDeleteResponse> deleteTweetComment(TweetCommentDeleteParam param) {
        return createService(HometownService.class).deleteComment(param.commentId);
    }

    private static <T> Func1<BaseResponse<T>, T> resultOf() {
        return new Func1<BaseResponse<T>, T>() {
            @Override
            public T call(BaseResponse<T> response) {
                if (response == null || response.resultCode != 2000 || response.result == null) {
                    throw new IllegalStateException("result_code " + (response == null ? "none" : response.resultCode));
                }
                return response.result;
            }
        };
    }

    /** A post in a circle with its picture or video file; a video also sends its cover picture. */
    public Observable<BaseResponse> publishTweet(String circleId, String content, String filePath, String coverPath) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("circle_id", circleId == null ? "" : circleId)
                .addFormDataPart("content", content);
        File file = new File(filePath);
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (coverPath != null) {
            File cover = new File(coverPath);
            body.addFormDataPart("cover", cover.getName(), RequestBody.create(MediaType.parse("image/jpeg"), cover));
        }
        return createService(HometownService.class).publishTweet(body.build());
    }

    public Observable<UploadAvatarResponse> updateAvatar(ProfileAvatar avatar) {
        return createService(ProfileService.class).updateAvatar(avatar);
    }

    public Observable<SimpleResponse> updateUserInfo(ProfileUserInfo info) {
        return createService(ProfileService.class).updateUserInfo(info);
    }
}
