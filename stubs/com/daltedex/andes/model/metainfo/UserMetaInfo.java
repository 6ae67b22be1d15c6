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

    /** Whether the fields the profile pages ask for are all set: nickname, avatar, gender, age group, a hometown. */
    public boolean isCompleteRequired() {
        return !isEmpty(userNickname) && !isEmpty(userAvatarPath) && !isEmpty(userGender) && !isEmpty(agegroup)
                && !(isEmpty(hometownSelfSee) && isEmpty(hometownAllSee));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
