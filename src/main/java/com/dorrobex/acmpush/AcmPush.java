/*
 * Exposes the cloud push service to script code. Each jsmethod_ method reads its parameters from
 * the UZModuleContext, calls the static CloudPushService that AcmPushApplication creates at
 * startup, and answers that same context. Most methods first call isRegistSuccess, so they do
 * nothing until that service exists. Asynchronous SDK calls hand the context to CallbackListener
 * or StatusCallbackListener, which reply when the SDK reports back. Synchronous calls reply at
 * once through MouleUtil. Message listeners are contexts kept by name in the shared static
 * messageListeners map, which is filled and emptied here.
 */
package com.dorrobex.acmpush;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CommonCallback;
import com.dorrobex.acmpush.Utils.MouleUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressWarnings({"unused", "AccessStaticViaInstance", "NewApi"})
public class AcmPush extends BaseAcmPush {

    public AcmPush(UZWebView uzWebView) {
        super(uzWebView);
    }

    // Builds and posts a fixed demo notification. The Notification.Builder constructor that takes
    // a channel id needs API 26, hence the annotation. Success is sent to the script before the
    // notification is posted.
    @TargetApi(Build.VERSION_CODES.O)
    public void jsmethod_test(final UZModuleContext uzModuleContext) {
        MouleUtil.succes(uzModuleContext);
        NotificationManager manager = (NotificationManager) context().getSystemService(context().NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the earlier notification instead of adding a
        // second one.
        int id = 0x1234;
        // On Android 8 and above, the channel id given here must match a channel that already
        // exists, or the notification is not shown.
        Notification.Builder builder = new Notification.Builder(context(), "11");
        //设置推送消息的小图标，不能为空，必须设置，否则通知用不显示
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                //设置通知的标题
                .setContentTitle("xxx")
                //设置通知的消息内容
                .setContentText("xxx").setNumber(3);
        manager.notify(id, builder.build());
    }

    // Forwards the app-start event to the push service and then replies success. When the service
    // is missing, no reply is sent at all.
    public void jsmethod_onAppStart(final UZModuleContext uzModuleContext) {
        if (isRegistSuccess(uzModuleContext)) {
            AcmPushApplication.pushService.onAppStart();
            MouleUtil.succes(uzModuleContext);
        }
    }

    // 获取Device Id
    public void jsmethod_getDeviceId(final UZModuleContext uzModuleContext) {
        // As in the other guarded methods, this returns without answering the script when the push
        // service was never created.
        if (!isRegistSuccess(uzModuleContext)) return;

        HashMap<String, Object> par = new HashMap<>();
        par.put("deviceId", AcmPushApplication.pushService.getDeviceId());
        MouleUtil.succes(uzModuleContext, par, true);
    }

    // 打开推送通道
    public void jsmethod_turnOnPushChannel(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;
        // CallbackListener replies later, once the SDK reports back: a plain success, or a map
        // with errorCode and errorMsg.
        AcmPushApplication.pushService.turnOnPushChannel(new CallbackListener(uzModuleContext));
    }

    // 关闭推送通道
    public void jsmethod_turnOffPushChannel(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;
        AcmPushApplication.pushService.turnOffPushChannel(new CallbackListener(uzModuleContext));
    }

    // 检查推送通道状态
    public void jsmethod_checkPushChannelStatus(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;
        // Status is answered through StatusCallbackListener rather than CallbackListener, because
        // the SDK's reply is a status word and not just success.
        AcmPushApplication.pushService.checkPushChannelStatus(new StatusCallbackListener(uzModuleContext));
    }

    // 绑定账号
    public void jsmethod_bindAccount(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;
        String account = uzModuleContext.optString("account");
        AcmPushApplication.pushService.bindAccount(account, new CallbackListener(uzModuleContext));
    }

    // 解绑账号
    public void jsmethod_unbindAccount(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;
        AcmPushApplication.pushService.unbindAccount(new CallbackListener(uzModuleContext));
    }

    // 添加标签
    public void jsmethod_bindTag(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;

        // target defaults to 1 when not given; listTags always passes that same value.
        int target = uzModuleContext.optInt("target", 1);
        JSONArray tags = uzModuleContext.optJSONArray("tags");
        // Missing tags become an empty array, so the SDK receives a zero-length String[] rather
        // than null.
        if (tags == null) tags = new JSONArray();
        String alias = uzModuleContext.optString("alias");

        // Each JSON element is copied by index. An element that throws on read is logged and
        // leaves its slot null, so the array length always equals tags.length().
        String[] tagsArray = new String[tags.length()];
        for (int i = 0; i < tags.length(); i++) {
            try {
                tagsArray[i] = tags.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // For example, tags ["a","b"] with target omitted become bindTag(1, {"a","b"}, alias,
        // listener).
        AcmPushApplication.pushService.bindTag(target, tagsArray, alias, new CallbackListener(uzModuleContext));
    }

    // Mirrors jsmethod_bindTag, with the same parameter reading and defaults, but calls unbindTag.
    public void jsmethod_unbindTag(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;

        int target = uzModuleContext.optInt("target", 1);
        JSONArray tags = uzModuleContext.optJSONArray("tags");
        if (tags == null) tags = new JSONArray();
        String alias = uzModuleContext.optString("alias");

        String[] tagsArray = new String[tags.length()];
        for (int i = 0; i < tags.length(); i++) {
            try {
                tagsArray[i] = tags.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        AcmPushApplication.pushService.unbindTag(target, tagsArray, alias, new CallbackListener(uzModuleContext));
    }

    // 查询标签列表
    public void jsmethod_listTags(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;
        // On success the SDK's tag string is returned unparsed under the key tags. On failure the
        // reply uses the same errorCode/errorMsg format as the other methods.
        AcmPushApplication.pushService.listTags(1, new CommonCallback() {
            @Override
            public void onSuccess(String tags) {
                HashMap<String, Object> par = new HashMap<>();
                par.put("tags", tags);
                MouleUtil.succes(uzModuleContext, par, true);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                errorCallBack(uzModuleContext, errorCode, errorMessage);
            }
        });
    }

    // 添加别名
    public void jsmethod_addAlias(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;
        String alias = uzModuleContext.optString("alias");
        AcmPushApplication.pushService.addAlias(alias, new CallbackListener(uzModuleContext));
    }

    // 移除别名
    public void jsmethod_removeAlias(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;
        String alias = uzModuleContext.optString("alias");
        AcmPushApplication.pushService.removeAlias(alias, new CallbackListener(uzModuleContext));
    }

    // 设置通知声音
    public void jsmethod_setNotificationSound(final UZModuleContext uzModuleContext) {
        if (isRegistSuccess(uzModuleContext)) {
            // The script path is resolved through MouleUtil.getReadPath before the SDK gets it.
            // The SDK call takes no callback, so success is reported right after it.
            String soundPath = MouleUtil.getReadPath(this, uzModuleContext.optString("soundPath"));
            AcmPushApplication.pushService.setNotificationSoundFilePath(soundPath);
            MouleUtil.succes(uzModuleContext);
        }
    }

    public void jsmethod_setNotificationLargeIcon(final UZModuleContext uzModuleContext) {
        if (isRegistSuccess(uzModuleContext)) {
            // makeRealPath turns the script path into a local one before the image is decoded. A
            // null bitmap, for example from a wrong path, ends in an error reply instead of being
            // passed to the SDK.
            Bitmap bitmap = UZUtility.getLocalImage(makeRealPath(uzModuleContext.optString("iconPath")));
            if (bitmap == null) {
                MouleUtil.error(uzModuleContext, "not fount icon");
            }
            else {
                AcmPushApplication.pushService.setNotificationLargeIcon(bitmap);
                MouleUtil.succes(uzModuleContext);
            }
        }
    }

    public void jsmethod_setDoNotDisturb(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;

        int startHour = uzModuleContext.optInt("startHour");
        int startMinute = uzModuleContext.optInt("startMinute");
        int endHour = uzModuleContext.optInt("endHour");
        int endMinute = uzModuleContext.optInt("endMinute");

        // The four values go to the SDK in start-then-end order, and the SDK's callback decides
        // whether the script sees success or an error.
        AcmPushApplication.pushService.setDoNotDisturb(startHour, startMinute, endHour, endMinute, new CallbackListener(uzModuleContext));
    }

    public void jsmethod_closeDoNotDisturbMode(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;
        // This call takes no callback, so success is replied immediately, as in clearNotifications
        // below.
        AcmPushApplication.pushService.closeDoNotDisturbMode();
        MouleUtil.succes(uzModuleContext);
    }

    public void jsmethod_clearNotifications(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;
        AcmPushApplication.pushService.clearNotifications();
        MouleUtil.succes(uzModuleContext);
    }

    public void jsmethod_bindPhoneNumber(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;
        String phoneNumber = uzModuleContext.optString("phoneNumber");
        AcmPushApplication.pushService.bindPhoneNumber(phoneNumber, new CallbackListener(uzModuleContext));
    }

    public void jsmethod_unbindPhoneNumber(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;
        AcmPushApplication.pushService.unbindPhoneNumber(new CallbackListener(uzModuleContext));
    }

    public void jsmethod_addMessageListener(final UZModuleContext uzModuleContext) {
        if (!isRegistSuccess(uzModuleContext)) return;
        String listenerName = uzModuleContext.optString("listenerName");
        if (listenerName == null) {
            MouleUtil.error(uzModuleContext, "listenerName is empty");
        }
        else {
            // The context is stored unanswered in the shared static map. A second listener with
            // the same name replaces the first.
            messageListeners.put(listenerName, uzModuleContext);
        }
    }

    // Unlike the other methods, this one does not check the push service, since it only touches
    // the map.
    public void jsmethod_removeMessageListener(final UZModuleContext uzModuleContext) {
        String listenerName = uzModuleContext.optString("listenerName");
        for (String keyName : messageListeners.keySet()) {
            if (TextUtils.equals(keyName, listenerName)) {
                // Returning right after the removal is required: continuing the keySet loop after
                // changing the HashMap would throw ConcurrentModificationException.
                messageListeners.remove(listenerName);
                MouleUtil.succes(uzModuleContext);
                return;
            }
        }
        // Reached only when no stored key equals listenerName.
        MouleUtil.error(uzModuleContext, "listenerName not exits");
    }


}
