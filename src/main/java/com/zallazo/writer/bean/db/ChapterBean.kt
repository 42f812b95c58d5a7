package com.zallazo.writer.bean.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

//创建表
@Entity(tableName = "chapter", indices = [Index(value = ["id"], unique = false)])
data class ChapterBean(

    @PrimaryKey(autoGenerate = true)
    var id:Int,
    @ColumnInfo(name = "bookId")
    var bookId:Int,
    @ColumnInfo(name = "chapterName")
    var chapterName:String,
    @ColumnInfo(name = "orderNum")
    var orderNum:Int
):Serializable
