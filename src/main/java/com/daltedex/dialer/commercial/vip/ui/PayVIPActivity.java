package com.daltedex.dialer.commercial.vip.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.dialer.commercial.CommercialManager;

/**
 * The VIP purchase screen, opened for a result by the screens that offer ad-free use. Payment
 * needs a billing service that this build does not carry: its stand-in (pay()) answers "unpaid",
 * so the screen closes with RESULT_CANCELED and the user stays non-VIP.
 */
public class PayVIPActivity extends Activity {

    public static final String EXTRA_FROM = "from";

    public static void startForResult(Activity activity, int requestCode, String from) {
        activity.startActivityForResult(new Intent(activity, PayVIPActivity.class).putExtra(EXTRA_FROM, from), requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode, String from) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), PayVIPActivity.class).putExtra(EXTRA_FROM, from), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText(CommercialManager.CommercialWrapper == null ? "VIP" : CommercialManager.CommercialWrapper.getVIPAppName() + " VIP");
        root.addView(title);
        Button pay = new Button(this);
        pay.setText("Pay");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(pay() ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
        root.addView(pay);
        setContentView(root);
    }

    /** Billing stand-in: always unpaid. */
    private boolean pay() {
        return false;
    }
}
