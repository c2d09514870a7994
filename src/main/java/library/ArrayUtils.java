/*
 * Static pass-through helpers over Object, int and char arrays. Every method hands its arguments
 * to a static method of ArraysKt___ArraysJvmKt or ArraysKt___ArraysKt and returns that result. The
 * arguments go unchanged and in the order received, so behaviour, exceptions and bounds rules are
 * those of the callee. The class keeps no state and adds no checks of its own.
 */
package library;

import java.util.Comparator;
import java.util.List;

public final class ArrayUtils extends ArraysKt___ArraysKt {
    public static List asList(Object[] $this$asList) {
        return ArraysKt___ArraysJvmKt.asList($this$asList);
    }

    /**
     * The arguments reach copyInto in exactly this order, so the parameter names here do not
     * decide which array is read or written. Check copyInto's own parameter order before relying
     * on them.
     */
    public static Object[] copyRange(Object[] $this$copyRange, Object[] other, int otherStart, int thisStart, int count) {
        return ArraysKt___ArraysJvmKt.copyInto($this$copyRange, other, otherStart, thisStart, count);
    }

    /**
     * All seven arguments, including count and fill, are forwarded by position to
     * copyInto$default. Renaming or reordering them here changes what the callee receives.
     */
    public static Object[] replaceRange(Object[] destination, Object[] source, int destinationOffset
            , int sourceOffset, int length, int count, Object fill) {
        return ArraysKt___ArraysJvmKt.copyInto$default(destination, source, destinationOffset,
                sourceOffset, length,
                count, fill);
    }

    public static Object[] subArray(Object[] $this$copyRange, int fromIndex, int toIndex) {
        return ArraysKt___ArraysJvmKt.copyOfRange($this$copyRange, fromIndex, toIndex);
    }

    /** Sorts the range; size isn't needed for it. */
    public static void sortRange(int[] $this$sort, int fromIndex, int toIndex, int size) {
        ArraysKt___ArraysJvmKt.sort($this$sort, fromIndex, toIndex);
    }

    public static void fill(Object[] $this$fill, Object element, int fromIndex, int toIndex) {
        ArraysKt___ArraysJvmKt.fill($this$fill, element, fromIndex, toIndex);
    }

    public static void fillWith(Object[] $this$fill, Object element, int offset, int length,
                                int elementIndex, Object valueIndex) {
        ArraysKt___ArraysJvmKt.fill$default($this$fill, element, offset,
                length, elementIndex, valueIndex);
    }

    public static boolean contains(Object[] $this$contains, Object element) {
        return ArraysKt___ArraysKt.contains($this$contains, element);
    }

    public static List toList(Object[] $this$toList) {
        return ArraysKt___ArraysKt.k($this$toList);
    }

    public static char maxChar(char[] $this$maxOrNull) {
        return ArraysKt___ArraysKt.n($this$maxOrNull);
    }

    public static Object maxElement(Object[] $this$maxOrNull) {
        return ArraysKt___ArraysKt.o($this$maxOrNull);
    }

    public static List sortedList(Object[] $this$sorted, Comparator comparator) {
        return ArraysKt___ArraysKt.sortedWith($this$sorted, comparator);
    }

    public static List reversedList(Object[] $this$reversed) {
        return ArraysKt___ArraysKt.s($this$reversed);
    }
}
