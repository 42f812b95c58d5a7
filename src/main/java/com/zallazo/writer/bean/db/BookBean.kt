package com.zallazo.writer.bean.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

//创建表
@Entity(tableName = "book", indices = [Index(value = ["id"], unique = true)])
data class BookBean(
    @PrimaryKey(autoGenerate = true)
    var id:Int,
    @ColumnInfo(name = "bookName")
    var bookName:String,
    @ColumnInfo(name = "parentBookId")
    var parentBookId:Int,
    @ColumnInfo(name = "orderNum")
    var orderNum:Int
):Serializable
