package com.daltedex.ots.lockscreen;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Asks the feeds server whether the lock-screen settings changed, sending the current
 * state and the last times of the lock-screen events.
 */
public interface LockScreenUpdateService {
    @GET("/yellowpage_v3/matrix_general/lockscreen_update")
    Observable<LockScreenUpdateResponse> queryLockScreenUpdataResponse(
            @Query("_token") String token,
            @Query("app_version") String versionCode,
            @Query("channel_code") String channelCode,
            @Query("lockscreen_status") String lockscreenStatus,
            @Query("charge_ball_status") String chargeBallStatus,
            @Query("t1") String t1,
            @Query("t2") String t2,
            @Query("ts") String timestamp,
            @Query("t3") String t3,
            @Query("t4") String t4,
            @Query("t5") String t5,
            @Query("t6") String t6,
            @Query("t7") String t7,
            @Query("t8") String t8,
            @Query("t9") String t9,
            @Query("t10") String t10,
            @Query("t11") String t11,
            @Query("t12") String t12,
            @Query("t13") String t13);
}
