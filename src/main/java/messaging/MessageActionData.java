package messaging;

import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCMessage;

/**
 * A message action the member took in the message list, with the screen it was taken on; a failed
 * action is reported through DispatchRunnable 4.
 */
public final class MessageActionData {

    public final PCMessage message;
    public final MessageListActivity activity;

    public MessageActionData(PCMessage message, MessageListActivity activity) {
        this.message = message;
        this.activity = activity;
    }
}
