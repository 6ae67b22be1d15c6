/*
 * Collects red-packet ads for each placement id (tu) and turns the chosen one into a dialog view.
 * The image download paths and the DAVINCI cache callback push RedpacketAdData entries into
 * mRedpacketAdDataMaps, a tu-keyed map of AdStore queues grouped by ad platform.
 * isNeedShowRedpacketAd then walks the platforms in control-server order, pops the first usable
 * entry and parks it in the static mNeedShowRedpacketAdData. showRedpacketAdView reads that entry
 * to inflate and size one of five showStyle layouts, or falls back to showRedpacketAdNormalView.
 * Exposure and click stats go through SSPStat, and updateRedpacketSwitch separately stores four
 * feature switches in preferences.
 */
package com.daltedex.smartdialer.feeds.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;
import com.daltedex.ads.platform.AD;
import com.daltedex.andes.TPApplication;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.thread.BackgroundExecutor;
import com.daltedex.dialer.base.baseutil.thread.ThreadUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.feedsnews.bean.QueryFeedsBonus;
import com.daltedex.dialer.base.attached.SkinManager;
import com.daltedex.smartdialer.commercial.AdsConstant;
import com.daltedex.smartdialer.commercial.CommercialDataManager;
import com.daltedex.smartdialer.commercial.CommercialDataManagerImpl;
import com.daltedex.smartdialer.commercial.ControlServerData;
import com.daltedex.smartdialer.commercial.DaltedexAdRequest;
import com.daltedex.smartdialer.commercial.WebCommercialView;
import com.daltedex.smartdialer.commercial.ads.AdTag;
import com.daltedex.smartdialer.feeds.RedpacketAdDialogActivity;
import com.daltedex.smartdialer.feeds.model.RedpacketControlserverDataManager.AD_PLATFORM;
import com.daltedex.smartdialer.feedsNew.FindNewsBrowserActivity;
import com.daltedex.smartdialer.model.ModelManager;
import com.daltedex.smartdialer.net.android.DownloadManager;
import com.daltedex.smartdialer.net.android.SingleFileDownloader;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.roicontrol.RoiControlListCell;
import com.daltedex.smartdialer.retrofit.model.roicontrol.RoiControlListResponse;
import com.daltedex.smartdialer.tools.SSPStat;
import com.daltedex.smartdialer.touchlife.TouchLifeManager;
import com.daltedex.smartdialer.touchlife.element.IndexFeedsItem;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.smartdialer.utils.ExternalStorage;
import com.daltedex.smartdialer.utils.FileUtils;
import com.daltedex.smartdialer.utils.NetworkLocalImageUtil;
import com.daltedex.smartdialer.utils.ScreenSizeUtil;
import com.elrobex.night.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * 红包广告的信息管理。
 */
public class RedpacketAdDataManagerImpl {
    private static final String TAG = "RedpacketAdDataManagerImpl";
    /**
     * Reward-type codes from the bonus response; getBonusString maps each of these four to display
     * text, and any other code shows as an empty string.
     */
    private static final String BONUS_DATA = "TRAFFIC";
    private static final String BONUS_PERMANENT_VOIP = "FOREVER_MINUTES";
    private static final String BONUS_TEMPORARY_VOIP = "TMP_MINUTES";
    private static final String GOLD_COIN = "GOLD_COIN";
    /**
     * These are the same three platform ids that isNeedShowAd recognises in the control-server
     * dataId list: 1 goes to the DAVINCI queue, 100 to BAIDU and 101 to GDT, matching the ids the
     * tag and stat code use for those platforms.
     */
    public static final int[] SUPPORT_PLATFORM_IDS = {
            1,
            100,
            101
    };

    /**
     * showStyle values, produced by generateType and addDavicAd and switched on in
     * showRedpacketAdView; a value outside these five falls into the banner branch through its
     * shared default label.
     */
    public static final int REDPACKET_TYPE_BANNER = 1;
    public static final int REDPACKET_TYPE_INFORMATIONFLOW = 2;
    public static final int REDPACKET_TYPE_FULLSCREEN = 3;
    public static final int REDPACKET_TYPE_MULTI = 4; //多图带文字
    public static final int REDPACKET_TYPE_MULTI_NO_TXT = 5; //多图不带文字

    /**
     * Created on the first getInst call and never replaced, so every caller shares one map of
     * queued ads and one dismiss-listener slot.
     */
    private static RedpacketAdDataManagerImpl mInst;
    /**
     * One AdStore per tu. Writers fetch the store, create it if absent, add the entry and put it
     * back, so the map only grows; entries leave through AdStore.get or the trimming in
     * AdStore.put.
     */
    private HashMap<Integer, AdStore> mRedpacketAdDataMaps = new HashMap<>();
    /**
     * Set only by isNeedShowAd, either to the entry it popped or to null, and read by
     * showRedpacketAdView. It is static and is not cleared after a view is built, so building a
     * view twice without a new check reuses the same entry.
     */
    private static RedpacketAdData mNeedShowRedpacketAdData;
    /**
     * Set by showRedpacketAdDialogActivity and cleared by clearRedpacketShowListener; only the
     * fallback normal view calls it, on show and on its OK click.
     */
    private OnNormalRedpacketShowListener mOnNormalRedpacketShowListener;

    /**
     * Lazy creation with no locking: the first caller builds the instance and later calls return
     * it.
     */
    public static RedpacketAdDataManagerImpl getInst() {
        if (mInst == null) {
            mInst = new RedpacketAdDataManagerImpl();
        }
        return mInst;
    }

    private RedpacketAdDataManagerImpl() {
    }

    /**
     * Returns the number of platforms that have a queue in this tu's store, not the number of ads.
     * For example, three BAIDU entries plus one GDT entry give 2, and a platform whose queue
     * isAvailable-driven pops have emptied still counts, because AdStore never removes a platform
     * key.
     */
    public int getAdCount(int tu) {
        AdStore adStore = mRedpacketAdDataMaps.get(tu);
        if (adStore != null) {
            return adStore.size();
        }
        return 0;
    }

