/*
 * Exposes a document-preview view to JavaScript. Construction asks for storage write permission,
 * starts the X5 environment through QbSdk and takes the shared YJParamsUtil instance. open builds
 * a YFOfficePreview for a URL and inserts it into the current window at the requested frame. Only
 * one preview is held at a time: open stops and removes any earlier one, show and hide toggle its
 * visibility, and onClean stops it.
 */
package com.dorrobex.module;

import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.QbSdk;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.ArrayList;

public class YJOfficeModule extends UZModule {
    /**
     * Request code that tags the storage permission request sent from getPermission.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    private YFOfficePreview officePreview;
    private YJParamsUtil mJsParamsUtil;

    public YJOfficeModule(UZWebView webView) {
        super(webView);
        // The permission request is asynchronous, so X5 initialisation goes ahead without waiting
        // for the user's answer.
        getPermission();
        QbSdk.initX5Environment(context(), null);
        mJsParamsUtil = YJParamsUtil.getInstance();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getPermission() {
        // Runtime permissions exist only from API 23; on older devices nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
            ArrayList<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(activity(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
            if (permissions.size() > 0) {
                String[] permissionArray = new String[permissions.size()];
                permissions.toArray(permissionArray);
                ActivityCompat.requestPermissions(activity(), permissionArray, SDK_PERMISSION_REQUEST);
            }
        }
    }

    public void jsmethod_open(final UZModuleContext context) {
        String docUrl = context.optString("url");
        int w = mJsParamsUtil.w(context, context());
        int h = mJsParamsUtil.h(context, context());
        int x = mJsParamsUtil.x(context);
        int y = mJsParamsUtil.y(context);
        String fileType = context.optString("fileType", "");
        boolean fixed = context.optBoolean("fixed", true);
        String fixedOn = context.optString("fixedOn", "");
        // Stop and detach the previous preview first, so repeated open calls never leave two
        // previews stacked in the window.
        if (officePreview != null) {
            officePreview.stop();
            removeViewFromCurWindow(officePreview);
        }
        officePreview = new YFOfficePreview(context());
        officePreview.openByUrl(docUrl, fileType, context);
        // Width and height come from the params util; x and y become left and top margins, and
        // fixedOn and fixed are passed through to the window insertion unchanged.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        insertViewToCurWindow(officePreview, layoutParams, fixedOn, fixed);
    }

    /**
     * Does nothing until open has created a preview.
     */
    public void jsmethod_show(final UZModuleContext context) {
        if (officePreview != null) {
            officePreview.setVisibility(View.VISIBLE);
        }
    }

    public void jsmethod_hide(final UZModuleContext context) {
        if (officePreview != null) {
            // GONE also releases the view's layout space, unlike INVISIBLE.
            officePreview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClean() {
        // Only stops the preview; the view stays attached until the next open removes it.
        if (officePreview != null) {
            officePreview.stop();
        }
    }

}
