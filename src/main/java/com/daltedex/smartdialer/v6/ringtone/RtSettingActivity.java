/*
 * Settings screen with a back button, a toggle row and a row that opens CancelAccountActivity. At
 * creation the switch image is selected from a boolean preference. Each tap on the toggle row
 * reads a boolean preference, writes its opposite and updates the image to match.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.smartdialer.utils.StatusBarUtils;
import com.elrobex.night.R;
import com.elrobex.night.b;

public class RtSettingActivity extends Activity {
    public static final String CS_SETTING_CUSTOME_ENABLE = b.a("");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ringtone_setting);
        StatusBarUtils.Companion.getInstance().setStatusByBarBgColor(2, this);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_setting_custome);
        final ImageView imgSwitch = (ImageView) findViewById(R.id.switch_img);
        // Because the default is true, the switch shows as on when the preference has never been
        // stored.
        if (PrefUtil.getKeyBoolean(CS_SETTING_CUSTOME_ENABLE, true)) {
            imgSwitch.setSelected(true);
        } else {
            imgSwitch.setSelected(false);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap reads the stored value before writing, so the image follows the
                // preference rather than its own selected state.
                if (PrefUtil.getKeyBoolean(b.a(""), true)) {
                    PrefUtil.setKey(b.a(""), false);
                    imgSwitch.setSelected(false);
                } else {
                    PrefUtil.setKey(b.a(""), true);
                    imgSwitch.setSelected(true);
                }
            }
        });
        findViewById(R.id.rl_setting_delete_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RtSettingActivity.this, CancelAccountActivity.class));
            }
        });
    }
}
