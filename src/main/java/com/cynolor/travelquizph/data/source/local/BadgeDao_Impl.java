/*
 * Stores and reads badges in the badges table, each tied to a region and carrying an unlock flag.
 * The constructor builds the insert, the delete-by-id and four update or clear statements once
 * against the shared RoomDatabase. Each write wraps its statement in its own transaction and
 * returns reusable statements in a finally block. The unlock flag can be set two ways: for a whole
 * region through updateIsUnlock, or for a single badge id through updateSavedStatus. Read methods
 * map each cursor row field by field into a Badge and always close the cursor and release the
 * pooled query.
 */
package com.cynolor.travelquizph.data.source.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynolor.travelquizph.data.Badge;

import java.util.ArrayList;
import java.util.List;

/**
 * Badge rows in the `badges` table. Booleans are stored as 1 or 0; single-row reads return null
 * when nothing matches.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BadgeDao_Impl implements BadgeDao {
  // Database that every adapter, shared statement and query in this class runs against.
  private final RoomDatabase __db;

  // Insert with OR REPLACE, so saving a badge whose id already exists overwrites that row.
  private final EntityInsertionAdapter<Badge> __insertionAdapterOfBadge;

  private final EntityDeletionOrUpdateAdapter<Badge> __deletionAdapterOfBadge;

  private final SharedSQLiteStatement __preparedStmtOfClearBadge;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsUnlock;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSavedStatus;

  public BadgeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBadge = new EntityInsertionAdapter<Badge>(__db) {
      @Override
      public String createQuery() {
        // nullif yields NULL when the bound id is 0 and the id itself otherwise. Id 0 goes in as
        // NULL, while id 5 goes in as 5 and, through OR REPLACE, overwrites any existing row 5.
        return "INSERT OR REPLACE INTO `badges`(`id`,`name`,`image`,`description`,`region_id`,`is_unlock`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Badge value) {
        stmt.bindLong(1, value.getId());
        // Null strings have to go through bindNull, because bindString does not accept null.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        // Position 5 is region_id and position 6 is is_unlock, in the order of the INSERT column
        // list.
        stmt.bindLong(5, value.getRegionId());
        final int _tmp;
        _tmp = value.isUnlock() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__deletionAdapterOfBadge = new EntityDeletionOrUpdateAdapter<Badge>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `badges` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Badge value) {
        // Only the id is bound, so removeBadge deletes by id whatever the other fields of the
        // object hold.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfClearBadge = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM badges";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsUnlock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed by region_id, so every badge of the region gets the same flag at once;
        // updateSavedStatus is the per-id counterpart.
        final String _query = "UPDATE badges SET is_unlock=? WHERE region_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Leaves is_unlock untouched; only the four descriptive columns change.
        final String _query = "UPDATE badges SET name=?, image=?, description=?, region_id=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSavedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE badges SET is_unlock=? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void saveBadge(final Badge badge) {
    // If insert throws, setTransactionSuccessful is never reached and endTransaction rolls the
    // write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBadge.insert(badge);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeBadge(final Badge badge) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBadge.handle(badge);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearBadge() {
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearBadge.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearBadge.release(_stmt);
    }
  }

  @Override
  public void updateIsUnlock(final boolean isUnlock, final int regionId) {
    // For example, isUnlock true and regionId 3 bind 1 and 3 and unlock all badges with region_id
    // 3; a region with no badges updates nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsUnlock.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = isUnlock ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, regionId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsUnlock.release(_stmt);
    }
  }

  @Override
  public void update(final String name, final String image, final String description,
      final int regionId, final int id) {
    // Positions follow the SET list and then the WHERE clause, so id is bound last at position 5;
    // an id with no row changes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null name, image or description is written as SQL NULL and clears that column.
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 2;
      if (image == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, image);
      }
      _argIndex = 3;
      if (description == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, description);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, regionId);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void updateSavedStatus(final boolean isUnlock, final int id) {
    // Same flag as updateIsUnlock but keyed by id, so it changes at most the one badge with that
    // id.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSavedStatus.acquire();
    __db.beginTransaction();
    try {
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
      __preparedStmtOfUpdateSavedStatus.release(_stmt);
    }
  }

  @Override
  public Badge getBadge(final int id) {
    final String _sql = "SELECT * FROM badges WHERE id=?";
    // The 1 is the placeholder count for the single ? in the SQL; the pooled query goes back
    // through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Every column position is looked up by name once; a missing column makes
      // getColumnIndexOrThrow throw IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("region_id");
      final int _cursorIndexOfIsUnlock = _cursor.getColumnIndexOrThrow("is_unlock");
      final Badge _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        // getString returns null for a NULL column, so text saved as NULL reads back as null.
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final int _tmpRegionId;
        _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
        final boolean _tmpIsUnlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlock);
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        _tmpIsUnlock = _tmp != 0;
        _result = new Badge(_tmpId,_tmpName,_tmpImage,_tmpDescription,_tmpRegionId,_tmpIsUnlock);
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
  public List<Badge> getAllBadges() {
    final String _sql = "SELECT * FROM badges";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("region_id");
      final int _cursorIndexOfIsUnlock = _cursor.getColumnIndexOrThrow("is_unlock");
      // The list is sized to the row count up front; an empty table yields an empty list, not
      // null.
      final List<Badge> _result = new ArrayList<Badge>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Badge _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final int _tmpRegionId;
        _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
        final boolean _tmpIsUnlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlock);
        _tmpIsUnlock = _tmp != 0;
        _item = new Badge(_tmpId,_tmpName,_tmpImage,_tmpDescription,_tmpRegionId,_tmpIsUnlock);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Badge getLastBadge() {
    // Sorting by id descending and keeping only the first row returns the badge with the highest
    // id, for example id 12 out of 4, 12 and 7.
    final String _sql = "SELECT * FROM badges ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("region_id");
      final int _cursorIndexOfIsUnlock = _cursor.getColumnIndexOrThrow("is_unlock");
      final Badge _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final int _tmpRegionId;
        _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
        final boolean _tmpIsUnlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlock);
        _tmpIsUnlock = _tmp != 0;
        _result = new Badge(_tmpId,_tmpName,_tmpImage,_tmpDescription,_tmpRegionId,_tmpIsUnlock);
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
  public Badge getBadgeByRegionId(final int regionId) {
    // Several badges may share a region, as updateIsUnlock assumes, but only the first row the
    // cursor yields is returned; with no ORDER BY, SQLite decides which one that is.
    final String _sql = "SELECT * FROM badges WHERE region_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, regionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("region_id");
      final int _cursorIndexOfIsUnlock = _cursor.getColumnIndexOrThrow("is_unlock");
      final Badge _result;
      // No badge in the region leaves the cursor empty and the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final int _tmpRegionId;
        _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
        final boolean _tmpIsUnlock;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUnlock);
        _tmpIsUnlock = _tmp != 0;
        _result = new Badge(_tmpId,_tmpName,_tmpImage,_tmpDescription,_tmpRegionId,_tmpIsUnlock);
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
