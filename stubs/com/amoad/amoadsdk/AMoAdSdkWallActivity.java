// Stand-in for the AMoAd wall screen (ad services are not rebuilt): a plain screen.
package com.amoad.amoadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AMoAdSdkWallActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("AMoAd wall");
		setContentView(text);
	}
}
