/*
 * Static about screen: the back button finishes the activity, the update button shows a fixed
 * toast and records a usage stat with no network call, and the version view shows a label built
 * from fixed strings.
 */
package com.daltedex.smartdialer.v6.ringtone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.smartdialer.usage.StatRecorder;
import com.elrobex.night.R;

public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_about);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AboutActivity.this, "已经是最新版本啦", Toast.LENGTH_SHORT).show();

                StatRecorder.record("path_national_ringtone", "click_update_version", 1);
            }
        });
        TextView tv = (TextView) findViewById(R.id.version);
        tv.setText(String.format("V%s(%s)", "1.0.0.0", "2019-10-23 16:51:23".split(" ")[0]));
    }
}
