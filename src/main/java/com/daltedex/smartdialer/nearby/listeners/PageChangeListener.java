package com.daltedex.smartdialer.nearby.listeners;

import com.daltedex.smartdialer.retrofit.model.nearby.ForbiddenInfo;
import com.daltedex.smartdialer.retrofit.model.nearby.LikePerson;
import com.daltedex.smartdialer.retrofit.model.nearby.NearbyModule;

import java.util.List;

/** A nearby screen that switches its content between loading, the list, no data, errors and hints. */
public interface PageChangeListener {
    void changeToForbidden(ForbiddenInfo info);

    void changeToPageLoading();

    void changeToPageLocateHint();

    void changeToPageNormal(boolean isFirstFetch, List<NearbyModule> modules);

    void changeToPageNormal(List<LikePerson> likePersons, int praiseCount, boolean hasMore, int endValue);

    void changeToPageNodata();

    void changeToPageError();
}
