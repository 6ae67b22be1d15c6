package com.daltedex.smartdialer.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.elrobex.night.b;

public class StatusBarReplacer extends View {
    public StatusBarReplacer(Context context) {
        super(context);
    }

    public StatusBarReplacer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarReplacer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            h = getStatusBarHeight();
        } else {
            h = DimentionUtil.dp2px(20);
        }
        int w = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

   public static synchronized int getStatusBarHeight() {
        Resources res = BaseUtil.getAppContext().getResources();
        int result = 0;
        int resourceId = res.getIdentifier(b.a(""), b.a(""), b.a(""));
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
