/*
 * Stand-in for the hybrid-app engine's utilities (the engine is not served by any registry).
 */
package com.uzmap.pkg.uzkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

public class UZUtility {
    public static String getExternaStoragePath() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    /** The decoded image, or null when there is no file at path. */
    public static Bitmap getLocalImage(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
