package com.daltedex.smartdialer.retrofit.service;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.friendinvite.InviteRewardResult;
import com.daltedex.smartdialer.retrofit.model.hometown.resultbean.TaskCenterAllTasksBean;
import com.daltedex.smartdialer.v6.signInPackage.model.AutoSignInResponse;
import com.daltedex.smartdialer.v6.signInPackage.model.ProfitHomeResponse;
import com.daltedex.smartdialer.v6.signInPackage.presenter.ProfitTabPresenter;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/** The wallet calls of the app's server (profit tab, invite rewards, task centre). The first commit names none of their paths. */
public interface ProfitService {

    @GET("/yellowpage_v3/matrix_general/profit/home")
    Observable<ProfitHomeResponse> fetchProfitHome();

    @GET("/yellowpage_v3/matrix_general/profit/property")
    Observable<BaseResponse<ProfitTabPresenter.Property>> fetchProperty();

    @POST("/yellowpage_v3/matrix_general/profit/auto_sign_in")
    Observable<AutoSignInResponse> fetchAutoSignIn();

    @POST("/yellowpage_v3/matrix_general/profit/share_reward")
    Observable<BaseResponse> fetchShareReward(@Query("share_type") String shareType);

    @GET("/yellowpage_v3/matrix_general/invite/reward_detail")
    Observable<BaseResponse<InviteRewardResult>> loadRewardDetail();

    @GET("/yellowpage_v3/matrix_general/hometown/task_center")
    Observable<BaseResponse<TaskCenterAllTasksBean>> fetchTaskCenterAllTasks();
}
