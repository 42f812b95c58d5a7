/*
 * Immutable record of one search hit: the matched text, an integer position and a snippet.
 */
package com.zallazo.writer.bean

data class SearchResult(
    val text: String,
    val position: Int,
    val snippet: String
)
