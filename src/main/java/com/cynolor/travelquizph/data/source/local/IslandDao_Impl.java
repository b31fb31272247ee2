/*
 * Stores and reads Island rows through Room's RoomDatabase. The constructor builds four statements
 * once: an insert-or-replace adapter, a delete-by-id adapter, and two shared statements, one that
 * clears the table and one that sets is_unlock. Each write method runs its statement inside a
 * transaction that it begins and ends itself. The shared statements are acquired before each use
 * and released after it. Reads acquire a pooled RoomSQLiteQuery, map cursor rows to Island objects
 * by column name, and release both the cursor and the query in finally.
 */
package com.cynolor.travelquizph.data.source.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynolor.travelquizph.data.Island;

import java.util.ArrayList;
import java.util.List;

/**
 * Island rows in the `islands` table. Booleans are stored as 1 or 0; single-row reads return null
 * when nothing matches.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IslandDao_Impl implements IslandDao {
  // Database that every statement and query runs against; the write methods also open and close
  // their transactions on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Island> __insertionAdapterOfIsland;

  private final EntityDeletionOrUpdateAdapter<Island> __deletionAdapterOfIsland;

  private final SharedSQLiteStatement __preparedStmtOfClearIsland;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsUnlock;

  public IslandDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO and reused by every saveIsland call.
    this.__insertionAdapterOfIsland = new EntityInsertionAdapter<Island>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an Island made with id 0 is inserted with no id of
        // its own. Any other id is written as given, and OR REPLACE removes a row that clashes on
        // a unique key instead of failing.
        return "INSERT OR REPLACE INTO `islands`(`id`,`name`,`is_unlock`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Island value) {
        // Positions must follow the column list above: 1 is id, 2 is name, 3 is is_unlock.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        final int _tmp;
        // true binds 1 and false binds 0; the readers below turn any non-zero value back into
        // true.
        _tmp = value.isUnlock() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__deletionAdapterOfIsland = new EntityDeletionOrUpdateAdapter<Island>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `islands` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Island value) {
        // Only the id is bound, so the other fields of the passed Island play no part in which row
        // is removed.
        stmt.bindLong(1, value.getId());
      }
    };
    // Compiled on first use and reused across calls, so each use must acquire it and later release
    // it.
    this.__preparedStmtOfClearIsland = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM islands";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsUnlock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE islands SET is_unlock=? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void saveIsland(final Island island) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIsland.insert(island);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIsland(final Island island) {
    __db.beginTransaction();
    try {
      // Deleting an id that has no row removes nothing and does not throw.
      __deletionAdapterOfIsland.handle(island);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearIsland() {
    // Acquired before the try and released in its finally, after the transaction ends, so the
    // statement goes back for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearIsland.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearIsland.release(_stmt);
    }
  }

  @Override
  public void updateIsUnlock(final boolean isUnlock, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsUnlock.acquire();
    __db.beginTransaction();
    try {
      // Parameters bind by position: 1 is the flag for is_unlock=?, and 2 is the id for id=?.
      // Example: updateIsUnlock(true, 2) runs UPDATE islands SET is_unlock=1 WHERE id=2, and an
      // unknown id updates no rows.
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
  public Island getIsland(final int id) {
    final String _sql = "SELECT * FROM islands WHERE id=?";
    // The 1 is the count of ? placeholders; the query object comes from a pool and goes back
    // through release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the mapping holds whatever order SELECT * returns; a
      // missing column throws here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsUnlock = _cursor.getColumnIndexOrThrow("is_unlock");
      final Island _result;
      // Only the first matching row is read.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final boolean _tmpIsUnlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlock);
        _tmpIsUnlock = _tmp != 0;
        _result = new Island(_tmpId,_tmpName,_tmpIsUnlock);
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
  public List<Island> getAllIslands() {
    final String _sql = "SELECT * FROM islands";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsUnlock = _cursor.getColumnIndexOrThrow("is_unlock");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<Island> _result = new ArrayList<Island>(_cursor.getCount());
      // Rows arrive in whatever order SQLite returns them, since the query has no ORDER BY.
      while(_cursor.moveToNext()) {
        final Island _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final boolean _tmpIsUnlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlock);
        _tmpIsUnlock = _tmp != 0;
        _item = new Island(_tmpId,_tmpName,_tmpIsUnlock);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Island getLastIsland() {
    // Sorting by id in descending order and reading only the first row yields the highest id. With
    // ids 1, 2 and 3 stored, island 3 is returned. There is no LIMIT, so SQLite still produces the
    // full result.
    final String _sql = "SELECT * FROM islands ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfIsUnlock = _cursor.getColumnIndexOrThrow("is_unlock");
      final Island _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final boolean _tmpIsUnlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlock);
        _tmpIsUnlock = _tmp != 0;
        _result = new Island(_tmpId,_tmpName,_tmpIsUnlock);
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
