/*
 * Serves the SQLite `page` table: single-row insert, update and delete, plus chapter listings,
 * creation-time ranges, counts and keyword search. Most chapter and search queries keep only rows
 * whose `deleteTime` is 0 and cap results at 10000, while `getAllPages` returns only rows with a
 * positive `deleteTime`. `getPagesByChapter` chooses one of six fixed-order queries, or an
 * in-memory sort, from static values read from `ThemeBackground` at call time, so its order can
 * change between calls with the same argument. Each write opens its own transaction, so
 * `deletePageById` removes a chapter's pages as separate, independently committed deletes.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;


import com.zallazo.writer.bean.db.PageBean;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import app.writer.theme.ThemeBackground;

/**
 * Room-style DAO for the `page` table. Writes go through the three adapters; reads build
 * `PageBean` rows straight from cursors. Every method calls `assertNotSuspendingTransaction()` before touching the
 * database.
 */
public final class PageDaoImpl implements PageDao {
    /**
     * Every query runs on this instance, and the three adapters are built on it too, so their
     * statements join the transactions the write methods begin here.
     */
    public final RoomDatabase database;
    /**
     * Runs an INSERT OR REPLACE, so inserting a bean whose key already exists overwrites that row
     * instead of failing.
     */
    public final PageInsertionAdapter insertionAdapter;
    /**
     * Deletes by `pageId` only; no other field of the bean is looked at.
     */
    public final PageDeletionAdapter deletionAdapter;
    /**
     * Rewrites all nine columns of the row whose `pageId` matches the bean.
     */
    public final PageUpdateAdapter updateAdapter;