    /**
     * Prepares a three-image entry on a worker thread: it resolves each of the first three URLs to
     * a cached file or downloads and saves it, and only if all three are on disk does it build a
     * RedpacketAdData and hand it to the main thread for storage under tu and platform.
     */
    public void downloadBaiduMutilRedpacketAdImg(final List<String> imageUrlList, final int tu, final IndexFeedsItem item, final RedpacketControlserverDataManager.AD_PLATFORM platform, final int width, final int height, final int expid, final int rank, final String skey, final String buttonStyle) {
        ThreadUtil.runInNonUIThread(new Runnable() {
            @Override
            public void run() {
                // At least three URLs are required and only indices 0 to 2 are used; a null or
                // shorter list ends the task before any network or file work.
                if(imageUrlList == null || imageUrlList.size() < 3) {
                    return;
                }
                final List<String> imageRealList = new ArrayList<>();
                // The loop counter runs 1 to 3, so get(i - 1) reads indices 0, 1 and 2.
                for (int i = 1 ; i < 4 ; i++) {
                    String imageUrl = imageUrlList.get(i -1);
                    String absolutePath = null;
                    if(imageUrl != null) {
                        // The hashed name keeps one file per URL. Multi-image files live under
                        // img/red_packet/, a different folder from the img/redpacket/ used by
                        // downloadRedpacketAdImg, so the two paths never share cached files.
                        String fileName = toFileName(imageUrl);
                        absolutePath = generateResourceAbsolutePath("img/red_packet/" + fileName);
                    }
                    // A null path (null URL or no external directory) skips this image; it is then
                    // missing from imageRealList and the size check after the loop drops the whole
                    // ad.
                    if (TextUtils.isEmpty(absolutePath)) {
                        //do nothing
                    }else {
                        File image = new File(absolutePath);
                        // An existing file is reused without re-downloading or validating its
                        // contents, which is what makes repeated calls for the same URLs cheap.
                        if (image.exists()) {
                            imageRealList.add(absolutePath);
                        }else {
                            // This is a blocking network read, which is why the whole method body
                            // is posted with runInNonUIThread; a null result or an undecodable
                            // byte array leaves this slot empty.
                            byte[] imageBytes = NetworkLocalImageUtil.getImageFromNetwork(imageUrl);
                            if (imageBytes != null) {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                                if (bitmap != null) {
                                    try {
                                        // The bitmap is re-encoded by saveFile rather than writing
                                        // the raw bytes; the path counts as ready only when
                                        // saveFile reports success.
                                        boolean isSuccess = NetworkLocalImageUtil.saveFile(bitmap, image);
                                        if (isSuccess) {
                                            imageRealList.add(absolutePath);
                                        }
                                    } catch (IOException e) {
                                        // Deleting the partly written file keeps the exists()
                                        // shortcut above from treating a broken file as a cached
                                        // image on the next call.
                                        new File(absolutePath).delete();
                                    }
                                }
                            }
                        }
                    }
                }
                // All-or-nothing: with fewer than three ready paths nothing is stored, but files
                // that did save stay on disk and are picked up by the exists() check next time.
                if(imageRealList.size() < 3){
                    return;
                }
                // showStyle comes from the item's style string, so a multi-image entry is drawn
                // with the three-image layouts only when the style is "multi" or "multinotxt";
                // other styles send it to a single-image branch.
                int showStyle = generateType(item, platform, width, height);
                RedpacketAdData adData = new RedpacketAdData();
                adData.platform = platform;
                adData.informationText = item.getTitle();
                adData.showStyle = showStyle;
                adData.width = width;
                adData.height = height;
                // The entry carries no single image; isNeedShowAd accepts it through its
                // three-existing-files check on mutilImagePathList, which it tests before the
                // single-image check.
                adData.imagePath = "";
                adData.item = item;
                adData.expid = expid;
                adData.rank = rank;
                adData.skey = skey;
                adData.buttonStyle = buttonStyle;
                // The list holds exactly three paths at this point, since each loop pass adds at
                // most one and the size check above rejected fewer.
                adData.mutilImagePathList = imageRealList;
                // The shared HashMap is written on the main thread, where the UI-side readers
                // also use it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Get-or-create: a new AdStore must be put into the map, and putting an
                        // existing one back is harmless.
                        AdStore adStore = mRedpacketAdDataMaps.get(tu);
                        if (adStore == null) {
                            adStore = new AdStore();
                        }
                        adStore.put(platform, adData);
                        mRedpacketAdDataMaps.put(tu, adStore);
                    }
                });
            }
        });
    }

    /**
     * 请求红包广告
     *
     * @param context
     * @param tu      广告控制的TU
     */
    public void requestRedpacketAd(final Context context, final int tu) {
        // Records an inventory stat for this tu, then hands the actual request to a new
        // RedpacketControlserverDataManager, which is given the application context.
        SSPStat.getInst().inventory(0, tu);
        RedpacketControlserverDataManager manager = new RedpacketControlserverDataManager(tu,0);
        manager.request(TPApplication.getAppContext());
    }

    /**
     * 下载红包广告图片
     *
     * @param url           图片的URL
     * @param tu            广告控制的TU
     * @param item          广告数据
     * @param platform      广告平台
     * @param width         图片的宽
     * @param height        图片的高
     * @param expid         广告AB测试的值
     * @param rank          平台排名
     * @param buttonStyle   按钮样式
     */
    public void downloadRedpacketAdImg(final String url, final int tu, final IndexFeedsItem item,
                                       final RedpacketControlserverDataManager.AD_PLATFORM platform,
                                       final int width, final int height, final int expid, final int rank, final String skey, final String buttonStyle) {
        // Single-image files are keyed by the hashed URL under img/redpacket/; a null URL or an
        // unavailable storage directory yields a null path and the method returns without doing
        // anything.
        final String absolutePath = (url == null) ? null : generateResourceAbsolutePath("img/redpacket/" + toFileName(url));
        if (TextUtils.isEmpty(absolutePath)) {
            //do nothing
        } else {
            // Initialises the shared DownloadManager once on first use, before any
            // SingleFileDownloader is created.
            if (!DownloadManager.isInitialized()) {
                DownloadManager.init(ModelManager.getContext());
            }
            // Building ProgressHandler inside this main-thread post matters: its implicit Handler
            // constructor binds to the current thread's Looper, so handleMessage and onFinished,
            // and with them the write into mRedpacketAdDataMaps, run on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    RedpacketAdDataManagerImpl.ProgressHandler progressHandler = new RedpacketAdDataManagerImpl.ProgressHandler(absolutePath, tu, item, platform, width, height, expid, rank,skey,buttonStyle);
                    File image = new File(absolutePath);
                    // A file already on disk completes immediately with no network request, so
                    // repeated calls for one URL add a fresh entry each time.
                    if (image.exists()) {
                        progressHandler.onFinished();
                    } else {
                        // The downloader writes to absolutePath and reports back through
                        // progressHandler; storage happens only when the completion message
                        // arrives.
                        SingleFileDownloader downloader = new SingleFileDownloader(url, new File(absolutePath), 0, progressHandler);
                        downloader.download();
                    }
                }
            });
        }
    }

    /**
     * Holds one download's ad metadata until the image file is ready, then builds the
     * RedpacketAdData and queues it in the tu's AdStore.
     */
    private class ProgressHandler extends Handler {
        private String mPath;
        private int mTu;
        private IndexFeedsItem mItem;
        private RedpacketControlserverDataManager.AD_PLATFORM mPlatform;
        private int mWidth;
        private int mHeight;
        private int mExpid;
        private int mRank;
        private String mSkey;
        private String mButtonStyle;

        /**
         * This overload leaves mButtonStyle null; showRedpacketAdView turns a null buttonStyle
         * into an empty string, which selects the default button layout.
         */
        public ProgressHandler(String path, int tu, IndexFeedsItem item, RedpacketControlserverDataManager.AD_PLATFORM platform, int width, int height, int expid, int rank, String skey) {
            mPath = path;
            mTu = tu;
            mItem = item;
            mPlatform = platform;
            mWidth = width;
            mHeight = height;
            mExpid = expid;
            mRank = rank;
            mSkey = skey;
        }

        public ProgressHandler(String path, int tu, IndexFeedsItem item, RedpacketControlserverDataManager.AD_PLATFORM platform, int width, int height, int expid, int rank, String skey, String buttonStyle) {
            mPath = path;
            mTu = tu;
            mItem = item;
            mPlatform = platform;
            mWidth = width;
            mHeight = height;
            mExpid = expid;
            mRank = rank;
            mSkey = skey;
            mButtonStyle = buttonStyle;
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 200 completes the download; any other code is ignored here, so no
            // entry is created for it.
            if (msg.what == 200) {
                onFinished();
            }
        }

        /**
         * Runs on the main thread, so entries added by image downloads are stored on the UI
         * thread, as are multi-image entries.
         */
        private void onFinished() {
            int showStyle = generateType(mItem, mPlatform, mWidth, mHeight);
            RedpacketAdData adData = new RedpacketAdData();
            adData.platform = mPlatform;
            adData.informationText = mItem.getTitle();
            adData.showStyle = showStyle;
            adData.width = mWidth;
            adData.height = mHeight;
            adData.imagePath = mPath;
            adData.item = mItem;
            adData.expid = mExpid;
            adData.rank = mRank;
            adData.skey = mSkey;
            adData.buttonStyle = mButtonStyle;
            // Same get-or-create pattern as the other writers; the new entry goes to the front of
            // the platform's queue through AdStore.put.
            AdStore adStore = mRedpacketAdDataMaps.get(mTu);
            if (adStore == null) {
                adStore = new AdStore();
            }
            adStore.put(mPlatform, adData);
            mRedpacketAdDataMaps.put(mTu, adStore);
        }
    }

    /**
     * Builds a file name from the MD5 digest of the string, read as a BigInteger, made
     * non-negative with abs and printed in base 36, then appends a dash and the hex
     * String.hashCode. If MD5 were unavailable the exception is swallowed and only the hash suffix
     * remains.
     */
    private String toFileName(String name) {
        String fileName = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(name.getBytes());
            byte[] value = digest.digest();
            BigInteger bi = new BigInteger(value);
            bi = bi.abs();
            fileName = bi.toString(36);
        } catch (NoSuchAlgorithmException e) {
        }
        //append a hashCode
        fileName += "-" + Integer.toHexString(name.hashCode());
        // Example for the suffix: "abc".hashCode() is 96354, which Integer.toHexString prints as
        // "17862", so the name ends in "-17862".
        return fileName;
    }

    /**
     * DAVINCI ads are chosen by shape: width greater than height gives banner, anything else
     * (including square) gives fullscreen, and this is the only place besides addDavicAd that
     * yields fullscreen. Other platforms map the item's style string; a null or unrecognised style
     * falls through to banner.
     */
    private int generateType(final IndexFeedsItem item, final RedpacketControlserverDataManager.AD_PLATFORM platform, final int width, final int height) {
        String style = item.getStyle();
        if (RedpacketControlserverDataManager.AD_PLATFORM.DAVINCI == platform) {
            return (width > height) ? REDPACKET_TYPE_BANNER : REDPACKET_TYPE_FULLSCREEN;
        }
        if ("small".equals(style)) {
            return REDPACKET_TYPE_BANNER;
        }
        if ("large".equals(style)) {
            return REDPACKET_TYPE_INFORMATIONFLOW;
        }
        if ("multi".equals(style)) {
            return REDPACKET_TYPE_MULTI;
        }
        if ("multinotxt".equals(style)) {
            return REDPACKET_TYPE_MULTI_NO_TXT;
        }
        if ("single".equals(style)) {
            return REDPACKET_TYPE_BANNER;
        }
        if ("banner".equals(style)) {
            return REDPACKET_TYPE_BANNER;
        }

        return REDPACKET_TYPE_BANNER;
    }

    /**
     * Resolves a relative path under the "local_ads" external directory; returns null for an empty
     * path or when the directory cannot be obtained, and every caller treats null as "skip this
     * image".
     */
    private String generateResourceAbsolutePath(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        File dir = ExternalStorage.getDirectory("local_ads");
        if (dir == null) {
            return null;
        }
        File ret = new File(dir, path);
        return ret.getAbsolutePath();
    }

    /**
     * Maps a reward-type code to display text; three codes read string resources, GOLD_COIN uses a
     * literal, and anything else, including null, returns an empty string because the equals calls
     * are made on the constants.
     */
    private String getBonusString(String amount) {
        Context context = ModelManager.getContext();
        if (BONUS_DATA.equals(amount)) {
            return context.getString(R.string.feeds_bonus_data);
        } else if (BONUS_PERMANENT_VOIP.equals(amount)) {
            return context.getString(R.string.feeds_bonus_permanent_voip);
        } else if (BONUS_TEMPORARY_VOIP.equals(amount)) {
            return context.getString(R.string.feeds_bonus_temporary_voip);
        } else if (GOLD_COIN.equals(amount)) {
            return "金币";
        } else {
            return "";
        }
    }

    /**
     * 缓存davinci的广告
     *
     * @param tu
     */
    public void downloadRedpacketAdForDavic(final int tu, final int expid, final int rank, final String skey, String buttonStyle) {
        // Asks CommercialDataManagerImpl to cache one embedded HTML image ad sized to the full
        // screen for this tu; when the resources are ready AdsReadyCallback calls addDavicAd with
        // the same expid, rank, skey and buttonStyle.
        ScreenSizeUtil.ScreenSize size = ScreenSizeUtil.getScreenSize();
        DaltedexAdRequest.Builder builder = new DaltedexAdRequest.Builder();
        builder.tu(tu)
                .adType("IMG")
                .number(1)
                .adClass("EMBEDDED")
                .requestType("HTML")
                .width(size.widthPixels)
                .height(size.heightPixels)
                .otherPhone("")
                .callType("")
                .voipType("")
                .ito(0)
                .et(0)
                .contactName("");
        DaltedexAdRequest mRequest = builder.build();
        // The callback carries the control-server values because the cache completes later; only
        // then does a DAVINCI entry exist in the store.
        CommercialDataManagerImpl.getInst().tryCacheAdsFromNetwork(mRequest, new AdsReadyCallback(tu, expid, rank,skey, buttonStyle), "path_feeds_startup_commercial");
    }


    /**
     * Queues a DAVINCI entry for tu from the locally cached ad's width and height. The entry has
     * no image path; isNeedShowAd later attaches the cached ad path and rejects the entry when
     * either dimension is not positive.
     */
    public void addDavicAd(final int tu, final int expid, final int rank, final String skey, final String buttonStyle) {
        RedpacketAdData adData = new RedpacketAdData();
        adData.width = CommercialDataManagerImpl.getInst().getLocalAdsWidth(tu);
        adData.height = CommercialDataManagerImpl.getInst().getLocalAdsHeight(tu);
        // Same shape rule as generateType: a 720x1280 cached ad gives fullscreen, a 640x100 one
        // gives banner, and 0x0 gives fullscreen but is later rejected.
        adData.showStyle = (adData.width > adData.height) ? REDPACKET_TYPE_BANNER : REDPACKET_TYPE_FULLSCREEN;
        adData.platform = RedpacketControlserverDataManager.AD_PLATFORM.DAVINCI;
        adData.expid = expid;
        adData.rank = rank;
        adData.skey = skey;
        adData.buttonStyle = buttonStyle;
        // Placeholder item so click and stat code that reads data.item has an object to work with.
        adData.item = new IndexFeedsItem(1);
        TLog.i("Davinci", "GetDavinciAd: width=" + adData.width);
        AdStore adStore = mRedpacketAdDataMaps.get(tu);
        if (adStore == null) {
            adStore = new AdStore();
        }
        adStore.put(RedpacketControlserverDataManager.AD_PLATFORM.DAVINCI, adData);
        mRedpacketAdDataMaps.put(tu, adStore);
    }

    /**
     * One queued ad: its platform, chosen layout, image source (single file, three files or the
     * DAVINCI local path), the feed item used for clicks and exposure, and the control-server
     * values passed to SSPStat.
     */
    public class RedpacketAdData implements Serializable {
        public RedpacketControlserverDataManager.AD_PLATFORM platform;
        public int showStyle;
        public String informationText; //feeds广告流的文字描述
        public int width; //图片宽
        public int height; //图片高
        public String buttonStyle;//按钮样式
        public String imagePath;  // 图片
        public List<String> mutilImagePathList; //多图的路径
        public String adUrlPath; //davinci广告的本地路径
        public IndexFeedsItem item;
        public int expid;
        public int rank;
        public String skey;
        /**
         * Uses the monotonic elapsedRealtime clock, which keeps counting through device sleep and
         * ignores wall-clock changes.
         */
        private final long createTime = SystemClock.elapsedRealtime();

        /**
         * Integer division truncates to whole minutes, so an entry stays usable for just under 30
         * minutes: 1,799,999 ms gives 29 and true, 1,800,000 ms gives 30 and false.
         */
        public boolean isAvailable() {
            return (SystemClock.elapsedRealtime() - createTime) / 60000 < 30;
        }

        @Override
        public String toString() {
            return "RedpacketAdData@{" +
                    "platform=" + platform +
                    ", showStyle=" + showStyle +
                    ", buttonStyle=" + buttonStyle +
                    ", imagePath=" + imagePath +
                    ", mutilImagePathList=" + mutilImagePathList +
                    ", adUrlPath=" + adUrlPath +
                    '}';
        }
    }

    /**
     * 是否需要显示广告
     *
     * @param tu
     */
    public boolean isNeedShowRedpacketAd(int tu) {
        // Has a side effect: it pops the selected entry from the store and stores it in
        // mNeedShowRedpacketAdData, so it must run before showRedpacketAdView for the same tu, and
        // each true result consumes one queued ad.
        return isNeedShowAd(tu) ? true : false;
    }

    /**
     * Chooses the ad to show for tu and records it in mNeedShowRedpacketAdData. Without
     * control-server platform data it tries only the DAVINCI queue; otherwise it walks dataId in
     * order, so earlier platforms take priority and unknown ids are skipped.
     */
    private boolean isNeedShowAd(int tu) {
        // This early return leaves mNeedShowRedpacketAdData as it was; showRedpacketAdView makes
        // the same empty-map check first and falls back to the normal view.
        if (mRedpacketAdDataMaps == null || mRedpacketAdDataMaps.size() <= 0) {
            return false;
        }
        AdStore adStore = mRedpacketAdDataMaps.get(tu);
        if (adStore == null || adStore.size() <= 0) {
            mNeedShowRedpacketAdData = null;
            return false;
        }

        // The control-server answer for this tu supplies the platform order used below.
        ControlServerData data = CommercialDataManagerImpl.getInst().getControlServerData(tu, 0);

        // With no platform list the DAVINCI entry is used only if the cached ad path exists and
        // the stored size is positive; the entry is popped either way, so a failed check still
        // discards it.
        if (data == null || data.dataId == null || data.dataId.length <= 0) {
            RedpacketAdData davinciRet = adStore.get(RedpacketControlserverDataManager.AD_PLATFORM.DAVINCI);
            String localAdsPath = CommercialDataManagerImpl.getInst().getLocalAdsPath(tu);

            if (davinciRet != null && localAdsPath != null && davinciRet.width > 0 && davinciRet.height > 0) {
                davinciRet.adUrlPath = localAdsPath;
                mNeedShowRedpacketAdData = davinciRet;
                return true;
            }
            mNeedShowRedpacketAdData = null;
            return false;
        }

        // dataId order is the priority order: with ids [101, 100], GDT is tried first and BAIDU
        // only when the GDT queue yields nothing usable.
        final int ads = data.dataId.length;

        for (int i = 0; i < ads; ++i) {
            final int id = data.dataId[i].adPlatformId;
            if (id == 100) {
                //Baidu
                RedpacketAdData adData;
                // Each get pops an entry, so this loop drains the BAIDU queue until one passes a
                // check or the queue is empty; entries that fail are discarded for good.
                while ((adData = adStore.get(RedpacketControlserverDataManager.AD_PLATFORM.BAIDU)) != null) {
                    // Three-image entries need all three files still on disk, since cached files
                    // can be removed between download and display.
                    if (adData.mutilImagePathList != null && adData.mutilImagePathList.size() >= 3 && FileUtils.isFileExists(adData.mutilImagePathList.get(0)) && FileUtils.isFileExists(adData.mutilImagePathList.get(1)) && FileUtils.isFileExists(adData.mutilImagePathList.get(2))) {
                        mNeedShowRedpacketAdData = adData;
                        return true;
                    }
                    // Single-image entries need an existing file and a positive size, because the
                    // banner layout divides by width.
                    if (adData.imagePath != null && FileUtils.isFileExists(adData.imagePath) && adData.width > 0 && adData.height > 0) {
                        mNeedShowRedpacketAdData = adData;
                        return true;
                    }
                }
                // The queue is empty here, so the search moves on to the next platform in the
                // control-server order.
                continue;
            }
            if (id == 101) {
                //GDT
                RedpacketAdData adData;
                // Same draining rule as BAIDU but with only the single-image check, since
                // three-image entries come from the BAIDU download path.
                while ((adData = adStore.get(RedpacketControlserverDataManager.AD_PLATFORM.GDT)) != null) {
                    if (adData.imagePath != null && FileUtils.isFileExists(adData.imagePath) && adData.width > 0 && adData.height > 0) {
                        mNeedShowRedpacketAdData = adData;
                        return true;
                    }
                }
                continue;
            }
            // Unlike the other platforms this tries one popped entry, so an entry rejected for a
            // missing cached path is discarded and the next id is checked.
            if (id == 1) {
                //DAVINCI
                RedpacketAdData davinciRet = adStore.get(RedpacketControlserverDataManager.AD_PLATFORM.DAVINCI);
                String localAdsPath = CommercialDataManagerImpl.getInst().getLocalAdsPath(tu);

                if (davinciRet != null && localAdsPath != null && davinciRet.width > 0 && davinciRet.height > 0) {
                    davinciRet.adUrlPath = localAdsPath;
                    mNeedShowRedpacketAdData = davinciRet;
                    return true;
                }
            }
        }
        // No platform in the list produced a usable entry; clearing the field makes
        // showRedpacketAdView fall back to the normal view.
        mNeedShowRedpacketAdData = null;
        return false;
    }

    /**
     * Passes the control-server values captured at request time through to addDavicAd once the
     * DAVINCI cache reports its resources ready.
     */
    private class AdsReadyCallback implements CommercialDataManager.ICacheAdsResourceCallback {
        private int mTu;
        private int mExpid;
        private int mRank;
        private String mSkey;
        private String mButtonStyle;

        public AdsReadyCallback(int tu, int expid, int rank, String skey, String buttonStyle) {
            mTu = tu;
            mExpid = expid;
            mRank = rank;
            mSkey = skey;
            mButtonStyle = buttonStyle;
        }

        @Override
        public void onAdsReady() {
            addDavicAd(mTu, mExpid, mRank, mSkey,mButtonStyle);
        }
    }

    /**
     * 生成红包广告的视图，没有可显示的广告时返回普通红包视图。
     *
     * @param context
     * @param tu
     */
    public View showRedpacketAdView(Context context, int tu, QueryFeedsBonus bonus, String bonusString, final OnDismissListener listener) {
        // Builds from the entry chosen by the last isNeedShowRedpacketAd call; an empty map, no
        // chosen entry or a DAVINCI entry whose cache check now fails gives the normal red-packet
        // view instead.
        if (mRedpacketAdDataMaps == null || mRedpacketAdDataMaps.size() <= 0) {
            return showRedpacketAdNormalView(context, tu, bonus, bonusString, listener);
        }
        final RedpacketAdData data = mNeedShowRedpacketAdData;
        if (data == null) {
            return showRedpacketAdNormalView(context, tu, bonus, bonusString, listener);
        }
        final int width = data.width;
        final int height = data.height;
        final int showStyle = data.showStyle;
        // Re-checks the DAVINCI local cache, since it could have changed after isNeedShowAd chose
        // the entry.
        if (data.platform == AD_PLATFORM.DAVINCI && !CommercialDataManagerImpl.getInst().checkLocalAds(tu)) {
            return showRedpacketAdNormalView(context, tu, bonus, bonusString, listener);
        }

        // Reports the exposure stat with the platform id matching the tag ids (1, 100, 101). BAIDU
        // and GDT calls add the ad's title, description and image URL; the GDT call passes no
        // skey.
        final Runnable onExposedRunnable = new Runnable() {
            @Override
            public void run() {
                if(data.platform == AD_PLATFORM.DAVINCI){
                    SSPStat.getInst().ed(1, tu, data.rank, data.expid,"","","",data.skey);
                }else if(data.platform == AD_PLATFORM.BAIDU){
                    AD adBaidu = data.item.getBaiduAdItem();
                    SSPStat.getInst().ed(100, tu, data.rank, data.expid,adBaidu.getTitle(),adBaidu.getDesc(),adBaidu.getImageUrl(),data.skey);
                }else if(data.platform == AD_PLATFORM.GDT){
                    AD adGdt = data.item.getGdtAdItem();
                    SSPStat.getInst().ed(101, tu, data.rank, data.expid,adGdt.getTitle(),adGdt.getDesc(),adGdt.getImageUrl());
                }
            }
        };
        TLog.i("RedpacketAdDataManagerImpl", "showRedpacketAdView: " + data);
        View dialogView;
        // The default label shares the banner branch, so any unknown showStyle is laid out as a
        // banner.
        switch (showStyle) {
            case REDPACKET_TYPE_BANNER:
            default:
                int dlgW = 0;
                // The dialog width is the smaller of screen width minus margin and the fixed
                // banner width. With a 1080 px screen, a 60 px margin and a 900 px banner width,
                // 1020 is not smaller, so dlgW is 900; on a 720 px screen dlgW is 660.
                if (ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin) < DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_width)) {
                    dlgW = ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin);
                } else {
                    dlgW = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_width);
                }
                int imgW = dlgW - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin);
                // Keeps the ad's own aspect ratio: a 640x100 ad with imgW 840 gives 100 * 840 /
                // 640 = 131.25, truncated to 131.
                int imgH = (int) (height * (float) imgW / width);
                int bottomBannerHeight = 0;
                int bottomImageHeight = 0;
                // Fixed space between image and buttons: the hidden centre height plus four OK
                // margins.
                int centerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_center_hide_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_margin) * 4;
                // 布局加载失败时不显示
                try {
                    // Only this branch guards the inflate; if it throws, the caller receives null
                    // rather than the normal view.
                    dialogView = SkinManager.getInst().inflate(context, R.layout.dlg_feeds_redpacket_ad_banner);
                } catch (Throwable t) {
                    return null;
                }
                // switch on a null String throws NullPointerException, so null is replaced by an
                // empty string, which selects the default case.
                if (data.buttonStyle == null) data.buttonStyle = "";
                switch (data.buttonStyle) {
                    // Shows the view-detail button and the OK text, hides the OK button and cancel
                    // icon; the bottom block height adds the banner OK height to the
                    // information-flow OK height.
                    case "view_detail_1":
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.VISIBLE);
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.VISIBLE);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_ok_height);
                        // The bottom decoration is scaled with the image width in proportion to
                        // its dimen height and width, so it keeps shape on narrower dialogs.
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_width));
                        break;
                    // Shows both the view-detail and OK buttons, so the bottom block holds two
                    // button heights plus their margins.
                    case "view_detail_2":
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.VISIBLE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.VISIBLE);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) * 2 + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_margin) + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_detail_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_width));
                        break;
                    // Shows view-detail and the cancel icon; the icon is the letter "S" rendered
                    // with the bundled icon font asset.
                    case "view_detail_3":
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.VISIBLE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.VISIBLE);
                        TextView cancel3 = (TextView)dialogView.findViewById(R.id.txt_cancel);
                        Typeface typeFace3 = Typeface.createFromAsset(context.getAssets(), "fonts/dialer_icon1.ttf");
                        cancel3.setText("S");
                        cancel3.setTypeface(typeFace3);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_width));
                        break;
                    // Shows only the cancel icon; no buttons, so the bottom block reduces to one
                    // margin and the bottom decoration uses the cancel-specific height.
                    case "view_detail_4":
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.VISIBLE);
                        TextView cancel4 = (TextView)dialogView.findViewById(R.id.txt_cancel);
                        Typeface typeFace4 = Typeface.createFromAsset(context.getAssets(), "fonts/dialer_icon1.ttf");
                        cancel4.setText("S");
                        cancel4.setTypeface(typeFace4);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_type_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_bottom_cancel_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_width));
                        break;
                    // Covers the empty style and also "view_detail_9": only the OK button is
                    // visible. What OK does is decided later by the view_detail_9 checks.
                    default:
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.VISIBLE);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_width));
                        break;
                }
                // The image area gets the computed imgW by imgH from above.
                FrameLayout.LayoutParams imgLlp = new FrameLayout.LayoutParams(imgW, imgH);
                dialogView.findViewById(R.id.redpacket_top_bottom_banner).setLayoutParams(imgLlp);

                // Total dialog height is buttons plus image plus centre spacing; with 131 px
                // image, 120 px buttons and 80 px centre the ad layout is 331 px tall.
                FrameLayout.LayoutParams adLlp = new FrameLayout.LayoutParams(dlgW, bottomBannerHeight + imgH + centerHeight);
                adLlp.gravity = Gravity.CENTER;
                dialogView.findViewById(R.id.redpacket_ad_layout).setLayoutParams(adLlp);

                // The top block covers the image plus centre spacing so the buttons sit below the
                // image.
                RelativeLayout.LayoutParams imgRlLlp = new RelativeLayout.LayoutParams(imgW, imgH + centerHeight);
                imgRlLlp.addRule(RelativeLayout.RIGHT_OF);
                dialogView.findViewById(R.id.redpacket_top_layout).setLayoutParams(imgRlLlp);

                // The bottom decoration is pinned to the bottom edge and centred at dialog width.
                FrameLayout.LayoutParams bottomLp = new FrameLayout.LayoutParams(dlgW, bottomImageHeight);
                bottomLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                dialogView.findViewById(R.id.redpacket_ad_bottom_imageview_layout).setLayoutParams(bottomLp);

                ImageView imageView = (ImageView) dialogView.findViewById(R.id.redpacket_ad_imageview);
                WebCommercialView webView = (WebCommercialView) dialogView.findViewById(R.id.redpacket_ad_webcommercialview);


                // DAVINCI ads render the cached local page in the web view; the image view is made
                // INVISIBLE rather than GONE so it keeps its space, and exposure is reported at
                // once.
                if (data.platform == AD_PLATFORM.DAVINCI) {
                    webView.setWebViewHiddenCallBack(null);
                    webView.mIsRedpacketAd = true;
                    webView.show(data.adUrlPath, null);
                    webView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.INVISIBLE);
                    dialogView.findViewById(R.id.redpacket_ad_tag).setVisibility(View.INVISIBLE);
                    onExposedRunnable.run();
                } else {
                    // Other platforms decode the file into the image view; exposure is reported
                    // only when setImage actually installed a BitmapDrawable, so a missing or
                    // undecodable file records no exposure.
                    setImage(data, imageView);
                    if (imageView.getDrawable() instanceof BitmapDrawable) {
                        onExposedRunnable.run();
                    }
                    imageView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                    dialogView.findViewById(R.id.redpacket_ad_tag).setVisibility(View.VISIBLE);
                }
                // Image clicks open the ad and then dismiss the dialog through the caller's
                // listener.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TLog.i("BaiduAd:", "BaiduAdClicked");
                        startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                        listener.onDismiss();
                    }
                });
                // DAVINCI detail clicks go through the web view; other platforms open the ad. Both
                // dismiss afterwards.
                dialogView.findViewById(R.id.redpacket_ad_view_detail).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.platform == AD_PLATFORM.DAVINCI) {
                            webView.view_detail();
                        } else {
                            TLog.i("BaiduAd:", "BaiduAdClicked");
                            startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                        }
                        listener.onDismiss();
                    }
                });
                // With "view_detail_9" the OK button opens the ad instead of just dismissing; the
                // generic OK handler at the end is skipped for this style so this handler is not
                // overwritten.
                if ("view_detail_9".equals(data.buttonStyle)) {
                    dialogView.findViewById(R.id.redpacket_ad_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (data.platform == AD_PLATFORM.DAVINCI) {
                                webView.view_detail();
                            } else {
                                TLog.i("BaiduAd:", "BaiduAdClicked");
                                startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                            }
                            listener.onDismiss();
                        }
                    });
                }


                // Reward text comes from the first reward_info entry when a bonus object is given;
                // otherwise bonusString is split into its digits and its other characters. With
                // neither, the layout's default text stays.
                if (bonus != null) {
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).setText(bonus.getResult().getReward_info().get(0).getAmount());
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).getPaint().setFakeBoldText(true);
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_content)).setText(getBonusString(bonus.getResult().getReward_info().get(0).getReward_type()));
                } else if (bonusString != null) {
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).setText(getStringNum(bonusString));
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).getPaint().setFakeBoldText(true);
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_content)).setText(getStringNotNum(bonusString));
                }

                break;
            // Only DAVINCI entries reach this branch, since fullscreen style is produced only for
            // them; the ad is always shown in the web view.
            case REDPACKET_TYPE_FULLSCREEN:
                // Width is the screen minus the fullscreen margin, and the image is one more
                // margin narrower; no fixed maximum width applies here.
                dlgW = ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin_fullscreen);
                imgW = dlgW - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin_fullscreen);
                bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_fullscreen_type_ok_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_fullscreen_type_ok_margin);
                // Image height fills the available screen height left after the bottom buttons,
                // two fullscreen margins and one OK margin.
                imgH = ScreenSizeUtil.getAvailScreenHeight() - bottomBannerHeight - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin_fullscreen) * 2 - DimentionUtil.getDimen(R.dimen.redpacket_ad_fullscreen_type_ok_margin);

                dialogView = SkinManager.getInst().inflate(context, R.layout.dlg_feeds_redpacket_ad_fullscreen);
                FrameLayout.LayoutParams fullScreenWebLlp = new FrameLayout.LayoutParams(imgW, imgH);
                fullScreenWebLlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                dialogView.findViewById(R.id.redpacket_ad_davic_layout).setLayoutParams(fullScreenWebLlp);

                FrameLayout.LayoutParams fullScreenImgLlp = new FrameLayout.LayoutParams(imgW, imgH);
                fullScreenImgLlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                dialogView.findViewById(R.id.redpacket_ad_fullscreen_image_layout).setLayoutParams(fullScreenImgLlp);

                WebCommercialView fullScreenWebView = (WebCommercialView) dialogView.findViewById(R.id.redpacket_ad_webcommercialview);
                fullScreenWebView.setWebViewHiddenCallBack(null);
                fullScreenWebView.mIsRedpacketAd = true;
                fullScreenWebView.show(data.adUrlPath, null);
                // Exposure is reported as soon as the page load is started, without waiting for it
                // to finish.
                onExposedRunnable.run();
                // Web-view clicks open the ad but do not dismiss the dialog.
                fullScreenWebView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                    }
                });
                RelativeLayout.LayoutParams fullScreenRLlp = new RelativeLayout.LayoutParams(imgW, DimentionUtil.getDimen(R.dimen.redpacket_ad_margin_fullscreen) + imgH + bottomBannerHeight + DimentionUtil.getDimen(R.dimen.redpacket_ad_fullscreen_type_ok_margin));
                dialogView.findViewById(R.id.redpacket_top_layout).setLayoutParams(fullScreenRLlp);
                // bottomBannerHeight is reused here for the bottom decoration height after the top
                // layout has already taken the button height, scaled to dialog width by the dimen
                // ratio.
                bottomBannerHeight = (int) ((float) dlgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_fullscreen_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_fullscreen_type_bottom_width));
                FrameLayout.LayoutParams fullScreenBottomLlp = new FrameLayout.LayoutParams(dlgW, bottomBannerHeight);
                fullScreenBottomLlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                dialogView.findViewById(R.id.redpacket_ad_bottom_imageview_layout).setLayoutParams(fullScreenBottomLlp);

                FrameLayout.LayoutParams fullScreenTopLlp = new FrameLayout.LayoutParams(imgW, imgH + DimentionUtil.getDimen(R.dimen.redpacket_ad_fullscreen_type_ok_margin));
                fullScreenTopLlp.gravity = Gravity.CENTER_HORIZONTAL;
                dialogView.findViewById(R.id.redpacket_ad_top_layout).setLayoutParams(fullScreenTopLlp);

                FrameLayout.LayoutParams fullScreenAdLlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                fullScreenAdLlp.gravity = Gravity.CENTER_HORIZONTAL;
                fullScreenAdLlp.bottomMargin = DimentionUtil.getDimen(R.dimen.redpacket_ad_margin_fullscreen);
                dialogView.findViewById(R.id.redpacket_ad_layout).setLayoutParams(fullScreenAdLlp);

                LinearLayout.LayoutParams fullScreenFrameLlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                fullScreenFrameLlp.gravity = Gravity.CENTER;
                dialogView.findViewById(R.id.redpacket_ad_framelayout).setLayoutParams(fullScreenFrameLlp);

                if (bonus != null) {
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).setText(bonus.getResult().getReward_info().get(0).getAmount());
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).getPaint().setFakeBoldText(true);
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_content)).setText(getBonusString(bonus.getResult().getReward_info().get(0).getReward_type()));
                } else if (bonusString != null) {
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).setText(getStringNum(bonusString));
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).getPaint().setFakeBoldText(true);
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_content)).setText(getStringNotNum(bonusString));
                }
                break;
            // Information-flow layout: same width rule as the banner, but with the
            // information-flow maximum width and a separate layout file.
            case REDPACKET_TYPE_INFORMATIONFLOW:
                if (ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin) < DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width)) {
                    dlgW = ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin);
                } else {
                    dlgW = DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width);
                }
                imgW = dlgW - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin);
                // Image height follows a fixed aspect from two dimens, not the ad's width and
                // height, so every ad in this style gets the same box shape.
                imgH = (int) (DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_banner_height) * (float) imgW / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_top_width));
                centerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_center_hide_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_ok_margin) * 4;

                dialogView = SkinManager.getInst().inflate(context, R.layout.dlg_feeds_redpacket_ad_informationflow);

                if (data.buttonStyle == null) data.buttonStyle = "";
                switch (data.buttonStyle) {
                    case "view_detail_1":
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.VISIBLE);
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.VISIBLE);
                        // In this branch the view-detail click opens the ad but does not dismiss
                        // the dialog, unlike the banner branch.
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TLog.i("BaiduAd:", "BaiduAdClicked");
                                startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                            }
                        });
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_ok_height);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        break;
                    case "view_detail_2":
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.VISIBLE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.VISIBLE);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) * 2 + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_margin) + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_detail_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TLog.i("BaiduAd:", "BaiduAdClicked");
                                startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                            }
                        });
                        break;
                    case "view_detail_3":
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.VISIBLE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TLog.i("BaiduAd:", "BaiduAdClicked");
                                startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                            }
                        });
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.VISIBLE);
                        TextView cancel3 = (TextView)dialogView.findViewById(R.id.txt_cancel);
                        Typeface typeFace3 = Typeface.createFromAsset(context.getAssets(), "fonts/dialer_icon1.ttf");
                        cancel3.setText("S");
                        cancel3.setTypeface(typeFace3);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        break;
                    case "view_detail_4":
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.VISIBLE);
                        TextView cancel4 = (TextView)dialogView.findViewById(R.id.txt_cancel);
                        Typeface typeFace4 = Typeface.createFromAsset(context.getAssets(), "fonts/dialer_icon1.ttf");
                        cancel4.setText("S");
                        cancel4.setTypeface(typeFace4);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_type_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_cancel_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        break;
                    default:
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.VISIBLE);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        break;
                }

                imgLlp = new FrameLayout.LayoutParams(imgW, imgH);
                dialogView.findViewById(R.id.redpacket_top_bottom_banner).setLayoutParams(imgLlp);

                adLlp = new FrameLayout.LayoutParams(dlgW, bottomBannerHeight + imgH + centerHeight);
                adLlp.gravity = Gravity.CENTER;
                dialogView.findViewById(R.id.redpacket_ad_layout).setLayoutParams(adLlp);

                imgRlLlp = new RelativeLayout.LayoutParams(imgW, imgH + centerHeight);
                imgRlLlp.addRule(RelativeLayout.RIGHT_OF);
                dialogView.findViewById(R.id.redpacket_top_layout).setLayoutParams(imgRlLlp);

                bottomLp = new FrameLayout.LayoutParams(dlgW, bottomImageHeight);
                bottomLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                dialogView.findViewById(R.id.redpacket_ad_bottom_imageview_layout).setLayoutParams(bottomLp);

                imageView = (ImageView) dialogView.findViewById(R.id.redpacket_ad_imageview);
                // As in the banner branch, exposure fires only when a decoded bitmap was
                // installed.
                setImage(data, imageView);
                if (imageView.getDrawable() instanceof BitmapDrawable) {
                    onExposedRunnable.run();
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TLog.i("BaiduAd:", "BaiduAdClicked");
                        startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                    }
                });
                // Same view_detail_9 rule: OK opens the ad and the final dismiss handler is
                // skipped.
                if ("view_detail_9".equals(data.buttonStyle)) {
                    dialogView.findViewById(R.id.redpacket_ad_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TLog.i("BaiduAd:", "BaiduAdClicked");
                            startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                        }
                    });
                }


                if (bonus != null) {
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).setText(bonus.getResult().getReward_info().get(0).getAmount());
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).getPaint().setFakeBoldText(true);
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_content)).setText(getBonusString(bonus.getResult().getReward_info().get(0).getReward_type()));
                } else if (bonusString != null) {
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).setText(getStringNum(bonusString));
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).getPaint().setFakeBoldText(true);
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_content)).setText(getStringNotNum(bonusString));
                }

                // The feed item's title is shown when present; an empty title leaves the layout's
                // text as it is.
                String text = data.informationText;
                if (!TextUtils.isEmpty(text)) {
                    ((TextView) dialogView.findViewById(R.id.redpacket_ad_title)).setText(text);
                }

                break;
            // Three-image layout with title; it reuses the information-flow layout file and starts
            // from the same dimen-based image size.
            case REDPACKET_TYPE_MULTI:
                if (ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin) < DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width)) {
                    dlgW = ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin);
                } else {
                    dlgW = DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width);
                }
                imgW = dlgW - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin);
                imgH = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_banner_height) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_top_width));
                centerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_center_hide_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_ok_margin) * 4;

                dialogView = SkinManager.getInst().inflate(context, R.layout.dlg_feeds_redpacket_ad_informationflow);


                imageView = (ImageView) dialogView.findViewById(R.id.redpacket_ad_imageview);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Draws the three files side by side into one bitmap and returns its width to
                // height ratio, or 0 when any image is missing.
                double imgRatio = setThreeImage(data, imageView);
                // On 0 the image keeps the dimen-based size and no exposure is reported; otherwise
                // the height follows the combined image.
                if (imgRatio != 0) {
                    onExposedRunnable.run();
                    imgW = dlgW - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin);
                    // Example: three 300x200 images combine to 900x200, ratio 4.5; with imgW 840
                    // the height is 186.67, truncated to 186.
                    imgH = (int) (imgW / imgRatio);
                    imgLlp = new FrameLayout.LayoutParams(imgW, imgH);
                    dialogView.findViewById(R.id.redpacket_top_bottom_banner).setLayoutParams(imgLlp);

                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    lp.height = imgH;
                    imageView.setLayoutParams(lp);

                    //CENTER_HIDDEN_HEIGHT
                    centerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_center_hide_height);
                    //OK_MARGIN
                    centerHeight += DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_ok_margin) * 5;
                    // After the image resize the centre spacing uses five OK margins instead of
                    // four, and the top block grows to image plus spacing.
                    imgRlLlp = new RelativeLayout.LayoutParams(imgW, imgH + centerHeight);
                    imgRlLlp.addRule(RelativeLayout.RIGHT_OF);
                    dialogView.findViewById(R.id.redpacket_top_layout).setLayoutParams(imgRlLlp);
                }
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TLog.i("BaiduAd:", "BaiduAdClicked");
                        startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                    }
                });

                // Same null-to-empty guard as the other branches, needed before the String switch.
                if (data.buttonStyle == null)
                    data.buttonStyle = "";


                switch (data.buttonStyle) {
                    case "view_detail_1":
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.VISIBLE);
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.VISIBLE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TLog.i("BaiduAd:", "BaiduAdClicked");
                                startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                            }
                        });
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_ok_height);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        break;
                    case "view_detail_2":
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.VISIBLE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.VISIBLE);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) * 2 + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_margin) + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_detail_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TLog.i("BaiduAd:", "BaiduAdClicked");
                                startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                            }
                        });
                        break;
                    case "view_detail_3":
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.VISIBLE);

                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TLog.i("BaiduAd:", "BaiduAdClicked");
                                startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                            }
                        });
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.VISIBLE);
                        TextView cancel3 = (TextView)dialogView.findViewById(R.id.txt_cancel);
                        Typeface typeFace3 = Typeface.createFromAsset(context.getAssets(), "fonts/dialer_icon1.ttf");
                        cancel3.setText("S");
                        cancel3.setTypeface(typeFace3);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        break;
                    case "view_detail_4":
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.VISIBLE);
                        TextView cancel4 = (TextView)dialogView.findViewById(R.id.txt_cancel);
                        Typeface typeFace4 = Typeface.createFromAsset(context.getAssets(), "fonts/dialer_icon1.ttf");
                        cancel4.setText("S");
                        cancel4.setTypeface(typeFace4);

                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_type_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_cancel_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        break;

                    default:
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.VISIBLE);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        break;
                }

                // The overall height uses the imgH from the combined image when one was drawn,
                // otherwise the dimen default.
                adLlp = new FrameLayout.LayoutParams(dlgW, bottomBannerHeight + imgH + centerHeight);
                adLlp.gravity = Gravity.CENTER;
                dialogView.findViewById(R.id.redpacket_ad_layout).setLayoutParams(adLlp);

                bottomLp = new FrameLayout.LayoutParams(dlgW, bottomImageHeight);
                bottomLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                dialogView.findViewById(R.id.redpacket_ad_bottom_imageview_layout).setLayoutParams(bottomLp);

                // setOnClickListener replaces the listener set just after the image was drawn with
                // an identical one, so the image has exactly one click handler.
                dialogView.findViewById(R.id.redpacket_ad_imageview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TLog.i("BaiduAd:", "BaiduAdClicked");
                        startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                    }
                });


                if ("view_detail_9".equals(data.buttonStyle)) {
                    dialogView.findViewById(R.id.redpacket_ad_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TLog.i("BaiduAd:", "BaiduAdClicked");
                            startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                        }
                    });
                }

                if (bonus != null) {
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).setText(bonus.getResult().getReward_info().get(0).getAmount());
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).getPaint().setFakeBoldText(true);
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_content)).setText(getBonusString(bonus.getResult().getReward_info().get(0).getReward_type()));
                } else if (bonusString != null) {
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).setText(getStringNum(bonusString));
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).getPaint().setFakeBoldText(true);
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_content)).setText(getStringNotNum(bonusString));
                }

                String title = data.informationText;
                if (!TextUtils.isEmpty(title)) {
                    ((TextView) dialogView.findViewById(R.id.redpacket_ad_title)).setText(title);
                }

                break;
            // Same as the three-image branch except the title view is hidden, so the height
            // arithmetic still reserves the centre spacing.
            case REDPACKET_TYPE_MULTI_NO_TXT:
                if (ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin) < DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width)) {
                    dlgW = ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin);
                } else {
                    dlgW = DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width);
                }
                imgW = dlgW - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin);
                imgH = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_banner_height) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_top_width));
                centerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_center_hide_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_ok_margin) * 4;

                dialogView = SkinManager.getInst().inflate(context, R.layout.dlg_feeds_redpacket_ad_informationflow);

                imageView = (ImageView) dialogView.findViewById(R.id.redpacket_ad_imageview);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // imgRatio was declared in the previous case; Java switch cases share one scope,
                // so it is only reassigned here.
                imgRatio = setThreeImage(data, imageView);
                if (imgRatio != 0) {
                    onExposedRunnable.run();
                    imgW = dlgW - DimentionUtil.getDimen(R.dimen.redpacket_ad_margin);
                    imgH = (int) (imgW / imgRatio);
                    imgLlp = new FrameLayout.LayoutParams(imgW, imgH);
                    dialogView.findViewById(R.id.redpacket_top_bottom_banner).setLayoutParams(imgLlp);

                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    lp.height = imgH;
                    imageView.setLayoutParams(lp);

                    //CENTER_HIDDEN_HEIGHT
                    centerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_center_hide_height);
                    //OK_MARGIN
                    centerHeight += DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_ok_margin) * 5;
                    imgRlLlp = new RelativeLayout.LayoutParams(imgW, imgH + centerHeight);
                    imgRlLlp.addRule(RelativeLayout.RIGHT_OF);
                    dialogView.findViewById(R.id.redpacket_top_layout).setLayoutParams(imgRlLlp);
                }
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TLog.i("BaiduAd:", "BaiduAdClicked");
                        startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                    }
                });

                if (data.buttonStyle == null)
                    data.buttonStyle = "";


                switch (data.buttonStyle) {
                    case "view_detail_1":
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.VISIBLE);
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.VISIBLE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TLog.i("BaiduAd:", "BaiduAdClicked");
                                startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                            }
                        });
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_ok_height);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        break;
                    case "view_detail_2":
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.VISIBLE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.VISIBLE);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) * 2 + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_margin) + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_detail_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TLog.i("BaiduAd:", "BaiduAdClicked");
                                startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                            }
                        });
                        break;
                    case "view_detail_3":
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.VISIBLE);

                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TLog.i("BaiduAd:", "BaiduAdClicked");
                                startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                            }
                        });
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.VISIBLE);
                        TextView cancel3 = (TextView)dialogView.findViewById(R.id.txt_cancel);
                        Typeface typeFace3 = Typeface.createFromAsset(context.getAssets(), "fonts/dialer_icon1.ttf");
                        cancel3.setText("S");
                        cancel3.setTypeface(typeFace3);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        break;
                    case "view_detail_4":
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.VISIBLE);
                        TextView cancel4 = (TextView)dialogView.findViewById(R.id.txt_cancel);
                        Typeface typeFace4 = Typeface.createFromAsset(context.getAssets(), "fonts/dialer_icon1.ttf");
                        cancel4.setText("S");
                        cancel4.setTypeface(typeFace4);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_type_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_cancel_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        break;
                    default:
                        dialogView.findViewById(R.id.redpacket_ad_view_detail).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok_text).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.txt_cancel_layout).setVisibility(View.GONE);
                        dialogView.findViewById(R.id.redpacket_ad_ok).setVisibility(View.VISIBLE);
                        bottomBannerHeight = DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_height) + DimentionUtil.getDimen(R.dimen.redpacket_ad_banner_type_ok_margin);
                        bottomImageHeight = (int) ((float) imgW * DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_bottom_hight) / DimentionUtil.getDimen(R.dimen.redpacket_ad_informationflow_type_width));
                        break;
                }

                adLlp = new FrameLayout.LayoutParams(dlgW, bottomBannerHeight + imgH + centerHeight);
                adLlp.gravity = Gravity.CENTER;
                dialogView.findViewById(R.id.redpacket_ad_layout).setLayoutParams(adLlp);

                bottomLp = new FrameLayout.LayoutParams(dlgW, bottomImageHeight);
                bottomLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                dialogView.findViewById(R.id.redpacket_ad_bottom_imageview_layout).setLayoutParams(bottomLp);

                dialogView.findViewById(R.id.redpacket_ad_imageview).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TLog.i("BaiduAd:", "BaiduAdClicked");
                        startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                    }
                });
                //hide title
                dialogView.findViewById(R.id.redpacket_ad_title).setVisibility(View.GONE);

                if ("view_detail_9".equals(data.buttonStyle)) {
                    dialogView.findViewById(R.id.redpacket_ad_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TLog.i("BaiduAd:", "BaiduAdClicked");
                            startAdActivity(context, data.item, v, tu, data.rank, data.skey);
                        }
                    });
                }

                if (bonus != null) {
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).setText(bonus.getResult().getReward_info().get(0).getAmount());
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).getPaint().setFakeBoldText(true);
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_content)).setText(getBonusString(bonus.getResult().getReward_info().get(0).getReward_type()));
                } else if (bonusString != null) {
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).setText(getStringNum(bonusString));
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).getPaint().setFakeBoldText(true);
                    ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_content)).setText(getStringNotNum(bonusString));
                }

                break;
        }
        // The ad tag shows platform id 100 for BAIDU, 101 for GDT and 0 for DAVINCI; layouts
        // without the tag view skip this.
        View tag = dialogView.findViewById(R.id.redpacket_ad_tag);
        if (tag != null) {
            int platform = 0;
            if(data.platform ==  AD_PLATFORM.BAIDU) {
                platform = 100;
            } else if(data.platform ==  AD_PLATFORM.GDT) {
                platform = 101;
            }
            AdTag tagHelper = new AdTag(tag);
            tagHelper.setPlatform(platform);
        }

        // The cancel icon, when the layout has it, only dismisses, whether or not it was made
        // visible.
        View cancel = dialogView.findViewById(R.id.txt_cancel_layout);
        if(cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDismiss();
                }
            });
        }

        // For every style except view_detail_9 the OK button just dismisses, replacing no
        // ad-opening handler because none was set for those styles.
        if(!"view_detail_9".equals(data.buttonStyle)) {
            dialogView.findViewById(R.id.redpacket_ad_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDismiss();
                }
            });
        }

        return dialogView;
    }

    /**
     * Fallback view with no ad: it picks one of three description strings by tu group, fills the
     * reward line like the ad views, and notifies mOnNormalRedpacketShowListener on show and on
     * OK.
     */
    public View showRedpacketAdNormalView(final Context context, final int tu, QueryFeedsBonus bonus, String bonusString, final OnDismissListener listener) {
        View dialogView = SkinManager.getInst().inflate(context, R.layout.dlg_feeds_redpacket_ad_normal);
        TextView descTV = (TextView) dialogView.findViewById(R.id.redpacket_ad_news_text);

        // List-type placements get one text, wallet, landing-page and living red-packet placements
        // another, and every other tu the detail text.
        if(tu == AdsConstant.TYPE_NEWS_LIST_ADS
            || tu == AdsConstant.TYPE_LOCKSCREEN_LIST_ADS
            || tu == AdsConstant.TYPE_HEADLINE_ATTEND_ADS) {
            descTV.setText(context.getResources().getString(R.string.feeds_red_packet_get_content_list));
        }
        else if(tu == AdsConstant.TYPE_WALLET_ADS
                || tu == AdsConstant.TYPE_LANDINGPAGE_ADS
                || tu == AdsConstant.TYPE_LIVING_RED_PACKET) {
            descTV.setText(context.getResources().getString(R.string.feeds_red_packet_get_content_wallet));
        }
        else {
            descTV.setText(context.getResources().getString(R.string.feeds_red_packet_get_content_detail));
        }

        if (bonus != null) {
            ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).setText(bonus.getResult().getReward_info().get(0).getAmount());
            ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).getPaint().setFakeBoldText(true);
            ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_content)).setText(getBonusString(bonus.getResult().getReward_info().get(0).getReward_type()));
        } else if (bonusString != null) {
            ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).setText(getStringNum(bonusString));
            ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_number)).getPaint().setFakeBoldText(true);
            ((TextView) dialogView.findViewById(R.id.feeds_red_packet_second_line_content)).setText(getStringNotNum(bonusString));
        }
        // onNormalShow fires when the view is built, not when it becomes visible.
        if (mOnNormalRedpacketShowListener != null) {
            mOnNormalRedpacketShowListener.onNormalShow();
        }

        // OK dismisses first, then reports onNormalDismiss if a listener is still registered.
        dialogView.findViewById(R.id.redpacket_ad_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDismiss();
                if(mOnNormalRedpacketShowListener != null) {
                    mOnNormalRedpacketShowListener.onNormalDismiss();
                }
            }
        });
        return dialogView;
    }

    /**
     * 点击广告后的处理
     *
     * @param item
     */
    private void startAdActivity(Context context, IndexFeedsItem item, View v, int tu, int rank, String skey) {
        // Dispatches by item type: type 1 opens the in-app browser on the item's parsed link and
        // logs click id 1; type 3 logs 101 and forwards the click to the GDT item; type 2 logs 100
        // and forwards to the BAIDU item. Other types do nothing.
        if (item.getType() == 1) {
            SSPStat.getInst().click(1, tu, rank,skey);
            Intent intent = new Intent(context, FindNewsBrowserActivity.class);
            // The browser extras hide the title and sharing, show back on the main page and mark
            // the launch as a feeds-ad click.
            intent.putExtra("EXTRA_URL_STRING", TouchLifeManager.parseUrl(item.getLink()));
            intent.putExtra("EXTRA_SHOW_TITLE", false);
            intent.putExtra("EXTRA_SHOW_BACK_ON_MAIN_PAGE", true);
            intent.putExtra("EXTAR_HAS_SHARE", false);
            intent.putExtra("extra_from_davinci_click", true);
            intent.putExtra("from", "from_feeds_ad");
            context.startActivity(intent);
        } else if (item.getType() == 3) {
            SSPStat.getInst().click(101, tu, rank,skey);
            item.getGdtAdItem().onClicked(v);
        } else if (item.getType() == 2) {
            SSPStat.getInst().click(100, tu, rank,skey);
            item.getBaiduAdItem().onClicked(v);
        }
    }

    /**
     * Decodes the single image file into the view and, for BAIDU or GDT, tells the ad item it was
     * exposed. A missing file, an OutOfMemoryError or a null decode leaves the view unchanged,
     * which callers detect by the drawable not being a BitmapDrawable.
     */
    private void setImage(RedpacketAdData data, ImageView imageView) {
        if (TextUtils.isEmpty(data.imagePath) || !FileUtils.isFileExists(data.imagePath)) {
            TLog.e(TAG, "setImage -> path: " + data.imagePath);
            return;
        }
        Bitmap bitmap;
        // OutOfMemoryError is caught so an oversized image skips the ad picture instead of
        // crashing the dialog.
        try {
            bitmap = BitmapFactory.decodeFile(data.imagePath);
        } catch (OutOfMemoryError e) {
            //pass
            return;
        }
        if(bitmap != null) {
            imageView.setImageDrawable(new BitmapDrawable(bitmap));
            if (data.platform == AD_PLATFORM.BAIDU) {
                AD adBaidu = data.item.getBaiduAdItem();
                adBaidu.onExposed(imageView);
            } else if (data.platform == AD_PLATFORM.GDT) {
                AD adGdt = data.item.getGdtAdItem();
                adGdt.onExposed(imageView);
            }
        } else {
            TLog.e(TAG, "setImage -> bitmap: null");
        }
    }

    /**
     * Loads the three files, joins them side by side and installs the result, notifying the
     * platform's exposure hook; returns the width to height ratio, or 0 for fewer than three
     * paths, any undecodable file or a zero-height result.
     */
    private double setThreeImage(RedpacketAdData data, ImageView imageView) {
        if (data.mutilImagePathList == null || data.mutilImagePathList.size() < 3) {
            TLog.e(TAG, "setThreeImage -> path: " + data.mutilImagePathList);
            return 0;
        }
        Bitmap bitmap1 = getLoacalBitmap(data.mutilImagePathList.get(0));
        Bitmap bitmap2 = getLoacalBitmap(data.mutilImagePathList.get(1));
        Bitmap bitmap3 = getLoacalBitmap(data.mutilImagePathList.get(2));
        if(bitmap1 == null || bitmap2 == null || bitmap3 == null) {
            TLog.e(TAG, "setThreeImage -> bitmaps: " + (bitmap1 != null) + ", " + (bitmap2 != null) + ", " + (bitmap3 != null) );
            return 0;
        }
        Bitmap bitmap = toConformBitmap(bitmap1,bitmap2,bitmap3);
        if(bitmap != null && bitmap.getHeight() > 0) {
            imageView.setImageBitmap(bitmap);
            if (data.platform == AD_PLATFORM.BAIDU) {
                AD adBaidu = data.item.getBaiduAdItem();
                adBaidu.onExposed(imageView);
            } else if (data.platform == AD_PLATFORM.GDT) {
                AD adGdt = data.item.getGdtAdItem();
                adGdt.onExposed(imageView);
            }
            // Callers divide the image width by this ratio to get the display height, which is why
            // 0 is reserved for failure.
            return ((double) bitmap.getWidth()) / ((double) bitmap.getHeight());
        } else {
            TLog.e(TAG, "setThreeImage -> bitmap: " + bitmap );
            return 0;
        }
    }

    /**
     * Joins bitmaps left to right at the tallest height, scaling shorter ones up while keeping
     * their aspect. Returns null for no input or any null bitmap.
     */
    private  Bitmap toConformBitmap(Bitmap... bms){
        if (null==bms || bms.length==0){
            return null;
        }
        int w = 0,h=0,len=bms.length;
        for (int i=0; i<len; i++) {
            if (bms[i] ==null) {
                return null;
            }
            // First pass finds the common height; a null at any index stops the whole join.
            h = Math.max(h, bms[i].getHeight());
        }
        for(int m = 0 ; m < len ; m++){
            if (bms[m].getHeight() == h){
                w += bms[m].getWidth();
            }else {
                // Example: 300x200, 150x100 and 300x200 give h 200; the middle one scales by 2 to
                // 300x200 and w totals 900. The compound += truncates each fractional width to an
                // int.
                double scaleRatio = (double) h / bms[m].getHeight();
                double fixWidth = scaleRatio * bms[m].getWidth();
                w += fixWidth;
                Bitmap bitmap = resizeImage(bms[m],(int) (scaleRatio * bms[m].getWidth()),h);
                // The scaled copy replaces the caller's array slot so the drawing loop below uses
                // it.
                bms[m] = bitmap;
            }
        }

        // ARGB_8888 keeps transparency and full colour for the combined image.
        Bitmap retBitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        int start = 0;
        for (int j=0; j<len;j++){
            // Each image starts where the previous one ended, using the drawn bitmaps' real
            // widths.
            if (j > 0) {
                start += bms[j-1].getWidth();
            }
            canvas.drawBitmap(bms[j],start,0,null);
        }
        return  retBitmap;
    }

    /**
     * Returns a scaled copy of bitmap that is approximately w by h, using a scale matrix with
     * filtering on; the source bitmap is left as it is.
     */
    public Bitmap resizeImage(Bitmap bitmap,
                              int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) w) / width;
        float scaleHeight = ((float) h) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width,height, matrix, true);
    }

    /**
     * Decodes a file path into a bitmap; a missing file is logged and gives null, and decodeStream
     * itself gives null for undecodable data.
     */
    public Bitmap getLoacalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            TLog.e(TAG, "getLocalBitmap -> " + e);
            TLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * Keeps only ASCII digits after trimming: "50 MB" gives "50", and "1.5GB" gives "15" because
     * the decimal point is dropped.
     */
    private String getStringNum(String str) {
        String strNum = "";
        str = str.trim();
        if (StringUtils.isEmpty(str)) {
            return strNum;
        }
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                strNum += str.charAt(i);
            }
        }

        return strNum;
    }

    /**
     * Complement of getStringNum: "50 MB" gives " MB" (the inner space is kept) and "1.5GB" gives
     * ".GB".
     */
    private String getStringNotNum(String str) {
        String strNotNum = "";
        str = str.trim();
        if (StringUtils.isEmpty(str)) {
            return strNotNum;
        }
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) < '0' || str.charAt(i) > '9') {
                strNotNum += str.charAt(i);
            }
        }

        return strNotNum;
    }

    /**
     * Per-tu ad queues keyed by platform. Each list keeps newest first, and both put and get
     * discard entries older than RedpacketAdData's 30-minute window.
     */
    private static class AdStore {
        /**
         * Upper bound on entries kept per platform queue.
         */
        private static final int MAX_LENGTH = 10;
        private HashMap<RedpacketControlserverDataManager.AD_PLATFORM, List<RedpacketAdData>> data = new HashMap<>();

        public AdStore() {
        }

        /**
         * Counts platform keys, not ads; keys are added by put and never removed, so an emptied
         * queue still counts.
         */
        public int size() {
            return data.size();
        }

        /**
         * Pops from the front, newest first, discarding null or expired entries, and returns the
         * first available one or null. The returned entry is no longer in the store.
         */
        public RedpacketAdData get(RedpacketControlserverDataManager.AD_PLATFORM platform) {
            List<RedpacketAdData> list = data.get(platform);
            if (list != null) {
                while (list.size() > 0) {
                    RedpacketAdData result = list.remove(0);
                    if (result != null && result.isAvailable()) {
                        return result;
                    }
                }
            }
            return null;
        }

        /**
         * Inserts the new entry at the front, then trims from index 1 without advancing past
         * removals: expired or null entries go, and once the index reaches MAX_LENGTH everything
         * after is removed. A null adData only triggers trimming of the existing list.
         */
        public void put(RedpacketControlserverDataManager.AD_PLATFORM platform, RedpacketAdData adData) {
            List<RedpacketAdData> list = data.get(platform);
            if (list == null) {
                list = new LinkedList<>();
                data.put(platform, list);
            }
            if (adData != null) {
                list.add(0, adData);
            }
            // Index 0 is the entry just added and is never checked. Example: 12 fresh entries
            // before insertion leave 10 afterwards, the new one plus the nine newest older ones.
            int idx = 1;
            while (idx < list.size()) {
                RedpacketAdData item = list.get(idx);
                if (idx >= MAX_LENGTH || item == null || !item.isAvailable()) {
                    list.remove(idx);
                } else {
                    ++idx;
                }
            }
        }
    }


    /**
     * Called by the ad and normal views when a button or the ad itself should close the dialog;
     * the caller owns the actual dismissal.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Stores the listener in the singleton, then starts RedpacketAdDialogActivity with the bonus,
     * tu and bonus string as extras; the listener stays registered until
     * clearRedpacketShowListener is called or another call replaces it.
     */
    public void showRedpacketAdDialogActivity(
            Activity context,
            int tu,
            QueryFeedsBonus bonus,
            String bonusString,
            OnNormalRedpacketShowListener listener) {
        mOnNormalRedpacketShowListener = listener;
        Intent intent = new Intent(context, RedpacketAdDialogActivity.class);
        intent.putExtra("EXTRA_RED_PACKET_BONUS", bonus);
        intent.putExtra("EXTRA_RED_PACKET_TU", tu);
        intent.putExtra("EXTRA_RED_PACKET_BONUS_STRING", bonusString);
        context.startActivity(intent);
    }

    /**
     * Notified by showRedpacketAdNormalView when the no-ad fallback view is built and when its OK
     * button is pressed.
     */
    public interface OnNormalRedpacketShowListener {

        void onNormalShow();
        void onNormalDismiss();
    }

    public void clearRedpacketShowListener() {
        mOnNormalRedpacketShowListener = null;
    }

    /**
     * Fetches the control list on the network scheduler; with no observeOn, onNext runs on that
     * background thread. Errors and completion are ignored, so failed requests leave the stored
     * switches unchanged.
     */
    public void updateRedpacketSwitch() {
        Observable.defer(new Func0<Observable<RoiControlListResponse>>() {
            @Override
            public Observable<RoiControlListResponse> call() {
                return NetHandler.getInst().roiControlList("upgrade_show_list");
            }
        })
                .subscribeOn(BackgroundExecutor.network())
                .subscribe(new Subscriber<RoiControlListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(RoiControlListResponse roiControlListResponse) {
                        if(roiControlListResponse != null) {
                            // Only result code 2000 with a non-null result is applied; any other
                            // response is dropped.
                            if(roiControlListResponse.resultCode == 2000 && roiControlListResponse.result != null) {
                                processResult(roiControlListResponse.result.roiControlListCell);
                            }
                        }
                    }
                });
    }

    /**
     * Each switch is stored as true exactly when its field equals 1, so 0, 2 or any other value
     * stores false; a null cell writes nothing.
     */
    private void processResult(RoiControlListCell cell) {
        if(cell != null) {
            PrefUtil.setKey("feeds_bottom_switch", cell.feedsBottom == 1);
            PrefUtil.setKey("lockscreen_switch", cell.lockscreen == 1);
            PrefUtil.setKey("ots_switch", cell.ots == 1);
            PrefUtil.setKey("float_switch", cell.floatWindow == 1);
        }
    }


}
