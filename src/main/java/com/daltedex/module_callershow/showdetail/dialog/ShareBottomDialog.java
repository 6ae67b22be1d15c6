/*
 * Bottom share sheet for a show item that passes share and copy taps to a ShareDialogListener.
 * newInstance writes showId and title straight into public fields, not the arguments, and each
 * button sends them to the listener. Every tap first dismisses the sheet, and the listener is
 * called only when one has been set through setListener. The window fills the screen with no dim,
 * and a tap on the full-size container closes it.
 */
package com.daltedex.module_callershow.showdetail.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.module_callershow.R;

public class ShareBottomDialog extends BaseSlideInDialog {

    public int showId;
    public String title;
    private ShareDialogListener mListener;

    /**
     * showId and title exist only on the instance built here, since nothing stores them in a
     * Bundle.
     */
    public static ShareBottomDialog newInstance(int showId, String title) {
        ShareBottomDialog fragment = new ShareBottomDialog();
        fragment.showId = showId;
        fragment.title = title;
        return fragment;
    }


    public void setListener(ShareDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getDialogStyle() {
        return R.style.CSBottomSlideDialog;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cs_share_bottom_dialog_layout;
    }

    @Override
    public void bindView(View v) {
        TextView closeTv = v.findViewById(R.id.close);
        closeTv.setTypeface(TouchPalTypeface.ICON5_V6);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareBottomDialog.this.dismiss();
            }
        });
        // The channel is passed as a plain key, "wechat" here and "timeline" below, so the
        // listener must check for these exact strings.
        v.findViewById(R.id.wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.share("wechat", showId, title);
                }
            }
        });
        v.findViewById(R.id.timeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.share("timeline", showId, title);
                }
            }
        });
        // Copy uses its own listener method and passes no channel key.
        v.findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mListener != null) {
                    mListener.copy(showId, title);
                }
            }
        });
        // The container fills the screen, so a tap on any part not taken by a button lands here
        // and closes the sheet.
        v.findViewById(R.id.cs_share_bottom_dialog_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * No dim is needed because the window itself covers the whole screen.
     */
    @Override
    public float getDimAmount() {
        return 0f;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getWindowGravity() {
        return Gravity.BOTTOM;
    }

}
