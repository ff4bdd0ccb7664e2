/*
 * Stand-in for the push SDK's service factory (the push SDK is not served by any registry).
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService service;

    /** Makes the one push service of this app. */
    public static void init(Context context) {
        service = new CloudPushService(context.getApplicationContext());
    }

    /** null before init. */
    public static CloudPushService getCloudPushService() {
        return service;
    }
}
