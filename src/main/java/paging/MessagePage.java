package paging;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of older messages loaded into the message list (DispatchRunnable 5 inserts its items at
 * the top).
 */
public final class MessagePage<T> {

    private final List<T> data;

    public MessagePage(List<T> data) {
        this.data = data != null ? data : new ArrayList<>();
    }

    public List<T> getData() {
        return data;
    }
}
