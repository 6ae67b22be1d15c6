package com.daltedex.module_idiomhero.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Display;
import android.view.WindowManager;

import com.elrobex.night.b;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeprecatedUtils {
    /**
     * 检测Activity是否还alive;
     */
    public static boolean activityIsAlive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return false;
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        } else {
            if (activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    public static Activity scanForActivity(Context context) {
        if (context == null)
            return null;
        else if (context instanceof Activity)
            return (Activity) context;
        else if (context instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        return null;
    }

    public static String readAssetsFile(String fileName, Context context) {
        BufferedReader mBufferedReader = null;
        StringBuilder sb = new StringBuilder();
        try {
            mBufferedReader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), b.a("")));
            String line;
            while ((line = mBufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mBufferedReader != null) {
                try {
                    mBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static Bitmap getBitmapFromAsset(Context context, String name) {
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        Bitmap bitmap;
        try {
            is = assetManager.open(name);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            bitmap = null;
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static String readFromExternalFile(String filePath, Context context) {
        BufferedReader mBufferedReader = null;
        StringBuilder sb = new StringBuilder();
        FileInputStream is = null;
        try {
            is = new FileInputStream(new File(filePath));
            mBufferedReader = new BufferedReader(new InputStreamReader(is, b.a("")));
            String line;
            while ((line = mBufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            if (mBufferedReader != null) {
                try {
                    mBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static Bitmap getBitmapFromExternalFilesDir(String filePath) {
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(new File(filePath));
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static String readSdCardFile(String filePath) {
        String retStr = "";
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        File file = new File(filePath);
        try {
            br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            retStr = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return retStr;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static float getDistance(float x1, float y1, float x2, float y2) {
        float scaleX = x1 - x2;
        float scaleY = y1 - y2;
        float ret = (float) Math.sqrt(scaleX * scaleX + scaleY * scaleY);
        return ret;
    }

    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static boolean compareColor(String color1, String color2) {
        int int1 = Color.parseColor(color1);
        int int2 = Color.parseColor(color2);
        int red1 = Color.red(int1);
        int green1 = Color.green(int1);
        int blue1 = Color.blue(int1);
        int red2 = Color.red(int2);
        int green2 = Color.green(int2);
        int blue2 = Color.blue(int2);
        if (red1 * red1 + green1 * green1 + blue1 * blue1
                > red2 * red2 + green2 * green2 + blue2 * blue2) {
            return true;
        }
        return false;
    }

    /**
     * 判断sd卡是否存在
     */
    public static boolean isSdCardExist() {
        if (Environment.getExternalStorageState().equals(b.a(""))) {
            return true;
        }
        return false;
    }

    /**
     * 获取存储卡的路径
     */
    public static String getSdCardPath() {
        return isSdCardExist() ? Environment.getExternalStorageDirectory().getAbsolutePath() + b.a("") : b.a("");
    }

    //需要添加存储卡读写权限
    public static void createFile(String path, String name) {
        try {
            File dir = new File(path);
            dir.mkdirs();
            File file = new File(path + name);
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取app的资源路径
     */
    public static String getAppRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir.getPath() + b.a("") : null;
    }

    public static boolean isFileExist(String file) {
        try {
            File f = new File(file);
            return f.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param pPath 要删除的文件夹的所在位置
     */
    public static void deleteFile(File pPath) {
        if (null != pPath) {
            if (pPath.isDirectory()) {
                File[] files = pPath.listFiles();
                if (files != null) {
                    for (File f : files) {
                        deleteFile(f);
                    }
                }
                pPath.delete();
            } else {
                pPath.delete();
            }
        }
    }

    /**
     * 进行相片加载时的缩放,直接拿到符合图片格式的bitmap
     */
    public static Bitmap getScaleBitmap(Context context, String filePath) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opt);
        final int imgWidth = opt.outWidth;
        final int imgHeight = opt.outHeight;
        final WindowManager wm = (WindowManager) context.getSystemService(b.a(""));
        final Display display = wm.getDefaultDisplay();
        final int screenWidth = display.getWidth();
        final int screenHeight = display.getHeight();
        int scaleRatio = 1;
        opt.inSampleSize = scaleRatio;
        if (imgWidth > imgHeight) {
            if (imgWidth > screenWidth) {
                scaleRatio = imgWidth / screenWidth;
                opt.inSampleSize = scaleRatio;
            }
        } else {
            if (imgHeight > screenHeight) {
                scaleRatio = imgHeight / screenHeight;
                opt.inSampleSize = scaleRatio;
            }
        }
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, opt);

    }

    /**
     * 跟据URI获取Bitmap(会把图片缩放)
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        Bitmap bitmap = null;
        InputStream input;

        //第一次只解码图片尺寸
        {
            try {
                input = context.getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                input = null;
            }
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            opt.inDither = true;
            opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
            BitmapFactory.decodeStream(input, null, opt);
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            final int imgWidth = opt.outWidth;
            final int imgHeight = opt.outHeight;
            if ((imgWidth != -1) && (imgHeight != -1)) {

                //得到压缩的倍数
                int scaleRatio = 1;
                WindowManager wm = (WindowManager) context.getSystemService(b.a(""));
                if (wm != null) {
                    Display display = wm.getDefaultDisplay();
                    if (display != null) {
                        final int screenWidth = display.getWidth();
                        final int screenHeight = display.getHeight();
                        if (imgWidth > imgHeight) {
                            if (imgWidth > screenWidth) {
                                scaleRatio = imgWidth / screenWidth;
                            }
                        } else if (imgWidth < imgHeight) {
                            if (imgHeight > screenHeight) {
                                scaleRatio = imgHeight / screenHeight;
                            }
                        }
                    }
                }
                if (scaleRatio <= 0) {
                    scaleRatio = 1;
                }

                //获得图片缩放后的bitmap
                opt = new BitmapFactory.Options();
                opt.inSampleSize = scaleRatio;
                opt.inDither = true;
                opt.inPreferredConfig = Bitmap.Config.ARGB_4444;

                try {
                    input = context.getContentResolver().openInputStream(uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeStream(input, null, opt);

                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return bitmap;
    }

    public static String getWeekPriceFromDays(String priceText, float days) {
        String currencySymbol = "";
        String regEx = b.a("");
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(priceText);
        if (matcher.find()) {
            currencySymbol = matcher.group(1);
        }
        String priceStr = priceText.replaceAll(b.a(""), "");
        boolean symbolAfterNumber = priceStr.length() > 0 && priceStr.charAt(0) == priceText.charAt(0);
        float price = Float.parseFloat(currencySymbol) / (days / 7.0f);

        String priceTextResult;
        if (symbolAfterNumber) {
            priceTextResult = priceStr + String.format(b.a(""), price);
        } else {
            priceTextResult = String.format(b.a(""), price) + priceStr;
        }

        return priceTextResult;
    }

}
