// Stand-in for the AID ad SDK (ad services are not rebuilt): showDialog counts the attempts of
// each dialog type, asks the blocker, and unless blocked shows a plain dialog in the current
// creative style; the ON_EXIT dialog's quit button finishes the activity.
package jp.live_aid.aid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

public class AdController {

	public enum CreativeStyle { PLAIN_TEXT, POPUP_IMAGE }

	public enum DialogType { ON_DEMAND, ON_EXIT }

	public interface DialogBlocker {
		boolean shouldBlock(AdController controller, DialogType dialogType);
	}

	private final String mediaCode;
	private final Activity activity;
	private final Map<DialogType, Integer> attempts = new EnumMap<DialogType, Integer>(DialogType.class);
	private CreativeStyle creativeStyle = CreativeStyle.POPUP_IMAGE;
	private DialogBlocker blocker;

	public AdController(String mediaCode, Activity activity) {
		this.mediaCode = mediaCode;
		this.activity = activity;
	}

	public void setCreativeStyle(CreativeStyle style) {
		creativeStyle = style;
	}

	public void setDialogBlocker(DialogBlocker blocker) {
		this.blocker = blocker;
	}

	public void startPreloading() {
		Log.i("AID", "preloading ads for " + mediaCode);
	}

	public int countAttemptsToShowDialogOfType(DialogType type) {
		Integer count = attempts.get(type);
		return count == null ? 0 : count;
	}

	public void showDialog(DialogType type) {
		attempts.put(type, countAttemptsToShowDialogOfType(type) + 1);
		if (blocker != null && blocker.shouldBlock(this, type)) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("AID " + type)
				.setMessage("Ad (" + creativeStyle + ")");
		if (type == DialogType.ON_EXIT) {
			builder.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					activity.finish();
				}
			});
			builder.setNegativeButton("Cancel", null);
		} else {
			builder.setPositiveButton("Close", null);
		}
		Dialog dialog = builder.create();
		dialogDidCreated(dialog);
		dialog.show();
	}

	protected void dialogDidCreated(Dialog dialog) {
	}
}
