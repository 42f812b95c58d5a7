package com.zallazo.writer.bean.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

//创建表
@Entity(tableName = "page", indices = [Index(value = ["pageId"], unique = false)])
data class PageBean(
    @PrimaryKey(autoGenerate = true)
    var pageId:Int,
    @ColumnInfo(name = "chapterId")
    var chapterId:Int,
    @ColumnInfo(name = "title")
    var title:String,
    @ColumnInfo(name = "content")
    var content:String,
    @ColumnInfo(name = "createTime")
    var createTime:Long,
    @ColumnInfo(name = "editTime")
    var editTime:Long,
    @ColumnInfo(name = "isdelete")
    var isPreview:Boolean,
    @ColumnInfo(name = "deleteTime")
    var deleteTime:Long,
    @ColumnInfo(name = "orderNum")
    var orderNum:Int
):Serializable
