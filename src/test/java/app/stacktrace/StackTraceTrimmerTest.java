/*
 * Checks StackTraceTrimmer with one-letter frames: with 0 as second argument it keeps the head and
 * tail of a long trace, with 1 it collapses repeated cycles of frames.
 */
package app.stacktrace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StackTraceTrimmerTest {

    /**
     * Each letter becomes one frame whose method name is that letter, so arrays compare by letter
     * sequence.
     */
    private static StackTraceElement[] frames(String names) {
        StackTraceElement[] out = new StackTraceElement[names.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new StackTraceElement("C", String.valueOf(names.charAt(i)), "C.java", 1);
        }
        return out;
    }

    @Test
    public void middleOutKeepsHeadAndTail() {
        StackTraceElement[] in = frames("abcdefghijkl");
        // With a limit of 5, a 12-frame trace keeps its first 3 and last 2 frames, abc plus kl; a
        // 3-frame trace is under the limit and comes back as the same array.
        assertArrayEquals(frames("abckl"), new StackTraceTrimmer(5, 0).process(in));
        StackTraceElement[] shortTrace = frames("abc");
        assertSame(shortTrace, new StackTraceTrimmer(5, 0).process(shortTrace));
    }

    @Test
    public void repeatedCyclesAreCollapsedToTheLimit() {
        // ab repeats three times: a limit of 2 keeps two copies (ababc), a limit of 1 keeps one
        // (abc); with no repeat the input array itself is returned.
        assertArrayEquals(frames("ababc"), new StackTraceTrimmer(2, 1).process(frames("abababc")));
        assertArrayEquals(frames("abc"), new StackTraceTrimmer(1, 1).process(frames("abababc")));
        StackTraceElement[] noCycle = frames("abcd");
        assertSame(noCycle, new StackTraceTrimmer(2, 1).process(noCycle));
    }
}
