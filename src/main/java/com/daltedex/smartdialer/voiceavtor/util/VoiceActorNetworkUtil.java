package com.daltedex.smartdialer.voiceavtor.util;

import com.daltedex.andes.model.exception.NetworkUnavailableException;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.daltedex.smartdialer.utils.NetworkUtil;
import com.daltedex.smartdialer.voiceavtor.model.FollowModel;
import com.daltedex.smartdialer.voiceavtor.model.exceptions.RequestLogicException;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The follow requests: a page of someone's follow or fans list, and following or unfollowing a user
 * (answered with the new follow state). No network fails with NetworkUnavailableException, a
 * refusal with RequestLogicException carrying the server's message.
 */
public class VoiceActorNetworkUtil {

    public static Observable<List<FollowModel>> getFollowInfo(String peerId, int page, String type) {
        return checked(service().getFollowInfo(peerId, page, type));
    }

    public static Observable<Integer> followUser(String peerId, String from) {
        return checked(service().follow(peerId, from));
    }

    public static Observable<Integer> unFollow(String peerId) {
        return checked(service().unFollow(peerId));
    }

    private static FollowService service() {
        return NetHandler.createService(FollowService.class);
    }

    private static <T> Observable<T> checked(Observable<BaseResponse<T>> request) {
        if (!NetworkUtil.isNetworkAvailable()) {
            return Observable.error(new NetworkUnavailableException());
        }
        return request.map(new Func1<BaseResponse<T>, T>() {
            @Override
            public T call(BaseResponse<T> response) {
                if (response == null || response.resultCode != 2000) {
                    throw new RequestLogicException(response == null ? null : response.errMsg);
                }
                return response.result;
            }
        });
    }
}
