package recycler;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.personalComm.PCMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a conversation's message list: each message's title and text parts, and when it was
 * sent.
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
