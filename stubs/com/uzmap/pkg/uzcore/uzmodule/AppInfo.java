/*
 * Stand-in for the hybrid-app engine's app information (the engine is not served by any registry):
 * the features of the app's configuration, {feature: {param: value}}.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

public class AppInfo {
    private final JSONObject features;

    public AppInfo(JSONObject features) {
        this.features = features == null ? new JSONObject() : features;
    }

    /** The value that the configuration gives, or null. */
    public String getFeatureValue(String feature, String param) {
        JSONObject values = features.optJSONObject(feature);
        return values == null || values.isNull(param) ? null : values.optString(param);
    }
}
