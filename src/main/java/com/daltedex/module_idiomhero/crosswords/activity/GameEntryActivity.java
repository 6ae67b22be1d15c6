package com.daltedex.module_idiomhero.crosswords.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.commercial.AdConstants;
import com.daltedex.module_idiomhero.common.StatConstants;
import com.daltedex.module_idiomhero.crosswords.dialog.GuessChanceDialog;
import com.daltedex.module_idiomhero.utils.DateUtil;
import com.daltedex.module_idiomhero.utils.IntentUtils;
import com.elrobex.night.b;

public class GameEntryActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.changeStatusBarV2(this);
        setContentView(R.layout.game_entry_activity);
        findViewById(R.id.entry_guess).setOnClickListener(this);
        findViewById(R.id.entry_word).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        StatRecorder.recordEvent(b.a(""),
                b.a(""));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.entry_guess) {
            StatRecorder.recordEvent(b.a(""),
                    b.a(""));
            checkServerDate();
        } else if (id == R.id.entry_word) {
            StatRecorder.recordEvent(b.a(""),
                    b.a(""));
            CompeteActivity.start(this);
        } else if (id == R.id.back) {
            finish();
        }
    }

    private void checkServerDate() {
        int keyInt = PrefUtil.getKeyInt(b.a("") + DateUtil.today(), 1);
        if (keyInt > 0) {
            IntentUtils.gotoGuessIdiom(getContext());
        } else {
            showGuessChanceDialog();
        }
    }

    private void showGuessChanceDialog() {
        GuessChanceDialog dialog = new GuessChanceDialog(getContext(), AdConstants.AD_GUESS_IDIOM_REWARD_TU);
        dialog.show();

        StatRecorder.record(StatConstants.MATRIX_PATH, b.a(""), 1);

        dialog.setOnClickListener(new GuessChanceDialog.OnClickListener() {
            @Override
            public void onAdClose() {
                IntentUtils.gotoGuessIdiom(GameEntryActivity.this.getContext());
            }
        });
    }

    private Context getContext() {
        return this;
    }
}
