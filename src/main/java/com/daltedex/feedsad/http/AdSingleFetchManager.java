package com.daltedex.feedsad.http;

import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.feedsad.item.DavinciItem;
import com.daltedex.feedsnews.model.api.FeedsServiceGenerator;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;
import rx.functions.Func1;

/**
 * Fetches brand ads from the ad server, one request at a time.
 */
public class AdSingleFetchManager {
    private static final AdSingleFetchManager sIns = new AdSingleFetchManager();

    public static AdSingleFetchManager getIns() {
        return sIns;
    }

    /**
     * The ads the server answers for the query; an empty list when it has none.
     */
    public Observable<ArrayList<DavinciItem>> getDavinciADObservable(Map<String, String> query) {
        return FeedsServiceGenerator.getInstance().createService(AdService.class)
                .fetch(AccountUtil.getAuthToken(), query)
                .map(new Func1<AdResponse, ArrayList<DavinciItem>>() {
                    @Override
                    public ArrayList<DavinciItem> call(AdResponse response) {
                        return response == null || response.ads == null ? new ArrayList<DavinciItem>() : response.ads;
                    }
                });
    }

    interface AdService {
        @GET("/ad/davinci")
        Observable<AdResponse> fetch(@Query("_token") String token, @QueryMap Map<String, String> query);
    }

    static class AdResponse {
        @SerializedName("ads")
        ArrayList<DavinciItem> ads;
    }
}
