/*
 * Declares the HTTP endpoints for caller shows and ringtones as a Retrofit interface. Each method
 * returns an rx Observable that sends its request once subscribed. Every method but getShowList
 * passes the session token as the _token query parameter. Show endpoints share one path prefix and
 * ringtone endpoints another. POST methods send their map or model as the body through the
 * configured converter, while GET methods put everything in the query string.
 */
package com.daltedex.module_callershow.net;

import com.daltedex.dialer.base.baseutil.net.model.BaseResult;
import com.daltedex.module_callershow.net.models.ShareModel;
import com.daltedex.module_callershow.net.models.ShareResultModel;
import com.daltedex.module_callershow.net.models.ShowCategoryModel;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.net.models.ShowRingModel;
import com.daltedex.module_callershow.ring.bean.RingUploadStepOneBean;
import com.daltedex.module_callershow.ring.bean.UploadRingBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface CallerService {

    /**
     * Query parameter names shared by the methods below; PARAM_TOKEN carries the session token.
     */
    String PARAM_VERSION = "version";
    String PARAM_TOKEN = "_token";

    /**
     * 来电秀分类列表
     */
    @GET("/yellowpage_v3/matrix_hi_call/cat_list")
    Observable<BaseResponse<ShowCategoryModel>> getShowCategories(@Query(PARAM_TOKEN) String token,
                                                                  @Query(PARAM_VERSION) String version);

    /**
     * Each map entry becomes its own query parameter, so the caller must put the token, paging and
     * category values into the map. The parameter is named headerMap, but nothing is sent as a
     * header.
     */
    @GET("/yellowpage_v3/matrix_hi_call/show_list")
    Observable<BaseResponse<ShowListModel>> getShowList(@QueryMap Map<String, Object> headerMap);

    /**
     * Sends the like change as a body of string keys to integer values; the response carries no
     * typed payload.
     */
    @POST("/yellowpage_v3/matrix_hi_call/like")
    Observable<BaseResponse> changeLikeState(@Query(PARAM_TOKEN) String token,
                                             @Body Map<String, Integer> body);

    @POST("/yellowpage_v3/matrix_hi_call/record_share")
    Observable<BaseResponse<ShareResultModel>> recordShare(@Query(PARAM_TOKEN) String token,
                                                           @Body ShareModel share);

    /**
     * 铃声分类数据请求
     */
    @GET("/page_v3/get_ring_tone_list")
    Observable<ShowRingModel> getShowRingList(@Query(PARAM_TOKEN) String token,
                                              @Query("page") int page ,
                                              @Query("type_id") int type_id);
    /**
     * 请求搜索热词
     */
    @GET("/page_v3/get_ring_hot_search_words")
    Observable<RingHotSearchKeywordResponse> getRingHotSearchWords(@Query(PARAM_TOKEN) String token);

    /**
     * 铃声搜索
     */
    @GET("/page_v3/search_ring_tone")
    Observable<ShowRingModel> searchRingList(@Query(PARAM_TOKEN) String token,
                                             @Query("page") int page,
                                             @Query("search_text") String search_text);
    /**
     * 创建用户自定义来电秀
     */
    @POST("/yellowpage_v3/matrix_hi_call/upload_user_callershow")
    Observable<BaseResponse<ShowListModel.Data>> createSelfCallerShow(@Query(PARAM_TOKEN) String token,
                                                                      @Body Map<String, String> bodyParams);

    /**
     * Has the same token-plus-string-map shape as createSelfCallerShow but expects no typed
     * payload back.
     */
    @POST("/yellowpage_v3/matrix_hi_call/delete_user_callershow")
    Observable<BaseResponse> delelteMyCallerShow(@Query(PARAM_TOKEN) String token,
                                                 @Body Map<String, String> bodyParams);
    /**
     * 上传铃声到服务器
     */
    @POST("/page_v3/publish_ring_tone")
    Observable<RingUploadStepOneBean> ringUpload(@Query(PARAM_TOKEN) String token,
                                                 @Body Map<String, String> bodyParams);

    /**
     * 拉取已上传铃声列表
     */
    @GET("/page_v3/get_publish_ring_tone")
    Observable<UploadRingBean> getUploadRing(@Query(PARAM_TOKEN) String token,
                                             @Query("page") int page);

    /**
     * 删除铃声
     */
    @POST("/page_v3/delete_upload_ring")
    Observable<BaseResult> deleteSounds(@Query(PARAM_TOKEN) String token,
                                        @Body Map<String, String> bodyParams);
}
