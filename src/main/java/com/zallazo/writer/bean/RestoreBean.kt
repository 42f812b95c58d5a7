/*
 * Data class holding one mutable name string.
 */
package com.zallazo.writer.bean

data class RestoreBean(
    var name: String
)
