package types;

import com.apollographql.apollo.api.InputType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * UpdateAppInstallationInput (AppSync codegen), in the constructor order AppInstallationManager
 * uses. The three always-absent fields (6th, 13th, 14th) are never set by the app, so their schema
 * names are not known here; absent fields are not sent.
 */
public final class Input implements InputType {
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public Input(String id, String locale, String build, int appId, AppInstallationVersionInput version,
                 com.apollographql.apollo.api.Input field6, com.apollographql.apollo.api.Input clubs,
                 com.apollographql.apollo.api.Input defaultClub, boolean pushEnabled,
                 com.apollographql.apollo.api.Input clubSpecificSettings, com.apollographql.apollo.api.Input memberId,
                 com.apollographql.apollo.api.Input lastUsed, com.apollographql.apollo.api.Input field13,
                 com.apollographql.apollo.api.Input field14) {
        fields.put("id", id);
        fields.put("locale", locale);
        fields.put("build", build);
        fields.put("appId", appId);
        fields.put("version", version);
        fields.put("field6", field6);
        fields.put("clubs", clubs);
        fields.put("defaultClub", defaultClub);
        fields.put("pushEnabled", pushEnabled);
        fields.put("clubSpecificSettings", clubSpecificSettings);
        fields.put("memberId", memberId);
        fields.put("lastUsed", lastUsed);
        fields.put("field13", field13);
        fields.put("field14", field14);
    }

    @Override
    public Map<String, Object> valueMap() {
        return fields;
    }
}
