/*
 * Stand-in for the hybrid-app engine's web view (the engine is not served by any registry): the page
 * that modules are created on, with the Activity it shows in and the folder that widget:// paths
 * resolve against.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;

import java.io.File;

public class UZWebView {
    private final Activity activity;
    private final File widgetFolder;

    public UZWebView(Activity activity, File widgetFolder) {
        this.activity = activity;
        this.widgetFolder = widgetFolder;
    }

    public Activity getActivity() {
        return activity;
    }

    /** widget://X is X in the widget folder, fs://X is X in the app's files folder; anything else is unchanged. */
    public String makeRealPath(String path) {
        if (path != null && path.startsWith("widget://")) {
            return new File(widgetFolder, path.substring("widget://".length())).getPath();
        }
        if (path != null && path.startsWith("fs://")) {
            return new File(activity.getFilesDir(), path.substring("fs://".length())).getPath();
        }
        return path;
    }
}
