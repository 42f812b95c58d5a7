/*
 * Room database implementation for three tables: book, chapter and page. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and validates the schema at version 1, then passes
 * it to the configured SQLite open-helper factory. createInvalidationTracker watches the same
 * three tables. Each DAO getter lazily builds one DAO bound to this instance. clearAllTables
 * empties every table in one transaction, then checkpoints and compacts the file.
 */
package com.zallazo.writer.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database.dao.BookDao;
import app.database.dao.BookDaoImpl;
import app.database.dao.ChapterDao;
import app.database.dao.ChapterDaoImpl;
import app.database.dao.PageDao;
import app.database.dao.PageDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * DAO caches; volatile makes an instance published by one thread visible to others in the
   * double-checked getters below.
   */
  public volatile BookDaoImpl bookDao;

  /**
   * Cache read and filled by getChapterDao.
   */
  public volatile ChapterDaoImpl pageDao;

  /**
   * Cache read and filled by getPageDao.
   */
  public volatile PageDaoImpl chapterDao;

  /**
   * Room calls this while initializing. The returned helper opens the file named in
   * configuration.name and runs the delegate's create, open and validation hooks.
   */
  @NonNull
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The delegate fixes schema version 1; a stored database at another version needs a migration,
    // or Room's fallback, before it will open.
    final RoomOpenHelper _roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // IF NOT EXISTS keeps each statement harmless when the table or index already exists;
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `book` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookName` TEXT NOT NULL, `parentBookId` INTEGER NOT NULL, `orderNum` INTEGER NOT NULL)");
        // The book index is UNIQUE while the chapter and page indexes are not; onValidateSchema
        // must declare the same flags or validation fails.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_book_id` ON `book` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `chapter` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `chapterName` TEXT NOT NULL, `orderNum` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_chapter_id` ON `chapter` (`id`)");
        // Times and the isdelete flag are INTEGER columns, since SQLite has no separate date or
        // boolean type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `page` (`pageId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chapterId` INTEGER NOT NULL, `title` TEXT NOT NULL, `content` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `editTime` INTEGER NOT NULL, `isdelete` INTEGER NOT NULL, `deleteTime` INTEGER NOT NULL, `orderNum` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_page_pageId` ON `page` (`pageId`)");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // No foreign keys link the tables, so the drop order does not matter.
        db.execSQL("DROP TABLE IF EXISTS `book`");
        db.execSQL("DROP TABLE IF EXISTS `chapter`");
        db.execSQL("DROP TABLE IF EXISTS `page`");
      }

      // Nothing extra runs after the tables are first created.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Stores the open database on the base class and starts invalidation tracking on it;
        // without this, observers of the three tables are not told about writes.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      @NonNull
      public final RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Each table's expected columns and indexes are built and compared with TableInfo.read of
        // the live file. The first mismatch returns a failure naming that table with both
        // descriptions. Column arguments are name, type, notNull, primary-key position, default
        // value and origin: id is at position 1, the others at 0.
        final HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(4);
        _columnsBook.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBook.put("bookName", new TableInfo.Column("bookName", "TEXT", true, 0, null, 1));
        _columnsBook.put("parentBookId", new TableInfo.Column("parentBookId", "INTEGER", true, 0, null, 1));
        _columnsBook.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0, null, 1));
        // Empty, because the CREATE statements declare no foreign keys.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(1);
        // unique is true to match the UNIQUE index from createAllTables.
        _indicesBook.add(new TableInfo.Index("index_book_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoBook = new TableInfo("book", _columnsBook, _foreignKeysBook, _indicesBook);
        final TableInfo _existingBook = TableInfo.read(db, "book");
        // Example: if bookName had been created nullable, notNull would differ, equals would fail,
        // and Room would refuse the database with this message.
        if (!_infoBook.equals(_existingBook)) {
          return new RoomOpenHelper.ValidationResult(false, "book(com.zallazo.writer.bean.db.BookBean).\n"
                  + " Expected:\n" + _infoBook + "\n"
                  + " Found:\n" + _existingBook);
        }
        final HashMap<String, TableInfo.Column> _columnsChapter = new HashMap<String, TableInfo.Column>(4);
        _columnsChapter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsChapter.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, 1));
        _columnsChapter.put("chapterName", new TableInfo.Column("chapterName", "TEXT", true, 0, null, 1));
        _columnsChapter.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChapter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChapter = new HashSet<TableInfo.Index>(1);
        // unique is false here, matching the plain index created on chapter.
        _indicesChapter.add(new TableInfo.Index("index_chapter_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoChapter = new TableInfo("chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter);
        final TableInfo _existingChapter = TableInfo.read(db, "chapter");
        if (!_infoChapter.equals(_existingChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "chapter(com.zallazo.writer.bean.db.ChapterBean).\n"
                  + " Expected:\n" + _infoChapter + "\n"
                  + " Found:\n" + _existingChapter);
        }
        // Initial capacity 9, one slot per page column.
        final HashMap<String, TableInfo.Column> _columnsPage = new HashMap<String, TableInfo.Column>(9);
        _columnsPage.put("pageId", new TableInfo.Column("pageId", "INTEGER", true, 1, null, 1));
        _columnsPage.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, 1));
        _columnsPage.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsPage.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsPage.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
        _columnsPage.put("editTime", new TableInfo.Column("editTime", "INTEGER", true, 0, null, 1));
        _columnsPage.put("isdelete", new TableInfo.Column("isdelete", "INTEGER", true, 0, null, 1));
        _columnsPage.put("deleteTime", new TableInfo.Column("deleteTime", "INTEGER", true, 0, null, 1));
        _columnsPage.put("orderNum", new TableInfo.Column("orderNum", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPage = new HashSet<TableInfo.Index>(1);
        _indicesPage.add(new TableInfo.Index("index_page_pageId", false, Arrays.asList("pageId"), Arrays.asList("ASC")));
        final TableInfo _infoPage = new TableInfo("page", _columnsPage, _foreignKeysPage, _indicesPage);
        final TableInfo _existingPage = TableInfo.read(db, "page");
        if (!_infoPage.equals(_existingPage)) {
          return new RoomOpenHelper.ValidationResult(false, "page(com.zallazo.writer.bean.db.PageBean).\n"
                  + " Expected:\n" + _infoPage + "\n"
                  + " Found:\n" + _existingPage);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
      // Identity hash (md5 of the CREATE statements above): Room keeps it in room_master_table and
      // checks it on every open.
    }, "a2c4b17de21dbdc025a7ab6b9492b053", "a2c4b17de21dbdc025a7ab6b9492b053");
    // Wraps the Room callback in a framework configuration under the same database name; a null
    // name gives an in-memory database.
    final Context _context = configuration.context;
    final SupportSQLiteOpenHelper.Configuration _cb = SupportSQLiteOpenHelper.Configuration.builder(_context)
            .name(configuration.name).callback(_roomOpenHelper).build();
    return configuration.sqliteOpenHelperFactory.create(_cb);
  }

  @NonNull
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so there are no shadow tables or views and only the three named tables
    // are tracked.
    HashMap<java.lang.String, java.lang.String> scriptHashMap = new HashMap<>(0);
    HashMap<java.lang.String, Set<java.lang.String>> fileMap = new HashMap<>(0);
    return new InvalidationTracker(this, scriptHashMap, fileMap, "book","chapter","page");
  }

  @Override
  @NonNull
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO is listed with an empty converter list, so none require type converters.
    _typeConvertersMap.put(BookDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChapterDao.class, Collections.emptyList());
    _typeConvertersMap.put(PageDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @NonNull
  @Override
  public final List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // With no auto-migrations, the empty array becomes an empty list.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls unless the database builder allowed them, because the deletes and
    // VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction: if any throws, setTransactionSuccessful is
      // skipped and none of them take effect.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `book`");
      _db.execSQL("DELETE FROM `chapter`");
      _db.execSQL("DELETE FROM `page`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after an exception, and commits only if setTransactionSuccessful was reached.
      super.endTransaction();
      // Copies the write-ahead log back into the main file before compacting. The cursor is closed
      // at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this step is skipped while an outer
      // transaction is still open on the connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final BookDao getBookDao() {
    // Double-checked lazy init. The unlocked read serves the common case, and the second check
    // under the lock stops two threads from each building a DAO.
    if (bookDao != null) {
      return bookDao;
    } else {
      synchronized(this) {
        if(bookDao == null) {
          bookDao = new BookDaoImpl(this);
        }
        return bookDao;
      }
    }
  }

  @Override
  public final ChapterDao getChapterDao() {
    // Same pattern as getBookDao, using the pageDao field.
    if (pageDao != null) {
      return pageDao;
    } else {
      synchronized(this) {
        if(pageDao == null) {
          pageDao = new ChapterDaoImpl(this);
        }
        return pageDao;
      }
    }
  }

  @Override
  public final PageDao getPageDao() {
    // Same pattern again, using the chapterDao field.
    if (chapterDao != null) {
      return chapterDao;
    } else {
      synchronized(this) {
        if(chapterDao == null) {
          chapterDao = new PageDaoImpl(this);
        }
        return chapterDao;
      }
    }
  }
}
