/*
 * Holds a menu entry's id, an image int and a title that defaults to empty.
 */
package com.zallazo.writer.bean

data class MenuBean(var id:Int, var img: Int, var title: String = "")
