package com.daltedex.ots.lockscreen;

import android.content.Intent;
import android.os.BatteryManager;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.module_ots.R;
import com.daltedex.ots.TestOtsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen shows the battery as the last battery broadcast tells it. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenFragmentTest {

    private LockScreenFragment showWithBattery(int extra) {
        TestOtsAdapter.install("", false);
        // the battery action and its extras (level, scale, status) are hidden names, all "": one value serves all three
        Intent battery = new Intent("");
        battery.putExtra("", extra);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LockScreenFragment fragment = new LockScreenFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private int icon(LockScreenFragment fragment) {
        ImageView charge = fragment.getView().findViewById(R.id.img_charge);
        return shadowOf(charge.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsPercentAndTheChargingIconWhileCharging() {
        LockScreenFragment fragment = showWithBattery(BatteryManager.BATTERY_STATUS_CHARGING);
        TextView percent = fragment.getView().findViewById(R.id.txt_charge_number);
        assertEquals("100", percent.getText().toString());
        assertEquals(R.drawable.lockscreen_battery_100_charging, icon(fragment));
    }

    @Test
    public void showsThePlainIconWhenNotCharging() {
        LockScreenFragment fragment = showWithBattery(BatteryManager.BATTERY_STATUS_FULL);
        assertEquals(R.drawable.lockscreen_battery_100, icon(fragment));
    }
}
