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
public class PrizeLogDao_Impl implements PrizeLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPrizeLogEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPrizeLogEntity;

  public PrizeLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrizeLogEntity = new EntityInsertionAdapter<PrizeLogEntity>(__db) {
      @Override
      public String createQuery() {
        return b.a("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrizeLogEntity value) {
        stmt.bindLong(1, value.getLevel_Index());
        if (value.getExtra() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExtra());
        }
      }
    };
    this.__deletionAdapterOfPrizeLogEntity = new EntityDeletionOrUpdateAdapter<PrizeLogEntity>(__db) {
      @Override
      public String createQuery() {
        return b.a("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PrizeLogEntity value) {
        stmt.bindLong(1, value.getLevel_Index());
      }
    };
  }

  @Override
  public Long insert(PrizeLogEntity entity) {
    __db.beginTransaction();
    try {
      Long _result = __insertionAdapterOfPrizeLogEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(PrizeLogEntity entity) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfPrizeLogEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public int deleteAll(List<PrizeLogEntity> entities) {
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfPrizeLogEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public List<PrizeLogEntity> queryAll() {
    final String _sql = b.a("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLevelIndex = _cursor.getColumnIndexOrThrow(b.a(""));
      final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow(b.a(""));
      final List<PrizeLogEntity> _result = new ArrayList<PrizeLogEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PrizeLogEntity _item;
        _item = new PrizeLogEntity();
        final int _tmpLevel_Index;
        _tmpLevel_Index = _cursor.getInt(_cursorIndexOfLevelIndex);
        _item.setLevel_Index(_tmpLevel_Index);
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
  public PrizeLogEntity findByIndex(int level_Index) {
    final String _sql = b.a("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, level_Index);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfLevelIndex = _cursor.getColumnIndexOrThrow(b.a(""));
      final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow(b.a(""));
      final PrizeLogEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new PrizeLogEntity();
        final int _tmpLevel_Index;
        _tmpLevel_Index = _cursor.getInt(_cursorIndexOfLevelIndex);
        _result.setLevel_Index(_tmpLevel_Index);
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
