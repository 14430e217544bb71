package app.clicks;

import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCConversation;

import java.util.function.Consumer;

/**
 * Takes a loaded conversation for the screen that asked for it. Kind 7: the message screen's
 * conversation is set, then the screen's refresh runs on its UI thread.
 */
public final class ConversationConsumer implements Consumer<Object> {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ConversationConsumer(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 7:
            default: {
                MessageListActivity activity = (MessageListActivity) target;
                activity.conversation = (PCConversation) result;
                activity.runOnUiThread((Runnable) payload);
                return;
            }
        }
    }
}
