package com.daltedex.smartdialer.retrofit.model.hometown.response;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

/** The answer to a comment delete: the post's comment count after it. */
public class TweetCommentDeleteResponse extends BaseResponse<TweetCommentDeleteResponse.Result> {

    public static class Result {
        @SerializedName("comment_count")
        public int commentCount;
    }

    @Override
    public String toString() {
        return "TweetCommentDeleteResponse{resultCode=" + resultCode + ", commentCount=" + (result == null ? null : result.commentCount) + "}";
    }
}
