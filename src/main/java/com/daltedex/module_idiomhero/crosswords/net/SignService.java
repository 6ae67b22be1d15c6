/*
 * Declares a Retrofit GET that sends the token as _token and emits the raw BaseResponse as an
 * Observable.
 */
package com.daltedex.module_idiomhero.crosswords.net;

import com.elrobex.night.b;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SignService {

    static final String PARAM_TOKEN = b.a("");

    @GET("/yellowpage_v3/matrix_hi_call/lottery/pop")
    Observable<BaseResponse> getTimestamp(@Query("_token") String token);
}
