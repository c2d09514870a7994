/*
 * Append helpers for arrays that are used with a separate element count. When the array is full it
 * is grown through growSize, so callers must keep the returned array.
 */
package library;

import java.lang.reflect.Array;

final class ArrayUtils2 {

    public static int[] appendInt(int[] cur, int curCount, int val) {
        if (curCount + 1 > cur.length) {
            int[] ret = new int[growSize(curCount)];
            System.arraycopy(cur, 0, ret, 0, curCount);
            cur = ret;
        }
        cur[curCount] = val;
        return cur;
    }

    public static <T> T[] appendElement(T[] cur, int curSize, T val) {
        if (curSize + 1 > cur.length) {
            final Object[] ret = (Object[]) Array.newInstance(cur.getClass().getComponentType(), growSize(curSize));
            System.arraycopy(cur, 0, ret, 0, curSize);
            cur = (T[]) ret;
        }
        cur[curSize] = val;
        return cur;
    }

    /**
     * Sizes up to 4 become 8 and larger sizes double: growSize(3) is 8 and growSize(5) is 10.
     */
    public static int growSize(int currentSize) {
        return currentSize <= 4 ? 8 : currentSize * 2;
    }
}
