/*
 * Retrofit interface declaring the server calls used by the caller-show and ringtone screens; each
 * method returns an rx Observable, so its request is sent only when that Observable is subscribed.
 * Paths built on DOMAIN are joined at compile time as constant strings, and the rest name full
 * yellowpage_v3 paths. Because every path starts with a slash, Retrofit resolves it against the
 * host of the base URL and drops any path the base URL has. Every call except getShowList passes
 * the token as a query parameter.
 */
package com.daltedex.smartdialer.v6.ringtone;

import com.daltedex.module_callershow.net.RingHotSearchKeywordResponse;
import com.daltedex.module_callershow.net.models.ShareModel;
import com.daltedex.module_callershow.net.models.ShareResultModel;
import com.daltedex.module_callershow.net.models.ShowCategoryModel;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.net.models.ShowRingModel;
import com.daltedex.module_callershow.ring.bean.RingUploadStepOneBean;
import com.daltedex.module_callershow.ring.bean.UploadRingBean;
import com.daltedex.smartdialer.retrofit.model.BaseResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The two getShowRingList overloads hit the same path but map the reply into different model
 * classes. The five-argument one also sends source and each entry of its params map as query
 * parameters.
 */
public interface CallerService {

    /**
     * DOMAIN starts and ends with a slash, so DOMAIN + "get_ring_tone_list" forms
     * "/national_ringtone/get_ring_tone_list".
     */
    String DOMAIN = "/national_ringtone/";
    /**
     * getShowList takes no token parameter and sends only what its query map holds.
     */
    String PARAM_TOKEN = "_token";
    /**
     * getShowCategories writes the same "version" key as a literal.
     */
    String PARAM_VERSION = "version";

    /**
     * 我的来电秀删除
     *
     * @param resourceId
     */
    @POST("/yellowpage_v3/matrix_hi_call/delete_user_callershow")
    Observable<BaseResponse> delelteMyCallerShow(@Query(PARAM_TOKEN) String token,
                                                 @Body Map<String, String> resourceId);

    /**
     * 点赞接口
     *
     * @param jsonObject
     */
    @POST("/yellowpage_v3/matrix_hi_call/like")
    Observable<BaseResponse> changeLikeState(@Query(PARAM_TOKEN) String token,
                                             @Body Map<String, Integer> jsonObject);

    /**
     * 上传个人来电秀到服务器
     *
     * @param jsonObject
     */
    @POST("/yellowpage_v3/matrix_hi_call/upload_user_callershow")
    Observable<BaseResponse<ShowListModel.Data>> createSelfCallerShow(@Query(PARAM_TOKEN) String token,
                                                                      @Body Map<String, String> jsonObject);

    /**
     * 获取主面板卡片列表信息
     *
     * @param queryMap
     */
    @GET("/yellowpage_v3/matrix_hi_call/show_list")
    Observable<BaseResponse<ShowListModel>> getShowList(
            @QueryMap Map<String, Object> queryMap
    );

    /*来电铃声下载相关接口*/

    /**
     * 获取来电铃声下载列表
     *
     * @param page
     * @param typeId
     */
    @GET(DOMAIN + "get_ring_tone_list")
    Observable<ShowRingModel> getShowRingList(@Query(PARAM_TOKEN) String token, @Query("page") int page, @Query("type_id") int typeId);

    /**
     * 获取某个分类的铃声列表（探索页的分类页）
     *
     * @param source 铃声库
     * @param params 渠道等附加参数
     */
    @GET(DOMAIN + "get_ring_tone_list")
    Observable<com.daltedex.smartdialer.v6.ringtone.bean.ShowRingModel> getShowRingList(@Query(PARAM_TOKEN) String token, @Query("source") String source, @Query("page") int page, @Query("type_id") int typeId, @QueryMap Map<String, String> params);

    /**
     * 获取来电铃声下载搜索列表
     *
     * @param page
     * @param searchText
     */
    @GET(DOMAIN + "search_ring_tone")
    Observable<ShowRingModel> searchRingList(@Query(PARAM_TOKEN) String token, @Query("page") int page, @Query("search_text") String searchText);

    /**
     * 上传铃声
     *
     * @param formData
     */
    @POST(DOMAIN + "publish_ring_tone")
    Observable<RingUploadStepOneBean> ringUpload(@Query(PARAM_TOKEN) String token, @Body Map<String, String> formData);

    /**
     * 删除上传的自定义铃声
     *
     * @param id
     */
    @POST(DOMAIN + "delete_upload_ring")
    Observable<BaseResult> deleteSounds(@Query(PARAM_TOKEN) String token, @Body Map<String, String> id);

    /**
     * 已上传的铃声列表，数据分页
     *
     * @param page
     */
    @GET(DOMAIN + "get_publish_ring_tone")
    Observable<UploadRingBean> getUploadRing(@Query(PARAM_TOKEN) String token, @Query("page") int page);

    /**
     * 获取来电秀分类列表
     */
    @GET("/yellowpage_v3/matrix_hi_call/cat_list")
    Observable<BaseResponse<ShowCategoryModel>> getShowCategories(@Query(PARAM_TOKEN) String token, @Query("version") String version);

    /**
     * Posts a ShareModel as the request body; the reply's data is a ShareResultModel wrapped in
     * BaseResponse.
     */
    @POST("/yellowpage_v3/matrix_hi_call/record_share")
    Observable<BaseResponse<ShareResultModel>> recordShare(@Query(PARAM_TOKEN) String token, @Body ShareModel jsonObject);

    /**
     * 获取铃声中心热搜词
     */
    @GET(DOMAIN + "get_ring_hot_search_words")
    Observable<RingHotSearchKeywordResponse> getRingHotSearchWords(@Query(PARAM_TOKEN) String token);

    /**
     * Tells the server the user read the changed policy (CheckUpdatePolicyDialog). The path is chosen here:
     * the code names none.
     */
    @POST(DOMAIN + "protocol_read")
    Observable<BaseResponse> postProtocolRead(@Query(PARAM_TOKEN) String token,
                                              @Body com.daltedex.smartdialer.retrofit.model.UpdatePolicyBean policy);

}
