/*
 * Stand-in for the hybrid-app engine's call context (the engine is not served by any registry): one
 * call from the page's script, with its params, keeping every answer in order.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import com.uzmap.pkg.uzcore.UZWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UZModuleContext {
    /** Each answer as {ret, err}; err is null for a success. */
    public final List<JSONObject[]> answers = new ArrayList<>();
    private final UZWebView webView;
    private final JSONObject params;

    public UZModuleContext(UZWebView webView, JSONObject params) {
        this.webView = webView;
        this.params = params == null ? new JSONObject() : params;
    }

    /** null when the script passed no such key. */
    public String optString(String name) {
        return params.isNull(name) ? null : params.optString(name);
    }

    public String optString(String name, String fallback) {
        return params.optString(name, fallback);
    }

    public int optInt(String name) {
        return params.optInt(name);
    }

    public int optInt(String name, int fallback) {
        return params.optInt(name, fallback);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return params.optBoolean(name, fallback);
    }

    public JSONArray optJSONArray(String name) {
        return params.optJSONArray(name);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    public String makeRealPath(String path) {
        return webView.makeRealPath(path);
    }

    public synchronized void success(JSONObject ret, boolean delete) {
        answers.add(new JSONObject[]{ret, null});
    }

    public synchronized void error(JSONObject ret, JSONObject err, boolean delete) {
        answers.add(new JSONObject[]{ret, err});
    }
}
