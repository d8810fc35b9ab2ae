// Stand-in for a nend icon ad view: a plain orange square once its loader has loaded.
package net.nend.android;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.widget.ImageView;

public class NendAdIconView extends ImageView {

	public NendAdIconView(Context context) {
		super(context);
	}

	void showIcon() {
		ShapeDrawable icon = new ShapeDrawable();
		icon.getPaint().setColor(0xFFFF9800);
		icon.setIntrinsicWidth(60);
		icon.setIntrinsicHeight(60);
		setImageDrawable(icon);
	}
}
