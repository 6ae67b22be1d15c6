package com.daltedex.smartdialer.settingspage;

import com.daltedex.smartdialer.v6.ringtone.RtSettingActivity;

/** The settings page under the name the left drawer opens: the app's settings, RtSettingActivity. */
public class SettingsCommonActivity extends RtSettingActivity {
}
