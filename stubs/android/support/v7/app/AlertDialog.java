// Stand-in for appcompat-v7's AlertDialog: a platform Dialog showing the view its Builder was given.
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class AlertDialog extends Dialog {
    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private final Context mContext;
        private final int mTheme;
        private View mView;
        private boolean mCancelable = true;

        public Builder(Context context, int themeResId) {
            mContext = context;
            mTheme = themeResId;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext, mTheme);
            if (mView != null) {
                dialog.setContentView(mView);
            }
            dialog.setCancelable(mCancelable);
            return dialog;
        }
    }
}
