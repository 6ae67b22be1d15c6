/*
 * Binds a module named "banner_diversion" into a row with a title, an icon, up to two banner
 * images and an optional refresh control. bindHolder stores the module and the owning
 * NearbyPersonAdapter. Both are needed later: a banner tap opens that banner's diversionUrl in the
 * in-app web page. A refresh tap spins the icon, fetches a new module on an io thread and, if the
 * response passes a filter, hands the result back to the adapter on the main thread. The refresh
 * and click handlers therefore rely on bindHolder having run with a valid module first.
 */
package com.daltedex.smartdialer.nearby.holder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.smartdialer.TPApplication;
import com.daltedex.dialer.commercial.adbase.util.GlideRoundTransform;
import com.daltedex.smartdialer.nearby.NearbyPersonAdapter;
import com.daltedex.smartdialer.retrofit.NetHandler;
import com.daltedex.smartdialer.retrofit.model.nearby.Banner;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModule;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModuleRefreshResponse;
import com.daltedex.smartdialer.usage.StatRecorder;
import com.daltedex.dialer.base.baseutil.DimentionUtil;
import com.daltedex.smartdialer.utils.IntentUtil;
import com.daltedex.dialer.base.baseutil.ScreenSizeUtil;
import com.daltedex.smartdialer.widget.ColorFilterImageView;
import com.elrobex.night.R;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HolderNearbyBannerDiversion extends HolderBase<NearbyModule> implements View.OnClickListener {

    /**
     * Two fixed slots, so at most the first two banners of a module are shown.
     */
    private final ColorFilterImageView[] mBanners = new ColorFilterImageView[2];
    private final ImageView mIcon;
    private final TextView mName;
    private final TextView mRefreshIcon;
    private final TextView mRefreshText;
    private final Resources mResources;
    /**
     * Set from the bind argument and used only when a refresh succeeds, to pass the new module
     * back.
     */
    private NearbyPersonAdapter mAdapter;

    private NearbyModule mModule;

    public HolderNearbyBannerDiversion(View itemView) {
        super(itemView);

        mResources = itemView.getResources();

        mBanners[0] = (ColorFilterImageView) itemView.findViewById(R.id.holder_nearby_banner_diversion_image1);
        mBanners[1] = (ColorFilterImageView) itemView.findViewById(R.id.holder_nearby_banner_diversion_image2);

        mIcon = (ImageView) itemView.findViewById(R.id.holder_nearby_banner_diversion_icon);
        mName = (TextView) itemView.findViewById(R.id.holder_nearby_banner_diversion_name);
        mRefreshIcon = (TextView) itemView.findViewById(R.id.holder_nearby_banner_diversion_refresh_icon);
        mRefreshText = (TextView) itemView.findViewById(R.id.holder_nearby_banner_diversion_refresh_text);

        mRefreshIcon.setTypeface(TouchPalTypeface.ICON1_V6);
        mRefreshIcon.setOnClickListener(this);
        mRefreshText.setOnClickListener(this);
    }

    @Override
    public void bindHolder(NearbyModule module, Object object) {
        super.bindHolder(module, object);

        // A null module or one with another name is logged and ignored, leaving the holder's
        // earlier module, adapter and views in place.
        if (module == null || !TextUtils.equals(module.name, "banner_diversion")) {
            TLog.e(TAG, "bindHolder : param error, module=[%s]", module);
            return;
        }

        mModule = module;
        mAdapter = (NearbyPersonAdapter) object;

        mName.setText(module.title);

        Glide.with(TPApplication.getAppContext()).load(module.iconUrl).into(mIcon);

        // A changeDisable of exactly 1 hides both refresh views; any other value shows them in the
        // light blue colour.
        if (module.changeDisable == 1) {
            mRefreshIcon.setVisibility(View.GONE);
            mRefreshText.setVisibility(View.GONE);
        } else {
            mRefreshIcon.setVisibility(View.VISIBLE);
            mRefreshText.setVisibility(View.VISIBLE);
            mRefreshIcon.setTextColor(mResources.getColor(R.color.light_blue_500));
            mRefreshText.setTextColor(mResources.getColor(R.color.light_blue_500));
        }

        TLog.d(TAG, "bindHolder : module=[%s]", module);

        List<Banner> banners = module.banners;
        // The loop stops at whichever is shorter, the banner list or the two slots. A slot with no
        // banner in this module is not touched.
        for (int index = 0; index < banners.size() && index < mBanners.length; index++) {

            Banner banner = banners.get(index);
            mBanners[index].setOnClickListener(this);
            mBanners[index].setVisibility(View.VISIBLE);

            // Each image takes half of the screen width less 30 dp, and its height keeps the
            // banner's height-to-width proportion. If dp2px(30) is 90 on a 1080 px screen,
            // usableWidth is 990 and imageWidth is 495. If banner.imageHeight / banner.imageWidth
            // evaluates to 0.5, imageHeight is (int) 247.5 = 247.
            int usableWidth = ScreenSizeUtil.getScreenSize().widthPixels - DimentionUtil.dp2px(30);
            int imageWidth = usableWidth / 2;
            int imageHeight = (int) (imageWidth * (banner.imageHeight / banner.imageWidth));

            ViewGroup.LayoutParams layoutParams = mBanners[index].getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;

            mBanners[index].setLayoutParams(layoutParams);

            TLog.d(TAG, "bindHolder : imageWidth=[%d], imageHeight=[%d], screenWidth=[%d]",
                    imageWidth, imageHeight, ScreenSizeUtil.getScreenSize().widthPixels);

            // Centre-crops the image, then applies the rounded transform. DiskCacheStrategy.ALL
            // caches both the source and the transformed result, so rebinding the same URL avoids
            // another download.
            Glide.with(itemView.getContext())
                    .load(banner.imageUrl)
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{new GlideRoundTransform(mBanners[index].getContext())})
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mBanners[index]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.holder_nearby_banner_diversion_image1:
                onclickBanners(0, v);
                break;
            case R.id.holder_nearby_banner_diversion_image2:
                onclickBanners(1, v);
                break;
            case R.id.holder_nearby_banner_diversion_refresh_icon:
            case R.id.holder_nearby_banner_diversion_refresh_text:
                // The refresh sends the module's own name, which bindHolder has already checked is
                // "banner_diversion".
                refresh(mModule.name);
                StatRecorder.record("path_nearby_person", "nearby_person_behaviour", "click_banner_diversion_refresh");
                break;
        }
    }

    /**
     * The index comes from the tapped view's id. It is checked against the current module's banner
     * count, because a module with one banner still leaves the second slot clickable if it was set
     * up by an earlier bind.
     */
    private void onclickBanners(int which, View view) {
        List<Banner> banners = mModule.banners;
        if (which >= banners.size()) {
            TLog.e(TAG, "onclickBanners : position error, position=[%d]", which);
            return;
        }
        // The intent asks for hardware acceleration. The click is then recorded and statistics are
        // sent immediately rather than in a later batch.
        Intent intent = IntentUtil.viewLinkInOurWebPage(banners.get(which).diversionUrl, null, false, false, false);
        intent.putExtra("EXTRA_HARDWARE_ACCELERATED", true);
        view.getContext().startActivity(intent);
        StatRecorder.record("path_nearby_person", "nearby_person_behaviour", "click_banner_diversion");
        StatRecorder.realTimeSend();
    }

    private void refresh(String name) {
        // subscribeOn the main thread makes the first map step, which starts the icon's one-turn
        // 600 ms rotation, run on the UI thread as view animation requires. The network call is
        // switched to io and the result back to the main thread before it reaches the adapter.
        Observable.just(name)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRefreshIcon, "rotation",
                                0.0F, 360.0F);
                        objectAnimator.setDuration(600);
                        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                        objectAnimator.start();
                        return s;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<NearbyModuleRefreshResponse>>() {
                    @Override
                    public Observable<NearbyModuleRefreshResponse> call(String s) {
                        return NetHandler.getInst().refreshNearbyModuleUsers(s, null);
                    }
                })
                .filter(new Func1<NearbyModuleRefreshResponse, Boolean>() {
                    @Override
                    public Boolean call(NearbyModuleRefreshResponse response) {
                        TLog.d(TAG, "refresh : filter response=[%s]", response);
                        // Only a response with resultCode 2000 and a non-empty banner list passes.
                        // Any other response ends the stream with no onNext, so the adapter is not
                        // refreshed.
                        return response != null && response.resultCode == 2000 && response.result != null &&
                                response.result.banners != null && response.result.banners.size() > 0;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NearbyModuleRefreshResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshIcon.clearAnimation();
                        TLog.printStackTrace(e);
                    }

                    @Override
                    public void onNext(NearbyModuleRefreshResponse response) {
                        mRefreshIcon.clearAnimation();
                        // Passes the fresh module to the adapter captured in bindHolder, which
                        // must therefore have run before any refresh tap.
                        mAdapter.refreshModule(response.result);
                    }
                });
    }
}
