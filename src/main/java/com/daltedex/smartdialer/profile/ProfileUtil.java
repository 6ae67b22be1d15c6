package com.daltedex.smartdialer.profile;

import android.graphics.Bitmap;
import android.util.Base64;

import com.daltedex.smartdialer.model.ModelManager;

import java.io.ByteArrayOutputStream;

/** Rules and conversions of the profile screens. */
public class ProfileUtil {

    /** Step one is complete once the user has both an avatar and a nickname. */
    public static boolean isCompleteInfo(boolean hasAvatar, boolean hasNickname) {
        return hasAvatar && hasNickname;
    }

    /** The picture as JPEG in Base64, as the avatar upload sends it; empty for no picture. */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The person profile page of a user, opened through the chat SDK. */
    public static void startPersonProfile(String userId) {
        com.daltedex.andes.personalprofile.ProfileUtil.startPersonProfile(ModelManager.getContext(), userId);
    }
}
