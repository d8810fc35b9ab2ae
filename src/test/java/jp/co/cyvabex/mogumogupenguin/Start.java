/*
 * Launches mogupen from the package's launch intent and lets three seconds of posted work pass. It
 * then calls each named static method by reflection and idles the main looper. After the launch
 * and after each call it prints the shown view tree, any showing dialog, and the toasts, INFO log
 * lines and started activities that are new since the previous print.
 */
package jp.co.cyvabex.mogumogupenguin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches mogupen as Android does, then makes the game engine's calls given in
 * -Dcalls ("name:arg:arg ...", "MLExternal.name" for MLExternal) and prints what the player sees.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * These count what has already been printed, so each print reports only the toasts and log
	 * lines that are new.
	 */
	private int toasts;
	private int logs;

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		mogupen act = Robolectric.buildActivity(mogupen.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		print("launch", act);
		// Words are split on whitespace; an unset property yields one empty word, which is skipped
		// below.
		for (String word : System.getProperty("calls", "").trim().split("\\s+")) {
			if (word.isEmpty()) continue;
			String[] parts = word.split(":(?!//)", -1); // a URL's "://" stays in its argument
			Class<?> owner = parts[0].startsWith("MLExternal.") ? MLExternal.class : mogupen.class;
			// The name follows the first dot; with no dot indexOf gives -1, so the whole word is
			// the name.
			String name = parts[0].substring(parts[0].indexOf('.') + 1);
			Method method = null;
			// Only public static methods with a matching argument count qualify; among overloads
			// of equal count, the last one listed wins.
			for (Method m : owner.getMethods()) {
				if (m.getName().equals(name) && Modifier.isStatic(m.getModifiers())
						&& m.getParameterCount() == parts.length - 1) method = m;
			}
			if (method == null) throw new IllegalArgumentException("no such call: " + word);
			Object[] args = new Object[parts.length - 1];
			for (int i = 0; i < args.length; i++) args[i] = convert(method.getParameterTypes()[i], parts[i + 1]);
			// The method is static, so there is no receiver; an exception from the call arrives
			// wrapped in InvocationTargetException and fails the test.
			Object result = method.invoke(null, args);
			shadowOf(Looper.getMainLooper()).idle();
			print(word + (method.getReturnType() == void.class ? "" : " -> " + result), act);
		}
	}

	/**
	 * Other parameter types, String included, get the text as is; bad numbers throw
	 * NumberFormatException, and a boolean is true only for "true" in any letter case.
	 */
	private static Object convert(Class<?> type, String s) {
		if (type == int.class) return Integer.parseInt(s);
		if (type == long.class) return Long.parseLong(s);
		if (type == float.class) return Float.parseFloat(s);
		if (type == boolean.class) return Boolean.parseBoolean(s);
		return s;
	}

	private void print(String step, mogupen act) {
		System.out.println("== " + step);
		printView(act.findViewById(android.R.id.content), "  ");
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the most recent dialog is checked, and only while it still shows.
		if (d instanceof AlertDialog && d.isShowing()) {
			System.out.println("dialog: " + shadowOf((AlertDialog) d).getTitle() + " / " + shadowOf((AlertDialog) d).getMessage());
		} else if (d != null && d.isShowing()) {
			System.out.println("dialog: " + d);
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		List<ShadowLog.LogItem> items = ShadowLog.getLogs();
		for (ShadowLog.LogItem item : items.subList(logs, items.size())) {
			if (item.type == Log.INFO) System.out.println("log " + item.tag + ": " + item.msg);
		}
		logs = items.size();
		Intent started;
		// Each getNextStartedActivity call removes the intent it returns, so the loop drains the
		// queue and no intent is printed twice.
		while ((started = shadowOf(act.getApplication()).getNextStartedActivity()) != null) {
			System.out.println("started: " + (started.getComponent() != null ? started.getComponent().getClassName() : started.getAction())
					+ (started.getData() != null ? " " + started.getData() : "")
					+ (started.getExtras() != null ? " " + started.getExtras() : ""));
		}
	}

	private static void printView(View v, String indent) {
		// A view that is not shown is skipped along with its whole subtree.
		if (!v.isShown()) return;
		StringBuilder line = new StringBuilder(indent + v.getClass().getSimpleName());
		if (v.getId() != View.NO_ID) {
			try {
				// An id without a resource entry makes the lookup throw; the line then goes out
				// without a name.
				line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
			} catch (RuntimeException e) {
				// a generated id has no name
			}
		}
		if (v instanceof WebView) line.append(" url=").append(((WebView) v).getUrl());
		if (v instanceof TextView) line.append(" \"").append(((TextView) v).getText()).append('"');
		if (v instanceof ImageView) {
			Drawable image = ((ImageView) v).getDrawable();
			line.append(image == null ? " (no image)" : " (image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() + ")");
		}
		System.out.println(line);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printView(((ViewGroup) v).getChildAt(i), indent + "  ");
		}
	}
}
