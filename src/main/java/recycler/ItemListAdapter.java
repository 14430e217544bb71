package recycler;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.inappMessage.InAppMessageActivity;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.personalComm.PCMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.host.ParcelHelper;
import app.inapp.InAppType;

/**
 * The rows of a conversation's message list: each message's title and text parts, and when it was
 * sent. A tap on a row opens the message as an in-app message, with all its parts.
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.MessageViewHolder> {

    public List<PCMessage> messages;

    public ItemListAdapter(List<PCMessage> messages) {
        this.messages = messages != null ? messages : new ArrayList<>();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_message_list_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        PCMessage message = messages.get(position);
        holder.text.setText(partsText(message.messageParts));
        if (message.createdTime != null) {
            holder.time.setText(DateUtils.getRelativeTimeSpanString(message.createdTime.getTime()));
        } else {
            holder.time.setText("");
        }
        holder.itemView.setOnClickListener(v -> open(v.getContext(), message));
    }

    /**
     * Opens the message in InAppMessageActivity (SYSTEM_ACTION): its parts on a card over the
     * current screen, where its buttons and images act.
     */
    public static void open(Context context, PCMessage message) {
        Intent intent = new Intent(context, InAppMessageActivity.class);
        intent.putExtra(InAppMessageActivity.IN_APP_MESSAGE_TYPE_PARCEL_KEY, InAppType.SYSTEM_ACTION.name());
        intent.putExtra("PCMessage_PARCEL_KEY", ParcelHelper.wrap(PCMessage.class, message));
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /** The "title" of Title parts and the "text" of Text parts, one a line; other parts are left out. */
    private static String partsText(String messageParts) {
        if (messageParts == null || messageParts.trim().isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            JSONArray parts = new JSONArray(messageParts);
            for (int i = 0; i < parts.length(); i++) {
                JSONObject part = parts.optJSONObject(i);
                if (part == null) {
                    continue;
                }
                String type = part.optString("type");
                String value = null;
                if ("Title".equals(type)) {
                    value = part.optString("title", null);
                } else if ("Text".equals(type)) {
                    value = part.optString("text", null);
                }
                if (value != null && !value.isEmpty()) {
                    if (builder.length() > 0) {
                        builder.append('\n');
                    }
                    builder.append(value);
                }
            }
        } catch (JSONException e) {
            // Parts that are not a JSON array show no text.
        }
        return builder.toString();
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public final TextView time;

        public MessageViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.pc_message_text);
            time = itemView.findViewById(R.id.pc_message_time);
        }
    }
}
