// Stand-in for the GameFeat wall controller (ad services are not rebuilt): show() opens a plain
// wall dialog.
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class GameFeatAppController {

	public void activateGF(Activity activity, boolean a, boolean b, boolean c) {
	}

	public void show(Context context) {
		new AlertDialog.Builder(context).setTitle("GameFeat").setMessage("GameFeat wall")
				.setPositiveButton("Close", null).show();
	}
}
