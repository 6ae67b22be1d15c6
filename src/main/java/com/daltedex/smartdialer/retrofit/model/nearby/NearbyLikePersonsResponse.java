package com.daltedex.smartdialer.retrofit.model.nearby;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;

/** The server's answer with a page of the people who liked a user. */
public class NearbyLikePersonsResponse extends BaseResponse<NearbyLikePersonsResult> {
}
