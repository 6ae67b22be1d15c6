package com.daltedex.smartdialer.utils;

import android.content.Context;
import android.content.Intent;

import com.daltedex.smartdialer.TPApplication;
import com.daltedex.smartdialer.touchlife.TouchLifePageActivity;
import com.daltedex.smartdialer.v6.TPDStartupActivity;
import com.daltedex.smartdialer.voip.c2c.assetinfo.view.AssetCenter;

/** Intents for the app's own screens. */
public class IntentUtil {

    /** The startup screen on top of a cleared stack; newTask for a caller outside an activity. */
    public static Intent getStartupIntentClearTop(Context context, boolean newTask) {
        Intent intent = new Intent(context, TPDStartupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The wallet's asset page by its index (0: cash, 1: coin). */
    public static Intent getPropertyPageIntent(int index) {
        return AssetCenter.getIntent(index);
    }

    /** The app's web page on a link; the title and the three page switches are not used by it. */
    public static Intent viewLinkInOurWebPage(String url, String title, boolean a, boolean b, boolean c) {
        Intent intent = new Intent(TPApplication.getAppContext(), TouchLifePageActivity.class);
        intent.putExtra(TouchLifePageActivity.EXTRA_URL_STRING, url);
        return intent;
    }
}
