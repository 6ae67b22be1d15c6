package com.daltedex.ots.lockscreen;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.daltedex.module_ots.R;

public class LockScreenDeleteMenuPopup extends PopupWindow {

    private OnOptionItemClickListener mOnOptionItemClickListener;

    public void setOnOptionItemClickListener(OnOptionItemClickListener onOptionItemClickListener) {
        mOnOptionItemClickListener = onOptionItemClickListener;
    }

    public LockScreenDeleteMenuPopup(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.lock_screen_delete_menu_layout, null);
        setContentView(contentView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        View recordTv = contentView.findViewById(R.id.option_record_tv);
        recordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnOptionItemClickListener != null) {
                    mOnOptionItemClickListener.onRecordOptionItemClick(v);
                }
            }
        });
    }

    public interface OnOptionItemClickListener {
        void onRecordOptionItemClick(View recordOptionItem);
    }
}
