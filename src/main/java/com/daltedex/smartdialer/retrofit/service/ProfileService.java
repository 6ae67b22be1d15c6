package com.daltedex.smartdialer.retrofit.service;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.SimpleResponse;
import com.daltedex.smartdialer.retrofit.model.profile.ProfileAvatar;
import com.daltedex.smartdialer.retrofit.model.profile.ProfileUserInfo;
import com.daltedex.smartdialer.retrofit.model.profile.UploadAvatarResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/** The profile calls of the app's server. The first commit names none of their paths. */
public interface ProfileService {

    @POST("/yellowpage_v3/matrix_general/profile/update_avatar")
    Observable<UploadAvatarResponse> updateAvatar(@Body ProfileAvatar avatar);

    @POST("/yellowpage_v3/matrix_general/profile/update_info")
    Observable<BaseResponse> updateUserInfo(@Body Map<String, String> info);

    @POST("/yellowpage_v3/matrix_general/profile/update_info")
    Observable<SimpleResponse> updateUserInfo(@Body ProfileUserInfo info);
}
