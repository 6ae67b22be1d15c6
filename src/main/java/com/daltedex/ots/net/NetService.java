package com.daltedex.ots.net;

import com.daltedex.ots.lockscreen.baidu.BaiduLinkResponse;
import com.google.gson.m_2;

import retrofit2.b.f;
import retrofit2.b.t;

import rx.Observable;

public interface NetService {
    @f(a = "/yellowpage_v3/matrix_general/get_matrix_config")
    Observable<BaseResponse<m_2>> queryMatrixConfig(@t(a = "_token") String authToken);

    @f(a = "/yellowpage_v3/matrix_general/get_baidu_cpu_link")
    Observable<BaiduLinkResponse> fetchBaiduLinkInfo(@t(a = "_token") String authToken, @t(a = "place") String place);

    @f(a = "/yellowpage_v3/matrix_general/get_baidu_cpu_link")
    Observable<BaiduLinkResponse> fetch58LinkInfo(@t(a = "_token") String authToken, @t(a = "type") int type);
}
