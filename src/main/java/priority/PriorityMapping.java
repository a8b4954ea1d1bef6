/*
 * Two-way lookup between three Priority constants and the codes 0 to 2, built once in the static
 * initializer; toValue and fromValue throw for anything unmapped.
 */
package priority;

import android.util.SparseArray;

import f5.Priority;

import java.util.HashMap;

public final class PriorityMapping {

    private static SparseArray<Priority> priorityByValue = new SparseArray<>();
    private static HashMap<Priority, Integer> valueByPriority = new HashMap<>();
    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        // The reverse table is derived from the forward map so the two agree; HashMap order is
        // unsorted, and SparseArray.append still places out-of-order keys correctly.
        for(Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = valueByPriority.get(priority);
        if(value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value "+priority);
        }
        return value;
    }

    public static Priority fromValue(int value) {
        // Example: 2 gives HIGHEST, while 3 or -1 throws.
        Priority priority = priorityByValue.get(value);
        if(priority == null) {
            throw new IllegalArgumentException("Unknown Priority for value "+value);
        }
        return priority;
    }
}
