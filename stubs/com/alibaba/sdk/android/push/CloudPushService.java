/*
 * Stand-in for the push SDK's service (the push SDK is not served by any registry). It does the work
 * of the SDK and of its server for this one device: registration, the push channel, account, alias,
 * phone and tag bindings, and showing the notification pushes that MessageReceiver is handed.
 */
package com.alibaba.sdk.android.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CloudPushService {
    public static final String NOT_REGISTERED = "NOT_REGISTERED";
    public static final String INVALID_PARAMETER = "INVALID_PARAMETER";

    private final Context context;
    private String deviceId = "";
    private boolean channelOn = true;
    private String account;
    private String phoneNumber;
    private final Set<String> aliases = new LinkedHashSet<>();
    private final Map<String, Set<String>> tags = new HashMap<>();
    private String soundPath;
    private Bitmap largeIcon;
    /** {startHour, startMinute, endHour, endMinute}, or null when do-not-disturb is off. */
    private int[] doNotDisturb;
    private final List<Integer> shownIds = new ArrayList<>();
    private int nextId = 1;

    public CloudPushService(Context context) {
        this.context = context;
    }

    public void register(Context context, String appKey, String appSecret, CommonCallback callback) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.onFailed(INVALID_PARAMETER, "appKey and appSecret are required");
            return;
        }
        // The device id is a random UUID with its dashes removed, made on the device with no
        // server call, unlike the SDK, whose id comes from its push service.
        deviceId = UUID.randomUUID().toString().replace("-", "");
        callback.onSuccess(deviceId);
    }

    public void onAppStart() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** Fails the callback and answers false while the device is not registered. */
    private boolean registered(CommonCallback callback) {
        if (deviceId.isEmpty()) {
            callback.onFailed(NOT_REGISTERED, "the device is not registered");
            return false;
        }
        return true;
    }

    /** Fails the callback and answers false when value is empty. */
    private boolean given(String name, String value, CommonCallback callback) {
        if (TextUtils.isEmpty(value)) {
            callback.onFailed(INVALID_PARAMETER, name + " is empty");
            return false;
        }
        return true;
    }

    public void turnOnPushChannel(CommonCallback callback) {
        setChannel(true, callback);
    }

    public void turnOffPushChannel(CommonCallback callback) {
        setChannel(false, callback);
    }

    private void setChannel(boolean on, CommonCallback callback) {
        if (registered(callback)) {
            channelOn = on;
            callback.onSuccess(on ? "on" : "off");
        }
    }

    public void checkPushChannelStatus(CommonCallback callback) {
        if (registered(callback)) {
            callback.onSuccess(channelOn ? "on" : "off");
        }
    }

    public void bindAccount(String account, CommonCallback callback) {
        if (registered(callback) && given("account", account, callback)) {
            this.account = account;
            callback.onSuccess(account);
        }
    }

    public void unbindAccount(CommonCallback callback) {
        if (registered(callback)) {
            account = null;
            callback.onSuccess("");
        }
    }

    public void addAlias(String alias, CommonCallback callback) {
        if (registered(callback) && given("alias", alias, callback)) {
            aliases.add(alias);
            callback.onSuccess(alias);
        }
    }

    public void removeAlias(String alias, CommonCallback callback) {
        if (!registered(callback)) {
            return;
        }
        if (aliases.remove(alias)) {
            callback.onSuccess(alias);
        } else {
            callback.onFailed(INVALID_PARAMETER, "alias " + alias + " was not added");
        }
    }

    public void bindPhoneNumber(String phoneNumber, CommonCallback callback) {
        if (registered(callback) && given("phoneNumber", phoneNumber, callback)) {
            this.phoneNumber = phoneNumber;
            callback.onSuccess(phoneNumber);
        }
    }

    public void unbindPhoneNumber(CommonCallback callback) {
        if (registered(callback)) {
            phoneNumber = null;
            callback.onSuccess("");
        }
    }

    /** The tag set of target 1 (the device), 2 (the bound account) or 3 (the alias), or null. */
    private Set<String> tagsOf(int target, String alias, CommonCallback callback) {
        String key = target == 1 ? "device" : target == 2 && account != null ? "account:" + account
                : target == 3 && !TextUtils.isEmpty(alias) ? "alias:" + alias : null;
        if (key == null) {
            callback.onFailed(INVALID_PARAMETER, "no target " + target + " to tag");
            return null;
        }
        Set<String> set = tags.get(key);
        if (set == null) {
            set = new LinkedHashSet<>();
            tags.put(key, set);
        }
        return set;
    }

    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        changeTags(true, target, tags, alias, callback);
    }

    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        changeTags(false, target, tags, alias, callback);
    }

    private void changeTags(boolean bind, int target, String[] tags, String alias, CommonCallback callback) {
        if (!registered(callback)) {
            return;
        }
        if (tags.length == 0 || Arrays.asList(tags).contains(null) || Arrays.asList(tags).contains("")) {
            callback.onFailed(INVALID_PARAMETER, "tags are empty");
            return;
        }
        Set<String> set = tagsOf(target, alias, callback);
        if (set != null) {
            for (String tag : tags) {
                if (bind) {
                    set.add(tag);
                } else {
                    set.remove(tag);
                }
            }
            callback.onSuccess(TextUtils.join(",", tags));
        }
    }

    public void listTags(int target, CommonCallback callback) {
        if (registered(callback)) {
            Set<String> set = tagsOf(target, null, callback);
            if (set != null) {
                callback.onSuccess(TextUtils.join(",", set));
            }
        }
    }

    public void setNotificationSoundFilePath(String path) {
        soundPath = path;
    }

    public void setNotificationLargeIcon(Bitmap icon) {
        largeIcon = icon;
    }

    public void setDoNotDisturb(int startHour, int startMinute, int endHour, int endMinute, CommonCallback callback) {
        if (!registered(callback)) {
            return;
        }
        if (startHour < 0 || startHour > 23 || endHour < 0 || endHour > 23
                || startMinute < 0 || startMinute > 59 || endMinute < 0 || endMinute > 59) {
            callback.onFailed(INVALID_PARAMETER, "hours are 0-23 and minutes 0-59");
            return;
        }
        doNotDisturb = new int[]{startHour, startMinute, endHour, endMinute};
        callback.onSuccess("");
    }

    public void closeDoNotDisturbMode() {
        doNotDisturb = null;
    }

    public void clearNotifications() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int id : shownIds) {
            manager.cancel(id);
        }
        shownIds.clear();
    }

    boolean isChannelOn() {
        return channelOn;
    }

    /** Whether the do-not-disturb window covers now; a window may run past midnight. */
    private boolean inDoNotDisturb() {
        if (doNotDisturb == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start = doNotDisturb[0] * 60 + doNotDisturb[1];
        int end = doNotDisturb[2] * 60 + doNotDisturb[3];
        return start <= end ? start <= minute && minute < end : minute >= start || minute < end;
    }

    /** Shows a notification push on its channel, with the sound and large icon last set. */
    void showNotification(String channelId, String title, String summary) {
        if (inDoNotDisturb()) {
            return;
        }
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(summary);
        if (soundPath != null) {
            builder.setSound(Uri.fromFile(new File(soundPath)));
        }
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }
        int id = nextId++;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
        shownIds.add(id);
    }
}
