package com.dorrobex.acmpush.Utils;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers to the script. Every answer keeps the context, since a listener's context is answered
 * again at each push.
 */
public class MouleUtil {

    // ret {"status": true}
    public static void succes(UZModuleContext moduleContext) {
        // ret is an empty map with "status" added, so the script sees only {"status": true}.
        succes(moduleContext, new HashMap<String, Object>(), true);
    }

    // ret holds par's entries, with "status": true when sign
    public static void succes(UZModuleContext moduleContext, HashMap<String, Object> par, boolean sign) {
        // With sign false, ret holds exactly par's entries and no status key.
        moduleContext.success(withStatus(par, sign, true), false);
    }

    // ret {"status": false}, err {"msg": msg}
    public static void error(UZModuleContext moduleContext, String msg) {
        HashMap<String, Object> par = new HashMap<>();
        if (msg != null) {
            par.put("msg", msg);
        }
        error(moduleContext, par, false);
    }

    // ret {"status": false}, err holds par's entries, with "status": false when sign
    public static void error(UZModuleContext moduleContext, HashMap<String, Object> par, boolean sign) {
        // ret always says status false, even when sign is false; sign only decides whether err
        // also carries it.
        moduleContext.error(withStatus(null, true, false), withStatus(par, sign, false), false);
    }

    public static String getReadPath(UZModule module, String path) {
        return module.makeRealPath(path);
    }

    private static JSONObject withStatus(HashMap<String, Object> par, boolean sign, boolean status) {
        // A null par gives an empty object. Otherwise par's entries are copied in, so a "status"
        // key in par is replaced when sign is set.
        JSONObject ret = par == null ? new JSONObject() : new JSONObject(par);
        if (sign) {
            try {
                ret.put("status", status);
            } catch (JSONException e) {
                // On failure this is only logged, and the answer goes out without a status key.
                e.printStackTrace();
            }
        }
        return ret;
    }
}
