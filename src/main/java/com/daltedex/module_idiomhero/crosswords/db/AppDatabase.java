package com.daltedex.module_idiomhero.crosswords.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.elrobex.night.b;

@Database(entities = {LevelStartEntity.class, PrizeLogEntity.class}, version = 1,exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = b.a("");

    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getInstance() {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(BaseUtil.getAppContext(),AppDatabase.class, DATABASE_NAME)
                                                   .build();
                }
            }
        }
        return INSTANCE;
    }

    public abstract LevelStarDao levelStarDao();
    public abstract PrizeLogDao prizeLogDao();

    public void onDestroy() {
        INSTANCE = null;
    }
}
