/*
 * Pairs a presenter that fetches a show list by set id and size with a view told of success or
 * failure.
 */
package com.daltedex.module_callershow.showlist;

import com.daltedex.module_callershow.commons.BasePresenter;

 public class IHybridShowRingContract {
    interface Presenter extends BasePresenter {
        void fetchShowList(int setId, int size);
    }

    interface View {
        void onShowList();

        void onShowListFaulure(String msg);
    }

}
