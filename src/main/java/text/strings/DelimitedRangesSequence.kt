package text.strings

/**
 * Ranges of input between the matches that getNextMatch finds (index and matched delimiter).
 * limit 0 means no limit; otherwise the last of at most limit ranges holds the rest.
 */
internal class DelimitedRangesSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val getNextMatch: (Int) -> Pair<Int, String>?
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = kotlin.sequences.iterator {
        var start = startIndex.coerceIn(0, input.length)
        var searchIndex = start
        var count = 0
        while (true) {
            count++
            val match = if ((limit > 0 && count >= limit) || searchIndex > input.length) null else getNextMatch(searchIndex)
            if (match == null) {
                yield(start until input.length)
                return@iterator
            }
            val (index, delimiter) = match
            yield(start until index)
            start = index + delimiter.length
            // an empty delimiter would match again at the same place
            searchIndex = if (delimiter.isEmpty()) start + 1 else start
        }
    }
}
