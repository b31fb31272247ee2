/*
 * Builds and manages the app's SQLite database through Room: it creates eight game tables, checks
 * their column layout after a schema upgrade, and hands out one data-access object per table. Room
 * takes the helper returned by createOpenHelper, and the helper's delegate creates, drops,
 * validates and opens the file. createInvalidationTracker lists the same eight table names so that
 * query observers hear about writes. clearAllTables empties every table in one transaction. Each
 * DAO getter builds its object lazily under this instance's lock and caches it in a volatile
 * field, so every caller gets the same DAO, and each DAO is given this database to run its
 * queries.
 */
package com.cynolor.travelquizph.data.source.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each of the eight DAO fields starts null and is set at most once by its getter. volatile lets
  // a thread that reads the field outside the lock see a fully published DAO.
  private volatile BadgeDao _badgeDao;

  private volatile IslandDao _islandDao;

  private volatile QuizDao _quizDao;

  private volatile RegionDao _regionDao;

  private volatile GameProgressDao _gameProgressDao;

  private volatile KeyInstanceDao _keyInstanceDao;

  private volatile AnswerLetterIdDao _answerLetterIdDao;

  private volatile ImageAssetDao _imageAssetDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument 3 is the schema version. RoomOpenHelper compares it with the version
    // stored in the file to decide whether to create, migrate or simply open. The first string
    // after the delegate is the same value that createAllTables writes into room_master_table, and
    // the helper checks the stored value on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes a second run harmless. No table declares foreign keys, so id-like
        // columns such as region_id, island_id and quiz_id are not checked by SQLite. Boolean
        // flags are stored as INTEGER NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `badges` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `image` TEXT NOT NULL, `description` TEXT NOT NULL, `region_id` INTEGER NOT NULL, `is_unlock` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `islands` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `is_unlock` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quizzes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `region_id` INTEGER NOT NULL, `level` INTEGER NOT NULL, `answer` TEXT NOT NULL, `category` TEXT NOT NULL, `image` TEXT NOT NULL, `location` TEXT NOT NULL, `first_clue` TEXT NOT NULL, `second_clue` TEXT NOT NULL, `is_first_clue_unlocked` INTEGER NOT NULL, `is_second_clue_unlocked` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `regions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `island_id` INTEGER NOT NULL, `key` TEXT NOT NULL, `is_unlock` INTEGER NOT NULL, `current_level` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `game_progress` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `is_sounds_enabled` INTEGER NOT NULL, `current_island` INTEGER NOT NULL, `current_region` INTEGER NOT NULL, `current_quiz` INTEGER NOT NULL, `coins` INTEGER NOT NULL, `bus_tickets` INTEGER NOT NULL, `ferry_tickets` INTEGER NOT NULL, `total_bus_tickets` INTEGER NOT NULL, `total_ferry_tickets` INTEGER NOT NULL, `has_shared_on_facebook` INTEGER NOT NULL, `has_tweeted_on_twitter` INTEGER NOT NULL, `has_rate_provided` INTEGER NOT NULL, `version_number` INTEGER NOT NULL)");
        // Unlike the other tables, the id columns of key_instances and answer_letter_ids have no
        // NOT NULL. validateMigration expects exactly this (notNull false for those two ids), so
        // any change to this DDL must be made in both places.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `key_instances` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sequence_id` INTEGER NOT NULL, `quiz_id` INTEGER NOT NULL, `key_id` INTEGER NOT NULL, `key_value` TEXT NOT NULL, `key_type` TEXT NOT NULL, `is_help` INTEGER NOT NULL, `is_removed` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `answer_letter_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `quiz_id` INTEGER NOT NULL, `letter_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `image_assets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_name` TEXT NOT NULL, `url` TEXT NOT NULL, `url_2` TEXT NOT NULL, `is_downloaded` INTEGER NOT NULL, `file_path` TEXT NOT NULL, `category` TEXT NOT NULL)");
        // room_master_table holds a single row with a fixed id. INSERT OR REPLACE overwrites that
        // row rather than adding a second one, so the stored identity value always matches the one
        // passed to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ea4e10e59711b277780f6ce2fc8d424b\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the eight entity tables and leaves room_master_table in place. During a
        // destructive rebuild the helper recreates the tables afterwards through createAllTables,
        // which rewrites the master row.
        _db.execSQL("DROP TABLE IF EXISTS `badges`");
        _db.execSQL("DROP TABLE IF EXISTS `islands`");
        _db.execSQL("DROP TABLE IF EXISTS `quizzes`");
        _db.execSQL("DROP TABLE IF EXISTS `regions`");
        _db.execSQL("DROP TABLE IF EXISTS `game_progress`");
        _db.execSQL("DROP TABLE IF EXISTS `key_instances`");
        _db.execSQL("DROP TABLE IF EXISTS `answer_letter_ids`");
        _db.execSQL("DROP TABLE IF EXISTS `image_assets`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder registered no callbacks. Otherwise each callback is
        // notified in registration order, after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored first, then the invalidation tracker is set up on it, and
        // only then do user callbacks run. This order means a callback that queries or observes
        // tables finds both the database and the tracker ready.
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
        // For each table in turn, builds the expected TableInfo and compares it with
        // TableInfo.read of the real file. The first mismatch throws, so later tables are not
        // checked. Column arguments are name, type affinity, notNull and primary-key position (1
        // for id, 0 otherwise). For example, if a migration left badges without description, the
        // read column map lacks that key, equals fails, and the message prints both layouts.
        final HashMap<String, TableInfo.Column> _columnsBadges = new HashMap<String, TableInfo.Column>(6);
        _columnsBadges.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBadges.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsBadges.put("image", new TableInfo.Column("image", "TEXT", true, 0));
        _columnsBadges.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsBadges.put("region_id", new TableInfo.Column("region_id", "INTEGER", true, 0));
        _columnsBadges.put("is_unlock", new TableInfo.Column("is_unlock", "INTEGER", true, 0));
        // The expected foreign-key and index sets are empty, so the comparison expects the table
        // to have neither.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBadges = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBadges = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBadges = new TableInfo("badges", _columnsBadges, _foreignKeysBadges, _indicesBadges);
        final TableInfo _existingBadges = TableInfo.read(_db, "badges");
        if (!_infoBadges.equals(_existingBadges)) {
          throw new IllegalStateException("Migration didn't properly handle badges(com.cynolor.travelquizph.data.Badge).\n"
                  + " Expected:\n" + _infoBadges + "\n"
                  + " Found:\n" + _existingBadges);
        }
        // islands expects only three columns. A migration that adds a column here, even a nullable
        // one, fails this check.
        final HashMap<String, TableInfo.Column> _columnsIslands = new HashMap<String, TableInfo.Column>(3);
        _columnsIslands.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsIslands.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsIslands.put("is_unlock", new TableInfo.Column("is_unlock", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIslands = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIslands = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIslands = new TableInfo("islands", _columnsIslands, _foreignKeysIslands, _indicesIslands);
        final TableInfo _existingIslands = TableInfo.read(_db, "islands");
        if (!_infoIslands.equals(_existingIslands)) {
          throw new IllegalStateException("Migration didn't properly handle islands(com.cynolor.travelquizph.data.Island).\n"
                  + " Expected:\n" + _infoIslands + "\n"
                  + " Found:\n" + _existingIslands);
        }
        // quizzes has eleven columns, and the map's initial capacity matches that count. The two
        // clue-unlock flags are INTEGER NOT NULL, so a migration that adds them must supply a
        // default for existing rows.
        final HashMap<String, TableInfo.Column> _columnsQuizzes = new HashMap<String, TableInfo.Column>(11);
        _columnsQuizzes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsQuizzes.put("region_id", new TableInfo.Column("region_id", "INTEGER", true, 0));
        _columnsQuizzes.put("level", new TableInfo.Column("level", "INTEGER", true, 0));
        _columnsQuizzes.put("answer", new TableInfo.Column("answer", "TEXT", true, 0));
        _columnsQuizzes.put("category", new TableInfo.Column("category", "TEXT", true, 0));
        _columnsQuizzes.put("image", new TableInfo.Column("image", "TEXT", true, 0));
        _columnsQuizzes.put("location", new TableInfo.Column("location", "TEXT", true, 0));
        _columnsQuizzes.put("first_clue", new TableInfo.Column("first_clue", "TEXT", true, 0));
        _columnsQuizzes.put("second_clue", new TableInfo.Column("second_clue", "TEXT", true, 0));
        _columnsQuizzes.put("is_first_clue_unlocked", new TableInfo.Column("is_first_clue_unlocked", "INTEGER", true, 0));
        _columnsQuizzes.put("is_second_clue_unlocked", new TableInfo.Column("is_second_clue_unlocked", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuizzes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuizzes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuizzes = new TableInfo("quizzes", _columnsQuizzes, _foreignKeysQuizzes, _indicesQuizzes);
        final TableInfo _existingQuizzes = TableInfo.read(_db, "quizzes");
        if (!_infoQuizzes.equals(_existingQuizzes)) {
          throw new IllegalStateException("Migration didn't properly handle quizzes(com.cynolor.travelquizph.data.Quiz).\n"
                  + " Expected:\n" + _infoQuizzes + "\n"
                  + " Found:\n" + _existingQuizzes);
        }
        // regions stores its key column as TEXT, and key is backquoted in the CREATE statement.
        // The read-back column name must still be exactly key for this map to match.
        final HashMap<String, TableInfo.Column> _columnsRegions = new HashMap<String, TableInfo.Column>(6);
        _columnsRegions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRegions.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsRegions.put("island_id", new TableInfo.Column("island_id", "INTEGER", true, 0));
        _columnsRegions.put("key", new TableInfo.Column("key", "TEXT", true, 0));
        _columnsRegions.put("is_unlock", new TableInfo.Column("is_unlock", "INTEGER", true, 0));
        _columnsRegions.put("current_level", new TableInfo.Column("current_level", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegions = new TableInfo("regions", _columnsRegions, _foreignKeysRegions, _indicesRegions);
        final TableInfo _existingRegions = TableInfo.read(_db, "regions");
        if (!_infoRegions.equals(_existingRegions)) {
          throw new IllegalStateException("Migration didn't properly handle regions(com.cynolor.travelquizph.data.Region).\n"
                  + " Expected:\n" + _infoRegions + "\n"
                  + " Found:\n" + _existingRegions);
        }
        // game_progress is the widest table, with fourteen columns, all NOT NULL. A migration that
        // adds any of these counters to an older file must give existing rows a value, or the NOT
        // NULL mismatch throws here.
        final HashMap<String, TableInfo.Column> _columnsGameProgress = new HashMap<String, TableInfo.Column>(14);
        _columnsGameProgress.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGameProgress.put("is_sounds_enabled", new TableInfo.Column("is_sounds_enabled", "INTEGER", true, 0));
        _columnsGameProgress.put("current_island", new TableInfo.Column("current_island", "INTEGER", true, 0));
        _columnsGameProgress.put("current_region", new TableInfo.Column("current_region", "INTEGER", true, 0));
        _columnsGameProgress.put("current_quiz", new TableInfo.Column("current_quiz", "INTEGER", true, 0));
        _columnsGameProgress.put("coins", new TableInfo.Column("coins", "INTEGER", true, 0));
        _columnsGameProgress.put("bus_tickets", new TableInfo.Column("bus_tickets", "INTEGER", true, 0));
        _columnsGameProgress.put("ferry_tickets", new TableInfo.Column("ferry_tickets", "INTEGER", true, 0));
        _columnsGameProgress.put("total_bus_tickets", new TableInfo.Column("total_bus_tickets", "INTEGER", true, 0));
        _columnsGameProgress.put("total_ferry_tickets", new TableInfo.Column("total_ferry_tickets", "INTEGER", true, 0));
        _columnsGameProgress.put("has_shared_on_facebook", new TableInfo.Column("has_shared_on_facebook", "INTEGER", true, 0));
        _columnsGameProgress.put("has_tweeted_on_twitter", new TableInfo.Column("has_tweeted_on_twitter", "INTEGER", true, 0));
        _columnsGameProgress.put("has_rate_provided", new TableInfo.Column("has_rate_provided", "INTEGER", true, 0));
        _columnsGameProgress.put("version_number", new TableInfo.Column("version_number", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGameProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGameProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameProgress = new TableInfo("game_progress", _columnsGameProgress, _foreignKeysGameProgress, _indicesGameProgress);
        final TableInfo _existingGameProgress = TableInfo.read(_db, "game_progress");
        if (!_infoGameProgress.equals(_existingGameProgress)) {
          throw new IllegalStateException("Migration didn't properly handle game_progress(com.cynolor.travelquizph.data.GameProgress).\n"
                  + " Expected:\n" + _infoGameProgress + "\n"
                  + " Found:\n" + _existingGameProgress);
        }
        final HashMap<String, TableInfo.Column> _columnsKeyInstances = new HashMap<String, TableInfo.Column>(8);
        // notNull is false here to mirror the DDL for key_instances, in which id is an
        // AUTOINCREMENT key without NOT NULL.
        _columnsKeyInstances.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsKeyInstances.put("sequence_id", new TableInfo.Column("sequence_id", "INTEGER", true, 0));
        _columnsKeyInstances.put("quiz_id", new TableInfo.Column("quiz_id", "INTEGER", true, 0));
        _columnsKeyInstances.put("key_id", new TableInfo.Column("key_id", "INTEGER", true, 0));
        _columnsKeyInstances.put("key_value", new TableInfo.Column("key_value", "TEXT", true, 0));
        _columnsKeyInstances.put("key_type", new TableInfo.Column("key_type", "TEXT", true, 0));
        _columnsKeyInstances.put("is_help", new TableInfo.Column("is_help", "INTEGER", true, 0));
        _columnsKeyInstances.put("is_removed", new TableInfo.Column("is_removed", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeyInstances = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeyInstances = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKeyInstances = new TableInfo("key_instances", _columnsKeyInstances, _foreignKeysKeyInstances, _indicesKeyInstances);
        final TableInfo _existingKeyInstances = TableInfo.read(_db, "key_instances");
        if (!_infoKeyInstances.equals(_existingKeyInstances)) {
          throw new IllegalStateException("Migration didn't properly handle key_instances(com.cynolor.travelquizph.data.KeyInstance).\n"
                  + " Expected:\n" + _infoKeyInstances + "\n"
                  + " Found:\n" + _existingKeyInstances);
        }
        final HashMap<String, TableInfo.Column> _columnsAnswerLetterIds = new HashMap<String, TableInfo.Column>(3);
        // As with key_instances, the id column of answer_letter_ids is expected to allow NULL in
        // its declared constraints.
        _columnsAnswerLetterIds.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsAnswerLetterIds.put("quiz_id", new TableInfo.Column("quiz_id", "INTEGER", true, 0));
        _columnsAnswerLetterIds.put("letter_id", new TableInfo.Column("letter_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnswerLetterIds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnswerLetterIds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnswerLetterIds = new TableInfo("answer_letter_ids", _columnsAnswerLetterIds, _foreignKeysAnswerLetterIds, _indicesAnswerLetterIds);
        final TableInfo _existingAnswerLetterIds = TableInfo.read(_db, "answer_letter_ids");
        if (!_infoAnswerLetterIds.equals(_existingAnswerLetterIds)) {
          throw new IllegalStateException("Migration didn't properly handle answer_letter_ids(com.cynolor.travelquizph.data.AnswerLetterId).\n"
                  + " Expected:\n" + _infoAnswerLetterIds + "\n"
                  + " Found:\n" + _existingAnswerLetterIds);
        }
        // image_assets is the last table checked. When it matches, validation returns normally and
        // the helper goes on to open the database.
        final HashMap<String, TableInfo.Column> _columnsImageAssets = new HashMap<String, TableInfo.Column>(7);
        _columnsImageAssets.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsImageAssets.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0));
        _columnsImageAssets.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsImageAssets.put("url_2", new TableInfo.Column("url_2", "TEXT", true, 0));
        _columnsImageAssets.put("is_downloaded", new TableInfo.Column("is_downloaded", "INTEGER", true, 0));
        _columnsImageAssets.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0));
        _columnsImageAssets.put("category", new TableInfo.Column("category", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImageAssets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImageAssets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImageAssets = new TableInfo("image_assets", _columnsImageAssets, _foreignKeysImageAssets, _indicesImageAssets);
        final TableInfo _existingImageAssets = TableInfo.read(_db, "image_assets");
        if (!_infoImageAssets.equals(_existingImageAssets)) {
          throw new IllegalStateException("Migration didn't properly handle image_assets(com.cynolor.travelquizph.data.ImageAsset).\n"
                  + " Expected:\n" + _infoImageAssets + "\n"
                  + " Found:\n" + _existingImageAssets);
        }
      }
    }, "ea4e10e59711b277780f6ce2fc8d424b", "b5a4464f80113431566808aa64a99137");
    // The helper configuration takes the context and file name from Room's configuration and
    // routes every lifecycle event through the callback built above. A null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room builder, so the underlying SQLite implementation is chosen
    // there, not here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The names must match the created tables exactly. A table left out of this list would not
    // notify observers when the DAOs write to it.
    return new InvalidationTracker(this, "badges", "islands", "quizzes", "regions", "game_progress", "key_instances", "answer_letter_ids", "image_assets");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed such queries, because the
    // deletes below are blocking I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction. If any of them throws, setTransactionSuccessful
      // is skipped and endTransaction in the finally block rolls the whole set back. DELETE does
      // not reset AUTOINCREMENT counters, so new rows keep numbering after the previous largest
      // id.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `badges`");
      _db.execSQL("DELETE FROM `islands`");
      _db.execSQL("DELETE FROM `quizzes`");
      _db.execSQL("DELETE FROM `regions`");
      _db.execSQL("DELETE FROM `game_progress`");
      _db.execSQL("DELETE FROM `key_instances`");
      _db.execSQL("DELETE FROM `answer_letter_ids`");
      _db.execSQL("DELETE FROM `image_assets`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint copies logged pages into the main file before VACUUM. The returned
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open, this
      // step is skipped and the space is not reclaimed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BadgeDao getBadgeDao() {
    // Double-checked locking: the fast path reads the volatile field without locking. Only the
    // first callers take the lock, and the second null check stops two threads that both saw null
    // from building two BadgeDao_Impl objects.
    if (_badgeDao != null) {
      return _badgeDao;
    } else {
      synchronized(this) {
        if(_badgeDao == null) {
          _badgeDao = new BadgeDao_Impl(this);
        }
        return _badgeDao;
      }
    }
  }

  @Override
  public IslandDao getIslandDao() {
    // Follows the same lazy pattern as getBadgeDao, locking on this database object.
    if (_islandDao != null) {
      return _islandDao;
    } else {
      synchronized(this) {
        if(_islandDao == null) {
          _islandDao = new IslandDao_Impl(this);
        }
        return _islandDao;
      }
    }
  }

  @Override
  public QuizDao getQuizDao() {
    // The lock is on the database itself, so building one DAO briefly blocks the first-time
    // creation of the others, but never later reads of fields already set.
    if (_quizDao != null) {
      return _quizDao;
    } else {
      synchronized(this) {
        if(_quizDao == null) {
          _quizDao = new QuizDao_Impl(this);
        }
        return _quizDao;
      }
    }
  }

  @Override
  public RegionDao getRegionDao() {
    // The returned RegionDao_Impl keeps a reference to this database and runs its queries through
    // it.
    if (_regionDao != null) {
      return _regionDao;
    } else {
      synchronized(this) {
        if(_regionDao == null) {
          _regionDao = new RegionDao_Impl(this);
        }
        return _regionDao;
      }
    }
  }

  @Override
  public GameProgressDao getGameProgressDao() {
    // Returns the cached GameProgressDao once it is set. Otherwise it is created under the lock.
    if (_gameProgressDao != null) {
      return _gameProgressDao;
    } else {
      synchronized(this) {
        if(_gameProgressDao == null) {
          _gameProgressDao = new GameProgressDao_Impl(this);
        }
        return _gameProgressDao;
      }
    }
  }

  @Override
  public KeyInstanceDao getKeyInstanceDao() {
    // The KeyInstanceDao is created on first request and reused afterwards.
    if (_keyInstanceDao != null) {
      return _keyInstanceDao;
    } else {
      synchronized(this) {
        if(_keyInstanceDao == null) {
          _keyInstanceDao = new KeyInstanceDao_Impl(this);
        }
        return _keyInstanceDao;
      }
    }
  }

  @Override
  public AnswerLetterIdDao getAnswerLetterIdDao() {
    // The null check inside the lock ensures only one AnswerLetterIdDao_Impl is ever assigned.
    if (_answerLetterIdDao != null) {
      return _answerLetterIdDao;
    } else {
      synchronized(this) {
        if(_answerLetterIdDao == null) {
          _answerLetterIdDao = new AnswerLetterIdDao_Impl(this);
        }
        return _answerLetterIdDao;
      }
    }
  }

  @Override
  public ImageAssetDao getImageAssetDao() {
    // This is the last of the eight getters. Every DAO instance lives as long as this database
    // object.
    if (_imageAssetDao != null) {
      return _imageAssetDao;
    } else {
      synchronized(this) {
        if(_imageAssetDao == null) {
          _imageAssetDao = new ImageAssetDao_Impl(this);
        }
        return _imageAssetDao;
      }
    }
  }
}
