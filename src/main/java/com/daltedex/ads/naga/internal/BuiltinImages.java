package com.daltedex.ads.naga.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Images the SDK draws itself. CLOSE: a grey disc with a white cross.
 */
public enum BuiltinImages {
    CLOSE;

    private Bitmap bitmap;

    public synchronized Bitmap getBitmap() {
        if (bitmap == null) {
            int size = 72;
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xAA333333);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(6);
            canvas.drawLine(size * 0.3f, size * 0.3f, size * 0.7f, size * 0.7f, paint);
            canvas.drawLine(size * 0.7f, size * 0.3f, size * 0.3f, size * 0.7f, paint);
        }
        return bitmap;
    }
}
