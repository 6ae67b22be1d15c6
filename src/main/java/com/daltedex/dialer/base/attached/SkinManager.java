package com.daltedex.dialer.base.attached;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.elrobex.night.b;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SkinManager implements IAttachedPackageListener {
    private static SkinManager sSkinManager;
    private static final String TAG = b.a("");

    public static final String SKIN_POSTFIX = b.a("");
    public static final String SKIN_FOLDER = b.a("");
    public static final String SKIN_PUSH_FOLDER = b.a("");
    public static final String APK_POSTFIX = b.a("");
    public static final String SKIN_APK_URL_PATH = b.a("");
    public static final String NEW_SKIN_APK_URL_PATH = b.a("");

    public static final String SKIN_SUPPORT_THEME_NAME = b.a("");

    public static final String DEFAULT_PCKAGE_IDENTIFIER = b.a("");

    private static final int DOWNLOAD_CURRENT_SKIN_MAX_TRIES = 10;
    private static ArrayList<ISkinListener> sSkinListeners = new ArrayList<ISkinListener>();
    private static ArrayList<ISkinListListener> sSkinListListeners = new ArrayList<ISkinListListener>();


    private static IJavaInflater sJavaInflater = new InflateByJavaManager();
    private static final int EMPTY_RESID = 0;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private SkinChangeRunnable mSkinChangeRunnable;
    private Resources mCurSkinResources;
    private IPackage mCurSkinContext;
    private Resources mDefaultSkinResources;
    private IPackage mDefaultSkinContext;
    private ArrayList<AttachedPackageInfo> mSkinList;
    private ArrayList<AttachedPackageInfo> mIncompatibleSkinList;
    private float mDensity;

    private static void init(Context context) {
        AttachedPackageManager.init(context);
        ResourcesUtils.initialize(context);
        ResourceManager.init(context);
        sSkinManager = new SkinManager(context, ResourceManager.getInst());
    }

    public static void deinit() {
        AttachedPackageManager.deinit();
        ResourcesUtils.deinitialize();
        ResourceManager.deinit();
        sSkinManager = null;
    }

    public static SkinManager getInst() {
        if (sSkinManager == null) {
            synchronized (SkinManager.class) {
                if (sSkinManager == null) {
                    init(BaseUtil.getAppContext());
                }
            }
        }
        return sSkinManager;
    }

    public static boolean isInitialized() {
        return sSkinManager != null;
    }

    private SkinManager(Context context, ResourceManager resourceManager) {
        String curSkinPackName = PrefUtil.getKeyString(b.a(""), DEFAULT_PCKAGE_IDENTIFIER);

        // Add self as listener.
        AttachedPackageManager.getInst().registerPackageListener(this);

        mDefaultSkinContext = new InstalledPackage(context);
        mDefaultSkinResources = context.getResources();
        mDensity = mDefaultSkinResources.getDisplayMetrics().density;

        setSkin(curSkinPackName, false);

        TouchPalTypeface.setKeyBoardTtf(getTypeface(
                mCurSkinContext,
                mDefaultSkinContext,
                b.a(""),
                Typeface.DEFAULT
        ));
    }

    public void registerSkinListener(ISkinListener l) {
        if (!sSkinListeners.contains(l)) {
            sSkinListeners.add(l);
        }
    }

    public void unregisterSkinListener(ISkinListener l) {
        sSkinListeners.remove(l);
    }

    @Override
    public int getType() {
        return AttachedPackageManager.TYPE_SKIN;
    }

    @Override
    public void onPackageAdded(String identifier) {
        unloadSkinPacks();

        for (ISkinListListener l : sSkinListListeners) {
            l.onSkinListChanged();
        }
    }

    @Override
    public void onPackageRemoved(String identifier) {
        unloadSkinPacks();

        onSkinRemoved(identifier);

        for (ISkinListListener l : sSkinListListeners) {
            l.onSkinListChanged();
        }
    }

    @Override
    public void onPackageRefresh() {
        unloadSkinPacks();

        for (ISkinListListener l : sSkinListListeners) {
            l.onSkinListChanged();
        }
        ResourceManager.getInst().clearResIdCache();
    }

    @Override
    public void onExternalStorageChanged(boolean isAvailable) {
    }

    public ArrayList<AttachedPackageInfo> loadSkinPacks() {
        synchronized (this) {
            if (mSkinList == null) {
                ArrayList<AttachedPackageInfo> packages = AttachedPackageManager.getInst().queryAttachedPackages(AttachedPackageManager.TYPE_SKIN);
                mSkinList = new ArrayList<AttachedPackageInfo>();
                mIncompatibleSkinList = new ArrayList<AttachedPackageInfo>();

                for (AttachedPackageInfo p : packages) {
                    if (p == null) {
                        continue;
                    }
                    SkinInfo skinPack = (SkinInfo) p;
                    mSkinList.add(skinPack);
                }
                packages.clear();
            }
            return new ArrayList<AttachedPackageInfo>(mSkinList);
        }
    }

    public ArrayList<AttachedPackageInfo> getIncompatibleSkinList() {
        return mIncompatibleSkinList;
    }

    public ArrayList<AttachedPackageInfo> getSkinList() {
        return mSkinList;
    }

    public void unloadSkinPacks() {
        synchronized (this) {
            if (mSkinList != null) {
                mSkinList.clear();
                mSkinList = null;
            }
            if (mIncompatibleSkinList != null) {
                mIncompatibleSkinList.clear();
                mIncompatibleSkinList = null;
            }
        }
    }

    public boolean setSkin(String identifier, boolean triggerListeners) {
        if (mCurSkinContext != null && mCurSkinContext.getIdentifier().equals(identifier)) {
            return true;
        }

        String prePackageName = mCurSkinContext == null ? "" : mCurSkinContext.getIdentifier();
        boolean prePackageIsExist = (mCurSkinContext != null);

        SkinInfo skinPack = getSkinPack(identifier);
        boolean isLoadSuccessful = true;
        if (skinPack == null) {
            TLog.i(SkinManager.class, b.a(""), identifier);

            setSkinContext(mDefaultSkinContext);
            if (!mDefaultSkinContext.getIdentifier().equals(identifier)) {
                isLoadSuccessful = false;
            }
        } else {
            setSkinContext(skinPack.pkg);
        }

        boolean change = (!prePackageName.equalsIgnoreCase(mCurSkinContext.getIdentifier())) & prePackageIsExist;


        TLog.i(getClass(), b.a(""), identifier);
        if (change) {
            String curSkinPackName = mCurSkinContext.getIdentifier();
            if (!TextUtils.isEmpty(curSkinPackName)) {
                PrefUtil.setKey(b.a(""), curSkinPackName);
            }

            if (mSkinChangeRunnable != null) {
                mHandler.removeCallbacks(mSkinChangeRunnable);
            }
            TLog.d(b.a(""), b.a(""));
            mSkinChangeRunnable = new SkinChangeRunnable(mCurSkinContext.getIdentifier());
            mHandler.post(mSkinChangeRunnable);
        }

        return isLoadSuccessful;
    }

    public void setSkinToDefault() {
        if (mCurSkinContext != mDefaultSkinContext) {
            setSkinContext(mDefaultSkinContext);
        }

        if (mSkinChangeRunnable != null) {
            mHandler.removeCallbacks(mSkinChangeRunnable);
        }
        TLog.d(b.a(""), b.a(""));
        mSkinChangeRunnable = new SkinChangeRunnable(mCurSkinContext.getIdentifier());
        mHandler.post(mSkinChangeRunnable);
    }

    class SkinChangeRunnable implements Runnable {
        String id;

        SkinChangeRunnable(String id) {
            this.id = id;
        }

        @Override
        public void run() {
            for (ISkinListener skinListener : sSkinListeners) {
                skinListener.onSkinChanged(id);
            }
        }
    }

    public String getCurSkin() {
        if (mCurSkinContext != null) {
            return mCurSkinContext.getIdentifier();
        } else {
            return mDefaultSkinContext.getIdentifier();
        }
    }

    /**
     * If the current skin package has been removed,
     * set current skin to default skin,
     * and modify preference.
     */
    private void onSkinRemoved(String identifier) {
        if (identifier.equals(mCurSkinContext.getFilePath())) {
            setSkin(mDefaultSkinContext.getFilePath(), true);
            PrefUtil.setKey(b.a(""), mDefaultSkinContext.getPackageName());
        }
        Intent intent = new Intent(b.a(""));
        intent.putExtra(b.a(""), identifier);
        BaseUtil.getAppContext().sendBroadcast(intent);
    }

    public SkinInfo getSkinPack(String identifier) {
        if (!TextUtils.isEmpty(identifier) && !DEFAULT_PCKAGE_IDENTIFIER.equals(identifier)) {
            // find from cache array first
            SkinInfo packInfo = null;
            synchronized (this) {
                if (mSkinList != null) {
                    for (AttachedPackageInfo p : mSkinList) {
                        if (p.getFilePath().equals(identifier)) {
                            packInfo = (SkinInfo) p;
                            break;
                        }
                    }
                }
            }

            // find from attachedpackage manager lastly
            if (packInfo == null) {
                ArrayList<AttachedPackageInfo> localPacks = AttachedPackageManager.getInst().getAttachedPackage(getType(), identifier);
                if (localPacks.size() != 0) {
                    packInfo = (SkinInfo) localPacks.get(0);
                }
            }

            return packInfo;
        }
        return null;
    }

    private void setSkinContext(IPackage skinContext) {
        ResourceManager.getInst().clearResIdCache();
        if (skinContext == null) {
            mCurSkinContext = mDefaultSkinContext;
            mCurSkinResources = mDefaultSkinResources;
        } else {
            mCurSkinContext = skinContext;
            mCurSkinResources = skinContext.getResources();
        }
    }

    public IPackage getSkinPackage(String skinPackageName) {
        loadSkinPacks(); // Load skin packages

        // Find current skin package in loaded packages
        IPackage resultPackage = null;
        synchronized (this) {
            if (mSkinList != null) {
                for (AttachedPackageInfo p : mSkinList) {
                    if (p.getPackageName().equals(skinPackageName)) {
                        resultPackage = p.pkg;
                    }
                }
            }

            unloadSkinPacks(); // Unload skin packages
            return resultPackage;
        }
    }

    public String getCurrentSkinPackageName() {
        if (mCurSkinContext != null) {
            return mCurSkinContext.getPackageName();
        } else {
            return mDefaultSkinContext.getPackageName();
        }
    }

    public boolean isCurrentSkinSupportTheme() {
        if (mCurSkinContext != null) {
            return mCurSkinContext.isSupportTheme();
        } else {
            return false;
        }
    }

    public StateListDrawable addStateDrawable(int checkedResId,
                                              int pressedResId, int unableResId) {
        StateListDrawable drawable = new StateListDrawable();

        Drawable checkedDrawable = null;
        Drawable pressedDrawable = null;
        Drawable unableDrawable = null;

        if (checkedResId != -1) {
            checkedDrawable = getDrawable(checkedResId);
        }

        if (pressedResId != -1) {
            pressedDrawable = getDrawable(pressedResId);
        }

        if (unableResId != -1) {
            unableDrawable = getDrawable(unableResId);
        }

        drawable.addState(new int[]{android.R.attr.state_checked},
                checkedDrawable);
        drawable.addState(new int[]{android.R.attr.state_pressed},
                pressedDrawable);
        drawable.addState(new int[]{}, unableDrawable);
        return drawable;
    }

    public Drawable getDrawable(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        final File file = new File(path);
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path, null);
            if (bitmap != null) {
                bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
                return new BitmapDrawable(mDefaultSkinResources, bitmap);
            }
        }
        TLog.i(b.a(""), b.a(""));
        return null;
    }

    public Drawable getDrawable(int resId) {
        if (resId == EMPTY_RESID) {
            return null;
        }

        int drawableId = ResourceManager.getInst().getResId(mCurSkinContext, resId);
        Drawable drawable = null;

        try {
            if (drawableId > 0) {
                drawable = mCurSkinResources.getDrawable(drawableId);
            } else {
                drawable = mDefaultSkinResources.getDrawable(resId);
            }
        } catch (Resources.NotFoundException e) {
            TLog.printStackTrace(e);
            drawable = mDefaultSkinResources.getDrawable(resId);
        } catch (OutOfMemoryError e) {
            drawable = mDefaultSkinResources.getDrawable(resId);
        }
        return drawable;
    }

    public Drawable getColorDrawable(int resId) {
        if (resId == EMPTY_RESID) {
            return null;
        }

        return getDrawable(resId);
    }

    public int getColor(int resId) {
        if (resId == EMPTY_RESID) {
            return 0;
        }

        int colorId = ResourceManager.getInst().getResId(mCurSkinContext, resId);
        int color;

        if (colorId > 0) {
            color = mCurSkinResources.getColor(colorId);
        } else {
            color = mDefaultSkinResources.getColor(resId);
        }

        return color;
    }

    public AssetFileDescriptor openRawResourceFd(int resId) {
        if (resId == EMPTY_RESID) {
            return null;
        }

        int rawResId = ResourceManager.getInst().getResId(mCurSkinContext, resId);
        AssetFileDescriptor afd = null;

        if (rawResId > 0) {
            afd = mCurSkinResources.openRawResourceFd(rawResId);
        }
        return afd;
    }

    public ColorStateList getColorStateList(int resId) {
        if (resId == EMPTY_RESID) {
            return null;
        }

        int colorId = ResourceManager.getInst().getResId(mCurSkinContext, resId);
        ColorStateList colorStateList = null;

        try {
            if (colorId > 0) {
                colorStateList = mCurSkinResources.getColorStateList(colorId);
            } else {
                colorStateList = mDefaultSkinResources.getColorStateList(resId);
            }
        } catch (Resources.NotFoundException e) {
            TLog.printStackTrace(e);
            try {
                colorStateList = mDefaultSkinResources.getColorStateList(resId);
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            }
        }

        return colorStateList;
    }

    public int getDimensionPixelSize(int resId) {
        if (resId == EMPTY_RESID) {
            return 0;
        }

        int dimensionId = ResourceManager.getInst().getResId(mCurSkinContext, resId);

        if (dimensionId > 0) {
            try {
                return mCurSkinResources.getDimensionPixelSize(dimensionId);
            } catch (Resources.NotFoundException e) {
                return mDefaultSkinResources.getDimensionPixelSize(resId);
            }
        } else {
            return mDefaultSkinResources.getDimensionPixelSize(resId);
        }
    }

    public String getString(int resId) {
        if (resId == EMPTY_RESID) {
            return null;
        }

        int stringId = ResourceManager.getInst().getResId(mCurSkinContext, resId);
        String string = null;

        if (stringId > 0) {
            string = mCurSkinResources.getString(stringId);
        } else {
            string = mDefaultSkinResources.getString(resId);
        }

        return string;
    }

    public int getId(int resId) {
        if (resId == EMPTY_RESID) {
            return 0;
        }

        int id = ResourceManager.getInst().getResId(mCurSkinContext, resId);

        if (id > 0) {
            return id;
        } else {
            return resId;
        }
    }

    public View inflate(Context context, int resource) {
        return inflate(context, resource, null, false);
    }

    public View inflate(Context context, int resource, ViewGroup root, boolean attachToRoot) {
        return inflate(context, resource, root, attachToRoot, EMPTY_RESID);
    }

    /**
     * Inflate view and parse it, replacing the resources (drawable and color)
     * with the current skin's when a non-default skin is active.
     */
    public View inflate(Context context, int resource, ViewGroup root, boolean attachToRoot, int contentViewResId) {
        View view = null;

        view = sJavaInflater.inflate(context, resource, root, attachToRoot, contentViewResId);
        if (view != null) {
            return view;
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(b.a(""));
        view = inflater.inflate(resource, root, attachToRoot);

        // The layout's attributes describe its root, so the whole layout is skinned before the
        // content view is picked out of it.
        if (mDefaultSkinContext != mCurSkinContext) {
            inflate(view, resource);
        }

        if (contentViewResId != EMPTY_RESID) {
            view = view.findViewById(contentViewResId);
        }

        return view;
    }

    public void inflate(View view, int resource) {
        XmlResourceParser parser = mDefaultSkinResources.getLayout(resource);
        AttributeSet attrs = Xml.asAttributeSet(parser);

        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG
                    && type != XmlPullParser.END_DOCUMENT) {
            }

            setViewResources(view, attrs);
            rInflate(parser, view, 0, attrs);
        } catch (XmlPullParserException e) {
            TLog.e(SkinManager.class, b.a(""), e.getMessage());
        } catch (IOException e) {
            TLog.e(SkinManager.class, b.a(""), e.getMessage());
        } catch (NullPointerException e) {
            TLog.e(SkinManager.class, b.a(""), e.getMessage());
        }
    }

    private static final String TAG_MERGE = b.a("");
    private static final String TAG_INCLUDE = b.a("");
    private static final String TAG_REQUEST_FOCUS = b.a("");

    private int rInflate(XmlPullParser parser, View parent,
                         int nextViewIndex, AttributeSet attrs)
            throws XmlPullParserException, IOException {

        final int depth = parser.getDepth();
        int type;

        while (((type = parser.next()) != XmlPullParser.END_TAG ||
                parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {

            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            final String name = parser.getName();

            if (TAG_REQUEST_FOCUS.equals(name)) {
                parseRequestFocus(parser, parent);
            } else if (TAG_INCLUDE.equals(name)) {
                nextViewIndex = parseInclude(parser, parent, nextViewIndex, attrs);
            } else {
                final View view = ((ViewGroup) parent).getChildAt(nextViewIndex++);
                setViewResources(view, attrs);
                rInflate(parser, view, 0, attrs);
            }
        }

        return nextViewIndex;
    }

    private void parseRequestFocus(XmlPullParser parser, View parent)
            throws XmlPullParserException, IOException {

        final int depth = parser.getDepth();
        int type;

        while (((type = parser.next()) != XmlPullParser.END_TAG ||
                parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
            //for now not process focus
        }
    }

    private int parseInclude(XmlPullParser parser, View parent, int nextViewIndex, AttributeSet attrs)
            throws XmlPullParserException, IOException {

        final int layout = attrs.getAttributeResourceValue(null, b.a(""), EMPTY_RESID);

        XmlResourceParser childParser = mDefaultSkinResources.getLayout(layout);

        try {
            final AttributeSet childAttrs = Xml.asAttributeSet(childParser);

            int type;
            while ((type = childParser.next()) != XmlPullParser.START_TAG &&
                    type != XmlPullParser.END_DOCUMENT) {
                // Empty loop
            }

            final String childName = childParser.getName();

            if (TAG_MERGE.equals(childName)) {
                nextViewIndex = rInflate(childParser, parent, nextViewIndex, childAttrs);
            } else {
                final View view = ((ViewGroup) parent).getChildAt(nextViewIndex);
                setViewResources(view, childAttrs);
                rInflate(childParser, view, 0, childAttrs);
                nextViewIndex++;
            }
        } finally {
            childParser.close();
        }

        final int depth = parser.getDepth();
        int type;

        while (((type = parser.next()) != XmlPullParser.END_TAG ||
                parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
            // Skip the rest of the include tag
        }

        return nextViewIndex;
    }

    private static final String ANDROID = b.a("");
    private static final String STYLE = b.a("");
    private static final String STYLE_DRAWABLE = b.a("");
    private static final String STYLE_COLOR = b.a("");
    private static final String BACKGROUND = b.a("");
    private static final String FOREGROUND = b.a("");
    private static final String CHECKMARK = b.a("");
    private static final String BUTTON = b.a("");
    private static final String TEXTCOLOR = b.a("");
    private static final String DRAWABLERIGHT = b.a("");
    private static final String DRAWABLELEFT = b.a("");
    private static final String DRAWABLETOP = b.a("");
    private static final String DRAWABLEBOTTOM = b.a("");
    private static final String PADDING = b.a("");
    private static final String PADDINGLEFT = b.a("");
    private static final String PADDINGRIGHT = b.a("");
    private static final String PADDINGTOP = b.a("");
    private static final String PADDINGBOTTOM = b.a("");
    private static final String TEXTSIZE = b.a("");


    private void setViewResources(View view, AttributeSet attrs) {

        int backgroundResId = attrs.getAttributeResourceValue(ANDROID, BACKGROUND, EMPTY_RESID);
        int colorResId = attrs.getAttributeResourceValue(ANDROID, TEXTCOLOR, EMPTY_RESID);

        int styleId = attrs.getAttributeResourceValue(null, STYLE, EMPTY_RESID);

        if (styleId != EMPTY_RESID) {
            TypedArray styleArray = mDefaultSkinResources.obtainTypedArray(styleId);
            for (int i = 0; i != styleArray.length(); i++) {
                final TypedValue value = new TypedValue();
                styleArray.getValue(i, value);
                if (value.string != null && value.string.toString().contains(STYLE_DRAWABLE)) {
                    if (backgroundResId == EMPTY_RESID) {
                        backgroundResId = value.resourceId;
                    }
                }
                if (value.string != null && value.string.toString().contains(STYLE_COLOR)) {
                    if (colorResId == EMPTY_RESID) {
                        colorResId = value.resourceId;
                    }
                }
            }
            styleArray.recycle();
        }

        if (backgroundResId != EMPTY_RESID) {
            Drawable background = getDrawable(backgroundResId);
            view.setBackgroundDrawable(background);
            Rect drawablePadding = new Rect();
            background.getPadding(drawablePadding);
            int paddingLeft = drawablePadding.left;
            int paddingRight = drawablePadding.right;
            int paddingTop = drawablePadding.top;
            int paddingBottom = drawablePadding.bottom;

            String paddingValue = attrs.getAttributeValue(ANDROID, PADDING);
            int paddingNum = getDimenValue(attrs, paddingValue, 0);


            paddingValue = attrs.getAttributeValue(ANDROID, PADDINGLEFT);
            paddingLeft = getDimenValue(attrs, paddingValue, paddingNum == 0 ? paddingLeft : paddingNum);

            paddingValue = attrs.getAttributeValue(ANDROID, PADDINGTOP);
            paddingTop = getDimenValue(attrs, paddingValue, paddingNum == 0 ? paddingTop : paddingNum);

            paddingValue = attrs.getAttributeValue(ANDROID, PADDINGRIGHT);
            paddingRight = getDimenValue(attrs, paddingValue, paddingNum == 0 ? paddingRight : paddingNum);

            paddingValue = attrs.getAttributeValue(ANDROID, PADDINGBOTTOM);
            paddingBottom = getDimenValue(attrs, paddingValue, paddingNum == 0 ? paddingBottom : paddingNum);
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        if (view instanceof TextView) {
            int right = attrs.getAttributeResourceValue(ANDROID, DRAWABLERIGHT, EMPTY_RESID);
            int left = attrs.getAttributeResourceValue(ANDROID, DRAWABLELEFT, EMPTY_RESID);
            int top = attrs.getAttributeResourceValue(ANDROID, DRAWABLETOP, EMPTY_RESID);
            int bottom = attrs.getAttributeResourceValue(ANDROID, DRAWABLEBOTTOM, EMPTY_RESID);

            if (left != EMPTY_RESID || right != EMPTY_RESID || top != EMPTY_RESID || bottom != EMPTY_RESID) {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds
                        (getDrawable(left), getDrawable(top), getDrawable(right), getDrawable(bottom));
            }

            if (colorResId != EMPTY_RESID) {
                ColorStateList colors = getColorStateList(colorResId);
                if (colors != null) {
                    ((TextView) view).setTextColor(colors);
                }
            }

            int textSize = attrs.getAttributeResourceValue(ANDROID, TEXTSIZE, EMPTY_RESID);
            if (textSize != EMPTY_RESID) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, DimentionUtil.getTextSize(textSize));
            }
        }

        int foregroundResId = attrs.getAttributeResourceValue(ANDROID, FOREGROUND, EMPTY_RESID);
        if (foregroundResId != EMPTY_RESID && view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(getDrawable(foregroundResId));
        }

        int checkResId = attrs.getAttributeResourceValue(ANDROID, CHECKMARK, EMPTY_RESID);
        if (checkResId != EMPTY_RESID && view instanceof CheckedTextView) {
            ((CheckedTextView) view).setCheckMarkDrawable(getDrawable(checkResId));
        }

        int buttonResId = attrs.getAttributeResourceValue(ANDROID, BUTTON, EMPTY_RESID);
        if (buttonResId != EMPTY_RESID && view instanceof CheckBox) {
            ((CheckBox) view).setButtonDrawable(getDrawable(buttonResId));
        }
    }

    private int getDimenValue(AttributeSet attrs, String dimenValue, int defValue) {
        int value = defValue;
        if (dimenValue != null && dimenValue.length() > 1) {
            try {
                if (dimenValue.startsWith(b.a(""))) {
                    int resId = Integer.parseInt(dimenValue.substring(1));
                    value = DimentionUtil.scaleDimen(getDimensionPixelSize(resId));
                } else if (dimenValue.endsWith(b.a("")) || dimenValue.endsWith(b.a(""))) {
                    int origin = Integer.parseInt(dimenValue.substring(0, dimenValue.indexOf('.')));
                    value = DimentionUtil.scaleDimen(origin * mDensity);
                } else {
                    int px = Integer.parseInt(dimenValue.substring(0, dimenValue.indexOf('.')));
                    value = DimentionUtil.scaleDimen(px);
                }
            } catch (NumberFormatException e) {
                value = DimentionUtil.scaleDimen(value);
            }
        }
        return value;
    }

    private String getShortSkinName(File skin) {
        if (skin != null && skin.exists()) {
            String result = skin.getName();
            if (result == null) {
                return null;
            }

            String log = b.a("");
            String name = b.a("") + result;
            String file = b.a("") + skin.getAbsolutePath();
            TLog.d(TAG, log + name + file);
            return result;

        } else {
            return null;
        }
    }

    public static boolean isThemePackage(PackageManager packageManager, PackageInfo packageInfo) {
        PackageInfo p = null;
        try {
            p = packageManager.getPackageInfo(packageInfo.packageName, PackageManager.GET_META_DATA | PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            TLog.printStackTrace(e);
        }

        if ((p != null) && (p.applicationInfo.metaData != null)) {
            Object supportTheme = p.applicationInfo.metaData.get(SKIN_SUPPORT_THEME_NAME);
            if (supportTheme != null) {
                return (Boolean) supportTheme;
            }
        }
        return false;
    }

    private static Typeface getTypeface(IPackage currentSkin, IPackage defaultSkin, String typefaceName, Typeface defaultFace) {
        Typeface face = getTypeface(currentSkin, typefaceName);
        if (face != null) {
            return face;
        }

        Typeface defaultSkinTypeface = getTypeface(defaultSkin, typefaceName);
        if (defaultSkinTypeface != null) {
            return defaultSkinTypeface;
        }

        return defaultFace;
    }

    private static Typeface getTypeface(IPackage iPackage, String typefaceName) {
        String caceKey = iPackage.getPackageName() + b.a("") + typefaceName;
        if (!TextUtils.isEmpty(typefaceName)) {
            try {
                return Typeface.createFromAsset(iPackage.getAssets(), typefaceName);
            } catch (Exception e) {
                TLog.w(b.a(""), b.a(""));
            }
        }

        return null;
    }


    public interface ISkinListener {
        void onSkinChanged(String identifier);
    }

    public interface ISkinListListener {
        void onSkinListChanged();
    }
}
