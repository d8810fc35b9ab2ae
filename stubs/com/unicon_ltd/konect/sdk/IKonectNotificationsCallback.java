// Stand-in for the Konect push SDK's callback interface: called when the app is opened from a
// notification.
package com.unicon_ltd.konect.sdk;

import android.os.Bundle;

public interface IKonectNotificationsCallback {

	void onLaunchFromNotification(String id, String message, Bundle extras);
}
