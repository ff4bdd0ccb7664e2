/*
 * Checks the push module end to end under Robolectric. setUp clears the shared listener list,
 * starts AcmPushApplication with FEATURES and makes a fresh AcmPush, so each test begins
 * registered with the news channel. call invokes a jsmethod_ by reflection, and ok and err each
 * assert a single answer of their kind. broadcast builds the intent the push channel sends and
 * drains the main looper, and shown reads the notifications currently posted. Each test drives
 * calls and broadcasts in order, then checks answers, channels and notifications.
 */
package com.dorrobex.acmpush;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push module as the engine starts it and the push channel feeds it. */
@RunWith(RobolectricTestRunner.class)
public class AcmPushTest {
    /**
     * Written in the lenient JSON form JSONObject accepts: unquoted keys and single quotes. Lights
     * and vibration are switched on with '1'.
     */
    private static final String FEATURES = "{acmPush: {androidAppKey: 'k', androidAppSecret: 's', androidChannelId: 'news',"
            + " androidChannel: 'News', androidChannelDes: 'Headlines', androidChannelLight: '1', androidChannelVibration: '1'}}";
    private Activity activity;
    private NotificationManager manager;
    private UZWebView webView;
    private AcmPush push;

    @Before
    public void setUp() throws Exception {
        // messageListeners is static and outlives each test's module. Without this clear,
        // listeners from earlier tests would receive this test's pushes.
        BaseAcmPush.messageListeners.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        webView = new UZWebView(activity, activity.getFilesDir());
        start(FEATURES);
    }

    private void start(String features) throws Exception {
        // Runs the application start again with the given features. Tests call this a second time
        // to restart with other settings, and each start makes a new AcmPush.
        new AcmPushApplication().onApplicationCreate(activity.getApplicationContext(), new AppInfo(new JSONObject(features)));
        push = new AcmPush(webView);
    }

    private UZModuleContext call(String method, String params) throws Exception {
        UZModuleContext context = new UZModuleContext(webView, new JSONObject(params));
        // A script method maps to jsmethod_ plus its name. The context collects every answer as a
        // pair of ret and err.
        AcmPush.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(push, context);
        return context;
    }

    /** ret of the only answer, which must be a success. */
    private JSONObject ok(UZModuleContext context) {
        assertEquals(1, context.answers.size());
        // A failing check shows the err part as its message.
        assertNull(String.valueOf(context.answers.get(0)[1]), context.answers.get(0)[1]);
        assertTrue(context.answers.get(0)[0].optBoolean("status"));
        return context.answers.get(0)[0];
    }

    /** err of the only answer, which must be an error. */
    private JSONObject err(UZModuleContext context) {
        assertEquals(1, context.answers.size());
        // The default is true, so an answer with no status at all fails this check instead of
        // passing as an error.
        assertFalse(context.answers.get(0)[0].optBoolean("status", true));
        return context.answers.get(0)[1];
    }

    private void broadcast(String push) throws Exception {
        JSONObject fields = new JSONObject(push);
        Intent intent = new Intent(MessageReceiver.ACTION);
        // Only these fields are copied, each as text, so JSON extras arrive as a string, as the
        // channel sends them.
        for (String key : new String[]{"type", "channel", "title", "summary", "extras", "messageId", "content", "openActivity", "openUrl"}) {
            if (fields.has(key)) {
                intent.putExtra(key, fields.get(key).toString());
            }
        }
        // openType is always sent as an int, and is 1 when the push names none.
        intent.putExtra("openType", fields.optInt("openType", 1));
        activity.sendBroadcast(intent);
        // Receivers run on the main looper, so draining it lets the push be handled before the
        // test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> shown() {
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void startCreatesTheConfiguredChannelAndRegisters() throws Exception {
        // androidChannelId, androidChannel and androidChannelDes from FEATURES become the id, name
        // and description.
        NotificationChannel channel = manager.getNotificationChannel("news");
        assertEquals("News", channel.getName());
        assertEquals("Headlines", channel.getDescription());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(channel.shouldShowLights());
        assertArrayEquals(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400}, channel.getVibrationPattern());
        String deviceId = ok(call("getDeviceId", "{}")).getString("deviceId");
        assertFalse(deviceId.isEmpty());
        // The id the script gets is the one the push service reports.
        assertEquals(deviceId, AcmPushApplication.pushService.getDeviceId());
        ok(call("onAppStart", "{}"));
    }

    @Test
    public void channelNeedsIdAndNameAndOnlyOneTurnsLightsOn() throws Exception {
        // No channel is made without androidChannel, even though an id is given.
        start("{acmPush: {androidAppKey: 'k', androidAppSecret: 's', androidChannelId: 'a', androidChannelLight: '1'}}");
        assertNull(manager.getNotificationChannel("a"));
        // A second start with channel name B. The value 'true' does not count as on, so lights
        // stay off, and vibration is off when it is not configured.
        start("{acmPush: {androidAppKey: 'k', androidAppSecret: 's', androidChannelId: 'b', androidChannel: 'B', androidChannelLight: 'true'}}");
        NotificationChannel channel = manager.getNotificationChannel("b");
        assertFalse(channel.shouldShowLights());
        assertFalse(channel.shouldVibrate());
    }

