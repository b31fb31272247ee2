/*
 * Saves, changes, deletes and reads rows of the game_progress table through a Room database,
 * mapping each row to and from a GameProgress object. The constructor builds one statement holder
 * per write: adapters for whole-object insert, delete and update, and a reusable single-column
 * UPDATE for each setter. Each write runs inside a beginTransaction, setTransactionSuccessful,
 * endTransaction block, so an exception rolls the change back. Booleans are stored as 1 or 0 and
 * read back as true for any nonzero value. The three readers look up columns by name and build a
 * GameProgress per row; the single-row readers return null when nothing matches.
 */
package com.cynolor.travelquizph.data.source.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynolor.travelquizph.data.GameProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields below are declared with raw types, so their use would otherwise raise
 * unchecked warnings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GameProgressDao_Impl implements GameProgressDao {
  // Shared database handle; every adapter, prepared statement, query and transaction in this class
  // goes through it.
  private final RoomDatabase __db;

  // Writes a whole GameProgress with INSERT OR REPLACE, so saving over an existing id overwrites
  // that row instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfGameProgress;

  // Deletes one row, matched only by the object's id.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGameProgress;

  // Rewrites every column of the row whose id equals the object's id.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfGameProgress;

  // Each single-column statement holder compiles its UPDATE once and hands it out through acquire
  // and release, so repeated setter calls reuse the same compiled query.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCurrentIsland;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCurrentRegion;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCurrentQuiz;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSounds;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCoins;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBusTickets;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFerryTickets;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTotalBusTickets;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTotalFerryTickets;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHasSharedOnFacebook;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHasTweetedOnTwitter;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHasRateProvided;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVersionNumber;

  // Holder for the unconditional delete used by clearGameProgress.
  private final SharedSQLiteStatement __preparedStmtOfClearGameProgress;

  public GameProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameProgress = new EntityInsertionAdapter<GameProgress>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an object whose id is still 0 is inserted without
        // a chosen key, while any other id goes in as given and replaces a row that conflicts on
        // it. The column list order fixes the placeholder positions that bind must follow.
        return "INSERT OR REPLACE INTO `game_progress`(`id`,`is_sounds_enabled`,`current_island`,`current_region`,`current_quiz`,`coins`,`bus_tickets`,`ferry_tickets`,`total_bus_tickets`,`total_ferry_tickets`,`has_shared_on_facebook`,`has_tweeted_on_twitter`,`has_rate_provided`,`version_number`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameProgress value) {
        // Positions here must line up with the column list above; position 1 is the id that nullif
        // inspects.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false, and the readers turn any nonzero
        // value back into true.
        _tmp = value.isSoundsEnabled() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getCurrentIsland());
        stmt.bindLong(4, value.getCurrentRegion());
        stmt.bindLong(5, value.getCurrentQuiz());
        stmt.bindLong(6, value.getCoins());
        stmt.bindLong(7, value.getBusTickets());
        stmt.bindLong(8, value.getFerryTickets());
        stmt.bindLong(9, value.getTotalBusTickets());
        stmt.bindLong(10, value.getTotalFerryTickets());
        final int _tmp_1;
        _tmp_1 = value.getHasSharedOnFacebook() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasTweetedOnTwitter() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getHasRateProvided() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        // Position 14 is the last placeholder, so all fourteen columns are written on every
        // insert.
        stmt.bindLong(14, value.getVersionNumber());
      }
    };
    this.__deletionAdapterOfGameProgress = new EntityDeletionOrUpdateAdapter<GameProgress>(__db) {
      @Override
      public String createQuery() {
        // Only the id matters for deletion; the object's other fields are ignored, and an unknown
        // id deletes nothing.
        return "DELETE FROM `game_progress` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameProgress value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfGameProgress = new EntityDeletionOrUpdateAdapter<GameProgress>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and throw, which the
        // transaction in update then rolls back. The id is both set and matched, so it takes two
        // placeholders.
        return "UPDATE OR ABORT `game_progress` SET `id` = ?,`is_sounds_enabled` = ?,`current_island` = ?,`current_region` = ?,`current_quiz` = ?,`coins` = ?,`bus_tickets` = ?,`ferry_tickets` = ?,`total_bus_tickets` = ?,`total_ferry_tickets` = ?,`has_shared_on_facebook` = ?,`has_tweeted_on_twitter` = ?,`has_rate_provided` = ?,`version_number` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameProgress value) {
        // Positions 1 to 14 follow the SET list in order, using the same 1 or 0 encoding for
        // booleans as the insert.
        stmt.bindLong(1, value.getId());
        final int _tmp;
        _tmp = value.isSoundsEnabled() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        stmt.bindLong(3, value.getCurrentIsland());
        stmt.bindLong(4, value.getCurrentRegion());
        stmt.bindLong(5, value.getCurrentQuiz());
        stmt.bindLong(6, value.getCoins());
        stmt.bindLong(7, value.getBusTickets());
        stmt.bindLong(8, value.getFerryTickets());
        stmt.bindLong(9, value.getTotalBusTickets());
        stmt.bindLong(10, value.getTotalFerryTickets());
        final int _tmp_1;
        _tmp_1 = value.getHasSharedOnFacebook() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasTweetedOnTwitter() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getHasRateProvided() ? 1 : 0;
        stmt.bindLong(13, _tmp_3);
        stmt.bindLong(14, value.getVersionNumber());
        // Position 15 fills the WHERE clause; it is the same id as position 1, so the row's key
        // never changes through this update.
        stmt.bindLong(15, value.getId());
      }
    };
    // Each setter below updates a single column of one row, with the new value at position 1 and
    // the row id at position 2.
    this.__preparedStmtOfUpdateCurrentIsland = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game_progress SET current_island=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCurrentRegion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game_progress SET current_region=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCurrentQuiz = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game_progress SET current_quiz=? WHERE id=?";
        return _query;
      }
    };
    // is_sounds_enabled receives the 1 or 0 that updateSounds converts from its boolean.
    this.__preparedStmtOfUpdateSounds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game_progress SET is_sounds_enabled=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCoins = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game_progress SET coins=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBusTickets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game_progress SET bus_tickets=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFerryTickets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game_progress SET ferry_tickets=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTotalBusTickets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game_progress SET total_bus_tickets=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTotalFerryTickets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game_progress SET total_ferry_tickets=? WHERE id=?";
        return _query;
      }
    };
    // The three flag statements that follow receive 1 or 0 converted from a boolean by their
    // setters.
    this.__preparedStmtOfUpdateHasSharedOnFacebook = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game_progress SET has_shared_on_facebook=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHasTweetedOnTwitter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game_progress SET has_tweeted_on_twitter=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHasRateProvided = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game_progress SET has_rate_provided=? WHERE id=?";
        return _query;
      }
    };
    // version_number is written as a plain integer, with no comparison against the value already
    // stored.
    this.__preparedStmtOfUpdateVersionNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE game_progress SET version_number=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearGameProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: this removes every row in the table, not just one progress record.
        final String _query = "DELETE FROM game_progress";
        return _query;
      }
    };
  }

  @Override
  public void saveGameProgress(final GameProgress gameProgress) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the insert back.
    __db.beginTransaction();
    try {
      // Because of INSERT OR REPLACE, calling this twice with the same nonzero id leaves one row
      // holding the second object's values.
      __insertionAdapterOfGameProgress.insert(gameProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGameProgress(final GameProgress gameProgress) {
    __db.beginTransaction();
    try {
      // A GameProgress whose id has no row deletes nothing and raises no error.
      __deletionAdapterOfGameProgress.handle(gameProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final GameProgress gameProgress) {
    __db.beginTransaction();
    try {
      // An object whose id matches no row changes nothing, and the call still completes normally.
      __updateAdapterOfGameProgress.handle(gameProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCurrentIsland(final int currentIsland, final int progressId) {
    // The statement is acquired before the transaction opens and released after it ends, so it
    // goes back to its holder even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCurrentIsland.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // For updateCurrentIsland(3, 1) the statement becomes SET current_island=3 WHERE id=1; the
      // argument order in the signature is value first, row id second.
      _stmt.bindLong(_argIndex, currentIsland);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, progressId);
      // The count of changed rows is discarded, so a caller cannot tell whether the given
      // progressId existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCurrentIsland.release(_stmt);
    }
  }

  @Override
  public void updateCurrentRegion(final int currentRegion, final int progressId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCurrentRegion.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Same value-then-id binding as the island setter, applied to current_region.
      _stmt.bindLong(_argIndex, currentRegion);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, progressId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCurrentRegion.release(_stmt);
    }
  }

  @Override
  public void updateCurrentQuiz(final int currentQuiz, final int progressId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCurrentQuiz.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The new quiz value is written as given; no range check happens here.
      _stmt.bindLong(_argIndex, currentQuiz);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, progressId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCurrentQuiz.release(_stmt);
    }
  }

  @Override
  public void updateSounds(final boolean isSoundsEnabled, final int progressId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSounds.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // true binds as 1 and false as 0, matching the encoding the readers decode.
      _tmp = isSoundsEnabled ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, progressId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSounds.release(_stmt);
    }
  }

  @Override
  public void updateCoins(final int coins, final int progressId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoins.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Coins are overwritten, not added to: passing 0 empties the balance and a negative value is
      // stored as is.
      _stmt.bindLong(_argIndex, coins);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, progressId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCoins.release(_stmt);
    }
  }

  @Override
  public void updateBusTickets(final int busTickets, final int progressId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBusTickets.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Sets the current bus ticket count directly; total_bus_tickets is a separate column that
      // this call leaves unchanged.
      _stmt.bindLong(_argIndex, busTickets);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, progressId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBusTickets.release(_stmt);
    }
  }

  @Override
  public void updateFerryTickets(final int ferryTickets, final int progressId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFerryTickets.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Sets the current ferry ticket count; total_ferry_tickets is updated only through its own
      // setter.
      _stmt.bindLong(_argIndex, ferryTickets);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, progressId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFerryTickets.release(_stmt);
    }
  }

  @Override
  public void updateTotalBusTickets(final int totalBusTickets, final int progressId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTotalBusTickets.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The total is replaced with the given number, not incremented, so callers must pass the
      // already-summed value.
      _stmt.bindLong(_argIndex, totalBusTickets);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, progressId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTotalBusTickets.release(_stmt);
    }
  }

  @Override
  public void updateTotalFerryTickets(final int totalFerryTickets, final int progressId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTotalFerryTickets.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Same replace-not-increment behaviour as the bus total, applied to total_ferry_tickets.
      _stmt.bindLong(_argIndex, totalFerryTickets);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, progressId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTotalFerryTickets.release(_stmt);
    }
  }

  @Override
  public void updateHasSharedOnFacebook(final boolean value, final int progressId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHasSharedOnFacebook.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // The flag is encoded as 1 or 0 before binding, as in updateSounds.
      _tmp = value ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, progressId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHasSharedOnFacebook.release(_stmt);
    }
  }

  @Override
  public void updateHasTweetedOnTwitter(final boolean value, final int progressId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHasTweetedOnTwitter.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // Same boolean-to-integer encoding as the other flag setters; the target column is
      // has_tweeted_on_twitter.
      _tmp = value ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, progressId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHasTweetedOnTwitter.release(_stmt);
    }
  }

  @Override
  public void updateHasRateProvided(final boolean value, final int progressId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHasRateProvided.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // Encodes the rate flag as 1 or 0 and writes it to the row chosen by progressId.
      _tmp = value ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, progressId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHasRateProvided.release(_stmt);
    }
  }

  @Override
  public void updateVersionNumber(final int versionNumber, final int progressId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVersionNumber.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binds the version number at position 1 and the row id at position 2, like the other
      // integer setters.
      _stmt.bindLong(_argIndex, versionNumber);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, progressId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVersionNumber.release(_stmt);
    }
  }

  @Override
  public void clearGameProgress() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearGameProgress.acquire();
    __db.beginTransaction();
    try {
      // There are no parameters to bind; one execution removes all rows inside the transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction, so the shared statement returns to its holder even if the
      // delete fails.
      __preparedStmtOfClearGameProgress.release(_stmt);
    }
  }

  @Override
  public List<GameProgress> getAllGameProgress() {
    final String _sql = "SELECT * FROM game_progress";
    // The query takes zero arguments; the acquired query object is released in finally once the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name rather than position, so the table's column order does not
      // matter; a missing column makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIsSoundsEnabled = _cursor.getColumnIndexOrThrow("is_sounds_enabled");
      final int _cursorIndexOfCurrentIsland = _cursor.getColumnIndexOrThrow("current_island");
      final int _cursorIndexOfCurrentRegion = _cursor.getColumnIndexOrThrow("current_region");
      final int _cursorIndexOfCurrentQuiz = _cursor.getColumnIndexOrThrow("current_quiz");
      final int _cursorIndexOfCoins = _cursor.getColumnIndexOrThrow("coins");
      final int _cursorIndexOfBusTickets = _cursor.getColumnIndexOrThrow("bus_tickets");
      final int _cursorIndexOfFerryTickets = _cursor.getColumnIndexOrThrow("ferry_tickets");
      final int _cursorIndexOfTotalBusTickets = _cursor.getColumnIndexOrThrow("total_bus_tickets");
      final int _cursorIndexOfTotalFerryTickets = _cursor.getColumnIndexOrThrow("total_ferry_tickets");
      final int _cursorIndexOfHasSharedOnFacebook = _cursor.getColumnIndexOrThrow("has_shared_on_facebook");
      final int _cursorIndexOfHasTweetedOnTwitter = _cursor.getColumnIndexOrThrow("has_tweeted_on_twitter");
      final int _cursorIndexOfHasRateProvided = _cursor.getColumnIndexOrThrow("has_rate_provided");
      final int _cursorIndexOfVersionNumber = _cursor.getColumnIndexOrThrow("version_number");
      // The list is presized to the row count; an empty table yields an empty list rather than
      // null.
      final List<GameProgress> _result = new ArrayList<GameProgress>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameProgress _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final boolean _tmpIsSoundsEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSoundsEnabled);
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        _tmpIsSoundsEnabled = _tmp != 0;
        final int _tmpCurrentIsland;
        _tmpCurrentIsland = _cursor.getInt(_cursorIndexOfCurrentIsland);
        final int _tmpCurrentRegion;
        _tmpCurrentRegion = _cursor.getInt(_cursorIndexOfCurrentRegion);
        final int _tmpCurrentQuiz;
        _tmpCurrentQuiz = _cursor.getInt(_cursorIndexOfCurrentQuiz);
        final int _tmpCoins;
        _tmpCoins = _cursor.getInt(_cursorIndexOfCoins);
        final int _tmpBusTickets;
        _tmpBusTickets = _cursor.getInt(_cursorIndexOfBusTickets);
        final int _tmpFerryTickets;
        _tmpFerryTickets = _cursor.getInt(_cursorIndexOfFerryTickets);
        final int _tmpTotalBusTickets;
        _tmpTotalBusTickets = _cursor.getInt(_cursorIndexOfTotalBusTickets);
        final int _tmpTotalFerryTickets;
        _tmpTotalFerryTickets = _cursor.getInt(_cursorIndexOfTotalFerryTickets);
        final boolean _tmpHasSharedOnFacebook;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasSharedOnFacebook);
        _tmpHasSharedOnFacebook = _tmp_1 != 0;
        final boolean _tmpHasTweetedOnTwitter;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasTweetedOnTwitter);
        _tmpHasTweetedOnTwitter = _tmp_2 != 0;
        final boolean _tmpHasRateProvided;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasRateProvided);
        _tmpHasRateProvided = _tmp_3 != 0;
        final int _tmpVersionNumber;
        _tmpVersionNumber = _cursor.getInt(_cursorIndexOfVersionNumber);
        // Arguments must follow the GameProgress constructor's parameter order, which matches the
        // insert's column order.
        _item = new GameProgress(_tmpId,_tmpIsSoundsEnabled,_tmpCurrentIsland,_tmpCurrentRegion,_tmpCurrentQuiz,_tmpCoins,_tmpBusTickets,_tmpFerryTickets,_tmpTotalBusTickets,_tmpTotalFerryTickets,_tmpHasSharedOnFacebook,_tmpHasTweetedOnTwitter,_tmpHasRateProvided,_tmpVersionNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when column lookup or mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GameProgress getGameProgress(final int progressId) {
    final String _sql = "SELECT * FROM game_progress WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // progressId fills the single placeholder in the WHERE clause.
    _statement.bindLong(_argIndex, progressId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIsSoundsEnabled = _cursor.getColumnIndexOrThrow("is_sounds_enabled");
      final int _cursorIndexOfCurrentIsland = _cursor.getColumnIndexOrThrow("current_island");
      final int _cursorIndexOfCurrentRegion = _cursor.getColumnIndexOrThrow("current_region");
      final int _cursorIndexOfCurrentQuiz = _cursor.getColumnIndexOrThrow("current_quiz");
      final int _cursorIndexOfCoins = _cursor.getColumnIndexOrThrow("coins");
      final int _cursorIndexOfBusTickets = _cursor.getColumnIndexOrThrow("bus_tickets");
      final int _cursorIndexOfFerryTickets = _cursor.getColumnIndexOrThrow("ferry_tickets");
      final int _cursorIndexOfTotalBusTickets = _cursor.getColumnIndexOrThrow("total_bus_tickets");
      final int _cursorIndexOfTotalFerryTickets = _cursor.getColumnIndexOrThrow("total_ferry_tickets");
      final int _cursorIndexOfHasSharedOnFacebook = _cursor.getColumnIndexOrThrow("has_shared_on_facebook");
      final int _cursorIndexOfHasTweetedOnTwitter = _cursor.getColumnIndexOrThrow("has_tweeted_on_twitter");
      final int _cursorIndexOfHasRateProvided = _cursor.getColumnIndexOrThrow("has_rate_provided");
      final int _cursorIndexOfVersionNumber = _cursor.getColumnIndexOrThrow("version_number");
      final GameProgress _result;
      // Only the first matching row is read; when no row has this id the method returns null, so
      // callers must check for it.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final boolean _tmpIsSoundsEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSoundsEnabled);
        _tmpIsSoundsEnabled = _tmp != 0;
        final int _tmpCurrentIsland;
        _tmpCurrentIsland = _cursor.getInt(_cursorIndexOfCurrentIsland);
        final int _tmpCurrentRegion;
        _tmpCurrentRegion = _cursor.getInt(_cursorIndexOfCurrentRegion);
        final int _tmpCurrentQuiz;
        _tmpCurrentQuiz = _cursor.getInt(_cursorIndexOfCurrentQuiz);
        final int _tmpCoins;
        _tmpCoins = _cursor.getInt(_cursorIndexOfCoins);
        final int _tmpBusTickets;
        _tmpBusTickets = _cursor.getInt(_cursorIndexOfBusTickets);
        final int _tmpFerryTickets;
        _tmpFerryTickets = _cursor.getInt(_cursorIndexOfFerryTickets);
        final int _tmpTotalBusTickets;
        _tmpTotalBusTickets = _cursor.getInt(_cursorIndexOfTotalBusTickets);
        final int _tmpTotalFerryTickets;
        _tmpTotalFerryTickets = _cursor.getInt(_cursorIndexOfTotalFerryTickets);
        final boolean _tmpHasSharedOnFacebook;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasSharedOnFacebook);
        _tmpHasSharedOnFacebook = _tmp_1 != 0;
        final boolean _tmpHasTweetedOnTwitter;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasTweetedOnTwitter);
        _tmpHasTweetedOnTwitter = _tmp_2 != 0;
        final boolean _tmpHasRateProvided;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasRateProvided);
        _tmpHasRateProvided = _tmp_3 != 0;
        final int _tmpVersionNumber;
        _tmpVersionNumber = _cursor.getInt(_cursorIndexOfVersionNumber);
        _result = new GameProgress(_tmpId,_tmpIsSoundsEnabled,_tmpCurrentIsland,_tmpCurrentRegion,_tmpCurrentQuiz,_tmpCoins,_tmpBusTickets,_tmpFerryTickets,_tmpTotalBusTickets,_tmpTotalFerryTickets,_tmpHasSharedOnFacebook,_tmpHasTweetedOnTwitter,_tmpHasRateProvided,_tmpVersionNumber);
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
  public GameProgress getLastGameProgress() {
    // Sorting by id descending puts the highest id first; with ids 1, 2 and 5 stored, the row with
    // id 5 is returned.
    final String _sql = "SELECT * FROM game_progress ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIsSoundsEnabled = _cursor.getColumnIndexOrThrow("is_sounds_enabled");
      final int _cursorIndexOfCurrentIsland = _cursor.getColumnIndexOrThrow("current_island");
      final int _cursorIndexOfCurrentRegion = _cursor.getColumnIndexOrThrow("current_region");
      final int _cursorIndexOfCurrentQuiz = _cursor.getColumnIndexOrThrow("current_quiz");
      final int _cursorIndexOfCoins = _cursor.getColumnIndexOrThrow("coins");
      final int _cursorIndexOfBusTickets = _cursor.getColumnIndexOrThrow("bus_tickets");
      final int _cursorIndexOfFerryTickets = _cursor.getColumnIndexOrThrow("ferry_tickets");
      final int _cursorIndexOfTotalBusTickets = _cursor.getColumnIndexOrThrow("total_bus_tickets");
      final int _cursorIndexOfTotalFerryTickets = _cursor.getColumnIndexOrThrow("total_ferry_tickets");
      final int _cursorIndexOfHasSharedOnFacebook = _cursor.getColumnIndexOrThrow("has_shared_on_facebook");
      final int _cursorIndexOfHasTweetedOnTwitter = _cursor.getColumnIndexOrThrow("has_tweeted_on_twitter");
      final int _cursorIndexOfHasRateProvided = _cursor.getColumnIndexOrThrow("has_rate_provided");
      final int _cursorIndexOfVersionNumber = _cursor.getColumnIndexOrThrow("version_number");
      final GameProgress _result;
      // Only the first row of the sorted result is mapped, and an empty table gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final boolean _tmpIsSoundsEnabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSoundsEnabled);
        _tmpIsSoundsEnabled = _tmp != 0;
        final int _tmpCurrentIsland;
        _tmpCurrentIsland = _cursor.getInt(_cursorIndexOfCurrentIsland);
        final int _tmpCurrentRegion;
        _tmpCurrentRegion = _cursor.getInt(_cursorIndexOfCurrentRegion);
        final int _tmpCurrentQuiz;
        _tmpCurrentQuiz = _cursor.getInt(_cursorIndexOfCurrentQuiz);
        final int _tmpCoins;
        _tmpCoins = _cursor.getInt(_cursorIndexOfCoins);
        final int _tmpBusTickets;
        _tmpBusTickets = _cursor.getInt(_cursorIndexOfBusTickets);
        final int _tmpFerryTickets;
        _tmpFerryTickets = _cursor.getInt(_cursorIndexOfFerryTickets);
        final int _tmpTotalBusTickets;
        _tmpTotalBusTickets = _cursor.getInt(_cursorIndexOfTotalBusTickets);
        final int _tmpTotalFerryTickets;
        _tmpTotalFerryTickets = _cursor.getInt(_cursorIndexOfTotalFerryTickets);
        final boolean _tmpHasSharedOnFacebook;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasSharedOnFacebook);
        _tmpHasSharedOnFacebook = _tmp_1 != 0;
        final boolean _tmpHasTweetedOnTwitter;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasTweetedOnTwitter);
        _tmpHasTweetedOnTwitter = _tmp_2 != 0;
        final boolean _tmpHasRateProvided;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasRateProvided);
        _tmpHasRateProvided = _tmp_3 != 0;
        final int _tmpVersionNumber;
        _tmpVersionNumber = _cursor.getInt(_cursorIndexOfVersionNumber);
        // Builds the result from the highest-id row, using the same column-to-field mapping as the
        // other readers.
        _result = new GameProgress(_tmpId,_tmpIsSoundsEnabled,_tmpCurrentIsland,_tmpCurrentRegion,_tmpCurrentQuiz,_tmpCoins,_tmpBusTickets,_tmpFerryTickets,_tmpTotalBusTickets,_tmpTotalFerryTickets,_tmpHasSharedOnFacebook,_tmpHasTweetedOnTwitter,_tmpHasRateProvided,_tmpVersionNumber);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, whether a row was found or not.
      _cursor.close();
      _statement.release();
    }
  }
}
