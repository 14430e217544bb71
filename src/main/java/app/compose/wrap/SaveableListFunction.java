/*
 * Wraps another two-argument function and, for kind 0, acts as a list saver. It calls the delegate
 * to get a list, rejects any non-null element the scope cannot save, and returns a new ArrayList
 * copy, or null when the list is empty. Every other kind requires an Integer first argument, calls
 * the delegate only for its effect, and returns the second argument unchanged.
 */
package app.compose.wrap;

import java.util.ArrayList;
import java.util.List;

import functions.Function2;

public final class SaveableListFunction implements Function2 {
    // selects which body invoke runs
    public final int kind;
    public final Function2 function;

    public SaveableListFunction(int i, Function2 function) {
        this.kind = i;
        this.function = function;
    }

    @Override
    public final Object invoke(Object input, Object value) {
        int i = this.kind;
        Function2 delegate = this.function;
        switch (i) {
            default:
                ((Integer) input).intValue();
                delegate.invoke(input, value);
                return value;
            case 0:
                List list = (List) delegate.invoke((SaverScope) input, value);
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    Object item = list.get(index);
                    // Null elements are skipped; the first element that cannot be saved aborts the
                    // whole save, with a message such as "item at index 2 can't be saved: ...".
                    if (item != null && !((SaverScope) input).canBeSaved(item)) {
                        throw new IllegalArgumentException(("item at index " + index + " can't be saved: " + item).toString());
                    }
                }
                // An empty list saves as null, not as an empty list.
                if (!list.isEmpty()) {
                    return new ArrayList(list);
                }
                return null;
        }
    }
}
