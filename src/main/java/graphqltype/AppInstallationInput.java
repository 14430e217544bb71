/*
 * Holds one installation's id, club key and device as an Apollo input object; valueMap returns
 * them in a LinkedHashMap, which keeps the order they are put in.
 */
package graphqltype;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;

import java.util.LinkedHashMap;
import java.util.Map;

/** One entry of an identity's installation list (AppSync codegen). */
public final class AppInstallationInput implements InputType {
    private final String appInstallationId;
    private final Input<String> clubKey;
    private final Input<String> device;

    public AppInstallationInput(String appInstallationId, Input<String> clubKey, Input<String> device) {
        this.appInstallationId = appInstallationId;
        this.clubKey = clubKey;
        this.device = device;
    }

    @Override
    public Map<String, Object> valueMap() {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("appInstallationId", appInstallationId);
        // The optional fields go in as their Input wrappers, not unwrapped, so whether each was
        // defined stays visible to whatever reads the map.
        fields.put("clubKey", clubKey);
        fields.put("device", device);
        return fields;
    }
}
