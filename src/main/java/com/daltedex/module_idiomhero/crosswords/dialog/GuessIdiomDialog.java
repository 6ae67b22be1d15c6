package com.daltedex.module_idiomhero.crosswords.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.manager.SoundManager;
import com.daltedex.module_idiomhero.utils.DateUtil;
import com.daltedex.module_idiomhero.utils.NetworkUtil;
import com.elrobex.night.b;

public class GuessIdiomDialog extends Dialog {


    private Context mContext;
    private TextView mStartTv;
    private TextView mChanceTv;
    private int mChance;
    private OnClickListener mListener;

    public GuessIdiomDialog(Context context) {
        super(context, R.style.dialog_guess);
        mContext = context;
        init();
        StatRecorder.recordEvent(b.a(""), b.a(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        lp.height = dm.heightPixels;
        lp.width = dm.widthPixels;
        lp.alpha = 0.85f;
        getWindow().setAttributes(lp);
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_guess_idiom, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        mStartTv = view.findViewById(R.id.guess_start_btn);
        mChanceTv = view.findViewById(R.id.guess_chance);
        mChance = PrefUtil.getKeyInt(b.a("") + DateUtil.today(), 1);
        if (mChance <= 0) {
            mChance = 0;
        }

        mChanceTv.setText(" " + (mChance != 0 ? mChance : 1) + " ");

        mStartTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnected(getContext())) {
                    doStartClick();
                } else {
                    showNetErrorDialog();
                }
            }
        });


        TextView guessRulesTv = findViewById(R.id.guess_rules);
        String text = guessRulesTv.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan= new ForegroundColorSpan(Color.parseColor(b.a("")));
        spannableString.setSpan(colorSpan, text.indexOf(b.a("")), text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        guessRulesTv.setText(spannableString);
    }

    private void doStartClick() {
        SoundManager.getSoundManager().playClickEnter();
        dismiss();
        if (mListener != null) {
            mListener.onStart();
            mChance--;
            PrefUtil.setKey(b.a("") + DateUtil.today(), mChance);
        }
        StatRecorder.recordEvent(b.a(""), b.a(""));
    }

    private void showNetErrorDialog() {
        final NetErrorDialog errorDialog = new NetErrorDialog(getContext());
        errorDialog.setOnListener(new NetErrorDialog.NetErrorDialogListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onReconnect() {
            }
        });
        errorDialog.show();
    }

    public interface OnClickListener {
        void onStart();
    }

    public void setOnClickListener(OnClickListener mListener) {
        this.mListener = mListener;
    }
}