    @Test
    public void failedRegistrationReachesTheScriptAsErrorCodeAndMsg() throws Exception {
        // Only an app key is given, and registration fails. getDeviceId still succeeds with an
        // empty id, while bindAccount answers err with NOT_REGISTERED and a non-empty message.
        start("{acmPush: {androidAppKey: 'k'}}");
        assertEquals("", ok(call("getDeviceId", "{}")).getString("deviceId"));
        JSONObject err = err(call("bindAccount", "{account: 'u1'}"));
        assertEquals("NOT_REGISTERED", err.getString("errorCode"));
        assertFalse(err.getString("errorMsg").isEmpty());
    }

    @Test
    public void noPushServiceMeansNoAnswer() throws Exception {
        // With no push service, these methods give no answer at all, neither success nor error.
        AcmPushApplication.pushService = null;
        for (String method : new String[]{"getDeviceId", "bindAccount", "addMessageListener"}) {
            assertTrue(method, call(method, "{listenerName: 'a'}").answers.isEmpty());
        }
    }

    @Test
    public void pushChannelOffAnswersTheErrorPathAndDropsPushes() throws Exception {
        UZModuleContext listener = call("addMessageListener", "{listenerName: 'main'}");
        ok(call("turnOffPushChannel", "{}"));
        // With the channel off, the status check takes the error path with an empty err. Both the
        // notification and the message push are dropped: nothing is shown and the listener gets
        // nothing.
        assertEquals(0, err(call("checkPushChannelStatus", "{}")).length());
        broadcast("{type: 'notification', channel: 'news', title: 'T'}");
        broadcast("{type: 'message', title: 'M'}");
        assertTrue(shown().isEmpty());
        assertTrue(listener.answers.isEmpty());
        // Turning the channel on again makes the status check succeed.
        ok(call("turnOnPushChannel", "{}"));
        ok(call("checkPushChannelStatus", "{}"));
    }

    @Test
    public void accountIsBoundUntilUnbound() throws Exception {
        ok(call("bindAccount", "{account: 'u1'}"));
        ok(call("bindTag", "{target: 2, tags: ['vip']}"));
        ok(call("unbindAccount", "{}"));
        // After unbinding, a tag bind with target 2 is refused, so target 2 needs a bound account.
        assertEquals("INVALID_PARAMETER", err(call("bindTag", "{target: 2, tags: ['vip']}")).getString("errorCode"));
    }

    @Test
    public void tagsAreBoundAndListed() throws Exception {
        ok(call("bindTag", "{tags: ['a', 'b']}"));
        ok(call("bindTag", "{target: 3, alias: 'x', tags: ['c']}"));
        // Tags bound without a target are listed joined by commas in bind order. Tag c, bound with
        // target 3 and alias x, does not appear.
        assertEquals("a,b", ok(call("listTags", "{}")).getString("tags"));
        ok(call("unbindTag", "{tags: ['a']}"));
        assertEquals("b", ok(call("listTags", "{}")).getString("tags"));
        // Leaving out tags is refused for both bind and unbind.
        assertEquals("INVALID_PARAMETER", err(call("bindTag", "{target: 3, alias: 'x'}")).getString("errorCode"));
        assertEquals("INVALID_PARAMETER", err(call("unbindTag", "{target: 3, alias: 'x'}")).getString("errorCode"));
    }

    @Test
    public void aliasIsRemovedOnlyOnceAdded() throws Exception {
        ok(call("addAlias", "{alias: 'x'}"));
        ok(call("removeAlias", "{alias: 'x'}"));
        // A second removal of the same alias is refused.
        assertEquals("INVALID_PARAMETER", err(call("removeAlias", "{alias: 'x'}")).getString("errorCode"));
    }

    @Test
    public void phoneNumberIsBoundAndUnbound() throws Exception {
        ok(call("bindPhoneNumber", "{phoneNumber: '13800000000'}"));
        ok(call("unbindPhoneNumber", "{}"));
    }

