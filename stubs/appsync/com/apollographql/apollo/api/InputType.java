// Stand-in for the AWS AppSync client (aws-android-sdk-appsync), which can't be had here. The real
// input types write themselves through a marshaller; here they hand their fields over as a map.
package com.apollographql.apollo.api;

import java.util.Map;

public interface InputType {
    /** Field name to value (String, Number, Boolean, Input, InputType, List or null). */
    Map<String, Object> valueMap();
}
