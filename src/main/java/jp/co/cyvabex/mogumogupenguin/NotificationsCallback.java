/*
 * Shows the launching notification's message through MLExternal.showAlert with an empty title; the
 * id and extras are unused.
 */
package jp.co.cyvabex.mogumogupenguin;

import android.os.Bundle;

import com.unicon_ltd.konect.sdk.IKonectNotificationsCallback;

// 通知から起動されたとき、その通知のメッセージを表示する
public class NotificationsCallback implements IKonectNotificationsCallback {

	@Override
	public void onLaunchFromNotification(String id, String message, Bundle extras) {
		MLExternal.showAlert("", message);
	}
}
