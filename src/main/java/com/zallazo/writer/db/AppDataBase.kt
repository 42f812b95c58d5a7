/*
 * Room database holding the book, page and chapter tables, reached through one synchronized
 * companion accessor that builds it lazily, reuses it while open and rebuilds it once closed;
 * short DAO aliases delegate to the abstract getters.
 */
package com.zallazo.writer.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.core.BaseApplication
import com.zallazo.writer.bean.db.BookBean
import com.zallazo.writer.bean.db.ChapterBean
import com.zallazo.writer.bean.db.PageBean
import app.database.dao.BookDao
import app.database.dao.ChapterDao
import app.database.dao.PageDao

//创建data table (数据表)
@Database(entities = [BookBean::class,PageBean::class,ChapterBean::class], version = 1)
abstract class AppDataBase:RoomDatabase() {

    companion object DatabaseProvider {
        /**
         * Volatile makes a newly built instance visible to other threads, while the synchronized
         * getter lets only one build run at a time.
         */
        @Volatile
        private var instance: AppDataBase? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AppDataBase {
            // Reuse the existing database while it is still open
            if (instance != null && (instance as AppDataBase).isOpen) {
                return instance as AppDataBase
            }
            // Needs BaseApplication.instance to be set before the first call.
            val context = BaseApplication.instance.applicationContext
            // DAO calls may run on the main thread, and journaling uses TRUNCATE mode.
            instance = Room.databaseBuilder(context, AppDataBase::class.java, "startnow.db")
                .allowMainThreadQueries()
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .build()
            return instance as AppDataBase
        }
    }

    abstract fun getBookDao():BookDao
    abstract fun getPageDao():PageDao
    abstract fun getChapterDao():ChapterDao

    fun bookDao() = getBookDao()
    fun pageDao() = getPageDao()
    fun chapterDao() = getChapterDao()
}
