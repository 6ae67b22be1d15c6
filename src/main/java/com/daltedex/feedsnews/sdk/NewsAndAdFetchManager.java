package com.daltedex.feedsnews.sdk;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.feedsad.item.AdItem;
import com.daltedex.feedsnews.base.RequestItem;
import com.daltedex.feedsnews.item.FeedsItem;
import com.daltedex.feedsnews.model.api.FeedsService;
import com.daltedex.feedsnews.model.api.FeedsServiceGenerator;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches one page of news, with the ads among them, for a request.
 */
public class NewsAndAdFetchManager {

    /**
     * The news entries, then the ads as {@link AdItem}s.
     */
    public Observable<ArrayList<FeedsItem>> fetch(RequestItem request) {
        return FeedsServiceGenerator.getInstance().createService(FeedsService.class)
                .queryNews(AccountUtil.getAuthToken(), request.tu, request.ftu, request.mode, request.from, request.fch)
                .map(new Func1<FeedsService.NewsResponse, ArrayList<FeedsItem>>() {
                    @Override
                    public ArrayList<FeedsItem> call(FeedsService.NewsResponse response) {
                        ArrayList<FeedsItem> items = new ArrayList<>();
                        if (response != null && response.news != null) {
                            items.addAll(response.news);
                        }
                        if (response != null && response.ads != null) {
                            for (FeedsItem ad : response.ads) {
                                AdItem item = new AdItem();
                                item.title = ad.title;
                                item.url = ad.url;
                                items.add(item);
                            }
                        }
                        return items;
                    }
                });
    }
}
