package com.daltedex.smartdialer.retrofit.model.nearby;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;

/** The server's answer with the nearby page. */
public class NearbyMutipleResponse extends BaseResponse<NearbyMutipleResult> {
}
