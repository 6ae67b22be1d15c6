package com.daltedex.lottery.model;

import com.daltedex.lottery.bean.CarveupStateBean;
import com.daltedex.lottery.bean.DanmuListBean;
import com.daltedex.lottery.bean.HistoryModel;
import com.daltedex.lottery.bean.ResultBean;
import com.daltedex.lottery.bean.RewardInfoBean;
import com.daltedex.lottery.model.bean.ChallengeBean;
import com.daltedex.lottery.model.bean.CheckinBean;
import com.daltedex.lottery.model.bean.CoinsUserInfo;
import com.daltedex.lottery.model.bean.GetUserIdResponse;
import com.daltedex.lottery.model.bean.IncentiveInterfaceResponse;
import com.daltedex.lottery.model.bean.LotteryDaysInfo;
import com.daltedex.lottery.model.bean.LotteryInfoBean;
import com.daltedex.lottery.model.bean.SignInResultBean;
import com.daltedex.lottery.model.bean.StageBean;
import com.daltedex.lottery.model.bean.TaskBean;
import com.elrobex.night.b;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface LotteryService {

    String PARAM_TOKEN = b.a("");
    String PARAM_VERSION = b.a("");
    String SCENE = b.a("");
    String VERSION_ringtone_20200429_v1 = b.a("");

    // 激活抽奖
    @POST("/yellowpage_v3/matrix_general/act_time")
    Observable<IncentiveInterfaceResponse> activateLottery(
            @Query("_token") String token
    );

    @POST("/yellowpage_v3/matrix_general/coin/act_time")
    Observable<IncentiveInterfaceResponse> activiteCoinsActivity(
            @Query("_token") String token,
            @Query("version") String version
    );

    // 获取科技点
    @POST("/yellowpage_v3/matrix_general/lottery_v2/extra_award")
    Observable<IncentiveInterfaceResponse> extraAward(
            @Query("_token") String token,
            @Query("version") String version,
            @Query("scene") String scene
    );

    @GET("/yellowpage_v3/matrix_general/lottery_v2")
    Observable<IncentiveInterfaceResponse<LotteryInfoBean>> getLotteryInfo(
            @Query("_token") String token,
            @Query("version") String version,
            @Query("div_params") String div_params,
            @Query("exp_params") String ab,
            @Query("task_switch") String task_switch
    );

    @GET("/yellowpage_v3/matrix_general/coin/get_share_coin_activity_info")
    Observable<IncentiveInterfaceResponse<CarveupStateBean>> syncCarveState(
            @Query("_token") String token
    );

    // 参与分享任务
    @POST("/yellowpage_v3/matrix_general/coin/signin_share_coin_activity")
    Observable<IncentiveInterfaceResponse<ResultBean>> joinCarveCoins(
            @Query("_token") String token
    );

    // 分享任务结束领取奖励
    @POST("/yellowpage_v3/matrix_general/coin/get_share_coins_activity_reward")
    Observable<IncentiveInterfaceResponse<ResultBean>> getCarveCoins(
            @Query("_token") String token
    );

    // 获取科技点详情任务
    @GET("/yellowpage_v3/matrix_general/coin/user_center")
    Observable<IncentiveInterfaceResponse<CoinsUserInfo>> getCoinsUserCenterInfo(
            @Query("_token") String token,
            @Query("version") String version
    );

    // 获取当前进行中的挑战赛
    @GET("/yellowpage_v3/matrix_general/coin/challenge_info")
    Observable<IncentiveInterfaceResponse<ChallengeBean>> getChallengeInfo(
            @Query("_token") String token,
            @Query("version") String version,
            @Query("challenge_id") int challengeId
    );

    // 领取科技点历史
    @GET("/yellowpage_v3/matrix_general/coin/get_coin_history")
    Observable<IncentiveInterfaceResponse<HistoryModel>> queryCoinsHistory(
            @Query("_token") String token
    );

    // 签到数据
    @POST("/yellowpage_v3/matrix_general/coin/signin")
    Observable<IncentiveInterfaceResponse<CheckinBean>> postCheckin(
            @Query("_token") String token,
            @Query("version") String version
    );

    // 抽奖
    @POST("/yellowpage_v3/matrix_general/lottery_v2")
    Observable<IncentiveInterfaceResponse<LotteryInfoBean>> postLottery(
            @Query("_token") String token,
            @Query("version") String version,
            @Query("div_params") String div_params,
            @Query("exp_params") String ab
    );

    // 任务完成
    @POST("/yellowpage_v3/matrix_general/coin/finish_task")
    Observable<IncentiveInterfaceResponse<TaskBean>> postTaskDone(
            @Query("_token") String token,
            @Query("version") String version,
            @Body TaskBean taskBean
    );

    // 获取中奖弹幕信息
    @GET("/yellowpage_v3/matrix_general/lottery/show_banner_info")
    Observable<IncentiveInterfaceResponse<DanmuListBean>> getRewardDanmu(
            @Query("_token") String token,
            @Query("win_size") int winSize,
            @Query("prize_size") int prizeSize
    );


    // 查看抽奖结果
    @GET("/yellowpage_v3/matrix_general/lottery/show_win_info")
    Observable<IncentiveInterfaceResponse<RewardInfoBean>> getRewardInfo(
            @Query("_token") String token,
            @Query("page") int page
    );


    // 领取连签奖励
    @POST("/yellowpage_v3/matrix_general/lottery/award_sign_prize")
    Observable<IncentiveInterfaceResponse<SignInResultBean>> receivePrize(
            @Query("_token") String token,
            @Body Map<String, String> params,
            @Query("version") String version);

    @POST("/yellowpage_v3/matrix_general/mail/send_feedback")
    Observable<IncentiveInterfaceResponse> sendFeedback(
            @Query("_token") String token,
            @Body Map<String, String> params);

    @POST("/yellowpage_v3/matrix_general/lottery/sigin")
    Observable<IncentiveInterfaceResponse<SignInResultBean>> signIn(
            @Query("_token") String token,
            @Query("version") String version);

    @GET("/yellowpage_v3/matrix_general/user_id")
    Observable<GetUserIdResponse> getUserId(@Query("_token") String token);

    /**
     * 科技点翻倍
     */
    @POST("/yellowpage_v3/matrix_general/lottery/award")
    Observable<IncentiveInterfaceResponse> rewardDouble(@Query("_token") String token,
                                                        @Body Map<String, String> params,
                                                        @Query("version") String version
    );

    /**
     * 获取阶段奖励信息
     */
    @POST("/yellowpage_v3/matrix_general/coin/stage_award")
    Observable<IncentiveInterfaceResponse<StageBean>> getStageInfo(@Query("_token") String token,
                                                                   @Query("version") String version);

    /**
     * 合并未登录用户的资产
     */
    @POST("/yellowpage_v3/matrix_general/asset_merge")
    Observable<IncentiveInterfaceResponse> mergeAsset(@Query("_token") String token,
                                                      @Query("no_login_user_id") String no_login_user_id,
                                                      @Query("version") String version);

    @GET("/yellowpage_v3/matrix_general/act_time")
    Observable<IncentiveInterfaceResponse<LotteryDaysInfo>> getLotteryDaysInfo(@Query("_token") String token);

}
