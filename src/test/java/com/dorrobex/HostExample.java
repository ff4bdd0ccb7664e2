/*
 * Runs as a Robolectric test so that an activity, a notification manager and a main looper exist
 * without a device. run reads the calls file, starts the push application with the file's
 * features, and prints the notification channels that start created. It then steps through the
 * calls in order: each push becomes a broadcast, and each module call is invoked by reflection on
 * jsmethod_ plus the method name. After every step, printSinceLastStep prints only what is new
 * since the previous step. contexts, printed, shown and views are the memory it shares between
 * steps.
 */
package com.dorrobex;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.dorrobex.acmpush.AcmPush;
import com.dorrobex.acmpush.AcmPushApplication;
import com.dorrobex.module.YJOfficeModule;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example host, not a test: it plays the engine's part for the file that -Dcalls names
 * (example/calls.json when none is named). It starts AcmPushApplication with the file's features, puts
 * the modules on one web view, sends them the file's calls and broadcasts its pushes, and prints
 * every answer, every notification the device shows and every change of the window's views.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Every context made so far, with its module.method label, kept in call order so answers print
     * in that order. Listener contexts stay here and keep printing at later pushes.
     */
    private final Map<UZModuleContext, String> contexts = new LinkedHashMap<>();
    /**
     * How many answers of each context have already been printed. Printing resumes at that index.
     */
    private final Map<UZModuleContext, Integer> printed = new HashMap<>();
    /**
     * An identity set, so a notification counts as new by object rather than by equals. add
     * returns false for one already printed.
     */
    private final Set<Notification> shown = Collections.newSetFromMap(new IdentityHashMap<Notification, Boolean>());
    /**
     * Descriptions of the window's views after the last step, compared against those of the next
     * step.
     */
    private List<String> views = new ArrayList<>();

    @Test
    public void run() throws Exception {
        // A relative name is resolved against the working directory. Its parent folder later roots
        // the web view.
        File file = new File(System.getProperty("calls", "example/calls.json")).getAbsoluteFile();
        JSONObject input = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // features may be absent, and then AppInfo gets null.
        new AcmPushApplication().onApplicationCreate(activity.getApplicationContext(), new AppInfo(input.optJSONObject("features")));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            System.out.println("channel " + channel.getId() + " name=" + channel.getName() + " description=" + channel.getDescription()
                    + " importance=" + channel.getImportance() + " lights=" + channel.shouldShowLights()
                    + " vibration=" + channel.shouldVibrate() + " " + Arrays.toString(channel.getVibrationPattern()));
        }
        UZWebView webView = new UZWebView(activity, file.getParentFile());
        Map<String, UZModule> modules = new HashMap<>();
        modules.put("acmPush", new AcmPush(webView));
        modules.put("YJOffice", new YJOfficeModule(webView));
        JSONArray calls = input.getJSONArray("calls");
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            // An entry with push is broadcast, and the main looper is drained so receivers run
            // before printing. Any other entry must carry module and method.
            if (call.has("push")) {
                System.out.println("> push " + call.getJSONObject("push"));
                activity.sendBroadcast(pushIntent(call.getJSONObject("push")));
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                String name = call.getString("module") + "." + call.getString("method");
                System.out.println("> " + name + " " + call.optJSONObject("params"));
                // Only acmPush and YJOffice are known. Any other name gives null here, and the
                // invoke below throws.
                UZModule module = modules.get(call.getString("module"));
                UZModuleContext context = new UZModuleContext(webView, call.optJSONObject("params"));
                // Registered before the call so that answers given during the call are printed
                // too.
                contexts.put(context, name);
                // Looks up a public jsmethod_ method taking one UZModuleContext. If there is none,
                // getMethod throws NoSuchMethodException and the run stops.
                module.getClass().getMethod("jsmethod_" + call.getString("method"), UZModuleContext.class).invoke(module, context);
                // Some calls never answer: wait a few seconds at most.
                for (long end = System.currentTimeMillis() + 3000; context.answers.isEmpty() && System.currentTimeMillis() < end; ) {
                    // Idling lets posted work, such as a finished download, run and answer. The
                    // loop ends at the first answer or after about 3000 ms.
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(20);
                }
            }
            printSinceLastStep(activity, manager);
        }
    }

    /** A push as the push channel delivers it: each field an extra, openType an int, extras as JSON text. */
    private static Intent pushIntent(JSONObject push) {
        Intent intent = new Intent(MessageReceiver.ACTION);
        for (Iterator<String> keys = push.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // openType goes in as an int. Every other value goes in as its toString text, JSON
            // objects included, so extras {k: 'v'} arrive as the string {"k":"v"}.
            if (key.equals("openType")) {
                intent.putExtra(key, push.optInt(key));
            } else {
                intent.putExtra(key, push.opt(key).toString());
            }
        }
        return intent;
    }

    private void printSinceLastStep(Activity activity, NotificationManager manager) {
        for (Map.Entry<UZModuleContext, String> entry : contexts.entrySet()) {
            List<JSONObject[]> answers = entry.getKey().answers;
            Integer from = printed.get(entry.getKey());
            // Starts at the count printed before, or at 0 for a new context, so each answer prints
            // once. A listener's later answers print at the step of the push that caused them.
            for (int i = from == null ? 0 : from; i < answers.size(); i++) {
                System.out.println("  " + entry.getValue() + " ret=" + answers.get(i)[0] + " err=" + answers.get(i)[1]);
            }
            printed.put(entry.getKey(), answers.size());
        }
        // getAllNotifications lists those currently posted, and only ones not seen before are
        // printed.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (shown.add(notification)) {
                System.out.println("  notification channel=" + notification.getChannelId()
                        + " title=" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " text=" + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                        + " sound=" + notification.sound + " largeIcon=" + (notification.getLargeIcon() != null));
            }
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<String> now = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            // The description string itself is the identity compared between steps.
            now.add(view.getClass().getSimpleName() + " at " + params.leftMargin + "," + params.topMargin + " size "
                    + params.width + "x" + params.height + (view.getVisibility() == View.VISIBLE ? " visible" : " hidden"));
        }
        // A view prints when its description is new. Moving, resizing or hiding a view therefore
        // prints it again, while a removed view prints nothing.
        for (String view : now) {
            if (!views.contains(view)) {
                System.out.println("  window: " + view);
            }
        }
        views = now;
    }
}
