package com.daltedex.ots.wifi;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_ots.R;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.elrobex.night.b;

public class IncentiveDialog extends DialogFragment {

    private ImageView close;
    private TextView confim;
    private TextView message;
    private int mScreenWidth;

    public interface OnIncentiveClickListener {
        void onCloseClick();

        void onConfimClick();
    }

    private OnIncentiveClickListener clickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setDimAmount(0.5f);
            window.addFlags(2);
        }
        setCancelable(false);

        View view = inflater.inflate(R.layout.ns_wifi_test_incentive_dialog, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        close = (ImageView) view.findViewById(R.id.close);
        confim = (TextView) view.findViewById(R.id.incentive_btn);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatRecorder.record(b.a(""), b.a(""), 1);

                if (clickListener != null) {
                    clickListener.onCloseClick();
                    Log.d(b.a(""), b.a(""));
                    dismissAllowingStateLoss();
                }
            }
        });
        confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatRecorder.record(b.a(""), b.a(""), 1);

                if (clickListener != null) {
                    clickListener.onConfimClick();
                    dismissAllowingStateLoss();
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = DimentionUtil.dp2px(175);
            attributes.width = DimentionUtil.dp2px(240);
            attributes.gravity = Gravity.CENTER;

            window.setAttributes(attributes);
        }
    }

    public void setOnResultClickListener(OnIncentiveClickListener listener) {
        this.clickListener = listener;
    }
}
