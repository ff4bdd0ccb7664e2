/*
 * Runs when the host application is created. It initialises the push SDK and stores its
 * CloudPushService in the static pushService field that the module methods check. It then
 * optionally creates a notification channel from the acmPush feature config, and registers the
 * device with the configured app key and secret. Registration is asynchronous and its result is
 * only logged, so pushService is set whether or not registration succeeds.
 */
package com.dorrobex.acmpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dorrobex.acmpush.Utils.LogUtil;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

public class AcmPushApplication extends ApplicationDelegate {

	/**
	 * Null until onApplicationCreate runs, and it stays null if the factory returns no service.
	 * isRegistSuccess treats null as not ready.
	 */
	public static CloudPushService pushService = null;
	@Override
	public void onApplicationCreate(Context context, AppInfo info) {
		super.onApplicationCreate(context, info);
		PushServiceFactory.init(context);
		pushService = PushServiceFactory.getCloudPushService();
		if (pushService != null) {
			String androidChannelId = info.getFeatureValue("acmPush", "androidChannelId");
			String androidChannel = info.getFeatureValue("acmPush", "androidChannel");
			String androidChannelDes = info.getFeatureValue("acmPush", "androidChannelDes");
			String androidChannelLight = info.getFeatureValue("acmPush", "androidChannelLight");
			String androidChannelVibration = info.getFeatureValue("acmPush", "androidChannelVibration");
			// Channels exist only on Android 8 and above, and without both an id and a name no
			// channel is created.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
					androidChannelId != null && androidChannel != null) {
				NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				int importance = NotificationManager.IMPORTANCE_HIGH;
				NotificationChannel mChannel = new NotificationChannel(androidChannelId, androidChannel, importance);
				if (androidChannelDes != null) {
					mChannel.setDescription(androidChannelDes);
				}
				// TextUtils.equals accepts null, so an absent option leaves lights off; only the
				// exact string "1" turns them on.
				if (TextUtils.equals(androidChannelLight, "1")) {
					mChannel.enableLights(true);
				}
				if (TextUtils.equals(androidChannelVibration, "1")) {
					mChannel.enableVibration(true);
					mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
				}
				mNotificationManager.createNotificationChannel(mChannel);
			}

			// Both outcomes are only logged; module methods still run afterwards because they test
			// pushService, not this result.
			pushService.register(context, info.getFeatureValue("acmPush", "androidAppKey"), info
					.getFeatureValue("acmPush", "androidAppSecret"), new CommonCallback() {
				@Override
				public void onSuccess(String response) {
					LogUtil.logi("register success - " + response);
				}

				@Override
				public void onFailed(String errorCode, String errorMessage) {
					LogUtil.logi("register failed - " + errorCode + " -- " + errorMessage);
				}
			});
		}

	}

	@Override
	public boolean supportMulti() {
		return true;
	}
}
