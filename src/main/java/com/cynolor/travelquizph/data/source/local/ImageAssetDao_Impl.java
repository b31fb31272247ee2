/*
 * Keeps records of image files in the image_assets table: a file name, two URLs, a download flag,
 * a local file path and a category. The constructor builds the insert, the delete-by-id and four
 * update or clear statements once against the shared RoomDatabase. Each write runs in its own
 * transaction and returns its reusable statement in finally. updateIsDownloaded and updateFilePath
 * target a row by id, while updateUrl2 targets rows by file name. Reads map cursor rows into
 * ImageAsset objects, with getImageAssetsByCategoryIsDownloaded filtering on category and download
 * state together.
 */
package com.cynolor.travelquizph.data.source.local;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cynolor.travelquizph.data.ImageAsset;

import java.util.ArrayList;
import java.util.List;

/**
 * Image asset rows in the `image_assets` table. Booleans are stored as 1 or 0; single-row reads
 * return null when nothing matches.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImageAssetDao_Impl implements ImageAssetDao {
  // Database that every adapter, shared statement and query in this class runs against.
  private final RoomDatabase __db;

  // Insert with OR REPLACE, so saving an asset whose id already exists overwrites the stored row.
  private final EntityInsertionAdapter<ImageAsset> __insertionAdapterOfImageAsset;

  private final EntityDeletionOrUpdateAdapter<ImageAsset> __deletionAdapterOfImageAsset;

  private final SharedSQLiteStatement __preparedStmtOfClearImageAsset;

  private final SharedSQLiteStatement __preparedStmtOfUpdateIsDownloaded;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFilePath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUrl2;

  public ImageAssetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageAsset = new EntityInsertionAdapter<ImageAsset>(__db) {
      @Override
      public String createQuery() {
        // nullif yields NULL when the bound id is 0 and the id itself otherwise. Id 0 goes in as
        // NULL, while id 8 goes in as 8 and, through OR REPLACE, overwrites any existing row 8.
        return "INSERT OR REPLACE INTO `image_assets`(`id`,`file_name`,`url`,`url_2`,`is_downloaded`,`file_path`,`category`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageAsset value) {
        stmt.bindLong(1, value.getId());
        // Null strings have to go through bindNull, because bindString does not accept null; the
        // same holds for url, url_2, file_path and category below.
        if (value.getFileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getUrl2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl2());
        }
        final int _tmp;
        // Position 5 is is_downloaded, placed between url_2 and file_path as in the INSERT column
        // list.
        _tmp = value.isDownloaded() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilePath());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCategory());
        }
      }
    };
    this.__deletionAdapterOfImageAsset = new EntityDeletionOrUpdateAdapter<ImageAsset>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `image_assets` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageAsset value) {
        // Only the id is bound, so the other fields of the passed object do not affect which row
        // is deleted.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfClearImageAsset = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM image_assets";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsDownloaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the download flag; the file path is set separately through updateFilePath.
        final String _query = "UPDATE image_assets SET is_downloaded=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFilePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE image_assets SET file_path=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUrl2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed by file_name rather than id, so every row sharing that name receives the same
        // url_2.
        final String _query = "UPDATE image_assets SET url_2=? WHERE file_name=?";
        return _query;
      }
    };
  }

  @Override
  public void saveImageAsset(final ImageAsset imageAsset) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageAsset.insert(imageAsset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteImageAsset(final ImageAsset imageAsset) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfImageAsset.handle(imageAsset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearImageAsset() {
    // Acquired before the transaction and released in finally, so the shared statement goes back
    // for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearImageAsset.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearImageAsset.release(_stmt);
    }
  }

  @Override
  public void updateIsDownloaded(final boolean isDownloaded, final int id) {
    // For example, isDownloaded false and id 12 bind 0 and 12; an id with no row changes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsDownloaded.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = isDownloaded ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsDownloaded.release(_stmt);
    }
  }

  @Override
  public void updateFilePath(final String filePath, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFilePath.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null filePath writes SQL NULL, which clears the stored path.
      if (filePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, filePath);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFilePath.release(_stmt);
    }
  }

  @Override
  public void updateUrl2(final String url2, final String fileName) {
    // Positions follow the SQL: url_2 is bound first and the file_name filter second.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUrl2.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (url2 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, url2);
      }
      _argIndex = 2;
      // A null fileName binds NULL, and `file_name = NULL` is never true, so the call then changes
      // no row.
      if (fileName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fileName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUrl2.release(_stmt);
    }
  }

  @Override
  public ImageAsset getImageAsset(final int id) {
    final String _sql = "SELECT * FROM image_assets WHERE id=?";
    // The 1 is the placeholder count for the single ? in the SQL; the pooled query is released in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Every column position is looked up by name once; a missing column makes
      // getColumnIndexOrThrow throw IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfUrl2 = _cursor.getColumnIndexOrThrow("url_2");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("is_downloaded");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final ImageAsset _result;
      // Only the first row is read; an empty cursor makes the method return null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFileName;
        // getString returns null for a NULL column, so nullable text such as url_2 or file_path
        // reads back as null.
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpUrl2;
        _tmpUrl2 = _cursor.getString(_cursorIndexOfUrl2);
        final boolean _tmpIsDownloaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        _tmpIsDownloaded = _tmp != 0;
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result = new ImageAsset(_tmpId,_tmpFileName,_tmpUrl,_tmpUrl2,_tmpIsDownloaded,_tmpFilePath,_tmpCategory);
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
  public List<ImageAsset> getAllImageAssets() {
    final String _sql = "SELECT * FROM image_assets";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfUrl2 = _cursor.getColumnIndexOrThrow("url_2");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("is_downloaded");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      // The list is sized to the row count up front; an empty table yields an empty list, not
      // null.
      final List<ImageAsset> _result = new ArrayList<ImageAsset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageAsset _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpUrl2;
        _tmpUrl2 = _cursor.getString(_cursorIndexOfUrl2);
        final boolean _tmpIsDownloaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _tmpIsDownloaded = _tmp != 0;
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item = new ImageAsset(_tmpId,_tmpFileName,_tmpUrl,_tmpUrl2,_tmpIsDownloaded,_tmpFilePath,_tmpCategory);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ImageAsset getLastImageAsset() {
    // Sorting by id descending and keeping the first row returns the asset with the highest id,
    // for example id 20 out of 3, 20 and 11.
    final String _sql = "SELECT * FROM image_assets ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfUrl2 = _cursor.getColumnIndexOrThrow("url_2");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("is_downloaded");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final ImageAsset _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpUrl2;
        _tmpUrl2 = _cursor.getString(_cursorIndexOfUrl2);
        final boolean _tmpIsDownloaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _tmpIsDownloaded = _tmp != 0;
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _result = new ImageAsset(_tmpId,_tmpFileName,_tmpUrl,_tmpUrl2,_tmpIsDownloaded,_tmpFilePath,_tmpCategory);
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
  public List<ImageAsset> getImageAssetsByCategoryIsDownloaded(final String category,
      final boolean isDownloaded) {
    // Both filters have to hold at once. A null category binds NULL, and since `category = NULL`
    // is never true, that call returns an empty list.
    final String _sql = "SELECT * FROM image_assets WHERE category=? AND is_downloaded=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category);
    }
    _argIndex = 2;
    final int _tmp;
    // The flag is compared as the integer 1 or 0, the same values that insert and
    // updateIsDownloaded store.
    _tmp = isDownloaded ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFileName = _cursor.getColumnIndexOrThrow("file_name");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfUrl2 = _cursor.getColumnIndexOrThrow("url_2");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("is_downloaded");
      final int _cursorIndexOfFilePath = _cursor.getColumnIndexOrThrow("file_path");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final List<ImageAsset> _result = new ArrayList<ImageAsset>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageAsset _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpUrl2;
        _tmpUrl2 = _cursor.getString(_cursorIndexOfUrl2);
        final boolean _tmpIsDownloaded;
        // _tmp_1 keeps the flag read from the row apart from _tmp, which in this scope already
        // holds the bound query argument.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _tmpIsDownloaded = _tmp_1 != 0;
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item = new ImageAsset(_tmpId,_tmpFileName,_tmpUrl,_tmpUrl2,_tmpIsDownloaded,_tmpFilePath,_tmpCategory);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the pooled query keeps the query alive until its
      // results are no longer read.
      _cursor.close();
      _statement.release();
    }
  }
}
