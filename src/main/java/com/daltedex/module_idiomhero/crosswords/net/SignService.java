package com.daltedex.module_idiomhero.crosswords.net;

import com.elrobex.night.b;

import retrofit2.b.f;
import retrofit2.b.t;

import rx.Observable;

public interface SignService {

    static final String PARAM_TOKEN = b.a("");

    @f(a = "/yellowpage_v3/matrix_hi_call/lottery/pop")
    Observable<BaseResponse> getTimestamp(@t(a = "_token") String token);
}
