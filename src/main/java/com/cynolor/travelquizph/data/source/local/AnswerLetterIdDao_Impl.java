/*
 * Reads and writes the answer_letter_ids table, where each row links a quiz id to a letter id. The
 * constructor builds the insert, the delete-by-entity and three bulk-delete statements once
 * against the shared RoomDatabase. Every write method runs its statement inside its own
 * transaction, and each reusable statement is acquired before the write and released after it.
 * Read methods bind their arguments into a pooled query and turn each cursor row into an
 * AnswerLetterId. They close the cursor and return the query in a finally block, so both are freed
 * even when mapping throws.
 */
package com.cynolor.travelquizph.data.source.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynolor.travelquizph.data.AnswerLetterId;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the `answer_letter_ids` table. The id is nullable, so a null id is bound and read as SQL
 * NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnswerLetterIdDao_Impl implements AnswerLetterIdDao {
  // Database that every adapter, shared statement and query in this class runs against; the
  // constructor binds all of them to it.
  private final RoomDatabase __db;

  // Insert uses INSERT OR REPLACE, so a row whose id already exists is overwritten instead of
  // raising a constraint error.
  private final EntityInsertionAdapter<AnswerLetterId> __insertionAdapterOfAnswerLetterId;

  // Deletes by the id column only; the quiz and letter values of the passed object play no part in
  // which row goes.
  private final EntityDeletionOrUpdateAdapter<AnswerLetterId> __deletionAdapterOfAnswerLetterId;

  // Each SharedSQLiteStatement keeps one compiled statement that acquire hands out and release
  // takes back, so repeated calls reuse it rather than compiling the SQL again.
  private final SharedSQLiteStatement __preparedStmtOfClearAnswerLetterId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAnswerLetterIdById;

  private final SharedSQLiteStatement __preparedStmtOfClearAnswerLetterIdByQuizId;

  public AnswerLetterIdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnswerLetterId = new EntityInsertionAdapter<AnswerLetterId>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `answer_letter_ids`(`id`,`quiz_id`,`letter_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnswerLetterId value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Binding positions follow the column list of the INSERT: 1 is id, 2 is quiz_id, 3 is
        // letter_id, so reordering the columns means renumbering these calls.
        stmt.bindLong(2, value.getQuizId());
        stmt.bindLong(3, value.getLetterId());
      }
    };
    this.__deletionAdapterOfAnswerLetterId = new EntityDeletionOrUpdateAdapter<AnswerLetterId>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `answer_letter_ids` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnswerLetterId value) {
        // A null id binds NULL, and `id = NULL` is never true in SQL, so an object without an id
        // deletes no row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfClearAnswerLetterId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM answer_letter_ids";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAnswerLetterIdById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the quiz and letter pair rather than the id column, and removes every row that
        // holds that pair.
        final String _query = "DELETE FROM answer_letter_ids WHERE quiz_id=? AND letter_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAnswerLetterIdByQuizId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM answer_letter_ids WHERE quiz_id=?";
        return _query;
      }
    };
  }

  @Override
  public void saveAnswerLetterId(final AnswerLetterId answer_letter_id) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAnswerLetterId.insert(answer_letter_id);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAnswerLetterId(final AnswerLetterId answer_letter_id) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfAnswerLetterId.handle(answer_letter_id);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAnswerLetterId() {
    // The statement is acquired before the transaction opens and released in finally, so it
    // returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAnswerLetterId.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAnswerLetterId.release(_stmt);
    }
  }

  @Override
  public void deleteAnswerLetterIdById(final int quizId, final int letterId) {
    // For example, quizId 4 and letterId 2 bind to positions 1 and 2 and delete all rows with
    // quiz_id 4 and letter_id 2; when nothing matches, nothing changes and no error is raised.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAnswerLetterIdById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, quizId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, letterId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAnswerLetterIdById.release(_stmt);
    }
  }

  @Override
  public void clearAnswerLetterIdByQuizId(final int quizId) {
    // Removes every answer row of one quiz and leaves rows of other quizzes in place.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAnswerLetterIdByQuizId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, quizId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAnswerLetterIdByQuizId.release(_stmt);
    }
  }

  @Override
  public AnswerLetterId getAnswerLetterId(final int id) {
    final String _sql = "SELECT * FROM answer_letter_ids WHERE id=?";
    // The second argument is the number of placeholders to bind; it has to match the single ? in
    // the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before any row is read; a missing column
      // makes getColumnIndexOrThrow throw IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("quiz_id");
      final int _cursorIndexOfLetterId = _cursor.getColumnIndexOrThrow("letter_id");
      final AnswerLetterId _result;
      // Only the first row is used; an empty cursor makes the method return null.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpQuizId;
        _tmpQuizId = _cursor.getInt(_cursorIndexOfQuizId);
        final int _tmpLetterId;
        _tmpLetterId = _cursor.getInt(_cursorIndexOfLetterId);
        _result = new AnswerLetterId(_tmpId,_tmpQuizId,_tmpLetterId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed first and the pooled query released after, once its results are no
      // longer being read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AnswerLetterId> getAllAnswerLetterIds() {
    final String _sql = "SELECT * FROM answer_letter_ids";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("quiz_id");
      final int _cursorIndexOfLetterId = _cursor.getColumnIndexOrThrow("letter_id");
      // The list is sized to the row count up front; an empty table yields an empty list, never
      // null.
      final List<AnswerLetterId> _result = new ArrayList<AnswerLetterId>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AnswerLetterId _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpQuizId;
        _tmpQuizId = _cursor.getInt(_cursorIndexOfQuizId);
        final int _tmpLetterId;
        _tmpLetterId = _cursor.getInt(_cursorIndexOfLetterId);
        _item = new AnswerLetterId(_tmpId,_tmpQuizId,_tmpLetterId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AnswerLetterId getLastAnswerLetterId() {
    // Sorting by id descending and keeping the first row gives the highest id: ids 3, 9 and 5
    // return the row with id 9. SQLite orders NULL below every number, so rows with a null id come
    // last here.
    final String _sql = "SELECT * FROM answer_letter_ids ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("quiz_id");
      final int _cursorIndexOfLetterId = _cursor.getColumnIndexOrThrow("letter_id");
      final AnswerLetterId _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpQuizId;
        _tmpQuizId = _cursor.getInt(_cursorIndexOfQuizId);
        final int _tmpLetterId;
        _tmpLetterId = _cursor.getInt(_cursorIndexOfLetterId);
        _result = new AnswerLetterId(_tmpId,_tmpQuizId,_tmpLetterId);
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
  public List<AnswerLetterId> getAllAnswerLetterIdsByQuizId(final int quizId) {
    // Returns every row of the quiz; a quizId with no rows gives an empty list.
    final String _sql = "SELECT * FROM answer_letter_ids WHERE quiz_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, quizId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("quiz_id");
      final int _cursorIndexOfLetterId = _cursor.getColumnIndexOrThrow("letter_id");
      final List<AnswerLetterId> _result = new ArrayList<AnswerLetterId>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AnswerLetterId _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpQuizId;
        _tmpQuizId = _cursor.getInt(_cursorIndexOfQuizId);
        final int _tmpLetterId;
        _tmpLetterId = _cursor.getInt(_cursorIndexOfLetterId);
        _item = new AnswerLetterId(_tmpId,_tmpQuizId,_tmpLetterId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
