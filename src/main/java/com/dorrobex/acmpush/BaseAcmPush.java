/*
 * Base module class holding what the push methods share: the static messageListeners map of named
 * script contexts, the isRegistSuccess guard, the error reply format, and two adapters that turn
 * SDK callbacks into script replies. Errors sent through errorCallBack always carry errorCode and
 * errorMsg in one map.
 */
package com.dorrobex.acmpush;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;
import com.dorrobex.acmpush.Utils.MouleUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

public class BaseAcmPush extends UZModule {

    /**
     * Static, so the listeners are shared by every module instance rather than held per web view.
     */
    public static HashMap<String, UZModuleContext> messageListeners = new HashMap<>();

    public BaseAcmPush(UZWebView uzWebView) {
        super(uzWebView);
    }

    // 判读是否注册成功
    protected boolean isRegistSuccess(UZModuleContext moduleContext) {
        // Only checks that the service object exists, not how registration ended.
        if (AcmPushApplication.pushService == null) {
            return false;
        }
        return true;
    }

    protected void errorCallBack(UZModuleContext moduleContext, String errorCode, String errorMsg) {
        HashMap<String, Object> par = new HashMap<>();
        par.put("errorCode", errorCode);
        par.put("errorMsg", errorMsg);
        MouleUtil.error(moduleContext, par, false);
    }

    /**
     * Replies a plain success on any SDK success; the response text is logged but not passed to
     * the script.
     */
    public class CallbackListener implements CommonCallback {
        UZModuleContext uzModuleContext;
        public CallbackListener(UZModuleContext uzModuleContext) {
            this.uzModuleContext = uzModuleContext;
        }

        @Override
        public void onSuccess(String response) {
            Log.i("AcmPush", "callback result - " + response);
            MouleUtil.succes(uzModuleContext);
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            errorCallBack(uzModuleContext, errorCode, errorMessage);
        }
    }

    /**
     * Maps the reported status: "on" becomes a success reply and "off" an error reply with a null
     * message, while SDK failures go through errorCallBack.
     */
    public class StatusCallbackListener implements CommonCallback {
        UZModuleContext uzModuleContext;
        public StatusCallbackListener(UZModuleContext uzModuleContext) {
            this.uzModuleContext = uzModuleContext;
        }

        @Override
        public void onSuccess(String status) {
            if (TextUtils.equals("off", status)) {
                MouleUtil.error(uzModuleContext, null);
            }
            else if (TextUtils.equals("on", status)) {
                MouleUtil.succes(uzModuleContext);
            }
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            errorCallBack(uzModuleContext, errorCode, errorMessage);
        }
    }
}
