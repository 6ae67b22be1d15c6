package com.daltedex.ots.lockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cloud.a.a;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.thread.SendUrlThreadExecutor;
import com.daltedex.dialer.base.ui.TouchPalTypeface;
import com.daltedex.feedsad.item.DavinciItem;
import com.daltedex.module_ots.R;
import com.daltedex.ots.OtsEntry;
import com.daltedex.ots.util.FragmentUtil;
import com.elrobex.night.b;

import java.util.ArrayList;

@a
public class LockScreenAdFragment extends Fragment {
    public static LockScreenAdFragment newInstance(ArrayList<DavinciItem> ads) {
        LockScreenAdFragment fragment = new LockScreenAdFragment();
        fragment.mAds = ads;
        return fragment;
    }

    private ArrayList<DavinciItem> mAds;
    private ImageView mImageView;
    private TextView mSettingBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.src_feeds_lockscreen_ad, container, false);
        mImageView = (ImageView) v.findViewById(R.id.img);
        initFragment();
        initSettingView(v);
        return v;
    }

    private void initFragment() {
        Fragment fragment = this.provideFragment();
        if (fragment != null) {
            FragmentUtil.replaceFragment(this.getChildFragmentManager(), R.id.fl_top_content, fragment);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mAds == null) {
            return;
        }
        DavinciItem davinciItem = mAds.get(0);
        ArrayList<String> imgUrls = davinciItem.mImageUrlList;
        String url = imgUrls.get(0);
        Glide.with(getContext())
                .load(url)
                .into(mImageView);
    }

    public void updateAds(ArrayList<DavinciItem> ads) {
        mAds = ads;
        Context context = getContext();
        if (context != null) {
            changePage(context, 0);
        } else {
            TLog.e(b.a(""), b.a(""));
        }
    }

    private void changePage(Context context, int nextPosition) {
        final DavinciItem davinciItem = mAds.get(nextPosition);
        String url = davinciItem.mImageUrlList.get(0);
        Glide.with(context)
                .load(url)
                .into(mImageView);

        SendUrlThreadExecutor.sendUrl(davinciItem.mEdMonitorUrls, true);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtsEntry.viewLinkInOurWebPage(davinciItem.mUrl);
                SendUrlThreadExecutor.sendUrl(davinciItem.mClkMonitorUrls, true);
                FragmentActivity activity = getActivity();
                if (activity instanceof LockScreenRenameActivity) {
                    ((LockScreenRenameActivity) activity).setNewsOrRedpacketClicked(true);
                }
            }
        });
    }

    @SuppressLint("RestrictedApi")
    private void initSettingView(View view) {
        mSettingBtn = view.findViewById(R.id.txt_settings);
        mSettingBtn.setTypeface(TouchPalTypeface.ICON2_V6);
        mSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LockScreenUtil.showDeletePopuWindow((LockScreenRenameActivity) getActivity(), mSettingBtn);
            }
        });
    }

    private Fragment provideFragment() {
        return null;
    }
}
