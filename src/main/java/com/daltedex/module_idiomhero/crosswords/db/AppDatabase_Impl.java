package com.daltedex.module_idiomhero.crosswords.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.elrobex.night.b;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class AppDatabase_Impl extends AppDatabase {
  private volatile LevelStarDao _levelStarDao;
  private volatile PrizeLogDao _prizeLogDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(b.a(""));
        _db.execSQL(b.a(""));
        _db.execSQL(b.a(""));
        _db.execSQL(b.a(""));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL(b.a(""));
        _db.execSQL(b.a(""));
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLevelStart = new HashMap<String, TableInfo.Column>(3);
        _columnsLevelStart.put(b.a(""), new TableInfo.Column(b.a(""), b.a(""), true, 1));
        _columnsLevelStart.put(b.a(""), new TableInfo.Column(b.a(""), b.a(""), true, 0));
        _columnsLevelStart.put(b.a(""), new TableInfo.Column(b.a(""), b.a(""), false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLevelStart = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLevelStart = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLevelStart = new TableInfo(b.a(""), _columnsLevelStart, _foreignKeysLevelStart, _indicesLevelStart);
        final TableInfo _existingLevelStart = TableInfo.read(_db, b.a(""));
        if (!_infoLevelStart.equals(_existingLevelStart)) {
          throw new IllegalStateException(b.a("") + _infoLevelStart + b.a("") + _existingLevelStart);
        }
        final HashMap<String, TableInfo.Column> _columnsPrizeLog = new HashMap<String, TableInfo.Column>(2);
        _columnsPrizeLog.put(b.a(""), new TableInfo.Column(b.a(""), b.a(""), true, 1));
        _columnsPrizeLog.put(b.a(""), new TableInfo.Column(b.a(""), b.a(""), false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrizeLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrizeLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrizeLog = new TableInfo(b.a(""), _columnsPrizeLog, _foreignKeysPrizeLog, _indicesPrizeLog);
        final TableInfo _existingPrizeLog = TableInfo.read(_db, b.a(""));
        if (!_infoPrizeLog.equals(_existingPrizeLog)) {
          throw new IllegalStateException(b.a("") + _infoPrizeLog + b.a("") + _existingPrizeLog);
        }
      }
    }, b.a(""));
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, b.a(""), b.a(""));
  }

  @Override
  public LevelStarDao levelStarDao() {
    if (_levelStarDao != null) {
      return _levelStarDao;
    } else {
      synchronized(this) {
        if(_levelStarDao == null) {
          _levelStarDao = new LevelStarDao_Impl(this);
        }
        return _levelStarDao;
      }
    }
  }

  @Override
  public PrizeLogDao prizeLogDao() {
    if (_prizeLogDao != null) {
      return _prizeLogDao;
    } else {
      synchronized(this) {
        if(_prizeLogDao == null) {
          _prizeLogDao = new PrizeLogDao_Impl(this);
        }
        return _prizeLogDao;
      }
    }
  }
}