    @Test
    public void shownNotificationHasTheSoundAndLargeIconSet() throws Exception {
        File icon = new File(activity.getFilesDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ok(call("setNotificationLargeIcon", "{iconPath: 'widget://icon.png'}"));
        ok(call("setNotificationSound", "{soundPath: 'widget://ding.mp3'}"));
        broadcast("{type: 'notification', channel: 'news', title: 'T', summary: 'S'}");
        Notification notification = shown().get(0);
        assertEquals("news", notification.getChannelId());
        assertEquals("T", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("S", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Uri.fromFile(new File(activity.getFilesDir(), "ding.mp3")), notification.sound);
        assertNotNull(notification.getLargeIcon());
        // A missing icon file answers the error path with the module's message text as it stands.
        assertEquals("not fount icon", err(call("setNotificationLargeIcon", "{iconPath: 'widget://none.png'}")).getString("msg"));
    }

    @Test
    public void doNotDisturbHoldsNotificationsBackUntilClosed() throws Exception {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The window runs from the current hour to the next, wrapping 23 to 0, so the moment of
        // the test falls inside it.
        ok(call("setDoNotDisturb", "{startHour: " + hour + ", endHour: " + (hour + 1) % 24 + "}"));
        UZModuleContext listener = call("addMessageListener", "{listenerName: 'main'}");
        broadcast("{type: 'notification', channel: 'news', title: 'quiet'}");
        // Inside the window nothing is shown, yet the listener still receives the push.
        assertTrue(shown().isEmpty());
        assertEquals(1, listener.answers.size());
        ok(call("closeDoNotDisturbMode", "{}"));
        broadcast("{type: 'notification', channel: 'news', title: 'loud'}");
        // After closing the mode, the next push is shown.
        assertEquals(1, shown().size());
    }

    @Test
    public void clearNotificationsRemovesThoseShown() throws Exception {
        broadcast("{type: 'notification', channel: 'news', title: 'T'}");
        assertEquals(1, shown().size());
        ok(call("clearNotifications", "{}"));
        assertTrue(shown().isEmpty());
    }

    @Test
    public void testPostsALocalNotificationOnChannel11() throws Exception {
        ok(call("test", "{}"));
        // test posts on channel id 11, not on the configured news channel.
        assertEquals("11", shown().get(0).getChannelId());
    }

    @Test
    public void everyListenerGetsEachKindOfPush() throws Exception {
        UZModuleContext a = call("addMessageListener", "{listenerName: 'a'}");
        UZModuleContext b = call("addMessageListener", "{listenerName: 'b'}");
        // One push of each of six types follows, and each answers both listeners once.
        broadcast("{type: 'notification', channel: 'news', title: 'N', summary: 'S', extras: {k: 'v'}}");
        broadcast("{type: 'inApp', title: 'I', openType: 2, openUrl: 'http://x'}");
        broadcast("{type: 'message', messageId: 'm1', title: 'M', content: 'C'}");
        broadcast("{type: 'opened', title: 'O', extras: {n: 5}}");
        broadcast("{type: 'clicked', title: 'K', extras: 'not json'}");
        broadcast("{type: 'removed', messageId: 'm9'}");
        assertEquals(6, a.answers.size());
        assertEquals(a.answers.size(), b.answers.size());
        JSONObject notification = a.answers.get(0)[0];
        // The types map to notification 1, inApp 2, message 3, opened and clicked both 4, and
        // removed 5.
        assertEquals(1, notification.getInt("type"));
        // Extras sent as JSON text reach the script as an array of name/value pairs, one per key.
        assertEquals("{\"name\":\"k\",\"value\":\"v\"}", notification.getJSONObject("notification").getJSONArray("extras").get(0).toString());
        JSONObject inApp = a.answers.get(1)[0].getJSONObject("notification");
        assertEquals(2, a.answers.get(1)[0].getInt("type"));
        assertEquals(2, inApp.getInt("openType"));
        assertEquals("http://x", inApp.getString("url"));
        assertEquals(3, a.answers.get(2)[0].getInt("type"));
        assertEquals("m1", a.answers.get(2)[0].getJSONObject("message").getString("messageId"));
        JSONObject opened = a.answers.get(3)[0];
        assertEquals(4, opened.getInt("type"));
        // Values keep their JSON type, so n: 5 stays the number 5.
        assertEquals(5, opened.getJSONObject("notification").getJSONArray("extras").getJSONObject(0).get("value"));
        assertEquals(4, a.answers.get(4)[0].getInt("type"));
        // Extras that are not JSON text give an empty array.
        assertEquals(0, a.answers.get(4)[0].getJSONObject("notification").getJSONArray("extras").length());
        assertEquals(5, a.answers.get(5)[0].getInt("type"));
        assertEquals("m9", a.answers.get(5)[0].getString("removedNotificationId"));
    }

    @Test
    public void listenersAreNamedAndRemovedByName() throws Exception {
        UZModuleContext a = call("addMessageListener", "{listenerName: 'a'}");
        // A missing name and an unknown name both take the error path with the module's messages
        // as they stand. After removal, the listener receives no further pushes.
        assertEquals("listenerName is empty", err(call("addMessageListener", "{}")).getString("msg"));
        ok(call("removeMessageListener", "{listenerName: 'a'}"));
        assertEquals("listenerName not exits", err(call("removeMessageListener", "{listenerName: 'a'}")).getString("msg"));
        broadcast("{type: 'removed', messageId: 'm9'}");
        assertTrue(a.answers.isEmpty());
    }
}
