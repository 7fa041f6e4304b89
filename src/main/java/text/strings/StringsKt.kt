/*
 * Provides CharSequence search and split helpers for this package. Plain String searches without
 * ignoreCase go straight to java.lang.String methods, while other cases fall to indexOfImpl,
 * indexOfAny or findAnyOf, which test each candidate start with regionMatches or
 * regionMatchesImpl. splitToSequence builds on rangesDelimitedBy, which hands a findAnyOf-based
 * finder to DelimitedRangesSequence and turns each range back into text through substring.
 */
package text.strings

/**
 * For an empty sequence this is 0..-1, which iterates nothing.
 */
val CharSequence.indices: IntRange
    inline get() = IntRange(0, length - 1)
val CharSequence.lastIndex: Int
    inline get() = length - 1
/**
 * The range is inclusive, so 1..3 on "kotlin" reads subSequence(1, 4) and gives "otl".
 */
fun CharSequence.substring(range: IntRange): String =
    subSequence(range.start, range.endInclusive + 1).toString()
private fun CharSequence.rangesDelimitedBy(delimiters: Array<out String>, startIndex: Int = 0, ignoreCase: Boolean = false, limit: Int = 0): Sequence<IntRange> {
    // A negative limit throws IllegalArgumentException with this message before any sequence is
    // built.
    require(limit >= 0, { "Limit must be non-negative, but was $limit." })

    val delimitersList = delimiters.asList()
    return DelimitedRangesSequence(this, startIndex, limit, {
        findAnyOf(delimitersList, it, ignoreCase, false)
    })
}
/**
 * Returns the first position where any string matches, paired with that string; at one position
 * the earlier entry in the list wins, so ["ab", "a"] on "xab" gives (1, "ab").
 */
private fun CharSequence.findAnyOf(strings: Collection<String>, startIndex: Int, ignoreCase: Boolean, last: Boolean): Pair<Int, String>? {
    // Fast path for single string.
    if (!ignoreCase && strings.size == 1) {
        val string = strings.single()
        val index = if (!last) indexOf(string, startIndex) else lastIndexOf(string, startIndex)
        return if (index < 0) null else index to string
    }

    // The forward range runs up to length itself, so an empty string can still match at the end;
    // the backward one starts no later than lastIndex.
    val indices = if (!last) startIndex.coerceAtLeast(0)..length else startIndex.coerceAtMost(lastIndex) downTo 0
    if (this is String) {
        for (index in indices) {
            val matchingString = strings.firstOrNull { it.regionMatches(0, this, index, it.length, ignoreCase) }
            if (matchingString != null)
                return index to matchingString
        }
    } else {
        for (index in indices) {
            val matchingString = strings.firstOrNull { it.regionMatchesImpl(0, this, index, it.length, ignoreCase) }
            if (matchingString != null)
                return index to matchingString
        }
    }

    return null
}
fun CharSequence.indexOfAny(chars: CharArray, startIndex: Int, ignoreCase: Boolean): Int {
    if (!ignoreCase && chars.size == 1 && this is String) {
        val char = chars.single()
        // Java's own search, so that this file's extensions are not called again
        return (this as java.lang.String).indexOf(char.code, startIndex)
    }

    // A startIndex past lastIndex makes the range empty and the result -1; a negative one is
    // raised to 0.
    for (index in startIndex.coerceAtLeast(0)..lastIndex) {
        val charAtIndex = get(index)
        if (chars.any { it.equals(charAtIndex, ignoreCase) }) {
            return index
        }
    }
    return -1
}
private fun CharSequence.indexOfImpl(other: CharSequence, startIndex: Int, endIndex: Int, ignoreCase: Boolean, last: Boolean = false): Int {
    val indices = if (!last) startIndex.coerceAtLeast(0)..endIndex.coerceAtMost(length)
    else startIndex.coerceAtMost(lastIndex) downTo endIndex.coerceAtLeast(0)

    if (this is String && other is String) {
        for (index in indices) {
            if (other.regionMatches(0, this, index, other.length, ignoreCase))
                return index
        }
    } else {
        for (index in indices) {
            if (other.regionMatchesImpl(0, this, index, other.length, ignoreCase))
                return index
        }
    }
    return -1
}
fun CharSequence.regionMatchesImpl(thisOffset: Int, other: CharSequence, otherOffset: Int, length: Int, ignoreCase: Boolean): Boolean {
    // Any window running outside either sequence fails at once rather than indexing out of bounds;
    // with this "lo", other "hello", otherOffset 3 and length 2, 3 is not above 5 - 2, so the
    // characters are compared and match.
    if (otherOffset < 0 || thisOffset < 0 || thisOffset > this.length - length || otherOffset > other.length - length)
        return false

    for (index in 0 until length) {
        if (!this[thisOffset + index].equals(other[otherOffset + index], ignoreCase))
            return false
    }
    return true
}
fun CharSequence.contains(other: CharSequence, ignoreCase: Boolean = false): Boolean =
    if (other is String)
        indexOf(other, 0, ignoreCase) >= 0
    else
        indexOfImpl(other, 0, length, ignoreCase = ignoreCase, last = false) >= 0

/**
 * Searches backward from startIndex; the fallback scans from startIndex clamped to lastIndex down
 * to 0.
 */
fun CharSequence.lastIndexOf(string: String, startIndex: Int = lastIndex, ignoreCase: Boolean = false): Int =
    if (!ignoreCase && this is String)
        (this as java.lang.String).lastIndexOf(string, startIndex)
    else
        indexOfImpl(other = string, startIndex = startIndex, endIndex = 0, ignoreCase = ignoreCase, last = true)

fun CharSequence.indexOf(char: Char, startIndex: Int = 0, ignoreCase: Boolean = false): Int =
    if (!ignoreCase && this is String)
        (this as java.lang.String).indexOf(char.code, startIndex)
    else
        indexOfAny(charArrayOf(char), startIndex, ignoreCase)
/**
 * With ignoreCase or a non-String receiver, indexOfImpl tries each start from startIndex up to
 * length.
 */
fun CharSequence.indexOf(string: String, startIndex: Int = 0, ignoreCase: Boolean = false): Int =
    if (!ignoreCase && this is String)
        (this as java.lang.String).indexOf(string, startIndex)
    else
        indexOfImpl(string, startIndex, length, ignoreCase, last = false)

public fun CharSequence.splitToSequence(vararg delimiters: String, ignoreCase: Boolean = false, limit: Int = 0): Sequence<String> =
    rangesDelimitedBy(delimiters, ignoreCase = ignoreCase, limit = limit).map { substring(it) }
