package com.daltedex.smartdialer.retrofit.model.hometown.response;

import com.daltedex.smartdialer.retrofit.model.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** People from the user's hometown who are near. */
public class HometownNearbyPeopleResponse extends BaseResponse<HometownNearbyPeopleResponse.Result> {

    public static class Result {
        @SerializedName("user_list")
        public List<User> userList;
    }

    public static class User {
        @SerializedName("user_id")
        public String userId;
        @SerializedName("nick_name")
        public String nickName;
        @SerializedName("distance")
        public String distance;
    }

    @Override
    public String toString() {
        return "HometownNearbyPeopleResponse{resultCode=" + resultCode + ", users=" + (result == null || result.userList == null ? 0 : result.userList.size()) + "}";
    }
}
