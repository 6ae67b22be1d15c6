package com.daltedex.feedsnews.model.api;

import com.daltedex.feedsnews.item.FeedsItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The news list of the feeds server.
 */
public interface FeedsService {
    @GET("/yellowpage_v3/matrix_general/feeds_list")
    Observable<NewsResponse> queryNews(@Query("_token") String token, @Query("tu") int tu, @Query("ftu") int ftu,
                                       @Query("mode") String mode, @Query("from") String from, @Query("fch") String fch);

    class NewsResponse {
        @SerializedName("news")
        public ArrayList<FeedsItem> news;
        @SerializedName("ads")
        public ArrayList<FeedsItem> ads;
    }
}
