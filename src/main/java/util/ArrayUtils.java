package util;

/**
 * Array helper for ReciterListAdapter (its hidden reciter ids).
 */
public class ArrayUtils {

    private ArrayUtils() {
    }

    /** True when value equals one of array's elements. */
    public static boolean contains(Object[] array, Object value) {
        if (array == null) {
            return false;
        }
        for (Object item : array) {
            // This is null-safe on both sides: a null element matches only a null value, and a
            // null array matches nothing.
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
