/*
 * Prints the results of the StringsKtKt helpers: splitting by several delimiters, with a limit,
 * ignoring case and by an empty delimiter, then index searches, contains and substring on a
 * StringBuilder. split turns the lazy sequence from splitToSequence into a List so it can be
 * printed.
 */
package text.strings;

import java.util.List;

import kotlin.sequences.SequencesKt;
import org.junit.Test;

/** Splits and searches a few strings with the text.strings helpers and prints the results. */
public class StringsExample {

    /**
     * A limit of 0 means no limit here, as StringsKtTest shows by getting every piece with 0.
     */
    private static List<String> split(String s, boolean ignoreCase, int limit, String... delimiters) {
        return SequencesKt.toList(StringsKtKt.splitToSequence(s, delimiters, ignoreCase, limit));
    }

    @Test
    public void splitAndSearch() {
        System.out.println("split \"a,b;;c\" by , and ;      -> " + split("a,b;;c", false, 0, ",", ";"));
        System.out.println("split \"a,b,c,d\" by , limit 2    -> " + split("a,b,c,d", false, 2, ","));
        System.out.println("split \"oneANDtwoandthree\" by and, ignoring case -> " + split("oneANDtwoandthree", true, 0, "and"));
        // StringsKtTest shows that "ab" split by "" gives "", "a", "b", "", so this line shows the
        // same pattern for three letters.
        System.out.println("split \"abc\" by \"\"              -> " + split("abc", false, 0, ""));
        StringBuilder sb = new StringBuilder("Hello, World");
        System.out.println("indexOf 'o' in \"Hello, World\"   -> " + StringsKtKt.indexOf(sb, 'o', 0, false));
        System.out.println("indexOf \"WORLD\" ignoring case   -> " + StringsKtKt.indexOf(sb, "WORLD", 0, true));
        // getLastIndex is length - 1, which is 11 for "Hello, World", so the backward search
        // starts at the final character.
        System.out.println("lastIndexOf \"o\"                 -> " + StringsKtKt.lastIndexOf(sb, "o", StringsKtKt.getLastIndex(sb), false));
        // Starting at index 6 skips the comma at index 5, so the first candidate is 'W' at index
        // 7.
        System.out.println("indexOfAny ,W from 6             -> " + StringsKtKt.indexOfAny(sb, new char[] {',', 'W'}, 6, false));
        System.out.println("contains \"lo, w\" ignoring case  -> " + StringsKtKt.contains(sb, "lo, w", true));
        System.out.println("contains \"xyz\"                  -> " + StringsKtKt.contains(sb, "xyz", false));
        // IntRange(7, 11) includes both ends, so it spans the five characters of "World".
        System.out.println("substring 7..11                  -> " + StringsKtKt.substring(sb, new kotlin.ranges.IntRange(7, 11)));
    }
}
