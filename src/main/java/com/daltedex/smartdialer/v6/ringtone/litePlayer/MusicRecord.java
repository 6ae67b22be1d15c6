package com.daltedex.smartdialer.v6.ringtone.litePlayer;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrobex.night.b;
import com.google.gson.Gson;

public class MusicRecord {
    private static final String LAST_PLAY = b.a("");

    public static void save(Context context, Music music) {
        context.getSharedPreferences(LAST_PLAY, Context.MODE_PRIVATE).edit().putString(LAST_PLAY, new Gson().toJson(music)).apply();
    }

    public static Music restore(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LAST_PLAY, Context.MODE_PRIVATE);
        return new Gson().fromJson(sp.getString(LAST_PLAY, ""), Music.class);
    }
}
