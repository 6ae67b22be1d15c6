package com.daltedex.lottery.coins.carveup;

import com.daltedex.dialer.base.activity.BaseActivity;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;

/**
 * The shared-coins round under way: the user joins it, or goes back to the coin tasks (result
 * {@link #RESULT_GO_TASKS}).
 */
public class CarveActivity extends BaseActivity {
    public static final int RESULT_GO_TASKS = 1101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carve);
        TextView stateTv = findViewById(R.id.tv_carve_state);
        CarveManager.getInstance().update(data -> stateTv.setText(getString(R.string.carve_state,
                data.cur_period, data.cur_coins, data.cur_persons)), false);
        findViewById(R.id.tv_join).setOnClickListener(v -> CarveManager.getInstance().joinCarveCoins(new CarveManager.IActionCallback() {
            @Override
            public void success() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void fail() {
                ToastUtil.showMessage(CarveActivity.this, getString(R.string.carve_failed));
            }
        }));
        findViewById(R.id.tv_go_tasks).setOnClickListener(v -> {
            setResult(RESULT_GO_TASKS);
            finish();
        });
    }
}
