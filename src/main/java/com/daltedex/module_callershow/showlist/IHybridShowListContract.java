package com.daltedex.module_callershow.showlist;

import com.daltedex.module_callershow.commons.BasePresenter;
import com.daltedex.module_callershow.net.models.ShowListHybridModel;

/**
 * The show list page and the presenter that loads its pages with ads mixed in.
 */
public class IHybridShowListContract {
    public interface Presenter extends BasePresenter {
        void fetchShowList(int page, int catId);
    }

    public interface View {
        void onShowList(ShowListHybridModel showListHybridModel);

        void onShowListFailure(String msg);
    }
}
