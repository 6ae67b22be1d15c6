package com.daltedex.smartdialer.retrofit.model.profile;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

/** The server's answer to a new avatar: where the picture now is. */
public class UploadAvatarResponse extends BaseResponse<UploadAvatarResponse.Result> {

    public static class Result {
        @SerializedName("head_image_url")
        public String headImageUrl;
    }
}
