package com.daltedex.module_idiomhero.utils;

import android.content.Context;
import android.content.Intent;

import com.daltedex.module_idiomhero.crosswords.activity.GuessDoneActivity;
import com.daltedex.module_idiomhero.crosswords.activity.GuessIdiomActivity;
import com.elrobex.night.b;

public class IntentUtils {

    public static void gotoGuessDoneActivity(Context mContext, int dropCount) {
        Intent intent = new Intent(mContext, GuessDoneActivity.class);
        intent.putExtra(b.a(""), dropCount);
        mContext.startActivity(intent);
    }


    public static void gotoGuessIdiom(Context mContext) {
        mContext.startActivity(new Intent(mContext, GuessIdiomActivity.class));
    }
}
