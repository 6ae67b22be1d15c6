/*
 * Stand-in for the Andes SDK's user profile record (the maker's chat SDK, not served anywhere).
 */
package com.daltedex.andes.model.metainfo;

import java.io.Serializable;

public class UserMetaInfo implements Serializable {
    public String userId;
    public String userNickname;
    public String userAvatarPath;
    public String userGender;
    public String agegroup;
    public String hometownSelfSee;
    public String hometownAllSee;

    public UserMetaInfo() {
    }

    public UserMetaInfo(String userId) {
        this.userId = userId;
    }
}
