package text.search

import util.clamp
import util.range

/** Returns a [Sequence] that yields the ranges between search matches, starting from [startIndex] */
class RegexMatchSequence(
    val input: CharSequence,
    /** Start searching at this index */
    val startIndex: Int,
    /** Maximum number of ranges to return */
    val limit: Int,
    /** Function that attempts to find the next search match starting at the given index.
     *  Returns either a Pair of (index, length) or null for no match */
    val finder: (CharSequence, Int) -> Pair<Int, Int>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = object : Iterator<IntRange> {
        var nextState = -1 // -1 for unknown, 0 for done, 1 for continue
        var matchIndex = clamp(startIndex, input.length)
        var nextIndex = matchIndex
        var nextItem: IntRange? = null
        var counter = 0

        fun calcNext() {
            // `nextIndex` is where we searching for the next match
            // At the end of the input, there is an 'extra' character index to match for "empty" match
            if (nextIndex < 0) {
                nextState = 0
                nextItem = null
            } else {
                // counter counts ranges produced, so at most limit ranges come out and the last
                // one takes the rest of the input; limit of zero or less means no limit. With
                // limit 2: the text before the first match, then everything after it.
                if (limit > 0 && ++counter >= limit || nextIndex > input.length) {
                    nextItem = matchIndex..input.lastIndex
                    nextIndex = -1
                } else finder(input, nextIndex)?.let { (index, length) ->
                    nextItem = range(matchIndex, index)
                    matchIndex = index + length
                    // An empty match would be found again at the same index, so the search moves
                    // one past it while the next range still starts at the match.
                    nextIndex = matchIndex + if (length == 0) 1 else 0
                } ?: run {
                    nextItem = matchIndex..input.lastIndex
                    nextIndex = -1
                }
                nextState = 1
            }
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }

        override fun next(): IntRange {
            if (nextState == -1)
                calcNext()
            if (nextState == 0)
                throw NoSuchElementException()
            val result = nextItem as IntRange
            nextItem = null
            nextState = -1
            return result
        }
    }
}
