package com.daltedex.smartdialer.commercial.ads;

import android.content.Context;

import com.daltedex.ads.platform.AD;
import com.daltedex.dialer.commercial.adbase.AdPresenter;
import com.daltedex.smartdialer.commercial.CommercialDataManagerImpl;
import com.daltedex.smartdialer.commercial.ControlServerData;

import java.util.List;

/**
 * Fetches up to maxCount native ads of one tu from the installed platforms (AdPresenter) and hands
 * them to the view with the control server's data for the tu.
 */
public class NativeAdPresenter {

    public interface IView {
        void render(ControlServerData controlServerData, List<AD> adList);
    }

    private final AdPresenter mPresenter;

    public NativeAdPresenter(Context context, final IView view, final int tu, int maxCount) {
        mPresenter = new AdPresenter(context, new AdPresenter.IView() {
            @Override
            public void render(List<AD> ads) {
                view.render(CommercialDataManagerImpl.getInst().getControlServerData(tu, 0), ads);
            }
        }, tu, maxCount);
    }

    public void fetchIfNeeded() {
        mPresenter.fetchIfNeeded();
    }
}
