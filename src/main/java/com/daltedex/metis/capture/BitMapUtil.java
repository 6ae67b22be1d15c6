package com.daltedex.metis.capture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.daltedex.metis.util.MetisLogger;
import com.elrobex.night.b;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class BitMapUtil {
    public static final String TAG = b.a("");

    public static Bitmap getDrawBitmap(View view) {
        if(view == null){
            return null;
        }
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static Bitmap getDrawBitmapFromActivity(Activity activity) {
        if(activity == null){
            return null;
        }
        View view = activity.getWindow().getDecorView();
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static Bitmap getScreenshotBitmapFromActivity(Activity activity){
        if(activity == null){
            Error = b.a("");
            return null;
        }

        List<RootViewInfo> list = FieldHelper.getRootViews(activity);
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (Exception exp) {
            Error = b.a("") + exp.getMessage();
            return null;
        }
        drawRootsToBitmap(list, bitmap);
        return bitmap;
    }


    private static void drawRootsToBitmap(List<RootViewInfo> list, Bitmap bitmap) {
        if (list != null) {
            for (RootViewInfo info : list) {
                drawRootToBitmap(info, bitmap);
            }
        }
    }

    private static void drawRootToBitmap(RootViewInfo rootViewInfo, Bitmap bitmap) {
        if ((rootViewInfo.getLayoutParams().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) == WindowManager.LayoutParams.FLAG_DIM_BEHIND) {
            // we have a dim layout, cover the whole bitmap with alpha
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB((int)(rootViewInfo.getLayoutParams().dimAmount * 255), 0, 0, 0);
        }

        // here we have got root view's offset on screen, this is the left top corner coordination
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(rootViewInfo.getRect().left, rootViewInfo.getRect().top);
        rootViewInfo.getView().draw(canvas);
    }

    public static String Error;

    //1,先缩小一半，2, JPEG格式 80%
    public static String bitmapToBase64(Bitmap bitmap){
        String result = null;
        ByteArrayOutputStream stream = null;

        if(bitmap == null){
            return null;
        }
        try {
            MetisLogger.d(TAG, b.a("") + bitmap.getByteCount()/1024);
                float preScale = 0.5f;
                float scale = 0.8f;
                Matrix matrix = new Matrix();
                matrix.setScale(preScale, preScale);
                Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                stream = new ByteArrayOutputStream();
                bitmap2.compress(Bitmap.CompressFormat.JPEG, (int) (scale * 100), stream);
            MetisLogger.d(TAG, b.a("") + bitmap2.getByteCount()/1024);
                stream.flush();
                stream.close();
                result = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            Error = b.a("") + e.getMessage();
            e.printStackTrace();
            return null;
        }finally {
            if(stream != null) {
                try {
                    stream.flush();
                    stream.close();
                }catch (Exception e){
                    Error = b.a("") + e.getMessage();
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    public static void saveBitmap(Context context, Bitmap bitmap) {
        if(context == null){
            return;
        }
        File PHOTO_DIR = new File(Environment.getExternalStorageDirectory(), b.a(""));

        if (!PHOTO_DIR.exists()) {
            boolean ignored = PHOTO_DIR.mkdir();
        }

        String filename = b.a("");
        File file = new File(PHOTO_DIR, filename);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            String msg = PHOTO_DIR + filename + b.a("");
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            MetisLogger.d(TAG, b.a("") + e.getMessage());
        }


        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), filename, null);
        } catch (Exception e) {
            e.printStackTrace();
            MetisLogger.d(TAG, b.a("") + e.getMessage());
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(b.a(""),
                Uri.parse(b.a(""))));
    }



}
