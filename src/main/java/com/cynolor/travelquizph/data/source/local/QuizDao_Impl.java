/*
 * Persists Quiz records in a SQLite table named quizzes through Room and implements each QuizDao
 * operation against the RoomDatabase handed to the constructor. Writes use objects built once in
 * the constructor: an insertion adapter that inserts or replaces a whole row, a deletion adapter
 * keyed on id, and four shared statements that set clue flags or empty the table. Each write opens
 * its own transaction on that database. Each read acquires a RoomSQLiteQuery, binds its arguments,
 * maps cursor rows into Quiz objects by column name, and then closes the cursor and releases the
 * query in a finally block. Booleans are written as 1 or 0 and read back as true for any nonzero
 * value.
 */
package com.cynolor.travelquizph.data.source.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynolor.travelquizph.data.Quiz;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuizDao_Impl implements QuizDao {
  // The database that every adapter, shared statement, query and transaction in this class runs
  // against.
  private final RoomDatabase __db;

  // Binds all eleven columns of a Quiz into one insert-or-replace statement; used only by
  // saveQuiz.
  private final EntityInsertionAdapter<Quiz> __insertionAdapterOfQuiz;

  // Deletes by primary key only; used by deleteQuiz.
  private final EntityDeletionOrUpdateAdapter<Quiz> __deletionAdapterOfQuiz;

  // Shared statements are reused across calls, so each method acquires one before binding and
  // releases it in a finally block once it is done.
  private final SharedSQLiteStatement __updateFirstClueStatement;

  private final SharedSQLiteStatement __updateSecondClueStatement;

  private final SharedSQLiteStatement __updateSavedCluesStatement;

  private final SharedSQLiteStatement __clearQuizStatement;

  // Only builds the adapters and statements around the given database; no SQL is executed until
  // one of the methods below is called.
  public QuizDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuiz = new EntityInsertionAdapter<Quiz>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so a new Quiz built with id 0 lets SQLite choose
        // the key instead of colliding on 0; any nonzero id is written as given. OR REPLACE means
        // that when the new row conflicts with an existing one, the existing row is removed and
        // the new values take its place instead of the insert failing.
        return "INSERT OR REPLACE INTO `quizzes`(`id`,`region_id`,`level`,`answer`,`category`,`image`,`location`,`first_clue`,`second_clue`,`is_first_clue_unlocked`,`is_second_clue_unlocked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quiz value) {
        // Parameter positions 1 to 11 must follow the column order in createQuery above;
        // reordering either side would store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRegionId());
        stmt.bindLong(3, value.getLevel());
        // Nullable strings are bound explicitly as SQL NULL instead of being passed to bindString.
        if (value.getAnswer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswer());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCategory());
        }
        if (value.getImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImage());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocation());
        }
        if (value.getFirstClue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFirstClue());
        }
        if (value.getSecondClue() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSecondClue());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // read methods turn any nonzero value back into true.
        _tmp = value.isFirstClueUnlocked() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSecondClueUnlocked() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
      }
    };
    this.__deletionAdapterOfQuiz = new EntityDeletionOrUpdateAdapter<Quiz>(__db) {
      @Override
      public String createQuery() {
        // Only the id of the passed Quiz is used; its other fields play no part in which row is
        // removed.
        return "DELETE FROM `quizzes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Quiz value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateFirstClueStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the 1/0 flag and parameter 2 the quiz id; updateFirstClue binds them in
        // that order.
        final String _query = "UPDATE quizzes SET is_first_clue_unlocked=? WHERE id=?";
        return _query;
      }
    };
    this.__updateSecondClueStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the first-clue statement but targets is_second_clue_unlocked; used by
        // updateSecondClue.
        final String _query = "UPDATE quizzes SET is_second_clue_unlocked=? WHERE id=?";
        return _query;
      }
    };
    this.__updateSavedCluesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches rows by region_id and level rather than by id, so every row sharing that pair
        // gets both flags; for example region 2, level 3 updates all rows with those two values.
        final String _query = "UPDATE quizzes SET is_first_clue_unlocked=?, is_second_clue_unlocked=? WHERE region_id=? AND level=?";
        return _query;
      }
    };
    this.__clearQuizStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in quizzes is removed.
        final String _query = "DELETE FROM quizzes";
        return _query;
      }
    };
  }

  @Override
  public void saveQuiz(Quiz quiz) {
    // The transaction makes the insert commit as a unit. setTransactionSuccessful is reached only
    // if insert returns normally, so an exception makes endTransaction roll back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuiz.insert(quiz);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQuiz(Quiz quiz) {
    __db.beginTransaction();
    try {
      // The count of deleted rows that handle returns is ignored, so a Quiz whose id is not in the
      // table deletes nothing and raises no error.
      __deletionAdapterOfQuiz.handle(quiz);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFirstClue(boolean isUnlocked, int quizId) {
    // The statement is acquired before the transaction begins and released in the finally block
    // after the transaction ends, so it goes back for reuse even when the update throws.
    final SupportSQLiteStatement _stmt = __updateFirstClueStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // true is bound as 1 and false as 0, the same encoding the insertion adapter uses.
      _tmp = isUnlocked ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, quizId);
      // If no row has the given id, zero rows change and the method still returns normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateFirstClueStatement.release(_stmt);
    }
  }

  @Override
  public void updateSecondClue(boolean isUnlocked, int quizId) {
    // Same acquire, bind, execute and release sequence as updateFirstClue, but it writes the
    // second-clue flag.
    final SupportSQLiteStatement _stmt = __updateSecondClueStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = isUnlocked ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, quizId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateSecondClueStatement.release(_stmt);
    }
  }

  @Override
  public void updateSavedClues(boolean isFirstClueUnlocked, boolean isSecondClueUnlocked,
      int regionId, int level) {
    // Binds four parameters in placeholder order: first flag, second flag, region id, level.
    // Swapping regionId and level would silently update a different set of rows.
    final SupportSQLiteStatement _stmt = __updateSavedCluesStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = isFirstClueUnlocked ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      final int _tmp_1;
      _tmp_1 = isSecondClueUnlocked ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_1);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, regionId);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, level);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateSavedCluesStatement.release(_stmt);
    }
  }

  @Override
  public void clearQuiz() {
    // Runs the shared DELETE inside a transaction; the table's schema is left in place and only
    // its rows go.
    final SupportSQLiteStatement _stmt = __clearQuizStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __clearQuizStatement.release(_stmt);
    }
  }

  @Override
  public List<Quiz> getAllQuizzes() {
    final String _sql = "SELECT * FROM quizzes";
    // A query with no arguments, taken from Room's pool and returned through release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is absent, so a table without one of these eleven columns fails here instead
      // of returning partial objects.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("region_id");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfFirstClue = _cursor.getColumnIndexOrThrow("first_clue");
      final int _cursorIndexOfSecondClue = _cursor.getColumnIndexOrThrow("second_clue");
      final int _cursorIndexOfIsFirstClueUnlocked = _cursor.getColumnIndexOrThrow("is_first_clue_unlocked");
      final int _cursorIndexOfIsSecondClueUnlocked = _cursor.getColumnIndexOrThrow("is_second_clue_unlocked");
      // The list is sized from the row count up front. An empty table yields an empty list, never
      // null.
      final List<Quiz> _result = new ArrayList<Quiz>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Quiz _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRegionId;
        _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final String _tmpAnswer;
        // getString returns null for a NULL column, so nullable text fields pass through to Quiz
        // unchanged.
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final String _tmpFirstClue;
        _tmpFirstClue = _cursor.getString(_cursorIndexOfFirstClue);
        final String _tmpSecondClue;
        _tmpSecondClue = _cursor.getString(_cursorIndexOfSecondClue);
        final boolean _tmpIsFirstClueUnlocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFirstClueUnlocked);
        // Any nonzero stored value reads as true; for example, a stored 2 would still count as
        // unlocked.
        _tmpIsFirstClueUnlocked = _tmp != 0;
        final boolean _tmpIsSecondClueUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSecondClueUnlocked);
        _tmpIsSecondClueUnlocked = _tmp_1 != 0;
        // The arguments follow Quiz's constructor order; a change to that constructor has to be
        // mirrored in each of the four read methods.
        _item = new Quiz(_tmpId,_tmpRegionId,_tmpLevel,_tmpAnswer,_tmpCategory,_tmpImage,_tmpLocation,_tmpFirstClue,_tmpSecondClue,_tmpIsFirstClueUnlocked,_tmpIsSecondClueUnlocked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when reading a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Quiz getQuiz(int id) {
    // Looks up one row by primary key, binding the id as the single argument.
    final String _sql = "SELECT * FROM quizzes WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("region_id");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfFirstClue = _cursor.getColumnIndexOrThrow("first_clue");
      final int _cursorIndexOfSecondClue = _cursor.getColumnIndexOrThrow("second_clue");
      final int _cursorIndexOfIsFirstClueUnlocked = _cursor.getColumnIndexOrThrow("is_first_clue_unlocked");
      final int _cursorIndexOfIsSecondClueUnlocked = _cursor.getColumnIndexOrThrow("is_second_clue_unlocked");
      final Quiz _result;
      // Only the first row is read; when the id matches nothing, the method returns null instead
      // of throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRegionId;
        _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final String _tmpFirstClue;
        _tmpFirstClue = _cursor.getString(_cursorIndexOfFirstClue);
        final String _tmpSecondClue;
        _tmpSecondClue = _cursor.getString(_cursorIndexOfSecondClue);
        final boolean _tmpIsFirstClueUnlocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFirstClueUnlocked);
        _tmpIsFirstClueUnlocked = _tmp != 0;
        final boolean _tmpIsSecondClueUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSecondClueUnlocked);
        _tmpIsSecondClueUnlocked = _tmp_1 != 0;
        _result = new Quiz(_tmpId,_tmpRegionId,_tmpLevel,_tmpAnswer,_tmpCategory,_tmpImage,_tmpLocation,_tmpFirstClue,_tmpSecondClue,_tmpIsFirstClueUnlocked,_tmpIsSecondClueUnlocked);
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
  public Quiz getQuizByRegionAndLevel(int regionId, int level) {
    // Both values are bound as numbers in placeholder order, region id first and level second.
    final String _sql = "SELECT * FROM quizzes WHERE region_id=? AND level=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, regionId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, level);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("region_id");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfFirstClue = _cursor.getColumnIndexOrThrow("first_clue");
      final int _cursorIndexOfSecondClue = _cursor.getColumnIndexOrThrow("second_clue");
      final int _cursorIndexOfIsFirstClueUnlocked = _cursor.getColumnIndexOrThrow("is_first_clue_unlocked");
      final int _cursorIndexOfIsSecondClueUnlocked = _cursor.getColumnIndexOrThrow("is_second_clue_unlocked");
      final Quiz _result;
      // With no ORDER BY, if several rows share the same region and level, whichever row SQLite
      // yields first is returned and the others are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRegionId;
        _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final String _tmpFirstClue;
        _tmpFirstClue = _cursor.getString(_cursorIndexOfFirstClue);
        final String _tmpSecondClue;
        _tmpSecondClue = _cursor.getString(_cursorIndexOfSecondClue);
        final boolean _tmpIsFirstClueUnlocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFirstClueUnlocked);
        _tmpIsFirstClueUnlocked = _tmp != 0;
        final boolean _tmpIsSecondClueUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSecondClueUnlocked);
        _tmpIsSecondClueUnlocked = _tmp_1 != 0;
        _result = new Quiz(_tmpId,_tmpRegionId,_tmpLevel,_tmpAnswer,_tmpCategory,_tmpImage,_tmpLocation,_tmpFirstClue,_tmpSecondClue,_tmpIsFirstClueUnlocked,_tmpIsSecondClueUnlocked);
      } else {
        // Returns null when no row has this region and level.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Quiz> getQuizzesByRegion(int regionId) {
    // Returns every row in the region in the order SQLite yields them; a region with no rows gives
    // an empty list.
    final String _sql = "SELECT * FROM quizzes WHERE region_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, regionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("region_id");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfFirstClue = _cursor.getColumnIndexOrThrow("first_clue");
      final int _cursorIndexOfSecondClue = _cursor.getColumnIndexOrThrow("second_clue");
      final int _cursorIndexOfIsFirstClueUnlocked = _cursor.getColumnIndexOrThrow("is_first_clue_unlocked");
      final int _cursorIndexOfIsSecondClueUnlocked = _cursor.getColumnIndexOrThrow("is_second_clue_unlocked");
      // Same mapping as getAllQuizzes; only the WHERE filter on region_id differs.
      final List<Quiz> _result = new ArrayList<Quiz>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Quiz _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRegionId;
        _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final String _tmpFirstClue;
        _tmpFirstClue = _cursor.getString(_cursorIndexOfFirstClue);
        final String _tmpSecondClue;
        _tmpSecondClue = _cursor.getString(_cursorIndexOfSecondClue);
        final boolean _tmpIsFirstClueUnlocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFirstClueUnlocked);
        _tmpIsFirstClueUnlocked = _tmp != 0;
        final boolean _tmpIsSecondClueUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSecondClueUnlocked);
        _tmpIsSecondClueUnlocked = _tmp_1 != 0;
        _item = new Quiz(_tmpId,_tmpRegionId,_tmpLevel,_tmpAnswer,_tmpCategory,_tmpImage,_tmpLocation,_tmpFirstClue,_tmpSecondClue,_tmpIsFirstClueUnlocked,_tmpIsSecondClueUnlocked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Quiz getLastQuiz() {
    // Sorting by id in descending order and reading the first row yields the quiz with the largest
    // id; for example, ids 1, 5 and 3 give the quiz with id 5. All rows are selected, but only one
    // is mapped.
    final String _sql = "SELECT * FROM quizzes ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfRegionId = _cursor.getColumnIndexOrThrow("region_id");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfFirstClue = _cursor.getColumnIndexOrThrow("first_clue");
      final int _cursorIndexOfSecondClue = _cursor.getColumnIndexOrThrow("second_clue");
      final int _cursorIndexOfIsFirstClueUnlocked = _cursor.getColumnIndexOrThrow("is_first_clue_unlocked");
      final int _cursorIndexOfIsSecondClueUnlocked = _cursor.getColumnIndexOrThrow("is_second_clue_unlocked");
      final Quiz _result;
      // An empty table leaves the cursor with no first row, so the method returns null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRegionId;
        _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final String _tmpFirstClue;
        _tmpFirstClue = _cursor.getString(_cursorIndexOfFirstClue);
        final String _tmpSecondClue;
        _tmpSecondClue = _cursor.getString(_cursorIndexOfSecondClue);
        final boolean _tmpIsFirstClueUnlocked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFirstClueUnlocked);
        _tmpIsFirstClueUnlocked = _tmp != 0;
        final boolean _tmpIsSecondClueUnlocked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsSecondClueUnlocked);
        _tmpIsSecondClueUnlocked = _tmp_1 != 0;
        _result = new Quiz(_tmpId,_tmpRegionId,_tmpLevel,_tmpAnswer,_tmpCategory,_tmpImage,_tmpLocation,_tmpFirstClue,_tmpSecondClue,_tmpIsFirstClueUnlocked,_tmpIsSecondClueUnlocked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup as the other reads: close the cursor, then give the query back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
