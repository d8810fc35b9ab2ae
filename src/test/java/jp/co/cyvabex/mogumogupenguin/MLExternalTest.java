/*
 * Robolectric tests of MLExternal's static calls and the screens they open, each starting from a
 * launched mogupen. Reachability is switched by replacing the shadowed active NetworkInfo, started
 * intents are read from shadows, and alerts are checked as toasts. The icon test serves real PNG,
 * GIF and HTML bytes from a local HTTP server and waits for the download before reading the view.
 */
package jp.co.cyvabex.mogumogupenguin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.com.cyvabex.GifView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import jp.co.cyvabex.SampleSnsTest.twitter.TwitterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MLExternalTest extends LaunchedAppTest {

	@Test
	public void houseAdWebViewShowsOnlyOnlineAndReloadsOnReconnect() {
		ViewGroup content = act.findViewById(android.R.id.content);
		MLExternal.makeWebViews("http://localhost/ad.html", "http://localhost/apps.html");
		idle();
		// The ad view is taken as the newest child of the content view, so this relies on
		// makeWebViews adding it last.
		WebView ad = (WebView) content.getChildAt(content.getChildCount() - 1);
		assertEquals("http://localhost/ad.html", ad.getUrl());
		// Freshly made, the ad view has its URL set but stays hidden until showWebView asks for
		// it.
		assertEquals(View.INVISIBLE, ad.getVisibility());

		NetworkInfo network = connectivity().getActiveNetworkInfo();
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		assertFalse(MLExternal.isReachable());
		MLExternal.showWebView(0, true);
		idle();
		assertEquals(View.INVISIBLE, ad.getVisibility());

		shadowOf(connectivity()).setActiveNetworkInfo(network);
		MLExternal.showWebView(0, true);
		idle();
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertTrue(shadowOf(ad).wasClearCacheCalled());
		// Showing while online clears the cache and reloads the page exactly once.
		assertEquals(1, shadowOf(ad).getReloadInvocations());
		MLExternal.showWebView(0, false);
		idle();
		assertEquals(View.INVISIBLE, ad.getVisibility());
	}

	@Test
	public void urlsSnsAndAppListOpenTheirScreens() {
		MLExternal.launchUrl("http://localhost/page");
		Intent view = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/page", view.getDataString());

		assertTrue(MLExternal.isSnsAvailable("Twitter"));
		MLExternal.postSns("Twitter", "Score 12");
		Intent sns = shadowOf(act).getNextStartedActivity();
		assertEquals(TwitterActivity.class.getName(), sns.getComponent().getClassName());
		assertEquals("Score 12", sns.getStringExtra("shareMessage"));
		MLExternal.postSns("Line", "Score 12");
		// An SNS name with no screen, here Line, starts no activity.
		assertNull(shadowOf(act).getNextStartedActivity());

		// makeWebViews must come first: the app list intent carries its second URL as appListUrl.
		MLExternal.makeWebViews("http://localhost/ad.html", "http://localhost/apps.html");
		MLExternal.showAppList("http://localhost/store");
		Intent list = shadowOf(act).getNextStartedActivity();
		assertEquals(MLAppsActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("http://localhost/apps.html", list.getStringExtra("appListUrl"));
		assertEquals("http://localhost/store", list.getStringExtra("storeUrl"));

		MLExternal.showAlert("Title", "Hello");
		idle();
		// The alert surfaces as a toast of its message; the title is not part of the checked text.
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
	}

	private MLAppsActivity appList(String storeUrl) {
		Intent intent = new Intent(act, MLAppsActivity.class)
				.putExtra("appListUrl", "http://localhost/apps.html").putExtra("storeUrl", storeUrl);
		return Robolectric.buildActivity(MLAppsActivity.class, intent).setup().get();
	}

	@Test
	public void appListClosesWithOkAndOpensTheStore() {
		MLAppsActivity list = appList("http://localhost/store");
		ViewGroup root = (ViewGroup) list.findViewById(android.R.id.content);
		// Children of the list layout by index: 0 has a background, 1 closes with RESULT_OK, 2
		// opens the store URL, and 3 is the web view on the app list URL.
		ViewGroup lo = (ViewGroup) root.getChildAt(0);
		assertEquals("http://localhost/apps.html", ((WebView) lo.getChildAt(3)).getUrl());
		assertNotNull(lo.getChildAt(0).getBackground());

		lo.getChildAt(2).performClick();
		Intent store = shadowOf(list).getNextStartedActivity();
		assertEquals("http://localhost/store", store.getDataString());
		lo.getChildAt(1).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertTrue(list.isFinishing());
	}

	@Test
	public void appListWithoutStoreUrlOrNetwork() {
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		MLAppsActivity list = appList(null);
		// Offline, opening the list shows exactly one toast.
		assertEquals(1, ShadowToast.shownToastCount());
		((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
		// With a null store URL the store button starts nothing.
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void notificationLaunchShowsItsMessage() {
		// Both extras are needed, because processIntent reaches the callback only when id and
		// message are both present.
		Intent fromNotification = new Intent(act, mogupen.class)
				.putExtra("konect.id", "n1").putExtra("konect.message", "New stage");
		ActivityController<mogupen> c = Robolectric.buildActivity(mogupen.class, fromNotification).setup();
		idle();
		assertEquals("New stage", ShadowToast.getTextOfLatestToast());

		// A new intent on the running activity, received between pause and resume, shows its own
		// message.
		c.pause().newIntent(new Intent(fromNotification).putExtra("konect.message", "Gift")).resume();
		idle();
		assertEquals("Gift", ShadowToast.getTextOfLatestToast());
	}

	private static byte[] image(String format) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A blank 4x4 RGB image, encoded in the given ImageIO format.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), format, out);
		return out.toByteArray();
	}

	private Drawable fetchIcon(byte[] body) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			GifView icon = new GifView(act);
			// GifImageViewGet returns the view it was given at once; the image arrives later.
			assertSame(icon, new ImageViewSet("http://localhost:" + server.getAddress().getPort() + "/icon?id=1").GifImageViewGet(icon));
			CountDownLatch downloaded = new CountDownLatch(1);
			// Queuing a countdown on the serial executor trips the latch only after every task
			// queued before it has run; await gives up after 10 seconds without failing.
			AsyncTask.SERIAL_EXECUTOR.execute(downloaded::countDown);
			downloaded.await(10, TimeUnit.SECONDS);
			// Idling runs any image setting posted to the main looper, as GifView.setGifImage
			// posts its bitmap.
			idle();
			return icon.getDrawable();
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void crossRoadIconTakesPngAndGifAndRefusesOtherData() throws Exception {
		assertTrue(fetchIcon(image("png")) instanceof BitmapDrawable);
		assertTrue(fetchIcon(image("gif")) instanceof BitmapDrawable);
		// GifView decodes through BitmapFactory, so a GIF also becomes a BitmapDrawable, while
		// undecodable HTML leaves no drawable.
		assertNull(fetchIcon("<html></html>".getBytes()));
	}
}
