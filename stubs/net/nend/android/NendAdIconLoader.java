// Stand-in for the nend icon ad loader (ad services are not rebuilt): loadAd shows a plain icon in
// each added view; removing a null or never-added view is harmless.
package net.nend.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NendAdIconLoader {

	private final List<NendAdIconView> iconViews = new ArrayList<NendAdIconView>();
	private final int spotId;

	public NendAdIconLoader(Context context, int spotId, String apiKey) {
		this.spotId = spotId;
	}

	public void addIconView(NendAdIconView view) {
		iconViews.add(view);
	}

	public void removeIconView(NendAdIconView view) {
		iconViews.remove(view);
	}

	public void loadAd() {
		for (NendAdIconView view : iconViews) {
			view.showIcon();
		}
	}

	public void pause() {
		Log.i("nend", "pause spot " + spotId);
	}

	public void resume() {
		Log.i("nend", "resume spot " + spotId);
	}
}
