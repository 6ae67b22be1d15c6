/*
 * Stand-in for the Andes SDK's user profile record (the maker's chat SDK, not served anywhere).
 */
package com.daltedex.andes.model.metainfo;

public class UserMetaInfo {
    public String userId;
    public String userNickname;
    public String userAvatarPath;

    public UserMetaInfo(String userId) {
        this.userId = userId;
    }
}
