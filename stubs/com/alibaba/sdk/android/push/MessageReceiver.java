/*
 * Stand-in for the push SDK's message receiver (the push SDK is not served by any registry). The
 * push channel delivers each push as a broadcast of ACTION with a "type" extra (notification, inApp,
 * message, opened, clicked or removed), the fields that the matching callback takes as extras, and
 * the push's own extras as a JSON object text under "extras". A notification push names its
 * notification channel under "channel".
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.alibaba.sdk.android.push.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = String.valueOf(intent.getStringExtra("type"));
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String extras = intent.getStringExtra("extras");
        CloudPushService service = PushServiceFactory.getCloudPushService();
        boolean incoming = type.equals("notification") || type.equals("inApp") || type.equals("message");
        // While the push channel is off, nothing new reaches the device.
        if (incoming && (service == null || !service.isChannelOn())) {
            return;
        }
        switch (type) {
            case "notification":
                service.showNotification(intent.getStringExtra("channel"), title, summary);
                onNotification(context, title, summary, extrasMap(extras));
                break;
            case "inApp":
                onNotificationReceivedInApp(context, title, summary, extrasMap(extras), intent.getIntExtra("openType", 1),
                        intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
                break;
            case "message":
                onMessage(context, new CPushMessage(intent.getStringExtra("messageId"), title, intent.getStringExtra("content")));
                break;
            case "opened":
                onNotificationOpened(context, title, summary, extras);
                break;
            case "clicked":
                onNotificationClickedWithNoAction(context, title, summary, extras);
                break;
            case "removed":
                onNotificationRemoved(context, intent.getStringExtra("messageId"));
                break;
            default:
                break;
        }
    }

    private static HashMap<String, String> extrasMap(String extras) {
        HashMap<String, String> map = new HashMap<>();
        if (extras != null) {
            try {
                JSONObject object = new JSONObject(extras);
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, object.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    public abstract void onMessage(Context context, CPushMessage message);

    public abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    public abstract void onNotificationRemoved(Context context, String messageId);
}
