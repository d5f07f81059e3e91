// Stand-in for a shrunk SDK's size helper: the number of bytes of a value written as an unsigned varint.
package app.util;

public final class SizeCalculator {
    private SizeCalculator() {
    }

    public static int computeSize(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }
}
