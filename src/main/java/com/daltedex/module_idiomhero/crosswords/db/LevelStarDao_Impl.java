package com.daltedex.module_idiomhero.crosswords.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.elrobex.night.b;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class LevelStarDao_Impl implements LevelStarDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLevelStartEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLevelStartEntity;

  public LevelStarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLevelStartEntity = new EntityInsertionAdapter<LevelStartEntity>(__db) {
      @Override
      public String createQuery() {
        return b.a("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LevelStartEntity value) {
        stmt.bindLong(1, value.getLevel_Index());
        stmt.bindLong(2, value.getStar_count());
        if (value.getExtra() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExtra());
        }
      }
    };
    this.__deletionAdapterOfLevelStartEntity = new EntityDeletionOrUpdateAdapter<LevelStartEntity>(__db) {
      @Override
      public String createQuery() {
        return b.a("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LevelStartEntity value) {
        stmt.bindLong(1, value.getLevel_Index());
      }
    };
  }

  @Override
  public Long insert(LevelStartEntity entity) {
    __db.beginTransaction();
    try {
      Long _result = __insertionAdapterOfLevelStartEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(LevelStartEntity entity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfLevelStartEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public int deleteAll(List<LevelStartEntity> entities) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfLevelStartEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public List<LevelStartEntity> queryAll() {
    final String _sql = b.a("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLevelIndex = _cursor.getColumnIndexOrThrow(b.a(""));
      final int _cursorIndexOfStarCount = _cursor.getColumnIndexOrThrow(b.a(""));
      final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow(b.a(""));
      final List<LevelStartEntity> _result = new ArrayList<LevelStartEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LevelStartEntity _item;
        _item = new LevelStartEntity();
        final int _tmpLevel_Index;
        _tmpLevel_Index = _cursor.getInt(_cursorIndexOfLevelIndex);
        _item.setLevel_Index(_tmpLevel_Index);
        final int _tmpStar_count;
        _tmpStar_count = _cursor.getInt(_cursorIndexOfStarCount);
        _item.setStar_count(_tmpStar_count);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _item.setExtra(_tmpExtra);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LevelStartEntity findByLevelIndex(int level_Index) {
    final String _sql = b.a("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, level_Index);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLevelIndex = _cursor.getColumnIndexOrThrow(b.a(""));
      final int _cursorIndexOfStarCount = _cursor.getColumnIndexOrThrow(b.a(""));
      final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow(b.a(""));
      final LevelStartEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new LevelStartEntity();
        final int _tmpLevel_Index;
        _tmpLevel_Index = _cursor.getInt(_cursorIndexOfLevelIndex);
        _result.setLevel_Index(_tmpLevel_Index);
        final int _tmpStar_count;
        _tmpStar_count = _cursor.getInt(_cursorIndexOfStarCount);
        _result.setStar_count(_tmpStar_count);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        _result.setExtra(_tmpExtra);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
