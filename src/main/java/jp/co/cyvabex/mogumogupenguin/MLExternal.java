/*
 * Static bridge between native game code and Android. The native side supplies onExternalResume
 * and onExternalPause, and the other static methods open URLs, start share screens, toggle an ad
 * web view, open the app list and show toasts. initialize must be called first, because every
 * method uses the stored activity. View work is posted through the handler so that it runs on the
 * thread that called initialize. makeWebViews stores the app list URL that showAppList later
 * passes on.
 */
package jp.co.cyvabex.mogumogupenguin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import jp.co.cyvabex.SampleSnsTest.faceBook.FaceBookActivity;
import jp.co.cyvabex.SampleSnsTest.twitter.TwitterActivity;

// 外部とのやりとりとか
//--------------------------------------------------------------------------------
public class MLExternal {

	private static Activity activity = null;
	private static Handler handler = null;
	private static ViewGroup parent = null;
	/**
	 * Holds the reachability seen by the last showWebView call. It starts false, so the first
	 * reachable call reloads the ad.
	 */
	private static boolean prevReachable = false;
	
	private static WebView advWebView = null;

	
	// ロード時に呼び出し
	static public void initialize(Activity _activity, ViewGroup _parent) {
		activity = _activity;
		parent = _parent;
		// A Handler made here is bound to the calling thread's looper.
		handler = new Handler();
	}
	
	// WebView作成
	private static String appUrlText = null;
	static public void makeWebViews(final String houseAd, final String appList) {
		appUrlText = appList;
		
		handler.post(new Runnable() {
            public void run() {
            	WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        		Display disp = wm.getDefaultDisplay();
        		int dw = disp.getWidth();
        		int dh = disp.getHeight();
        		// The ad strip spans the full width and 50/320 of the screen height, for example
        		// 100 pixels on a 640-pixel screen. It stays hidden until showWebView shows it.
        		advWebView = MLMisc.makeWebView(activity, 0, 0, dw, dh*50/320);
        		advWebView.loadUrl(houseAd);
        		advWebView.setVisibility(View.INVISIBLE);
        		parent.addView(advWebView);
            }
        });
	}
	
	// 接続できるか
	static public boolean isReachable() {
		return MLMisc.isReachable(activity);
	}
	
	/**
	 * Declared native, so their bodies must come from a loaded native library.
	 */
	static public native void onExternalResume();
	static public native void onExternalPause();
	
	// URLを開く
	static public void launchUrl(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
		activity.startActivity(intent);
	}
	
	// SNS投稿可能か
	static public boolean isSnsAvailable(String sns) {
		return true;
	}
	
	// SNS投稿
	static public void postSns(String sns, String text) {
		Intent intent = null;
		// Only "Twitter" and "Facebook", matched case-sensitively, start a share screen; any other
		// name does nothing.
		if (sns.equals("Twitter")) {
			
			intent = new Intent(activity, TwitterActivity.class);
		
		} else if (sns.equals("Facebook")) {
			
			intent = new Intent(activity, FaceBookActivity.class );
		}
		if (intent != null) {
			intent.putExtra("shareMessage", text);
			activity.startActivity(intent);
		}
	}
	
	// WebView表示切り替え
	static public void showWebView(int no, final boolean show) {
		// Only index 0, the ad view, is handled; other numbers are ignored.
		if (no == 0) {
			final boolean reachable = MLMisc.isReachable(activity);
			final int visible = reachable && show ? View.VISIBLE : View.INVISIBLE;
			handler.post(new Runnable() {
	            public void run() {
	            	if (advWebView != null) {
	            		// When the network changes from unreachable to reachable, the cache is
	            		// cleared and the page reloaded, so a page requested while offline is
	            		// fetched again.
	            		if (!prevReachable && reachable) {
	            			advWebView.clearCache(true);
	            			advWebView.reload();
	            		}
	            		prevReachable = reachable;
	            		advWebView.setVisibility(visible);
	            	}
	            }
	        });
		}
	}
	
	// アプリリスト表示
	static public void showAppList(String storeUrl) {
		Intent intent = new Intent(activity, MLAppsActivity.class);
		// appUrlText stays null until makeWebViews has run.
		intent.putExtra("appListUrl", appUrlText);
		intent.putExtra("storeUrl", storeUrl);
		activity.startActivity(intent);
	}

	// アラート表示
	static public void showAlert(String title, final String text) {
		// Posted to the handler so the toast is made on the handler's thread even when this is
		// called from another thread.
		handler.post(new Runnable() {
			@SuppressLint("ShowToast")
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
			}
		});
	}
}
