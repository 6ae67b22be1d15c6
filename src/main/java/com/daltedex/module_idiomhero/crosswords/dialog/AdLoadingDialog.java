package com.daltedex.module_idiomhero.crosswords.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.utils.AnimationUtil;
import com.daltedex.module_idiomhero.utils.ContextUtil;

public class AdLoadingDialog {

    private Dialog dialog;
    private ImageView mLoadingView;
    public AdLoadingDialog(){}
    public void show(Context context, int theme) {
        if (!ContextUtil.activityIsAlive(context)) {
            return;
        }
        if (theme == -1) {
            dialog = new Dialog(context);
        } else {
            dialog = new Dialog(context, theme);
        }
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_ad_loading, null);
        mLoadingView = mView.findViewById(R.id.iv_loading_view);
        dialog.setContentView(mView);
        if(dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
            AnimationUtil.startRotateView(mLoadingView);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = (int) (screenWidth * 0.8);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
        }
    }

    public void show(Context context) {
        this.show(context, -1);
    }

    public void dismiss() {
        if(mLoadingView != null){
            mLoadingView.clearAnimation();
            if(ContextUtil.activityIsAlive(mLoadingView.getContext()) && dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }

    }

    public void setDialogTouchUnCancelable() {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
    }

}
