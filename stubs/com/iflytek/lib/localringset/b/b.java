// Stand-in for iFlytek LocalRingSet's set-ringtone listener (obfuscated name): (type, path, name) of each try.
package com.iflytek.lib.localringset.b;

public interface b {
    void onRingtoneSetSuccess(int type, String path, String name);

    void onRingtoneSetFailed(int type, String path, String name);

    void onSettingsPermissionDenied(int type, String path, String name);
}
