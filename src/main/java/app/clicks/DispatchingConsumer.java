package app.clicks;

import com.albelix.personalComm.MessageHolder;
import com.albelix.personalComm.PCConversation;

import java.util.List;
import java.util.function.Consumer;

/**
 * Takes a loaded result for the object that asked for it. Kind 4: the stored conversations of a
 * MessageHolder are set and its view is updated on the UI thread.
 */
public final class DispatchingConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public DispatchingConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object result) {
        switch (kind) {
            case 4:
            default: {
                MessageHolder holder = (MessageHolder) target;
                holder.conversations = (List<PCConversation>) result;
                holder.itemView.post(holder::updateView);
                return;
            }
        }
    }
}
