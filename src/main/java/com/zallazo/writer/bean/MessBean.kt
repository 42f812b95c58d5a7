/*
 * Pairs an integer type tag with a mutable payload of generic type T.
 */
package com.zallazo.writer.bean

data class MessBean<T>(
    val type: Int,
    var data:T
)
