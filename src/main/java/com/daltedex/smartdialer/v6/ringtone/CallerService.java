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

import retrofit2.b.a;
import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;
import retrofit2.b.u;

import rx.Observable;

/**
 * Retrofit endpoint declarations; most calls pass the token as the "_token" query parameter.
 */
public interface CallerService {

    /**
     * Paths under this prefix are relative to the base URL and share the ringtone service prefix.
     */
    String DOMAIN = "/national_ringtone/";
    String PARAM_TOKEN = "_token";
    String PARAM_VERSION = "version";

    /**
     * 我的来电秀删除
     *
     * @param resourceId
     */
    @retrofit2.b.o(a = "/yellowpage_v3/matrix_hi_call/delete_user_callershow")
    Observable<BaseResponse> delelteMyCallerShow(@retrofit2.b.t(a = PARAM_TOKEN) String token,
                                                 @retrofit2.b.a Map<String, String> resourceId);

    /**
     * 点赞接口
     *
     * @param jsonObject
     */
    @retrofit2.b.o(a = "/yellowpage_v3/matrix_hi_call/like")
    Observable<BaseResponse> changeLikeState(@retrofit2.b.t(a = PARAM_TOKEN) String token,
                                             @retrofit2.b.a Map<String, Integer> jsonObject);

    /**
     * 上传个人来电秀到服务器
     *
     * @param jsonObject
     */
    @retrofit2.b.o(a = "/yellowpage_v3/matrix_hi_call/upload_user_callershow")
    Observable<BaseResponse<ShowListModel.Data>> createSelfCallerShow(@retrofit2.b.t(a = PARAM_TOKEN) String token,
                                                                      @retrofit2.b.a Map<String, String> jsonObject);

    /**
     * 获取主面板卡片列表信息
     *
     * @param queryMap
     */
    @retrofit2.b.f(a = "/yellowpage_v3/matrix_hi_call/show_list")
    Observable<BaseResponse<ShowListModel>> getShowList(
            @u Map<String, Object> queryMap
    );

    /*来电铃声下载相关接口*/

    /**
     * 获取来电铃声下载列表
     *
     * @param page
     * @param typeId
     */
    @f(a = DOMAIN + "get_ring_tone_list")
    Observable<ShowRingModel> getShowRingList(@t(a = PARAM_TOKEN) String token, @retrofit2.b.t(a = "page") int page, @t(a = "type_id") int typeId);

    /**
     * 获取来电铃声下载搜索列表
     *
     * @param page
     * @param searchText
     */
    @f(a = DOMAIN + "search_ring_tone")
    Observable<ShowRingModel> searchRingList(@t(a = PARAM_TOKEN) String token, @retrofit2.b.t(a = "page") int page, @t(a = "search_text") String searchText);

    /**
     * 上传铃声
     *
     * @param formData
     */
    @retrofit2.b.o(a = DOMAIN + "publish_ring_tone")
    Observable<RingUploadStepOneBean> ringUpload(@t(a = PARAM_TOKEN) String token, @retrofit2.b.a Map<String, String> formData);

    /**
     * 删除上传的自定义铃声
     *
     * @param id
     */
    @retrofit2.b.o(a = DOMAIN + "delete_upload_ring")
    Observable<BaseResult> deleteSounds(@t(a = PARAM_TOKEN) String token, @retrofit2.b.a Map<String, String> id);

    /**
     * 已上传的铃声列表，数据分页
     *
     * @param page
     */
    @f(a = DOMAIN + "get_publish_ring_tone")
    Observable<UploadRingBean> getUploadRing(@t(a = PARAM_TOKEN) String token, @retrofit2.b.t(a = "page") int page);

    /**
     * 获取来电秀分类列表
     */
    @f(a = "/yellowpage_v3/matrix_hi_call/cat_list")
    Observable<BaseResponse<ShowCategoryModel>> getShowCategories(@t(a = PARAM_TOKEN) String token, @retrofit2.b.t(a = "version") String version);

    /**
     * Records a share; the model is sent as the request body.
     */
    @o(a = "/yellowpage_v3/matrix_hi_call/record_share")
    Observable<BaseResponse<ShareResultModel>> recordShare(@t(a = PARAM_TOKEN) String token, @retrofit2.b.a ShareModel jsonObject);

    /**
     * 获取铃声中心热搜词
     */
    @f(a = DOMAIN + "get_ring_hot_search_words")
    Observable<RingHotSearchKeywordResponse> getRingHotSearchWords(@t(a = PARAM_TOKEN) String token);

}
