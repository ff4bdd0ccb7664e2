/*
 * Android logcat helpers under one fixed tag, plus an append-only file logger. The level methods
 * and logTimeCamp are gated by the constant DEBUG. writeToFile is gated separately by IN_DEBUG,
 * which setDebug changes at runtime, and it also echoes its text through logv. logTimeCamp keeps
 * the time of its previous call in shared static state, so each call reports the gap since the
 * last call made anywhere in the process.
 */
package com.dorrobex.acmpush.Utils;

import android.util.Log;

import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {

    public static final String TAG = "uz_acmPush";
    /**
     * Set when the class loads, so the first logTimeCamp call reports the time since class
     * initialization.
     */
    static long sLastTimeCamp = System.currentTimeMillis();
    private static final boolean DEBUG = true;

    public static void log(String TAG, String message) {
        if (DEBUG) {
            // Prepending "" turns a null message into the text "null".
            Log.i(TAG, "" + message);
        }
    }

    public static void logi(String message) {
        if (DEBUG) {
            Log.i(TAG, "" + message);
        }
    }

    public static void logd(String message) {
        if (DEBUG) {
            Log.d(TAG, "" + message);
        }
    }

    public static void logw(String message) {
        if (DEBUG) {
            Log.w(TAG, "" + message);
        }
    }

    public static void loge(String message) {
        if (DEBUG) {
            Log.e(TAG, "" + message);
        }
    }

    public static void logv(String message) {
        if (DEBUG) {
            Log.v(TAG, "" + message);
        }
    }

    public static void logTimeCamp(String message) {
        if (DEBUG) {
            long now = System.currentTimeMillis();
            // Whole seconds, truncated: a gap of 2500 ms gives 2 and is logged as "2s, message".
            int step = (int) ((now - sLastTimeCamp) / 1000);
            sLastTimeCamp = now;
            Log.v(TAG, step + "s, " + message);
        }
    }

    private static DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());

    private static boolean IN_DEBUG = true;

    private static String nowTimeFormatStr() {
        return formatter.format(new Date());
    }

    /**
     * 设置是否开启debug模式
     */
    public static void setDebug(boolean flag) {
        IN_DEBUG = flag;
    }

    /**
     * 写文件
     */
    public static final void writeToFile(String content) {
        // Only IN_DEBUG decides whether the file is written; DEBUG still separately decides
        // whether the logv echo appears.
        if (IN_DEBUG) {
            logv(content);
            try {
                // The ".timer/" folder name is appended directly to the returned storage path
                // string.
                String infoPath = UZUtility.getExternaStoragePath() + ".timer/";
                File path = new File(infoPath, "info.log");
                if (!path.getParentFile().exists()) {
                    path.getParentFile().mkdirs();
                }
                // The file is opened in append mode, so each call adds one line of the form
                // "timestamp:content" to the end of info.log. Any exception, including failure to
                // create the folder or open the file, is printed and swallowed.
                try (FileOutputStream fos = new FileOutputStream(path, true)) {
                    fos.write((nowTimeFormatStr() + ":" + content + "\n").getBytes());
                    fos.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
