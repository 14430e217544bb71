/*
 * Carries the app's version name and build number as a GraphQL input object.
 */
package types;

import com.apollographql.apollo.api.InputType;

import java.util.LinkedHashMap;
import java.util.Map;

/** The app's version name and build number (AppSync codegen). */
public final class AppInstallationVersionInput implements InputType {
    private final String version;
    private final String build;

    public AppInstallationVersionInput(String version, String build) {
        this.version = version;
        this.build = build;
    }

    @Override
    public Map<String, Object> valueMap() {
        // A LinkedHashMap keeps version before build in the serialised input. A null value is put
        // in as null rather than left out.
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("version", version);
        fields.put("build", build);
        return fields;
    }
}
