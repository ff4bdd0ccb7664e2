/*
 * Stand-in for the hybrid-app engine's module base class (the engine is not served by any registry).
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getActivity();
    }

    public Activity activity() {
        return webView.getActivity();
    }

    public String makeRealPath(String path) {
        return webView.makeRealPath(path);
    }

    /** There is one window here, so fixedOn and fixed change nothing. */
    public void insertViewToCurWindow(View view, FrameLayout.LayoutParams params, String fixedOn, boolean fixed) {
        webView.getActivity().addContentView(view, params);
    }

    public void removeViewFromCurWindow(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void onClean() {
    }
}
