package com.daltedex.smartdialer.voiceavtor.util;

import com.daltedex.andes.actionmanager.contact.UserMetaInfoManager;
import com.daltedex.andes.model.metainfo.UserMetaInfo;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.pref.PrefUtil;

/**
 * Opens a chat with another user. The chat panel is the chat SDK's (Andes), whose stand-in has no
 * chat screen: entering it keeps where the chat was started from, and no panel shows.
 */
public class ChatUtil {
    private static final String TAG = "ChatUtil";

    /** from: the entrance the chat starts from (8: the nearby greeting dialogs). */
    public static void enterChatPanel(String userId, int from) {
        TLog.i(TAG, "enterChatPanel : userId=[%s], from=[%d]", userId, from);
        PrefUtil.setKey("chat_user_source_" + userId, from);
    }

    /** Keeps where the user met that person (5: the nearby page), as entering a chat does. */
    public static void saveUserSource(String userId, int from) {
        PrefUtil.setKey("chat_user_source_" + userId, from);
    }

    /** Keeps a chat partner's profile in the chat SDK's store; a null value leaves that field as it was. */
    public static void saveUserMetaInfo(String userId, String gender, String avatar, String ageGroup, String nickName) {
        UserMetaInfo info = UserMetaInfoManager.getInst().getUserMetaInfoByUserId(userId);
        if (gender != null) info.userGender = gender;
        if (avatar != null) info.userAvatarPath = avatar;
        if (ageGroup != null) info.agegroup = ageGroup;
        if (nickName != null) info.userNickname = nickName;
    }
}
