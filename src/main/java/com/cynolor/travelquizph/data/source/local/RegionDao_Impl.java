/*
 * Stores and reads Region rows through Room's RoomDatabase. Each region carries an island_id,
 * which getRegionsByIsland filters on, and a text key, which getRegionByKey matches. It also holds
 * is_unlock and current_level, which the two update methods change in place without touching the
 * other columns. The constructor prepares every write statement once. Each write method wraps its
 * statement in its own transaction and, for the shared statements, acquires it before use and
 * releases it after. Each read maps rows to a Region by column name and releases the cursor and
 * the pooled query in finally, whether mapping succeeds or throws.
 */
package com.cynolor.travelquizph.data.source.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynolor.travelquizph.data.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Region rows in the `regions` table. Booleans are stored as 1 or 0; single-row reads return null
 * when nothing matches.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RegionDao_Impl implements RegionDao {
  // Database that all statements and queries run against; write methods begin and end their
  // transactions on it.
  private final RoomDatabase __db;

  // Used by saveRegion; it binds all six columns of a Region per insert.
  private final EntityInsertionAdapter<Region> __insertionAdapterOfRegion;

  // Used by deleteRegion; only the region id takes part in the match.
  private final EntityDeletionOrUpdateAdapter<Region> __deletionAdapterOfRegion;

  // Shared statements are compiled once and reused, so each method that uses one must acquire it
  // and release it when done.
  private final SharedSQLiteStatement __preparedStmtOfClearRegion;

  // Backs updateIsUnlock, which changes only is_unlock for one id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsUnlock;

  // Backs updateCurrentLevel, which changes only current_level for one id.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCurrentLevel;

  public RegionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegion = new EntityInsertionAdapter<Region>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Region made with id 0 is inserted with no id of
        // its own. Any other id is written as given, and OR REPLACE removes a row that clashes on
        // a unique key instead of failing.
        return "INSERT OR REPLACE INTO `regions`(`id`,`name`,`island_id`,`key`,`is_unlock`,`current_level`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Region value) {
        // Positions follow the column list: 1 is id, 2 name, 3 island_id, 4 key, 5 is_unlock and 6
        // current_level. Moving a column in the SQL means moving its bind to match.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getIslandId());
        // A null key is stored as NULL, and getRegionByKey can never find such a row, because
        // key=NULL is not true for any row in SQL.
        if (value.getKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKey());
        }
        final int _tmp;
        // true is stored as 1 and false as 0; every reader below treats any non-zero value as
        // true.
        _tmp = value.isUnlock() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // current_level is written exactly as the Region holds it; no range is checked here.
        stmt.bindLong(6, value.getCurrentLevel());
      }
    };
    this.__deletionAdapterOfRegion = new EntityDeletionOrUpdateAdapter<Region>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `regions` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Region value) {
        // The row is matched by id alone; name, key and the other fields of the passed Region are
        // ignored.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfClearRegion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM regions";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsUnlock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE regions SET is_unlock=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCurrentLevel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE regions SET current_level=? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void saveRegion(final Region region) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back, so no partial row is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRegion.insert(region);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRegion(final Region region) {
    __db.beginTransaction();
    try {
      // Deleting an id with no row removes nothing and does not throw.
      __deletionAdapterOfRegion.handle(region);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearRegion() {
    // Acquired before the try and released in finally after the transaction ends, so the shared
    // statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearRegion.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearRegion.release(_stmt);
    }
  }

  @Override
  public void updateIsUnlock(final boolean isUnlock, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsUnlock.acquire();
    __db.beginTransaction();
    try {
      // Position 1 is the flag for is_unlock=? and position 2 is the id for id=?. Example:
      // updateIsUnlock(false, 5) runs UPDATE regions SET is_unlock=0 WHERE id=5.
      int _argIndex = 1;
      final int _tmp;
      _tmp = isUnlock ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsUnlock.release(_stmt);
    }
  }

  @Override
  public void updateCurrentLevel(final int currentLevel, final int id) {
    // Same acquire, transaction and release order as updateIsUnlock, on its own shared statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCurrentLevel.acquire();
    __db.beginTransaction();
    try {
      // Example: updateCurrentLevel(3, 7) runs UPDATE regions SET current_level=3 WHERE id=7. The
      // level is stored as given, and an unknown id changes no rows without any error.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, currentLevel);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCurrentLevel.release(_stmt);
    }
  }

  @Override
  public Region getRegionByKey(final String key) {
    final String _sql = "SELECT * FROM regions WHERE `key`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and key=NULL is never true in SQL, so a null key always yields null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are found by name once before the rows are read; a missing column throws
      // before any Region is built.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIslandId = _cursor.getColumnIndexOrThrow("island_id");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfIsUnlock = _cursor.getColumnIndexOrThrow("is_unlock");
      final int _cursorIndexOfCurrentLevel = _cursor.getColumnIndexOrThrow("current_level");
      final Region _result;
      // Only the first row is read. If several regions share one key, SQLite decides which of them
      // comes first.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpIslandId;
        _tmpIslandId = _cursor.getInt(_cursorIndexOfIslandId);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final boolean _tmpIsUnlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlock);
        _tmpIsUnlock = _tmp != 0;
        final int _tmpCurrentLevel;
        _tmpCurrentLevel = _cursor.getInt(_cursorIndexOfCurrentLevel);
        // Argument order must match the Region constructor: id, name, island id, key, unlock flag,
        // current level.
        _result = new Region(_tmpId,_tmpName,_tmpIslandId,_tmpKey,_tmpIsUnlock,_tmpCurrentLevel);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Region getRegion(final int id) {
    final String _sql = "SELECT * FROM regions WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is bound as a long; with no row for that id the method returns null.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIslandId = _cursor.getColumnIndexOrThrow("island_id");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfIsUnlock = _cursor.getColumnIndexOrThrow("is_unlock");
      final int _cursorIndexOfCurrentLevel = _cursor.getColumnIndexOrThrow("current_level");
      final Region _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpIslandId;
        _tmpIslandId = _cursor.getInt(_cursorIndexOfIslandId);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final boolean _tmpIsUnlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlock);
        _tmpIsUnlock = _tmp != 0;
        final int _tmpCurrentLevel;
        _tmpCurrentLevel = _cursor.getInt(_cursorIndexOfCurrentLevel);
        _result = new Region(_tmpId,_tmpName,_tmpIslandId,_tmpKey,_tmpIsUnlock,_tmpCurrentLevel);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Region getLastRegion() {
    // Descending id order with only the first row read returns the region with the highest id.
    // With ids 1 to 17 stored, region 17 is returned. An empty table gives null.
    final String _sql = "SELECT * FROM regions ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIslandId = _cursor.getColumnIndexOrThrow("island_id");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfIsUnlock = _cursor.getColumnIndexOrThrow("is_unlock");
      final int _cursorIndexOfCurrentLevel = _cursor.getColumnIndexOrThrow("current_level");
      final Region _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpIslandId;
        _tmpIslandId = _cursor.getInt(_cursorIndexOfIslandId);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final boolean _tmpIsUnlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlock);
        _tmpIsUnlock = _tmp != 0;
        final int _tmpCurrentLevel;
        _tmpCurrentLevel = _cursor.getInt(_cursorIndexOfCurrentLevel);
        _result = new Region(_tmpId,_tmpName,_tmpIslandId,_tmpKey,_tmpIsUnlock,_tmpCurrentLevel);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Region> getRegionsByIsland(final int islandId) {
    // Returns every region whose island_id equals the argument, in no set order. An island id with
    // no regions gives an empty list rather than null.
    final String _sql = "SELECT * FROM regions WHERE island_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, islandId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIslandId = _cursor.getColumnIndexOrThrow("island_id");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfIsUnlock = _cursor.getColumnIndexOrThrow("is_unlock");
      final int _cursorIndexOfCurrentLevel = _cursor.getColumnIndexOrThrow("current_level");
      // Capacity comes from the row count so the list does not grow while it is filled.
      final List<Region> _result = new ArrayList<Region>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Region _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpIslandId;
        _tmpIslandId = _cursor.getInt(_cursorIndexOfIslandId);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final boolean _tmpIsUnlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlock);
        // Any non-zero is_unlock value reads as true.
        _tmpIsUnlock = _tmp != 0;
        final int _tmpCurrentLevel;
        _tmpCurrentLevel = _cursor.getInt(_cursorIndexOfCurrentLevel);
        _item = new Region(_tmpId,_tmpName,_tmpIslandId,_tmpKey,_tmpIsUnlock,_tmpCurrentLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Region> getAllRegions() {
    // Returns all regions, across every island, with no ORDER BY, so callers should not rely on
    // the order.
    final String _sql = "SELECT * FROM regions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIslandId = _cursor.getColumnIndexOrThrow("island_id");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfIsUnlock = _cursor.getColumnIndexOrThrow("is_unlock");
      final int _cursorIndexOfCurrentLevel = _cursor.getColumnIndexOrThrow("current_level");
      final List<Region> _result = new ArrayList<Region>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Region _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpIslandId;
        _tmpIslandId = _cursor.getInt(_cursorIndexOfIslandId);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final boolean _tmpIsUnlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlock);
        _tmpIsUnlock = _tmp != 0;
        final int _tmpCurrentLevel;
        _tmpCurrentLevel = _cursor.getInt(_cursorIndexOfCurrentLevel);
        _item = new Region(_tmpId,_tmpName,_tmpIslandId,_tmpKey,_tmpIsUnlock,_tmpCurrentLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
