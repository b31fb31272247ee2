/*
 * Stores and reads KeyInstance rows in the key_instances SQLite table through a RoomDatabase. Each
 * write method wraps one statement in a transaction on the shared database, marks it successful
 * only after the statement returns, and ends it in a finally block, so an exception rolls the
 * write back. Each read method builds a pooled RoomSQLiteQuery, runs it as a Cursor, and maps
 * every row back into a KeyInstance by looking up columns by name. The fixed update and delete
 * statements are compiled once as SharedSQLiteStatement fields. They are acquired and released
 * around each call. Rows are addressed by id, by quiz_id alone, or by quiz_id together with key_id
 * or sequence_id.
 */
package com.cynolor.travelquizph.data.source.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynolor.travelquizph.data.KeyInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are declared without type arguments, so calls on them raise unchecked
 * warnings, and this annotation silences those warnings.
 */
@SuppressWarnings("unchecked")
public final class KeyInstanceDao_Impl implements KeyInstanceDao {
  /**
   * The one database every adapter and statement in this class is built against. All transactions
   * and queries go through it.
   */
  private final RoomDatabase __db;

  /**
   * Built in the constructor and used by saveKeyInstance. Because its SQL is INSERT OR REPLACE,
   * saving a row that clashes with an existing key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfKeyInstance;

  /**
   * Deletes purely by the entity's id. Every other field of the KeyInstance passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfKeyInstance;

  /**
   * Each SharedSQLiteStatement keeps one compiled statement for reuse. Every acquire must be
   * matched by a release once the call is finished.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateKeyInstance;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsRemoved;

  /**
   * Despite the field name, the statement it holds writes the is_help column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsFilled;

  private final SharedSQLiteStatement __preparedStmtOfDeleteKeyInstanceById;

  private final SharedSQLiteStatement __preparedStmtOfClearKeyInstance;

  private final SharedSQLiteStatement __preparedStmtOfClearKeyInstanceByQuizId;

  public KeyInstanceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The constructor only creates the query objects. Nothing touches the database until one of
    // the methods below runs.
    this.__insertionAdapterOfKeyInstance = new EntityInsertionAdapter<KeyInstance>(__db) {
      @Override
      public String createQuery() {
        // The eight placeholders are filled by bind in this exact column order. Adding or
        // reordering a column means changing both the list here and the indexes in bind.
        return "INSERT OR REPLACE INTO `key_instances`(`id`,`sequence_id`,`quiz_id`,`key_id`,`key_value`,`key_type`,`is_help`,`is_removed`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyInstance value) {
        // A null id is bound as SQL NULL instead of being unboxed, which would throw a
        // NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getSequenceId());
        stmt.bindLong(3, value.getQuizId());
        stmt.bindLong(4, value.getKeyId());
        // Nullable strings get the same null check. Both key_value and key_type can be stored as
        // NULL.
        if (value.getKeyValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getKeyValue());
        }
        if (value.getKeyType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKeyType());
        }
        // SQLite has no boolean type, so flags are stored as 1 or 0. The read methods turn them
        // back into booleans by testing for nonzero.
        final int _tmp;
        _tmp = value.isHelp() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isRemoved() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
      }
    };
    this.__deletionAdapterOfKeyInstance = new EntityDeletionOrUpdateAdapter<KeyInstance>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `key_instances` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyInstance value) {
        // When id is null, the WHERE clause becomes id = NULL. That comparison is never true in
        // SQL, so nothing is deleted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateKeyInstance = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches every row with the given quiz_id and sequence_id, which may be zero, one or
        // several rows. If nothing matches, nothing changes and no error is raised.
        final String _query = "UPDATE key_instances SET key_value=?, key_id=? WHERE quiz_id=? AND sequence_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsRemoved = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag on every row that shares this quiz_id and key_id, not on a single row.
        final String _query = "UPDATE key_instances SET is_removed=? WHERE quiz_id=? AND key_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsFilled = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE key_instances SET is_help=? WHERE quiz_id=? AND key_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteKeyInstanceById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with this quiz_id and key_id. The id column plays no part here.
        final String _query = "DELETE FROM key_instances WHERE quiz_id=? AND key_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearKeyInstance = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the whole table for all quizzes.
        final String _query = "DELETE FROM key_instances";
        return _query;
      }
    };
    this.__preparedStmtOfClearKeyInstanceByQuizId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM key_instances WHERE quiz_id=?";
        return _query;
      }
    };
  }

  @Override
  public void saveKeyInstance(final KeyInstance mKeyInstance) {
    // If insert throws, setTransactionSuccessful is skipped, and endTransaction then rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfKeyInstance.insert(mKeyInstance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteKeyInstance(final KeyInstance mKeyInstance) {
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, but this method discards it. Callers cannot
      // tell whether a row was actually removed.
      __deletionAdapterOfKeyInstance.handle(mKeyInstance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateKeyInstance(int quizId, int sequenceId, String keyValue, int keyId) {
    // The statement is acquired before the transaction starts. It is released in finally after the
    // transaction ends, so it goes back for reuse even if binding or executing throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateKeyInstance.acquire();
    __db.beginTransaction();
    try {
      // Binding follows the placeholder order in the SQL, not the parameter order of this method.
      // For example, updateKeyInstance(3, 5, "A", 9) binds "A", 9, 3, 5, which sets key_value to
      // 'A' and key_id to 9 on the rows where quiz_id is 3 and sequence_id is 5.
      int _argIndex = 1;
      if (keyValue == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, keyValue);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, keyId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, quizId);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, sequenceId);
      // The count of affected rows is thrown away, so an update that matches no rows looks the
      // same as one that succeeds.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateKeyInstance.release(_stmt);
    }
  }

  @Override
  public void updateIsRemoved(int quizId, boolean isRemoved, int keyId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsRemoved.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // The boolean goes in first as 1 or 0, matching the is_removed=? placeholder. quiz_id and
      // key_id fill the WHERE clause after it.
      _tmp = isRemoved ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, quizId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, keyId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsRemoved.release(_stmt);
    }
  }

  @Override
  public void updateIsFilled(int quizId, boolean isHelp, int keyId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsFilled.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // Writes is_help through the statement named for "filled". The arguments then follow the
      // same order as in updateIsRemoved.
      _tmp = isHelp ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, quizId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, keyId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsFilled.release(_stmt);
    }
  }

  @Override
  public void deleteKeyInstanceById(int quizId, int keyId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteKeyInstanceById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, quizId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, keyId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteKeyInstanceById.release(_stmt);
    }
  }

  @Override
  public void clearKeyInstance() {
    // Takes no arguments. It still runs in its own transaction, like every other write.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearKeyInstance.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearKeyInstance.release(_stmt);
    }
  }

  /**
   * This overload clears only the rows of one quiz and leaves the other quizzes' rows alone.
   */
  @Override
  public void clearKeyInstance(int quizId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearKeyInstanceByQuizId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, quizId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearKeyInstanceByQuizId.release(_stmt);
    }
  }

  @Override
  public List<KeyInstance> getAllKeyInstances() {
    final String _sql = "SELECT * FROM key_instances";
    // The second argument is the number of placeholders, here 0. The pooled query object is
    // released in finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike the writes, the reads do not open a transaction themselves.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table is missing a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSequenceId = _cursor.getColumnIndexOrThrow("sequence_id");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("quiz_id");
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("key_id");
      final int _cursorIndexOfKeyValue = _cursor.getColumnIndexOrThrow("key_value");
      final int _cursorIndexOfKeyType = _cursor.getColumnIndexOrThrow("key_type");
      final int _cursorIndexOfIsHelp = _cursor.getColumnIndexOrThrow("is_help");
      final int _cursorIndexOfIsRemoved = _cursor.getColumnIndexOrThrow("is_removed");
      // Sizing the list to the cursor's row count avoids growing it while rows are added. An empty
      // table returns an empty list, never null.
      final List<KeyInstance> _result = new ArrayList<KeyInstance>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KeyInstance _item;
        final Integer _tmpId;
        // Only id is read into a nullable Integer and checked with isNull. The other integer
        // columns are read straight into primitive ints.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpSequenceId;
        _tmpSequenceId = _cursor.getInt(_cursorIndexOfSequenceId);
        final int _tmpQuizId;
        _tmpQuizId = _cursor.getInt(_cursorIndexOfQuizId);
        final int _tmpKeyId;
        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
        final String _tmpKeyValue;
        _tmpKeyValue = _cursor.getString(_cursorIndexOfKeyValue);
        final String _tmpKeyType;
        _tmpKeyType = _cursor.getString(_cursorIndexOfKeyType);
        final boolean _tmpIsHelp;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHelp);
        // Any nonzero stored value counts as true, not just 1.
        _tmpIsHelp = _tmp != 0;
        final boolean _tmpIsRemoved;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoved);
        _tmpIsRemoved = _tmp_1 != 0;
        // The constructor arguments follow the table's column order: id, sequence_id, quiz_id,
        // key_id, key_value, key_type, is_help, is_removed.
        _item = new KeyInstance(_tmpId,_tmpSequenceId,_tmpQuizId,_tmpKeyId,_tmpKeyValue,_tmpKeyType,_tmpIsHelp,_tmpIsRemoved);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally still happens if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KeyInstance> getAllKeyInstancesByQuizId(int quizId) {
    // Uses the same row mapping as getAllKeyInstances, limited to one quiz. A quiz with no rows
    // returns an empty list.
    final String _sql = "SELECT * FROM key_instances WHERE quiz_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, quizId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSequenceId = _cursor.getColumnIndexOrThrow("sequence_id");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("quiz_id");
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("key_id");
      final int _cursorIndexOfKeyValue = _cursor.getColumnIndexOrThrow("key_value");
      final int _cursorIndexOfKeyType = _cursor.getColumnIndexOrThrow("key_type");
      final int _cursorIndexOfIsHelp = _cursor.getColumnIndexOrThrow("is_help");
      final int _cursorIndexOfIsRemoved = _cursor.getColumnIndexOrThrow("is_removed");
      final List<KeyInstance> _result = new ArrayList<KeyInstance>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KeyInstance _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpSequenceId;
        _tmpSequenceId = _cursor.getInt(_cursorIndexOfSequenceId);
        final int _tmpQuizId;
        _tmpQuizId = _cursor.getInt(_cursorIndexOfQuizId);
        final int _tmpKeyId;
        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
        final String _tmpKeyValue;
        _tmpKeyValue = _cursor.getString(_cursorIndexOfKeyValue);
        final String _tmpKeyType;
        _tmpKeyType = _cursor.getString(_cursorIndexOfKeyType);
        final boolean _tmpIsHelp;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHelp);
        _tmpIsHelp = _tmp != 0;
        final boolean _tmpIsRemoved;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoved);
        _tmpIsRemoved = _tmp_1 != 0;
        _item = new KeyInstance(_tmpId,_tmpSequenceId,_tmpQuizId,_tmpKeyId,_tmpKeyValue,_tmpKeyType,_tmpIsHelp,_tmpIsRemoved);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public KeyInstance getKeyInstance(int id) {
    // Looks up a single row by the id column.
    final String _sql = "SELECT * FROM key_instances WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSequenceId = _cursor.getColumnIndexOrThrow("sequence_id");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("quiz_id");
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("key_id");
      final int _cursorIndexOfKeyValue = _cursor.getColumnIndexOrThrow("key_value");
      final int _cursorIndexOfKeyType = _cursor.getColumnIndexOrThrow("key_type");
      final int _cursorIndexOfIsHelp = _cursor.getColumnIndexOrThrow("is_help");
      final int _cursorIndexOfIsRemoved = _cursor.getColumnIndexOrThrow("is_removed");
      final KeyInstance _result;
      // If no row has this id, the cursor is empty and the method returns null, so callers must
      // check for null.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpSequenceId;
        _tmpSequenceId = _cursor.getInt(_cursorIndexOfSequenceId);
        final int _tmpQuizId;
        _tmpQuizId = _cursor.getInt(_cursorIndexOfQuizId);
        final int _tmpKeyId;
        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
        final String _tmpKeyValue;
        _tmpKeyValue = _cursor.getString(_cursorIndexOfKeyValue);
        final String _tmpKeyType;
        _tmpKeyType = _cursor.getString(_cursorIndexOfKeyType);
        final boolean _tmpIsHelp;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHelp);
        _tmpIsHelp = _tmp != 0;
        final boolean _tmpIsRemoved;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoved);
        _tmpIsRemoved = _tmp_1 != 0;
        _result = new KeyInstance(_tmpId,_tmpSequenceId,_tmpQuizId,_tmpKeyId,_tmpKeyValue,_tmpKeyType,_tmpIsHelp,_tmpIsRemoved);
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
  public KeyInstance getLastKeyInstance() {
    // Sorting by id from high to low and reading the first row returns the row with the largest
    // id. For ids 1, 4 and 7 it returns the row with id 7. SQLite sorts NULL below every number,
    // so rows with a null id come last.
    final String _sql = "SELECT * FROM key_instances ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSequenceId = _cursor.getColumnIndexOrThrow("sequence_id");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("quiz_id");
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("key_id");
      final int _cursorIndexOfKeyValue = _cursor.getColumnIndexOrThrow("key_value");
      final int _cursorIndexOfKeyType = _cursor.getColumnIndexOrThrow("key_type");
      final int _cursorIndexOfIsHelp = _cursor.getColumnIndexOrThrow("is_help");
      final int _cursorIndexOfIsRemoved = _cursor.getColumnIndexOrThrow("is_removed");
      final KeyInstance _result;
      // An empty table makes moveToFirst return false, so null is returned. Only the first row of
      // the sorted result is ever mapped.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpSequenceId;
        _tmpSequenceId = _cursor.getInt(_cursorIndexOfSequenceId);
        final int _tmpQuizId;
        _tmpQuizId = _cursor.getInt(_cursorIndexOfQuizId);
        final int _tmpKeyId;
        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
        final String _tmpKeyValue;
        _tmpKeyValue = _cursor.getString(_cursorIndexOfKeyValue);
        final String _tmpKeyType;
        _tmpKeyType = _cursor.getString(_cursorIndexOfKeyType);
        final boolean _tmpIsHelp;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHelp);
        _tmpIsHelp = _tmp != 0;
        final boolean _tmpIsRemoved;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoved);
        _tmpIsRemoved = _tmp_1 != 0;
        _result = new KeyInstance(_tmpId,_tmpSequenceId,_tmpQuizId,_tmpKeyId,_tmpKeyValue,_tmpKeyType,_tmpIsHelp,_tmpIsRemoved);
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
  public List<KeyInstance> getKeyInstancesByType(int quizId, String keyType) {
    // Filters by quiz and type together. Both placeholders are bound in that order below.
    final String _sql = "SELECT * FROM key_instances WHERE quiz_id=? AND key_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, quizId);
    _argIndex = 2;
    // A null keyType binds NULL, and key_type = NULL is never true in SQL, so a null type always
    // returns an empty list, even for rows whose key_type is NULL.
    if (keyType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSequenceId = _cursor.getColumnIndexOrThrow("sequence_id");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("quiz_id");
      final int _cursorIndexOfKeyId = _cursor.getColumnIndexOrThrow("key_id");
      final int _cursorIndexOfKeyValue = _cursor.getColumnIndexOrThrow("key_value");
      final int _cursorIndexOfKeyType = _cursor.getColumnIndexOrThrow("key_type");
      final int _cursorIndexOfIsHelp = _cursor.getColumnIndexOrThrow("is_help");
      final int _cursorIndexOfIsRemoved = _cursor.getColumnIndexOrThrow("is_removed");
      // As in the other list reads, no matching rows gives an empty list, not null.
      final List<KeyInstance> _result = new ArrayList<KeyInstance>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KeyInstance _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpSequenceId;
        _tmpSequenceId = _cursor.getInt(_cursorIndexOfSequenceId);
        final int _tmpQuizId;
        _tmpQuizId = _cursor.getInt(_cursorIndexOfQuizId);
        final int _tmpKeyId;
        _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
        final String _tmpKeyValue;
        _tmpKeyValue = _cursor.getString(_cursorIndexOfKeyValue);
        final String _tmpKeyType;
        _tmpKeyType = _cursor.getString(_cursorIndexOfKeyType);
        final boolean _tmpIsHelp;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHelp);
        _tmpIsHelp = _tmp != 0;
        final boolean _tmpIsRemoved;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsRemoved);
        _tmpIsRemoved = _tmp_1 != 0;
        _item = new KeyInstance(_tmpId,_tmpSequenceId,_tmpQuizId,_tmpKeyId,_tmpKeyValue,_tmpKeyType,_tmpIsHelp,_tmpIsRemoved);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
