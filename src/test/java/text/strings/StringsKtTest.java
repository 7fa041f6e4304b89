/*
 * Checks splitToSequence. Empty pieces between adjacent delimiters and at the end are kept, and
 * matching ignores case, also on a StringBuilder. Input with no delimiter comes back whole, and
 * empty input gives one empty piece. A limit caps the number of pieces and leaves the rest in the
 * last one. An empty delimiter matches at every position.
 */
package text.strings;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class StringsKtTest {

    private static List<String> split(CharSequence s, boolean ignoreCase, int limit, String... delimiters) {
        return SequencesKt.toList(StringsKtKt.splitToSequence(s, delimiters, ignoreCase, limit));
    }

    @Test
    public void splitsBetweenDelimiters() {
        // ";;" leaves an empty piece between "b" and "c", and the trailing comma adds an empty
        // piece at the end.
        assertEquals(Arrays.asList("a", "b", "", "c", ""), split("a,b;;c,", false, 0, ",", ";"));
        assertEquals(Arrays.asList("x", "y", "z"), split(new StringBuilder("xANDyandz"), true, 0, "and"));
        assertEquals(Arrays.asList("abc"), split("abc", false, 0, ","));
        assertEquals(Arrays.asList(""), split("", false, 0, ","));
    }

    @Test
    public void limitKeepsTheRestInTheLastRange() {
        // With limit 2, splitting stops after the first match, so "b,c,d" stays whole; with limit
        // 1, the input is returned unsplit.
        assertEquals(Arrays.asList("a", "b,c,d"), split("a,b,c,d", false, 2, ","));
        assertEquals(Arrays.asList("a,b"), split("a,b", false, 1, ","));
    }

    @Test
    public void emptyDelimiterSplitsEveryCharacter() {
        // The empty delimiter matches at positions 0, 1 and 2 of "ab", giving the pieces "", "a",
        // "b" and "".
        assertEquals(Arrays.asList("", "a", "b", ""), split("ab", false, 0, ""));
    }
}
