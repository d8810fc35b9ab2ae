/*
 * Static helpers that place a view inside a FrameLayout by its margins, build a WebView placed
 * that way, and test network connectivity.
 */
package jp.co.cyvabex.mogumogupenguin;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

// 共通処理
//--------------------------------------------------------------------------------
public class MLMisc {

	// 位置とサイズを設定 (x, y は左と上のマージン)
	static public void setViewLayout(View view, int x, int y, int w, int h) {
		// FrameLayout params carry the margins, so the position holds only when the view's parent
		// is a FrameLayout.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
	}

	// WebView作成
	static public WebView makeWebView(Activity activity, int x, int y, int w, int h) {
		WebView wv = new WebView(activity);
		setViewLayout(wv, x, y, w, h);
		return wv;
	}

	// 接続できるか
	static public boolean isReachable(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which is reported as unreachable.
		return info != null && info.isConnected();
	}
}
