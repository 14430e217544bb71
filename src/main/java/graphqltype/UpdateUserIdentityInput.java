package graphqltype;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * UpdateUserIdentityInput (AppSync codegen), in the constructor order UserIdentitySyncCallback
 * uses. Only identityId and appInstallations are ever given a value by the app; the schema names of
 * the other fields are not known here, and absent fields are not sent.
 */
public final class UpdateUserIdentityInput implements InputType {
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public UpdateUserIdentityInput(Input<String> identityId, Input<String> field2, Input<String> field3,
                                   Input<String> field4, Input<String> field5, Input<String> field6,
                                   Input<String> field7, Input<String> field8, Input<String> username,
                                   Input<List<AppInstallationInput>> appInstallations, Input<String> memberId,
                                   Input<String> field12) {
        fields.put("identityId", identityId);
        fields.put("field2", field2);
        fields.put("field3", field3);
        fields.put("field4", field4);
        fields.put("field5", field5);
        fields.put("field6", field6);
        fields.put("field7", field7);
        fields.put("field8", field8);
        fields.put("username", username);
        fields.put("appInstallations", appInstallations);
        fields.put("memberId", memberId);
        fields.put("field12", field12);
    }

    @Override
    public Map<String, Object> valueMap() {
        return fields;
    }
}
