package com.daltedex.ads.platform;

import android.content.Context;
import android.view.View;

import com.daltedex.metis.quality.model.AdRequestStateMessage;

import java.util.List;

public interface AD {
    void onExposed(View view);
    void onClicked(View view);
    int getType();
    boolean isApp();
    String getTitle();
    String getDesc();
    String getIconUrl();
    String getImageUrl();
    List<String> getImageUrls();
    AdRequestStateMessage getRequestMsg();
    String getBrand();
    boolean isExpress();
    boolean isAvailable(Context context);
    Object getRaw();
}
