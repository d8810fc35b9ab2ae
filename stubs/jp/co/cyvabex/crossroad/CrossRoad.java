// Stand-in for the CrossRoad cross-promotion SDK (ad services are not rebuilt): the conversion is
// logged, the wall and the interstitial are plain dialogs.
package jp.co.cyvabex.crossroad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class CrossRoad {

	private final String appId;

	public CrossRoad(Context context, String appId) {
		this.appId = appId;
	}

	public void sendConversion(Activity activity) {
		Log.i("CrossRoad", "conversion " + appId);
	}

	public void showWall(Activity activity) {
		show(activity, "CrossRoad wall");
	}

	public void showInterstitial(Activity activity) {
		show(activity, "CrossRoad interstitial");
	}

	private void show(Activity activity, String title) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage("App " + appId)
				.setPositiveButton("Close", null).show();
	}
}
