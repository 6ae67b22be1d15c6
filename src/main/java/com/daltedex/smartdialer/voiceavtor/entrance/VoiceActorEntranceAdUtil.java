/*
 * Stand-in for the ad service's voice-actor entrance ad (ad slot 904): there is no ad server, so no
 * ad cell is ever downloaded and getVoiceActorEntranceAdCell() answers none.
 */
package com.daltedex.smartdialer.voiceavtor.entrance;

import android.text.TextUtils;

public class VoiceActorEntranceAdUtil {

    public enum VoiceAdType {
        IMAGE, VIDEO
    }

    /** A downloaded entrance ad: its type, the local file it was saved to and its click-through URL. */
    public static class VoiceActorEntranceAdCell {
        public VoiceAdType type;
        public String url;
        public String clkUrl;

        public boolean isComplete() {
            return type != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(clkUrl);
        }

        @Override
        public String toString() {
            return "VoiceActorEntranceAdCell{type=" + type + ", url=" + url + ", clkUrl=" + clkUrl + "}";
        }
    }

    public static VoiceActorEntranceAdCell getVoiceActorEntranceAdCell() {
        return null;
    }
}
