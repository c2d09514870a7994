package library;

import java.util.List;

/**
 * List helpers that accept null.
 */
public class CollectionUtils {

    /** The first element, or null when the list is null or empty. */
    public static <T> T first(List<T> list) {
        // A list whose first element is null also gives null.
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
