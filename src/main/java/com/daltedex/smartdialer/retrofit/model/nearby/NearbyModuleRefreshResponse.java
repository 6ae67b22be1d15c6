package com.daltedex.smartdialer.retrofit.model.nearby;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;

/** The server's answer to a block's refresh: the block again, with new people or banners. */
public class NearbyModuleRefreshResponse extends BaseResponse<NearbyModule> {
}
