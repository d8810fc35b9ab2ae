// Stand-in for an Adstir banner (ad services are not rebuilt): a plain banner naming its spot.
package com.ad_stir;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdstirView extends TextView {

	public AdstirView(Context context, String mediaCode, int spotId) {
		super(context);
		setText("Adstir banner, spot " + spotId);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF37474F);
		setGravity(Gravity.CENTER);
		setMinimumHeight(50);
	}
}
