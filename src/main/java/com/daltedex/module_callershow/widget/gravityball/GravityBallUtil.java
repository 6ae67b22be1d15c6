/*
 * Collects up to 30 installed-app icons as PNG files in a "gravity_ball" directory and reads them
 * back as ball models, and loads per-show ball lists from JSON. saveAppIconsInLocal runs
 * createLocalAppIconBalls on a background thread. That method asks getAppIconPackageNames which
 * packages to keep, turns each missing icon into a bitmap with drawableToBitmap, and saves it
 * under the package name. getAppIconBalls later lists the same directory, newest first, so writer
 * and reader must resolve the directory the same way: external storage first, then the FileUtils
 * fallback. The remaining helpers fetch the wallpaper, build a placeholder show item, write show
 * data to a path, and parse a "balls" array from caller_show/<catId>/<showId>.json.
 */
package com.daltedex.module_callershow.widget.gravityball;

import android.app.WallpaperManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.module_callershow.net.models.GravityBallModel;
import com.daltedex.module_callershow.net.models.ShowListModel;
import com.daltedex.module_callershow.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GravityBallUtil {

    public static final String GRAVITY_SHOW_ITEM_JSON_FILE_NAME = "gravity_show_item.json";

    /**
     * 桌面图标的总展示数量
     */
    private static final int DESKTOP_ICON_COUNT = 30;

    private static final String TAG = "GravityBallUtil";

    private static final String DIR = "gravity_ball";

    private static final String PNG_SUFFIX = ".png";

    /**
     * Used with CATID_GRAVITY_THEME by getLocalGravityBallItem to mark a show entry that exists
     * only on the device.
     */
    public static final int GRAVITY_BALL_LOCAL_ITEM_ID = 1056128;

    public static final int CATID_GRAVITY_THEME = 15;

    /**
     * Converted from 52 dp once, when the class is initialized.
     */
    public static final int LOCAL_APP_ICON_SIZE_PX = DimentionUtil.dp2px(52);

    /**
     * Returns at once; the icon export runs later on a BackgroundExecutor thread of type POST_UI.
     */
    public static void saveAppIconsInLocal() {
        class SaveAppIconsRunnable implements Runnable {
            @Override
            public void run() {
                try {
                    long start = System.currentTimeMillis();
                    createLocalAppIconBalls();
                    long end = System.currentTimeMillis();
                    TLog.i(TAG, "cost: %s", end - start);
                } catch (Throwable t) {
                    TLog.i(TAG, "crash %s", t.getMessage());
                    t.printStackTrace();
                }
            }
        }

        BackgroundExecutor.execute(new SaveAppIconsRunnable(), BackgroundExecutor.ThreadType.POST_UI);
    }

    /**
     * 返回从本地拉取的重力球的消息体数据
     * @return
     */
    public static List<GravityBallModel> getAppIconBalls() {
        List<GravityBallModel> iconBalls = new ArrayList<>();

        // Resolves the directory exactly as createLocalAppIconBalls does, so it reads back the
        // icons that method wrote.
        File dir = ExternalStorage.getDirectory(DIR);

        if (dir == null) {
            dir = FileUtils.getDirectory(DIR);
        }
        // If no icons were ever saved, the directory is absent and the caller gets an empty list.
        if (!dir.exists()) {
            return iconBalls;
        }
        File[] iconFiles = dir.listFiles();
        if (iconFiles == null) {
            // todo 这里是否需要提示用户
            ToastUtil.showMessageInCenter(BaseUtil.getAppContext(), "获取桌面图标遇到问题，请稍候重试~");
            return iconBalls;
        }
        // 按修改时间从新到旧排序
        Arrays.sort(iconFiles, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                long diff = lhs.lastModified() - rhs.lastModified();
                if (diff > 0) {
                    return -1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        for (File iconFile : iconFiles) {
            // Only .png files become balls; other files are skipped and do not count toward the
            // limit.
            if (iconFile.getName().endsWith(PNG_SUFFIX)) {
                    GravityBallModel content = new GravityBallModel();
                    content.imageUrl = iconFile.getAbsolutePath();
                    iconBalls.add(content);
                    // Stops at DESKTOP_ICON_COUNT, so at most 30 of the newest icons are returned.
                    if (iconBalls.size() >= DESKTOP_ICON_COUNT) {
                        break;
                    }
            }
        }

        return iconBalls;
    }


    /**
     * Walks the installed packages in PackageManager order, not in the order of the chosen names.
     * needIconCount counts chosen icons that are already on disk or were just saved, and the loop
     * ends once it reaches 30.
     */
    private static void createLocalAppIconBalls() {
        PackageManager pm = BaseUtil.getAppContext().getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        List<String> needSavePackageNames = getAppIconPackageNames(list);

        File dir = ExternalStorage.getDirectory(DIR);

        if (dir == null) {
            dir = FileUtils.getDirectory(DIR);
        }
        int savedIconCount = 0;
        int needIconCount = 0;
        int W = list.size();
        int i = 0;
        for (; i < W; i++) {
            if (needIconCount >= DESKTOP_ICON_COUNT) {
                break;
            }
            PackageInfo name = list.get(i);
            // Skips packages left out by getAppIconPackageNames; each match is a linear search of
            // a list of at most 30 names.
            if (needSavePackageNames.contains(name.packageName)) {
                String fileName = String.format("%s%s", name.packageName, PNG_SUFFIX);
                File icon = new File(dir, fileName);
                // An icon file that already exists is kept as it is and only counted.
                if (com.daltedex.dialer.base.FileUtils.isFileExists(icon)) {
                    needIconCount++;
                } else {

                    try {
                        // If memory runs out while drawing or saving, this package is skipped
                        // without being counted. No file is left behind, so the next run tries it
                        // again.
                        Bitmap bitmap = drawableToBitmap(name.applicationInfo.loadIcon(pm));

                        com.daltedex.dialer.base.FileUtils.saveBitmapToFile(bitmap, icon, null);

                        // Recycles the bitmap once it has been written, freeing its pixel memory
                        // before the next icon is drawn.
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                    } catch (OutOfMemoryError e) {
                        //系统分配内存不足，这次没保存上，下次再试。
                        continue;
                    }



                    ++savedIconCount;
                    ++needIconCount;

                    TLog.i(TAG, "save app icon, package: %s", name.packageName);
                }
            }
        }
        // Requests garbage collection only after a run that saved more than 5 new icons.
        if (savedIconCount > 5) {
            try {
                System.gc();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * 获取到前30个安装包的包名，用户应用优先
     * @param packageInfos
     * @return
     */
    private static List<String> getAppIconPackageNames(List<PackageInfo> packageInfos) {
        List<String> packageNames = new ArrayList<>();
        List<String> sysPackageNames = new ArrayList<>();

        int W = packageInfos.size();
        int i = 0;
        for (; i < W; i++) {
            PackageInfo info = packageInfos.get(i);
            // Entries with an empty package name are ignored.
            if (!TextUtils.isEmpty(info.packageName)) {
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

                    packageNames.add(info.packageName);
                    if (packageNames.size() >= DESKTOP_ICON_COUNT) {
                        return packageNames;
                    }
                } else {
                    sysPackageNames.add(info.packageName);
                }
            }
        }
        if (packageNames.size() >= DESKTOP_ICON_COUNT) {
            return packageNames;
        }
        // 只有不到 30 个三方应用时，用系统应用图标补足
        packageNames.addAll(sysPackageNames);
        if (packageNames.size() <= DESKTOP_ICON_COUNT) {
            return packageNames;
        } else {
            // subList returns a view backed by packageNames, not a separate copy.
            return packageNames.subList(0, DESKTOP_ICON_COUNT);
        }
    }

    /**
     * 获取壁纸转成Drawable
     */
    public static android.graphics.drawable.Drawable getWallpaperDrawable() {
        // Any failure while reading the wallpaper is swallowed and null is returned, so callers
        // must handle null.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(BaseUtil.getAppContext());
        android.graphics.drawable.Drawable wallpaperDrawable = null;
        try {
            wallpaperDrawable = wallpaperManager.getDrawable();
        } catch (Throwable ignored) {
        }
        return wallpaperDrawable;
    }

    private static Bitmap drawableToBitmap(android.graphics.drawable.Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size. Opaque drawables use RGB_565 at 2 bytes
        // per pixel; all others keep alpha with ARGB_8888 at 4 bytes per pixel.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable would not fill the canvas.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 创建一个用于标识应用本地使用的重力球Item
     * @return
     */
    public static ShowListModel.Data getLocalGravityBallItem() {
        // Only showId and catId are set; every other field keeps its default value.
        ShowListModel.Data localGravityBallItem = new ShowListModel.Data();
        // 生成本地显示一条不存在的CatItem
        localGravityBallItem.showId = GRAVITY_BALL_LOCAL_ITEM_ID;
        localGravityBallItem.catId = CATID_GRAVITY_THEME;

        return localGravityBallItem;
    }

    /**
     * 将showItem保存为文件
     * @param path  文件路径
     * @param data  文件内容
     */
    public static boolean writeShowItemInFile(String path, String data) {
        long start = System.currentTimeMillis();
        FileOutputStream out = null;
        try {
            // Opening the stream replaces any existing file at path. The method returns true only
            // when the write completes, and false if any exception occurs.
            out = new FileOutputStream(path);
            // String.getBytes uses the platform default charset.
            out.write(data.getBytes());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {
                }
            }
        }
        long end = System.currentTimeMillis();
        TLog.i(TAG, "cost: %s", end - start);
        return false;
    }

    /**
     * 根据catId和showId获取json文件中的球信息
     * @param catId
     * @param showId
     * @return
     */
    public static List<GravityBallModel> getJsonBalls(int catId, String showId) {
        List<GravityBallModel> balls = new ArrayList<>();
        // The file is expected at caller_show/<catId>/<showId>.json under external storage;
        // an unavailable directory yields an empty list.
        File catDir = ExternalStorage.getDirectory("caller_show" + File.separator + catId);
        if (catDir == null) {
            return balls;
        }
        final String targetFilePath = catDir.getAbsolutePath() + File.separator + showId + ".json";
        File targetFile = new File(targetFilePath);
        if(targetFile.exists()) {
            // The whole file is read as a single line before it is parsed.
            String str = com.daltedex.dialer.base.FileUtils.readSingleLineFileV2(targetFilePath);
            if (!TextUtils.isEmpty(str)) {
                try {
                    // A missing or empty "balls" array leaves the list empty.
                    JSONArray spaceArray = new JSONObject(str).optJSONArray("balls");
                    if(spaceArray != null && spaceArray.length() > 0) {
                        for (int i = 0; spaceArray.length() > i; i++) {
                            // optInt and optString give 0 or "" for absent keys. The width is read
                            // from the key "with" as it stands. If an element is not an object,
                            // getJSONObject throws, and the balls parsed before it are still
                            // returned.
                            GravityBallModel gravityBallModel = new GravityBallModel(spaceArray.getJSONObject(i).optInt("count"),
                                    spaceArray.getJSONObject(i).optString("imageUrl"),
                                    spaceArray.getJSONObject(i).optInt("with"),
                                    spaceArray.getJSONObject(i).optInt("height"));
                            balls.add(gravityBallModel);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return balls;
    }

}
