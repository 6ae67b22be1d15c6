package com.daltedex.module_idiomhero.utils;

import android.content.Context;
import android.content.Intent;

import com.daltedex.module_idiomhero.crosswords.activity.GuessDoneActivity;
import com.daltedex.module_idiomhero.crosswords.activity.GuessIdiomActivity;
import com.elrobex.night.b;

public class IntentUtils {

    public static void gotoGuessDoneActivity(Context context, int doneLevel) {
        Intent intent = new Intent(context, GuessDoneActivity.class);
        intent.putExtra(b.a(""), doneLevel);
        context.startActivity(intent);
    }


    public static void gotoGuessIdiom(Context context) {
        context.startActivity(new Intent(context, GuessIdiomActivity.class));
    }
}
