/*
 * Carries one club id as a GraphQL input object.
 */
package types;

import com.apollographql.apollo.api.InputType;

import java.util.Collections;
import java.util.Map;

/** One club, by id (AppSync codegen). */
public final class ClubsInput implements InputType {
    private final String id;

    public ClubsInput(String id) {
        this.id = id;
    }

    @Override
    public Map<String, Object> valueMap() {
        // The singleton map cannot be changed and holds exactly the id field.
        return Collections.<String, Object>singletonMap("id", id);
    }
}
