/*
 * Base for Robolectric tests: a fresh mogupen is built before each test, with helpers to drain the
 * main looper and reach the connectivity service for shadowing.
 */
package jp.co.cyvabex.mogumogupenguin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each test starts with mogupen launched as Android does it. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedAppTest {

	protected mogupen act;

	@Before
	public void launch() {
		// setup() runs create, start and resume, so the activity is showing.
		act = Robolectric.buildActivity(mogupen.class).setup().get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected ConnectivityManager connectivity() {
		return (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
