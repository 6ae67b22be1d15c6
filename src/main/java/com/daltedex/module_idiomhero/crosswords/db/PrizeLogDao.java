package com.daltedex.module_idiomhero.crosswords.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface PrizeLogDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(PrizeLogEntity entity);

    @Delete
    int delete(PrizeLogEntity entity);

    @Delete
    int deleteAll(List<PrizeLogEntity> entities);

    @Query("SELECT * FROM prize_log")
    List<PrizeLogEntity> queryAll();

    @Query("SELECT * FROM prize_log WHERE level_Index = :level_Index")
    PrizeLogEntity findByIndex(int level_Index);
}
