package com.daltedex.module_idiomhero.crosswords.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.module_idiomhero.R;
import com.daltedex.module_idiomhero.crosswords.base.IdiomheroBaseFragment;
import com.daltedex.module_idiomhero.crosswords.listener.ICompeteStartListener;
import com.daltedex.module_idiomhero.utils.LottieAnimUtils;
import com.elrobex.night.b;

public class CompetePrepareFragment extends IdiomheroBaseFragment implements View.OnClickListener {

    private ICompeteStartListener mCompeteStartListener;
    private View mRootView;
    private LottieAnimationView mLottieAnimationView;

    public static CompetePrepareFragment newInstance(int index, ICompeteStartListener competeStartListener) {

        Bundle args = new Bundle();
        CompetePrepareFragment fragment = new CompetePrepareFragment();
        fragment.mCompeteStartListener = competeStartListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_compete_prepare, container, false);
        mRootView.findViewById(R.id.btn_start).setOnClickListener(this);
        mLottieAnimationView = (LottieAnimationView) mRootView.findViewById(R.id.compete_lottie);
        loadAnim();
        StatRecorder.record(b.a(""),
                b.a(""), b.a(""));
        return mRootView;
    }

    private void loadAnim() {
        LottieAnimUtils.startLottieAnimFromAsset(mLottieAnimationView, b.a(""), true);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_start) {
            if (mCompeteStartListener != null) {
                mCompeteStartListener.onGameStart();
                StatRecorder.record(b.a(""),
                        b.a(""), b.a(""));

            }
        }
    }
}
