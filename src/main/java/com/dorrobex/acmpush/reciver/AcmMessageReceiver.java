/*
 * Receives push-service callbacks and forwards each one as a map to every listener registered in
 * BaseAcmPush.messageListeners, through MouleUtil.succes. Each map carries an integer "type": 1
 * for a notification, 2 for a notification received in the app, 3 for a message, 4 for a
 * notification opened or clicked without action, and 5 for a removed notification. Notification
 * events wrap title, summary and an "extras" array of name/value objects under "notification".
 * Messages go under "message", and removals carry only the id. Types 1 and 4 share
 * notificationReceiverCallback, which accepts extras either as a map or as a JSON string.
 */
package com.dorrobex.acmpush.reciver;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.dorrobex.acmpush.BaseAcmPush;
import com.dorrobex.acmpush.Utils.LogUtil;
import com.dorrobex.acmpush.Utils.MouleUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息接受器
 */
public class AcmMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "uz_acmPush";

    /**
     * Builds the notification payload for types 1 and 4. When extraMap is a HashMap it is read as
     * string pairs; otherwise it is cast to String and parsed as a JSON object. A null extraMap
     * gives an empty extras array.
     */
    private void notificationReceiverCallback(int type, String title, String summary, Object extraMap) {
        LogUtil.logi("noitificationReceiver");
        HashMap<String, Object> par = new HashMap<String, Object>();
        par.put("type", type);
        JSONObject notification = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null title or summary
            // leaves that key absent rather than set to null.
            notification.put("title", title);
            notification.put("summary", summary);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray extras = new JSONArray();

        if (extraMap != null) {
            if (extraMap instanceof HashMap) {
                // Each entry becomes one array element, e.g. {k=v} yields
                // [{"name":"k","value":"v"}].
                for (String key : ((HashMap<String, String>) extraMap).keySet()) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("name", key);
                        obj.put("value", ((HashMap<String, String>) extraMap).get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    extras.put(obj);
                }
            } else {
                try {
                    // A string that is not a JSON object throws JSONException, which is printed
                    // and leaves extras empty. Values keep their JSON type through opt, so {"n":1}
                    // yields the numeric value 1 rather than the string "1".
                    JSONObject object = new JSONObject((String) extraMap);
                    if (object != null) {
                        Iterator<String> it = object.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("name", key);
                                obj.put("value", object.opt(key));
                                extras.put(obj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // extras is attached even when empty, so listeners can rely on the key being present.
        try {
            notification.put("extras", extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        par.put("notification", notification);
        // Iterates the shared listener map; every listener receives the same par instance, with
        // true as the final argument.
        for (String name : BaseAcmPush.messageListeners.keySet()) {
            MouleUtil.succes(BaseAcmPush.messageListeners.get(name), par, true);
        }
    }

    /**
     * 推送通知的回调方法
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Passes the Map through the Object parameter, so the HashMap branch is taken when the SDK
        // supplies a HashMap.
        notificationReceiverCallback(1, title, summary, extraMap);
        Log.i(REC_TAG, "收到一条推送通知 ： " + title + ", summary:" + summary);
    }

    /**
     * 应用内接收通知
     *
     * @param context   上下文
     * @param title     标题
     * @param summary   内容
     * @param extraMap  额外参数
     * @param openType  打开方式
     * @param openActivity  打开activty
     * @param openUrl   打开url
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        LogUtil.logi("onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
        HashMap<String, Object> par = new HashMap<>();
        // Unlike types 1 and 4, this payload also carries openType, activity and url. Extras are
        // built from the map in the same name/value form.
        par.put("type", 2);
        JSONObject notification = new JSONObject();
        try {
            notification.put("title", title);
            notification.put("summary", summary);
            notification.put("openType", openType);
            notification.put("activity", openActivity);
            notification.put("url", openUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray extras = new JSONArray();
        if (extraMap != null) {
            for (String key : extraMap.keySet()) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("name", key);
                    obj.put("value", extraMap.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                extras.put(obj);
            }
        }
        try {
            notification.put("extras", extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        par.put("notification", notification);
        for (String name : BaseAcmPush.messageListeners.keySet()) {
            MouleUtil.succes(BaseAcmPush.messageListeners.get(name), par, true);
        }
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        HashMap<String, Object> par = new HashMap<>();
        // Messages go under "message" rather than "notification". They carry no extras, only
        // title, content and messageId.
        par.put("type", 3);
        JSONObject message = new JSONObject();
        try {
            message.put("title", cPushMessage.getTitle());
            message.put("content", cPushMessage.getContent());
            message.put("messageId", cPushMessage.getMessageId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        par.put("message", message);
        for (String name : BaseAcmPush.messageListeners.keySet()) {
            MouleUtil.succes(BaseAcmPush.messageListeners.get(name), par, true);
        }
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i(REC_TAG, "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
        // Here the extras arrive as a string, so notificationReceiverCallback parses them as JSON.
        notificationReceiverCallback(4, title, summary, extraMap);
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        Log.i(REC_TAG, "onNotificationRemoved ： " + messageId);
        HashMap<String, Object> par = new HashMap<String, Object>();
        // Removal events carry only the removed id under "removedNotificationId", with no
        // notification object.
        par.put("type", 5);
        par.put("removedNotificationId", messageId);
        for(String name : BaseAcmPush.messageListeners.keySet()) {
            MouleUtil.succes(BaseAcmPush.messageListeners.get(name), par, true);
        }
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i(REC_TAG, "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);
        // Reported with the same type 4 as onNotificationOpened, so listeners cannot tell the two
        // events apart from the payload.
        notificationReceiverCallback(4, title, summary, extraMap);
    }
}
