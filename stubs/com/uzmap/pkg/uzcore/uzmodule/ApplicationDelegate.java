/*
 * Stand-in for the hybrid-app engine's application delegate (the engine is not served by any
 * registry): the engine calls onApplicationCreate of each module's delegate at app start.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

public class ApplicationDelegate {
    public void onApplicationCreate(Context context, AppInfo info) {
    }

    public boolean supportMulti() {
        return false;
    }
}
