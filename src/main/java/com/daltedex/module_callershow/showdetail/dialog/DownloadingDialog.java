/*
 * Shows a small centred Lottie loading animation in a borderless DialogFragment. onCreateView
 * removes the title and inflates the layout, onViewCreated starts the looping animation, and
 * onStart, which runs once the dialog window exists, sets the window to 160 by 160 dp. The
 * fragment has no own state and no callbacks, so the host opens and dismisses it.
 */
package com.daltedex.module_callershow.showdetail.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.util.LottieAnimUtils;

public class DownloadingDialog extends DialogFragment {

    private LottieAnimationView mAnimationView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the dialog gets its content, which is set
        // after onCreateView returns, so this cannot move later.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.cs_dialog_downloading, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAnimationView = view.findViewById(R.id.frag_loading_gif);
        // Starts the asset animation named here; the true flag is passed so it keeps repeating
        // while the dialog is shown.
        LottieAnimUtils.startLottieAnim(mAnimationView, "lottie_animations/show_item_downloading", true);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        // A transparent window background leaves only the layout's own drawing visible around the
        // animation.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Fixes both sides to 160dp whatever the layout's own size, and centres the window.
        windowParams.height = DimentionUtil.dp2px(160);
        windowParams.width = DimentionUtil.dp2px(160);
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
    }
}