    /**
     * The adapters are created once here and reused for every later write on this DAO.
     */
    public PageDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new PageInsertionAdapter(database);
        this.deletionAdapter = new PageDeletionAdapter(database);
        this.updateAdapter = new PageUpdateAdapter(database);
    }

    /**
     * The insert runs between `beginTransaction()` and `endTransaction()`. `setTransactionSuccessful()` is reached only if the adapter call returns
     * normally, and `endTransaction()` runs in `finally` either way. The same shape is used by `updatePage` and
     * `deletePage`, so keep the three in step.
     */
    @Override
    public final void insertPage(PageBean pageBean) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // No row id comes back: the method returns void and `pageBean` is not changed here, so
            // a caller that inserted with `pageId` 0 must read the row back to learn the id SQLite
            // chose.
            this.insertionAdapter.insert(pageBean);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void updatePage(PageBean pageBean) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // `handle` returns how many rows changed, and that count is dropped, so an update
            // whose `pageId` matches no row changes nothing and raises no error.
            this.updateAdapter.handle(pageBean);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deletePage(PageBean pageBean) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The row is removed outright rather than given a `deleteTime`, so it leaves both the
            // `deleteTime = 0` lists and `getAllPages`; a bean whose `pageId` matches nothing is a
            // silent no-op.
            this.deletionAdapter.handle(pageBean);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final ArrayList getPagesByChapter(int chapterId) {
        ArrayList pages;
        // bgVariant picks the sort column (create time, edit time, title, otherwise the comparator); bgVisible picks ascending order
        int sortField = ThemeBackground.bgVariant;
        // Example: with `bgVariant` 1 and `bgVisible` false, rows come back newest edit first from
        // `getPagesByEditTimeDesc`.
        if (sortField == 0) {
            pages = ThemeBackground.bgVisible ? getPagesByCreateTimeAsc(chapterId) : getPagesByCreateTimeDesc(chapterId);
        } else if (sortField == 1) {
            pages = ThemeBackground.bgVisible ? getPagesByEditTimeAsc(chapterId) : getPagesByEditTimeDesc(chapterId);
        } else if (sortField == 2) {
            // Title order uses SQLite's default text comparison, which is case-sensitive byte
            // order; a NULL title sorts before any text in ascending order and after it in
            // descending.
            pages = ThemeBackground.bgVisible ? getPagesByTitleAsc(chapterId) : getPagesByTitleDesc(chapterId);
        } else {
            // Any other `bgVariant` value lands here, and `bgVisible` is not consulted. The list
            // starts in create-time ascending order, so pages the comparator ranks equal keep that
            // order, because `Arrays.sort` on objects is stable.
            ArrayList chapterPages = getPagesByCreateTimeAsc(chapterId);
            Comparator comparator = new PageOrderComparator();
            List sorted;
            // Empty and one-element lists need no sorting and are copied as they are.
            if (chapterPages.size() <= 1) {
                sorted = CollectionsKt.toList(chapterPages);
            } else {
                // Sorting a copied array leaves `chapterPages` untouched. `ArraysKt.asList` wraps
                // that array without copying, and the `new ArrayList` below turns the fixed-size
                // view into a list the caller can grow.
                Object[] array = chapterPages.toArray(new Object[0]);
                if (array.length > 1) {
                    Arrays.sort(array, comparator);
                }
                sorted = ArraysKt.asList(array);
            }
            pages = new ArrayList<>(sorted);
        }
        return pages;
    }

    @Override
    public final ArrayList getPagesInRange(long start, long end) {
        // Both bounds are exclusive: with start 100 and end 200, a page created at 150 is
        // returned, but pages created at exactly 100 or 200 are not, and start >= end yields an
        // empty list. Rows with a nonzero `deleteTime` are skipped. There is no ORDER BY, so row
        // order is whatever SQLite yields.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from  page  where deleteTime = 0 and createTime>? and createTime<? ", 2);
        acquire.bindLong(1, start);
        acquire.bindLong(2, end);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            // Indices are looked up by name because the query uses `SELECT *`; if a column is
            // missing, `getColumnIndexOrThrow` throws before any row is read.
            int pageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int editTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editTime");
            int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isdelete");
            int deleteTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteTime");
            int orderNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNum");
            // The row count sizes the list once up front.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // NULL `title` and `content` become null fields, and `isdelete` becomes true for
                // any nonzero value, so 1 and 2 both read as true.
                arrayList.add(new PageBean(cursor.getInt(pageIdIndex), cursor.getInt(chapterIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.getLong(createTimeIndex), cursor.getLong(editTimeIndex), cursor.getInt(isDeleteIndex) != 0, cursor.getLong(deleteTimeIndex), cursor.getInt(orderNumIndex)));
            }
            return arrayList;
        } finally {
            // `release()` hands the query object back to Room's shared pool for reuse, so it must
            // happen once per `acquire`, and neither it nor the cursor may be touched afterwards;
            // doing both in `finally` keeps that true when row mapping throws.
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public final ArrayList getPageById(int pageId) {
        // Returns a list rather than one bean, empty when no row has this `pageId`. There is no
        // `deleteTime` filter, so a page with a positive `deleteTime` is still found.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from  page  where  pageId=? ", 1);
        acquire.bindLong(1, pageId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            int pageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int editTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editTime");
            int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isdelete");
            int deleteTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteTime");
            int orderNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNum");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new PageBean(cursor.getInt(pageIdIndex), cursor.getInt(chapterIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.getLong(createTimeIndex), cursor.getLong(editTimeIndex), cursor.getInt(isDeleteIndex) != 0, cursor.getLong(deleteTimeIndex), cursor.getInt(orderNumIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public final int countPages(long start, long end) {
        // Uses the same exclusive bounds as `getPagesInRange` but has no `deleteTime` filter.
        // Example: three rows created inside the range, one of them with a nonzero `deleteTime`,
        // give a count of 3 here and a list of 2 there.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select count(*) from page where  createTime>? and createTime<? ", 2);
        acquire.bindLong(1, start);
        acquire.bindLong(2, end);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            // `count(*)` without grouping yields one row, so the 0 fallback covers only a cursor
            // that cannot move to its first row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    // Deletes every page of the given chapter
    @Override
    public final void deletePageById(int chapterId) {
        // Because this reuses the create-time query, only pages with `deleteTime` 0 are removed,
        // at most 10000 per call. Each `deletePage` commits its own transaction, so if one throws,
        // pages already handled stay deleted and the rest remain.
        for (PageBean pageBean : (ArrayList<PageBean>) getPagesByCreateTimeAsc(chapterId)) {
            deletePage(pageBean);
        }
    }

    @Override
    public final ArrayList findPageByTitle(int chapterId, String keyword) {
        // Matches the keyword as a substring of either `title` or `content`. The keyword is
        // spliced into a LIKE pattern, so `%` or `_` inside it act as wildcards, and SQLite's LIKE
        // ignores case only for ASCII letters; example: keyword "Ab" matches a title "xaby".
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from page  where chapterId=? and deleteTime = 0 and ( title like '%' || ? || '%' or content like '%' || ? || '%' ) order by createTime asc limit 10000 offset ? ", 4);
        acquire.bindLong(1, chapterId);
        // The same keyword is bound twice because the SQL has one placeholder for each column
        // searched.
        acquire.bindString(2, keyword);
        acquire.bindString(3, keyword);
        // The offset is fixed at 0, so the result is the first 10000 matches by creation time.
        acquire.bindLong(4, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            int pageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int editTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editTime");
            int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isdelete");
            int deleteTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteTime");
            int orderNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNum");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new PageBean(cursor.getInt(pageIdIndex), cursor.getInt(chapterIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.getLong(createTimeIndex), cursor.getLong(editTimeIndex), cursor.getInt(isDeleteIndex) != 0, cursor.getLong(deleteTimeIndex), cursor.getInt(orderNumIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public final ArrayList getAllPages() {
        // Returns only rows whose `deleteTime` is above 0, latest `deleteTime` first; rows with
        // `deleteTime` 0 never appear.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select `page`.`pageId` AS `pageId`, `page`.`chapterId` AS `chapterId`, `page`.`title` AS `title`, `page`.`content` AS `content`, `page`.`createTime` AS `createTime`, `page`.`editTime` AS `editTime`, `page`.`isdelete` AS `isdelete`, `page`.`deleteTime` AS `deleteTime`, `page`.`orderNum` AS `orderNum` from page where deleteTime > 0  order by deleteTime desc", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Columns are read by position, not by name: the SELECT lists the nine columns in
                // `PageBean` constructor order, so indices 0 to 8 stay valid only while that list
                // and the constructor arguments keep the same order.
                arrayList.add(new PageBean(cursor.getInt(0), cursor.getInt(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.getLong(4), cursor.getLong(5), cursor.getInt(6) != 0, cursor.getLong(7), cursor.getInt(8)));
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /**
     * Returns pages with `deleteTime` 0, oldest creation first, up to 10000. It also feeds the
     * in-memory sort in `getPagesByChapter` and the deletion loop in `deletePageById`, so changing
     * its filter or limit changes both.
     */
    public final ArrayList getPagesByCreateTimeAsc(int chapterId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from page  where chapterId=?  and deleteTime = 0 order by createTime asc limit 10000 offset ? ", 2);
        acquire.bindLong(1, chapterId);
        // With offset 0 and `limit 10000`, a chapter's 10001st page in this order is never
        // returned.
        acquire.bindLong(2, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            int pageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int editTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editTime");
            int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isdelete");
            int deleteTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteTime");
            int orderNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNum");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new PageBean(cursor.getInt(pageIdIndex), cursor.getInt(chapterIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.getLong(createTimeIndex), cursor.getLong(editTimeIndex), cursor.getInt(isDeleteIndex) != 0, cursor.getLong(deleteTimeIndex), cursor.getInt(orderNumIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /**
     * Same filter and cap as the ascending query, newest creation first; `getPagesByChapter` uses
     * it when `bgVariant` is 0 and `bgVisible` is false.
     */
    public final ArrayList getPagesByCreateTimeDesc(int chapterId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from page  where chapterId=? and deleteTime = 0 order by createTime desc limit 10000 offset ? ", 2);
        acquire.bindLong(1, chapterId);
        acquire.bindLong(2, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            int pageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int editTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editTime");
            int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isdelete");
            int deleteTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteTime");
            int orderNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNum");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new PageBean(cursor.getInt(pageIdIndex), cursor.getInt(chapterIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.getLong(createTimeIndex), cursor.getLong(editTimeIndex), cursor.getInt(isDeleteIndex) != 0, cursor.getLong(deleteTimeIndex), cursor.getInt(orderNumIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /**
     * Pages with equal edit times have no defined relative order, since there is no second sort
     * key.
     */
    public final ArrayList getPagesByEditTimeAsc(int chapterId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from  page where chapterId=? and deleteTime = 0 order by editTime asc limit 10000 offset ?", 2);
        acquire.bindLong(1, chapterId);
        acquire.bindLong(2, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            int pageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int editTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editTime");
            int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isdelete");
            int deleteTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteTime");
            int orderNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNum");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new PageBean(cursor.getInt(pageIdIndex), cursor.getInt(chapterIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.getLong(createTimeIndex), cursor.getLong(editTimeIndex), cursor.getInt(isDeleteIndex) != 0, cursor.getLong(deleteTimeIndex), cursor.getInt(orderNumIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /**
     * Reverse of `getPagesByEditTimeAsc`, with the same filter and 10000 cap; used when
     * `bgVariant` is 1 and `bgVisible` is false.
     */
    public final ArrayList getPagesByEditTimeDesc(int chapterId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from  page  where chapterId=? and deleteTime = 0  order by editTime desc limit 10000 offset ?", 2);
        acquire.bindLong(1, chapterId);
        acquire.bindLong(2, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            int pageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int editTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editTime");
            int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isdelete");
            int deleteTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteTime");
            int orderNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNum");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new PageBean(cursor.getInt(pageIdIndex), cursor.getInt(chapterIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.getLong(createTimeIndex), cursor.getLong(editTimeIndex), cursor.getInt(isDeleteIndex) != 0, cursor.getLong(deleteTimeIndex), cursor.getInt(orderNumIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /**
     * Descending title order puts NULL titles last; used when `bgVariant` is 2 and `bgVisible` is
     * false.
     */
    public final ArrayList getPagesByTitleDesc(int chapterId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from  page  where chapterId=? and deleteTime = 0 order by title desc limit 10000 offset ?", 2);
        acquire.bindLong(1, chapterId);
        acquire.bindLong(2, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            int pageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int editTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editTime");
            int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isdelete");
            int deleteTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteTime");
            int orderNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNum");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new PageBean(cursor.getInt(pageIdIndex), cursor.getInt(chapterIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.getLong(createTimeIndex), cursor.getLong(editTimeIndex), cursor.getInt(isDeleteIndex) != 0, cursor.getLong(deleteTimeIndex), cursor.getInt(orderNumIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /**
     * In ascending title order, NULL titles come first, and uppercase letters sort before
     * lowercase under the default comparison.
     */
    public final ArrayList getPagesByTitleAsc(int chapterId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * from  page  where chapterId=? and deleteTime = 0  order by title asc limit 10000 offset ?", 2);
        acquire.bindLong(1, chapterId);
        acquire.bindLong(2, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            int pageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pageId");
            int chapterIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chapterId");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
            int editTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "editTime");
            int isDeleteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isdelete");
            int deleteTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deleteTime");
            int orderNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderNum");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new PageBean(cursor.getInt(pageIdIndex), cursor.getInt(chapterIdIndex), cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex), cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex), cursor.getLong(createTimeIndex), cursor.getLong(editTimeIndex), cursor.getInt(isDeleteIndex) != 0, cursor.getLong(deleteTimeIndex), cursor.getInt(orderNumIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            acquire.release();
        }
    }
}
