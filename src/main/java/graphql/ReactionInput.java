package graphql;

import com.apollographql.apollo.api.InputType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ReactionInput (AppSync codegen), in the constructor order ClickActionListener 5 uses: the type
 * of the item reacted to, its id, the reaction's key and the member's id. The field names follow
 * the null checks made before it is built (itemId, key, userId) and AckInput's itemType.
 */
public final class ReactionInput implements InputType {
    public final GraphQLInputType itemType;
    public final String itemId;
    public final String key;
    public final String userId;

    public ReactionInput(GraphQLInputType itemType, String itemId, String key, String userId) {
        this.itemType = itemType;
        this.itemId = itemId;
        this.key = key;
        this.userId = userId;
    }

    @Override
    public Map<String, Object> valueMap() {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("itemType", itemType != null ? itemType.name() : null);
        fields.put("itemId", itemId);
        fields.put("key", key);
        fields.put("userId", userId);
        return fields;
    }
}
