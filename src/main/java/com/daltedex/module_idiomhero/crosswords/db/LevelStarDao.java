package com.daltedex.module_idiomhero.crosswords.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface LevelStarDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(LevelStartEntity entity);
    @Delete
    int delete(LevelStartEntity entity);

    @Delete
    int deleteAll(List<LevelStartEntity> entities);

    @Query("SELECT * FROM level_start")
    List<LevelStartEntity> queryAll();

    @Query("SELECT * FROM level_start WHERE level_Index = :level_Index")
    LevelStartEntity findByLevelIndex(int level_Index);
}
