/*
 * Reads a script call's rect for placing a view. One lazily created instance is shared. Each
 * getter reads rect again, and a missing rect counts as an empty one, so {rect: {x: 10}} gives x
 * 10, y 0 and the display's full width and height in pixels.
 */
package com.dorrobex.module;

import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * Reads the script's rect {x, y, w, h}: x and y default to 0, w and h to the display's size.
 */
public class YJParamsUtil {
    private static YJParamsUtil instance;

    public static synchronized YJParamsUtil getInstance() {
        if (instance == null) {
            instance = new YJParamsUtil();
        }
        return instance;
    }

    public int x(UZModuleContext moduleContext) {
        return rect(moduleContext).optInt("x", 0);
    }

    public int y(UZModuleContext moduleContext) {
        return rect(moduleContext).optInt("y", 0);
    }

    public int w(UZModuleContext moduleContext, Context context) {
        return rect(moduleContext).optInt("w", context.getResources().getDisplayMetrics().widthPixels);
    }

    public int h(UZModuleContext moduleContext, Context context) {
        return rect(moduleContext).optInt("h", context.getResources().getDisplayMetrics().heightPixels);
    }

    private JSONObject rect(UZModuleContext moduleContext) {
        // optJSONObject gives null when rect is absent or is not an object, and each getter then
        // falls back to its default.
        JSONObject rect = moduleContext.optJSONObject("rect");
        return rect == null ? new JSONObject() : rect;
    }
}
