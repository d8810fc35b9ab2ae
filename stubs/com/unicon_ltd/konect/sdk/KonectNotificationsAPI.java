// Stand-in for the Konect push SDK (no push service here): processIntent hands a launch intent
// that carries a notification's id ("konect.id") and message ("konect.message") to the callback.
package com.unicon_ltd.konect.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class KonectNotificationsAPI {

	private static IKonectNotificationsCallback callback;

	public static void initialize(Context context, IKonectNotificationsCallback cb) {
		callback = cb;
	}

	public static void setupNotifications() {
		Log.i("Konect", "notifications set up");
	}

	public static void processIntent(Intent intent) {
		String id = intent.getStringExtra("konect.id");
		String message = intent.getStringExtra("konect.message");
		if (callback != null && id != null && message != null) {
			callback.onLaunchFromNotification(id, message, intent.getExtras());
		}
	}
}
