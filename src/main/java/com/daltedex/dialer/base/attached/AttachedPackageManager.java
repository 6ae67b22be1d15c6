package com.daltedex.dialer.base.attached;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ExternalStorage;
import com.daltedex.dialer.base.ManifestMetaInfoUtil;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.elrobex.night.b;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import junit.framework.Assert;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AttachedPackageManager {
    private static final String TAG = b.a("");
    private static final String ATTACHED_PACKAGE_NAME_PREFIX = b.a("");
    private static final String PLUGIN_FILENAME = b.a("");
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_SKIN = 0;
    private static final String TAG_NAME_SKIN = b.a("");
    private static final String ATTRNAME_NAME = b.a("");
    private static final String ATTRNAME_AUTHOR = b.a("");
    private static final String ATTRNAME_VERSION = b.a("");
    private static AttachedPackageManager sAttachedPackageManager;
    public static  void init(Context ctx) {
        sAttachedPackageManager = new AttachedPackageManager(ctx);
    }

    public static AttachedPackageManager getInst() {
        Assert.assertNotNull(sAttachedPackageManager);
        return sAttachedPackageManager;
    }

    public static boolean isInitialized() {
        return sAttachedPackageManager != null;
    }

    public static void deinit() {
        sAttachedPackageManager =  null;
    }

    private AttachedPackageManager(Context context) {
        super();
        mContext = context;
        mPackageManager = mContext.getPackageManager();
        mIntentSkin = new Intent(ACTION_PLUGIN_DEFAULT).addCategory(CATEGORY_SKIN);
        mIntents = new Intent[]{
                mIntentSkin,
        };
        mPostfixes = new String[]{
                b.a("")
        };
        mFolder = new String[]{
                b.a("")
        };
        mPackageListener = new ArrayList<IAttachedPackageListener>();
    }

    private final Context mContext;
    private PackageManager mPackageManager;
    private final Intent mIntentSkin;
    private final Intent[] mIntents;
    private final String[] mPostfixes;
    private final String[] mFolder;
    private final ArrayList<IAttachedPackageListener> mPackageListener;

    public void onAttachedPackageRefreshed(final int type) {
        for (IAttachedPackageListener listener : mPackageListener) {
            if (listener.getType() == type || listener.getType() == TYPE_UNKNOWN) {
                listener.onPackageRefresh();
            }
        }
    }

    public void registerPackageListener(IAttachedPackageListener listener) {
        mPackageListener.add(listener);
    }

    static final String ACTION_PLUGIN_DEFAULT = ManifestMetaInfoUtil.getActionPluginPrefix(BaseUtil.getAppContext());
    static final String CATEGORY_SKIN = ManifestMetaInfoUtil.getCategoryPluginPrefix(BaseUtil.getAppContext());

    ArrayList<AttachedPackageInfo> queryAttachedPackages(final int type) {
        final List<ResolveInfo> resolveInfos = mPackageManager.queryIntentActivities(mIntents[type],
                PackageManager.GET_INTENT_FILTERS);
        final ArrayList<AttachedPackageInfo> results = new ArrayList<AttachedPackageInfo>();
        HashMap<String, ArrayList<AttachedPackageInfo>> mapPackage = new HashMap<String, ArrayList<AttachedPackageInfo>>();
        // Installed
        for (ResolveInfo r : resolveInfos) {
            try {
                Context context = mContext.createPackageContext(
                        r.activityInfo.packageName,
                        Context.CONTEXT_IGNORE_SECURITY);
                IPackage pkg = new InstalledPackage(context);
                if (!TextUtils.isEmpty(pkg.getPackageName())) {
                    mapPackage.put(pkg.getPackageName(), makePackagesInfo(type, pkg));
                }
            } catch (PackageManager.NameNotFoundException e) {
                TLog.printStackTrace(e);
            }
        }

        // SD-card
        final String postfix = mPostfixes[type];
        if (!TextUtils.isEmpty(postfix)) {
            File dir = ExternalStorage.getDirectory(mFolder[type]);
            if (dir != null) {
                FilenameFilter filenameFilter = new FilenameFilter() {

                    @Override
                    public boolean accept(File dir, String filename) {
                        return filename.endsWith(postfix);
                    }
                };

                File[] files = dir.listFiles(filenameFilter);
                if (files != null) {
                    for (File file : files) {
                        IPackage pkg =  getApkResources(file.getAbsolutePath());
                        if (pkg != null && !TextUtils.isEmpty(pkg.getPackageName())) {
                            mapPackage.put(pkg.getPackageName(), makePackagesInfo(type, pkg));
                        }
                    }
                }
            }
        }

        for (ArrayList<AttachedPackageInfo> list : mapPackage.values()) {
            results.addAll(list);
        }
        return results;
    }

    ArrayList<AttachedPackageInfo> getAttachedPackage(int type, String packageNameOrFileName) {
        ArrayList<AttachedPackageInfo> allList = new ArrayList<AttachedPackageInfo>();

        if (packageNameOrFileName.startsWith(ATTACHED_PACKAGE_NAME_PREFIX)) {
            try {
                final Context context;
                context = mContext.createPackageContext(packageNameOrFileName,
                        Context.CONTEXT_IGNORE_SECURITY);
                final IPackage pkg = new InstalledPackage(context);
                allList.addAll(makePackagesInfo(type, pkg));
            } catch (PackageManager.NameNotFoundException e) {
                TLog.printStackTrace(e);
            }
        } else { // file path
            allList.addAll(makePackagesInfo(type, getApkResources(packageNameOrFileName)));
        }

        return allList;
    }

    private IPackage getApkResources(String file) {
        PackageManager pm = mContext.getPackageManager();
        Resources res = null;
        String packageResource = null;
        AssetManager assetManager = null;
        boolean isSkin = false;
        if (!(ExternalStorage.isBusy && file.startsWith(ExternalStorage.getSdcardRoot().getAbsolutePath()))) {
            File apkFile = new File(file);
            Resources hostRes = mContext.getResources();

            PackageInfo info = pm.getPackageArchiveInfo(apkFile.getPath(), 0);
            if (info != null) {
                packageResource = info.packageName;
                isSkin = SkinManager.isThemePackage(pm, info);
            }

            if (packageResource != null) {
                try {
                    assetManager = AssetManager.class.getConstructor().newInstance();
                    Method addAssetPath = AssetManager.class.getDeclaredMethod(b.a(""), String.class);
                    addAssetPath.invoke(assetManager, file);
                    Constructor<Resources> resourcesConstructor = Resources.class.getConstructor(AssetManager.class, DisplayMetrics.class, Configuration.class);
                    res = resourcesConstructor.newInstance(assetManager, hostRes.getDisplayMetrics(), hostRes.getConfiguration());
                } catch (SecurityException e) {
                    TLog.printStackTrace(e);
                } catch (NoSuchMethodException e) {
                    TLog.printStackTrace(e);
                } catch (IllegalArgumentException e) {
                    TLog.printStackTrace(e);
                } catch (InstantiationException e) {
                    TLog.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    TLog.printStackTrace(e);
                } catch (InvocationTargetException e) {
                    TLog.printStackTrace(e);
                }
            }
        }

        IPackage pkg = null;
        if (res != null && packageResource != null && assetManager != null) {
            pkg = new NotInstalledPackage(
                    res, packageResource, assetManager, file, isSkin);
        }
        return pkg;
    }

    private ArrayList<AttachedPackageInfo> makePackagesInfo(final int type, final IPackage pkg) {
        final ArrayList<AttachedPackageInfo> list = new ArrayList<AttachedPackageInfo>();

        if (pkg == null) {
            return list;
        }

        switch (type) {
            case TYPE_SKIN: {
                parseSkin(pkg, list);
                break;
            }
            default: {
                Assert.assertTrue(b.a("") + type, false);
            }
        }

        return list;
    }

    private XmlResourceParser getParser(Resources res, String packageName) {
        int configid = res.getIdentifier(PLUGIN_FILENAME, b.a(""), packageName);
        return res.getXml(configid);
    }

    private void parseSkin(IPackage pkg, ArrayList<AttachedPackageInfo> list) {
        Resources res = pkg.getResources();
        String packageName = pkg.getPackageName();

        XmlResourceParser parser = null;
        try {
            parser = getParser(res, packageName);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG &&
                        parser.getName().equals(TAG_NAME_SKIN)) {
                    SkinInfo ski = new SkinInfo();
                    list.add(ski);
                    ski.pkg = pkg;
                    ski.name = ResourcesUtils.getResString(res, packageName,
                            parser.getAttributeValue(null, ATTRNAME_NAME));
                    ski.author = ResourcesUtils.getResString(res, packageName,
                            parser.getAttributeValue(null, ATTRNAME_AUTHOR));
                    ski.version = ResourcesUtils.getResString(res, packageName,
                            parser.getAttributeValue(null, ATTRNAME_VERSION));
                }
            }
        } catch (XmlPullParserException e) {
            TLog.printStackTrace(e);
        } catch (IOException e) {
            TLog.printStackTrace(e);
        } catch (Resources.NotFoundException e) {
            TLog.printStackTrace(e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }
}
