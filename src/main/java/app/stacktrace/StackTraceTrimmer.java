/*
 * Shortens a stack frame array in one of two ways, chosen by the mode given at construction. Mode
 * 0 keeps a fixed number of frames from the two ends. Any other mode removes extra back-to-back
 * repeats of a frame sequence. Both settings are final, so one instance always applies the same
 * rule. When nothing is removed, the caller gets back the array it passed in, not a copy.
 */
package app.stacktrace;

import java.util.HashMap;

public final class StackTraceTrimmer implements StackTraceProcessor {

    public final int mode;
    public final int limit;

    public StackTraceTrimmer(int limit, int mode) {
        this.mode = mode;
        this.limit = limit;
    }

    @Override
    public final StackTraceElement[] process(StackTraceElement[] elements) {
        int mode = this.mode;
        int limit = this.limit;
        StackTraceElement[] result = elements;
        switch (mode) {
            case 0:
                // keep the first and last frames, dropping the middle ones
                if (elements.length > limit) {
                    // The odd frame goes to the head. For example, limit 5 on 10 frames gives tail
                    // 2 and head 3, so frames 0 to 2 and 8 to 9 are kept.
                    int tail = limit / 2;
                    int head = limit - tail;
                    result = new StackTraceElement[limit];
                    System.arraycopy(elements, 0, result, 0, head);
                    System.arraycopy(elements, elements.length - tail, result, head, tail);
                    break;
                }
                break;
            default:
                // collapse repeated frame cycles, keeping at most limit copies of each cycle
                HashMap<StackTraceElement, Integer> lastSeen = new HashMap<>();
                // Sized to the input because the output can never hold more frames than the input.
                // The count field tracks how much of it is filled.
                StackTraceElement[] buffer = new StackTraceElement[elements.length];
                int repeats = 1;
                int count = 0;
                int index = 0;
                while (index < elements.length) {
                    StackTraceElement element = elements[index];
                    Integer previous = lastSeen.get(element);
                    int next = index;
                    boolean isCycle = false;
                    if (previous != null) {
                        // The distance back to the last place this frame was seen is taken as a
                        // possible cycle length. The frames from there up to here must then appear
                        // again, starting here.
                        int cycleLength = index - previous;
                        // Guards the comparison below from reading past the end of the array when
                        // the possible repeat would not fit.
                        if (index + cycleLength <= elements.length) {
                            isCycle = true;
                            for (int offset = 0; offset < cycleLength; offset++) {
                                if (!elements[previous + offset].equals(elements[index + offset])) {
                                    isCycle = false;
                                    break;
                                }
                            }
                            if (isCycle) {
                                // The limit counts every copy, the first one included. For
                                // A,B,A,B,A,B,C with limit 2, the second A,B is kept, the third is
                                // dropped, and the result is A,B,A,B,C. A limit of 1 or less keeps
                                // only the first copy.
                                if (repeats < limit) {
                                    System.arraycopy(elements, index, buffer, count, cycleLength);
                                    count += cycleLength;
                                    repeats++;
                                }
                                // Skips the rest of the matched cycle whether it was copied or
                                // dropped. Only the first frame of the cycle gets a new entry in
                                // lastSeen.
                                next = index + cycleLength - 1;
                            }
                        }
                    }
                    if (!isCycle) {
                        buffer[count] = elements[index];
                        count++;
                        repeats = 1;
                    }
                    lastSeen.put(element, index);
                    index = next + 1;
                }
                StackTraceElement[] trimmed = new StackTraceElement[count];
                System.arraycopy(buffer, 0, trimmed, 0, count);
                // Returns the shorter copy only when something was removed; otherwise the original
                // array is returned.
                if (count < elements.length) {
                    result = trimmed;
                }
                break;
        }
        return result;
    }
}
