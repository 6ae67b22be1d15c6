package com.daltedex.smartdialer.retrofit;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.retrofit.model.SimpleResponse;
import com.daltedex.smartdialer.retrofit.model.hometown.param.HometownNearbyParam;
import com.daltedex.smartdialer.retrofit.model.hometown.response.HometownNearbyPeopleResponse;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyLikePersonsResponse;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyMutipleResponse;
import com.daltedex.smartdialer.retrofit.model.profile.ProfileAvatar;
import com.daltedex.smartdialer.retrofit.model.profile.ProfileUserInfo;
import com.daltedex.smartdialer.retrofit.model.profile.UploadAvatarResponse;
import com.daltedex.smartdialer.retrofit.model.withdraw.WithdrawIndexResult;
import com.daltedex.smartdialer.retrofit.service.HometownService;
import com.daltedex.smartdialer.retrofit.service.NearbyService;
import com.daltedex.smartdialer.retrofit.service.ProfileService;
import com.daltedex.smartdialer.retrofit.service.WithdrawService;

import rx.Observable;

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

    public Observable<UploadAvatarResponse> updateAvatar(ProfileAvatar avatar) {
        return createService(ProfileService.class).updateAvatar(avatar);
    }

    public Observable<SimpleResponse> updateUserInfo(ProfileUserInfo info) {
        return createService(ProfileService.class).updateUserInfo(info);
    }
}
