/*
 * Holds a Context and answers whether a network is connected, delegating to MLMisc.isReachable.
 */
package jp.co.cyvabex.mogumogupenguin;

import android.content.Context;

// インターネット接続の確認
public class ConnectionDetector {

	private Context context;

	public ConnectionDetector(Context context) {
		this.context = context;
	}

	public boolean isConnectingToInternet() {
		return MLMisc.isReachable(context);
	}
}
