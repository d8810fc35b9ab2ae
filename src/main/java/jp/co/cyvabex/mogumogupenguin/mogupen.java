/*
 * Hosts the cocos2d-x game surface and layers ad, notification, analytics and leaderboard services
 * around it. onCreate builds the ad overlay, the top WebView and the ad controllers, then stores
 * the tracker in GA and the activity in ACT. The static methods below reach the live activity
 * through ACT and post their work via _runOnUiThread, which drops the task while ACT is still
 * empty. Ad views and controllers live in static fields shared between these calls, so each hide
 * method works on the views its matching show method created. Sign-in callbacks keep isSigned
 * current, and it decides whether scores are submitted and whether the leaderboard opens.
 */
package jp.co.cyvabex.mogumogupenguin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cn.com.cyvabex.GifView;

import com.ad_stir.AdstirView;
import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.unicon_ltd.konect.sdk.IKonectNotificationsCallback;
import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import java.util.concurrent.atomic.AtomicReference;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.co.cyvabex.crossroad.CrossRoad;
import jp.live_aid.aid.AdController;

import net.nend.android.NendAdIconLoader;
import net.nend.android.NendAdIconView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class mogupen extends BaseGameActivity {
	private static final String MEDIA_CODE_ADSTIR = "YOUR_ADSTIR_MEDIA_CODE"; 	// アイスター広告用 ads-stir　メディアコード
	private static final String MEDIA_CODE_AST_WALL = "YOUR_AST_WALL_MEDIA_CODE";  // アイスター自前用　メディアコード

	/**
	 * Set once in onCreate after most setup. Static calls made before that point find it null and
	 * are dropped by _runOnUiThread.
	 */
	private static final AtomicReference<mogupen> ACT = new AtomicReference<mogupen>();
	/**
	 * Set one line before ACT, so any task that _runOnUiThread lets through already sees a tracker
	 * here.
	 */
	private static final AtomicReference<Tracker> GA = new AtomicReference<Tracker>();

	/**
	 * Passed with the all-leaderboards intent in showLeaderboard.
	 */
	static final int REQ_CODE = 5001; // Leaderboard用 リクエストコード
	static final String LEADERBOARD_ID_NORMAL = "YOUR_LEADERBOARD_ID"; // リーダーボード用 ID

	/**
	 * Created in onCreate and paused and resumed with the activity. The show methods attach icon
	 * views to it and the hide methods detach them.
	 */
	private static NendAdIconLoader mIconLoader;

	private static final AtomicReference<AdController> AD_CONTROLLER = new AtomicReference<AdController>();

	private ViewGroup adLayout;

	/**
	 * Assigned from the layout in onCreate. startTopAdsView and stopTopAdsView only switch its
	 * visibility and load its page.
	 */
	private static WebView webView = null;
	/**
	 * Written only by the sign-in callbacks. Read on the UI thread by sendScore and
	 * showLeaderboard.
	 */
	private static boolean isSigned = false;
	/**
	 * Holds at most one banner in bottom_banner_frame. startBottomAdsView replaces it and
	 * stopBottomAdsView clears it.
	 */
	private View bottomAdView;

	// crossroad 追加
	private static GifView crossRoadIcon_home;
	private static GifView crossRoadIcon_result;
	/**
	 * Created in onCreate. The wall, interstitial and home-icon click all go through it.
	 */
	private static CrossRoad crossRoadController;

	static {
		// Runs when the class loads, before any instance exists. If the library is missing, class
		// loading fails with UnsatisfiedLinkError.
		System.loadLibrary("cocos2dcpp");
	}

	// nend用 アイコンビュー
	private static NendAdIconView mIconView1;
	private static NendAdIconView mIconView2;
	private static NendAdIconView mIconView3;
	private static NendAdIconView mIconView4;
	/**
	 * The corner views are recreated by each show call and set to null by each hide call.
	 */
	private static NendAdIconView centerAdViewLT;
	private static NendAdIconView centerAdViewRT;
	private static NendAdIconView centerAdViewLB;
	private static NendAdIconView centerAdViewRB;

	private static GameFeatAppController gfAppController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 通知の初期化
		IKonectNotificationsCallback callback = new NotificationsCallback();
		// initialize must come before setupNotifications. onResume later hands each intent to
		// processIntent.
		KonectNotificationsAPI.initialize( this, callback );
		KonectNotificationsAPI.setupNotifications();

		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(final Void... voids) {
				return null;
			}
		};

		ViewGroup v = (ViewGroup) findViewById(android.R.id.content);

		MLExternal.initialize(this, v);

		FrameLayout rootLayout = (FrameLayout) findViewById(android.R.id.content);
		// Inflated without a parent and added last to the content frame, so the overlay draws
		// above the frame's earlier children.
		adLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.ads_layout, null);
		rootLayout.addView(adLayout);

		gfAppController = new GameFeatAppController();

		// Must run before the next line reads AD_CONTROLLER, which would otherwise be null on
		// first launch.
		initAidAdController();

		final AdController adc = AD_CONTROLLER.get();
		// Preloading starts in plain-text style. After 3000 ms, the delayed task shows an
		// on-demand dialog and then switches to POPUP_IMAGE, so later startAidImage calls use
		// images. The blocker can still suppress that first dialog.
		adc.setCreativeStyle( AdController.CreativeStyle.PLAIN_TEXT ); 
		adc.startPreloading();

		// Created on the main thread, so the posted runnable also runs on the UI thread.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		    	final AdController adc = AD_CONTROLLER.get();
		    	adc.showDialog( AdController.DialogType.ON_DEMAND );
		    	adc.setCreativeStyle( AdController.CreativeStyle.POPUP_IMAGE ); 
		    }
		}, 3000);

		GA.set( GoogleAnalytics.getInstance(this).getTracker(getString(R.string.ga_trackingId)) );
		ACT.set(this);

		gfAppController.activateGF(this,false,false,false);

		mIconLoader = new NendAdIconLoader(this, 140899, "YOUR_NEND_API_KEY");

		webView = (WebView) findViewById(R.id.top_web_view);
		webView.getSettings().setJavaScriptEnabled(true);

		// 横サイズをwebviewに合わせる
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false); //縦スクロールバー非表示
		// Every load of the house-ad page fetches it fresh rather than from cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Applies only on API level 10 and below.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			webView.setInitialScale(1000);
		}

		// crossroad
		crossRoadController = new CrossRoad(this, getString(R.string.cross_road_id));
		// Called on every onCreate.
		crossRoadController.sendConversion(this);

		// バージョンの取得
		String mVername = getVersionName(this);

		// crossroad パラメータ付け加える
		String crossroad_image_url = getString(R.string.cross_road_image_url)+"&v="+mVername+"&device=1&tag=1";
		
		ImageViewSet ivs = new ImageViewSet(crossroad_image_url);
		crossRoadIcon_home = (GifView) findViewById(R.id.crossroad_icon_home);

		crossRoadIcon_home = ivs.GifImageViewGet(crossRoadIcon_home);

		// GifImageViewGet hands back the view without waiting for the download, so this is not
		// reached; the layout shows the same drawable until a download replaces it.
		if(crossRoadIcon_home == null)
		{
			crossRoadIcon_home = (GifView) findViewById(R.id.crossroad_icon_home);
			crossRoadIcon_home.setImageResource(R.drawable.kyuukei_blue);
		}

		// The listener field is set by its initializer during construction, so it is non-null
		// here.
		crossRoadIcon_home.setOnClickListener( iconButtonOnClickListener );
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Ending the process clears every static field and the native library state, so the next
		// launch starts from onCreate with empty references.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onPause() {
		super.onPause();

		MLExternal.onExternalPause();
		// The loader is static and only set in onCreate, hence the null guard.
		if (mIconLoader != null)
			mIconLoader.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MLExternal.onExternalResume();

		if (mIconLoader != null)
			mIconLoader.resume();

		// Konect 通知インテントの処理
		KonectNotificationsAPI.processIntent(getIntent());
	}

	@Override
	public void onSignInFailed() {
		isSigned = false;
	}

	@Override
	public void onSignInSucceeded() {
		isSigned = true;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Without this, getIntent in onResume would keep returning the launch intent.
		setIntent(intent);
	}

	/**
	 * Looks the frame up inside adLayout only, so viewId must belong to ads_layout or findViewById
	 * returns null and addView throws. The view is wrapped and centred horizontally.
	 */
	private void addToFrame(int viewId, final View adView) {
		FrameLayout bannerFrame = (FrameLayout) adLayout.findViewById(viewId);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		params.gravity = Gravity.CENTER_HORIZONTAL;
		bannerFrame.addView(adView, params);
	}

	private void initAidAdController() {
		// Builds the controller only once per process. Later calls keep the existing one.
		if (AD_CONTROLLER.get() == null) {
			final AdController adc = new AdController(getString(R.string.aid_media_code), this) {
				@Override
				protected void dialogDidCreated(Dialog d) {
					// The user cannot dismiss the dialog with the back key.
					d.setCancelable(false);
					super.dialogDidCreated(d);
				}
			};
			// 終了時以外は3回に1回だけ表示する
			adc.setDialogBlocker( new AdController.DialogBlocker() {
				@Override
				public boolean shouldBlock(AdController ctrl, final AdController.DialogType dialogType) {
					// Exit dialogs are never blocked.
					if ( dialogType == AdController.DialogType.ON_EXIT ) {
						return false;
					} else {
						final int count = ctrl.countAttemptsToShowDialogOfType( dialogType );
						// A dialog shows only when the count leaves remainder 1. Counts 1, 4 and 7
						// pass; counts 2, 3, 5 and 6 return true and are blocked.
						return ( count % 3 != 1 );
					}
				}
			} );


			AD_CONTROLLER.set( adc );
		}
	}

	/**
	 * Returns "" when the package lookup throws, after printing the stack trace.
	 */
	public static String getVersionName(Context context) {
		PackageManager pm = context.getPackageManager();
		String versionName = "";

		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * runOnUiThread runs r at once if already on the UI thread and posts it otherwise.
	 */
	private static void _runOnUiThread(Runnable r) {
		mogupen act = ACT.get();
		if (act != null) {
			act.runOnUiThread(r);
		}
	}

	public static void startTopAdsView() {
		_runOnUiThread(new Runnable() {
			public void run() {
				mogupen act = ACT.get();
				// The page is requested before the connectivity check. Offline, the view is hidden
				// rather than left showing a failed page.
				webView.loadUrl(act.getString(R.string.shibusan_housead_url));

				ConnectionDetector cd;
				cd = new ConnectionDetector(act);
				if (!cd.isConnectingToInternet()) {
					webView.setVisibility(View.GONE);
				} else {
					webView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public static void stopTopAdsView() {
		_runOnUiThread(new Runnable() {
			public void run() {
				webView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Removes any previous banner first, so the frame never holds two. Each call builds a new
	 * AdstirView for the given spotId.
	 */
	public static void startBottomAdsView(final int spotId) {
		_runOnUiThread(new Runnable() {
			public void run() {
				mogupen act = ACT.get();

				if (act.bottomAdView != null) {
					act.bottomAdView.setVisibility(View.GONE);

					FrameLayout bannerFrame = (FrameLayout) act.adLayout.findViewById(R.id.bottom_banner_frame);
					bannerFrame.removeView(act.bottomAdView);
					act.bottomAdView = null;
				}

				act.bottomAdView = new AdstirView(act, MEDIA_CODE_ADSTIR, spotId);
				act.addToFrame(R.id.bottom_banner_frame, act.bottomAdView);
				act.bottomAdView.setVisibility(View.VISIBLE);
			}
		});
	}

	public static void stopBottomAdsView() {
		_runOnUiThread(new Runnable() {
			public void run() {
				mogupen act = ACT.get();

				if (act.bottomAdView != null) {
					act.bottomAdView.setVisibility(View.GONE);

					FrameLayout bannerFrame = (FrameLayout) act.adLayout.findViewById(R.id.bottom_banner_frame);
					bannerFrame.removeView(act.bottomAdView);
					act.bottomAdView = null;
				}
			}
		});
	}

	// nend広告表示関数 for center
	public static void showCenterIconsAd() {
		_runOnUiThread(new Runnable() {
			public void run() {
				mogupen act = ACT.get();

				View frame_rt = act.findViewById(R.id.center_banner_frame_rt);
				if(frame_rt.getVisibility() == View.INVISIBLE)
				{
					frame_rt.setVisibility(View.VISIBLE);
				}
				
				centerAdViewLT = new NendAdIconView(act);
				centerAdViewRT = new NendAdIconView(act);
				centerAdViewLB = new NendAdIconView(act);
				centerAdViewRB = new NendAdIconView(act);
				if (mIconLoader != null) {
					mIconLoader.addIconView(centerAdViewLT);
					mIconLoader.addIconView(centerAdViewRT);
					mIconLoader.addIconView(centerAdViewRB);
					act.addToFrame(R.id.center_banner_frame_lt, centerAdViewLT);
					act.addToFrame(R.id.center_banner_frame_rt, centerAdViewRT);
					act.addToFrame(R.id.center_banner_frame_rb, centerAdViewRB);
					mIconLoader.loadAd();

					View center_banner_frame = act.findViewById(R.id.center_banner_frame);
					if( center_banner_frame.getVisibility() == View.GONE )
					{
						center_banner_frame.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Hides the container, then detaches each corner view from the loader and from its frame.
	 */
	public static void hideCenterIconsAd() {
		_runOnUiThread(new Runnable() {
			public void run() {
				mogupen act = ACT.get();
				// nend 非表示処理
				
				View center_banner_frame = act.findViewById(R.id.center_banner_frame);
				if( center_banner_frame.getVisibility() == View.VISIBLE )
				{
					center_banner_frame.setVisibility(View.GONE);
				}
				
				if (mIconLoader != null) {
					mIconLoader.removeIconView(centerAdViewLB);
					mIconLoader.removeIconView(centerAdViewLT);
					mIconLoader.removeIconView(centerAdViewRB);
					mIconLoader.removeIconView(centerAdViewRT);
					((ViewGroup) act.findViewById(R.id.center_banner_frame_lt)).removeView(centerAdViewLT);
					((ViewGroup) act.findViewById(R.id.center_banner_frame_rt)).removeView(centerAdViewRT);
					((ViewGroup) act.findViewById(R.id.center_banner_frame_rb)).removeView(centerAdViewRB);
				}

				// Cleared so a later show call starts with new views rather than ones already
				// detached from the loader and the frames.
				centerAdViewLT = null;
				centerAdViewRT = null;
				centerAdViewLB = null;
				centerAdViewRB = null;				
			}
		});
	}

	// nend広告表示関数 for top
	public static void showTopIconsAd() {
		_runOnUiThread(new Runnable() {
			public void run() {
				mogupen act = ACT.get();

				View frame_rt = act.findViewById(R.id.center_banner_frame_rt);
				if(frame_rt.getVisibility() == View.VISIBLE)
				{
					frame_rt.setVisibility(View.INVISIBLE);
				}
				
				centerAdViewLB = new NendAdIconView(act);
				centerAdViewRB = new NendAdIconView(act);
				if (mIconLoader != null) {
					mIconLoader.addIconView(centerAdViewRB);
					act.addToFrame(R.id.center_banner_frame_rb, centerAdViewRB);
					mIconLoader.loadAd();

					View center_banner_frame = act.findViewById(R.id.center_banner_frame);
					if( center_banner_frame.getVisibility() == View.GONE )
					{
						center_banner_frame.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Undoes showTopIconsAd. It leaves the right-top frame INVISIBLE until showCenterIconsAd
	 * restores it.
	 */
	public static void hideTopIconsAd() {
		_runOnUiThread(new Runnable() {
			public void run() {
				mogupen act = ACT.get();

				View center_banner_frame = act.findViewById(R.id.center_banner_frame);
				if( center_banner_frame.getVisibility() == View.VISIBLE )
				{
					center_banner_frame.setVisibility(View.GONE);
				}
				
				// nend 非表示処理
				if (mIconLoader != null) {
					mIconLoader.removeIconView(centerAdViewLB);
					mIconLoader.removeIconView(centerAdViewRB);
					((ViewGroup) act.findViewById(R.id.center_banner_frame_rb)).removeView(centerAdViewRB);
				}

				centerAdViewLB = null;
				centerAdViewRB = null;
			}
		});
	}

	/**
	 * Each call sends one screen view with the given name through the tracker stored in onCreate.
	 */
	public static void startGAView(final String screenName) {
		_runOnUiThread(new Runnable() {
			public void run() {
				GA.get().sendView(screenName);
			}
		});
	}

	public static void startGAEvent(final String category, final String action, final String label) {
		_runOnUiThread(new Runnable() {
			public void run() {
				// Sent with no numeric value.
				GA.get().sendEvent(category, action, label, null);
			}
		});
	}

	public static void startRecd1AdsView() {
		_runOnUiThread(new Runnable() {
			public void run() {
				// Shows the wall using the controller activated in onCreate.
				gfAppController.show(ACT.get());
			}
		});
	}

	public static void startRecd2AdsView() {
		_runOnUiThread(new Runnable() {
			public void run() {
				mogupen act = ACT.get();

				Intent intent = new Intent(act, AMoAdSdkWallActivity.class);
				act.startActivity(intent);
			}
		});
	}

	public static void startRecd3AdsView() {
		_runOnUiThread(new Runnable() {
			public void run() {
				mogupen act = ACT.get();
				crossRoadController.showWall(act);
			}
		});
	}

	/**
	 * Switches to plain text for this one dialog, then back to POPUP_IMAGE so startAidImage keeps
	 * images. The blocker may still suppress the dialog.
	 */
	public static void startAidText() {
		_runOnUiThread(new Runnable() {
			public void run() {
				final AdController adc = AD_CONTROLLER.get();
				adc.setCreativeStyle( AdController.CreativeStyle.PLAIN_TEXT );
				adc.showDialog( AdController.DialogType.ON_DEMAND );
				adc.setCreativeStyle( AdController.CreativeStyle.POPUP_IMAGE );
			}
		});
	}
	
	public static void startAidImage() {
		_runOnUiThread(new Runnable() {
			public void run() {
				final AdController adc = AD_CONTROLLER.get();
				adc.showDialog( AdController.DialogType.ON_DEMAND );
			}
		});
	}

	/**
	 * ON_EXIT is never blocked, so this dialog always reaches showDialog.
	 */
	public static void exitAidView() {
		_runOnUiThread(new Runnable() {
			public void run() {
				final AdController adc = AD_CONTROLLER.get();
				adc.showDialog( AdController.DialogType.ON_EXIT );
			}
		});
	}

	public static void sendScore(final float score) {
		_runOnUiThread(new Runnable() {
			public void run() {
				mogupen act = ACT.get();

				// The score is cut down to a long when sent, so 12.9 becomes 12. It is only sent
				// while signed in; a score reached while signed out is not sent again later.
				if (isSigned) {
					act.getGamesClient().submitScore(LEADERBOARD_ID_NORMAL, (long)score);
				}
			}
		});
	}

	/**
	 * When signed out, this only starts sign-in. The caller must invoke it again after
	 * onSignInSucceeded to open the leaderboards.
	 */
	public static void showLeaderboard() {
		_runOnUiThread(new Runnable() {
			public void run() {
				mogupen act = ACT.get();

				if (!isSigned) {
					act.beginUserInitiatedSignIn();
				} else {
					act.startActivityForResult(act.getGamesClient().getAllLeaderboardsIntent(), REQ_CODE);
				}
			}
		});
	}

	/**
	 * Uses the activity stored in ACT rather than a captured reference.
	 */
	public static void showCrossRoadInterstitial() {
		_runOnUiThread(new Runnable() {
			public void run() {
				mogupen act = ACT.get();
				crossRoadController.showInterstitial(act);
			}
		});
	}

	/**
	 * Opens the same wall as startRecd3AdsView, using this instance rather than the one stored in
	 * ACT.
	 */
	public View.OnClickListener iconButtonOnClickListener = new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
				crossRoadController.showWall(mogupen.this);
	    }
	};
}
