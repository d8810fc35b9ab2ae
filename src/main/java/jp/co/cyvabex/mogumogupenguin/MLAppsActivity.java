/*
 * Full-screen activity that lists apps in a WebView under a title strip, with a close button on
 * the left and a store button on the right. The caller passes the list URL and the store URL as
 * the "appListUrl" and "storeUrl" extras. All views are built in code and sized from the display
 * height. onClick tells the buttons apart by their integer tags. A Google Analytics tracker
 * created in onCreate records the screen view and each tap.
 */
package jp.co.cyvabex.mogumogupenguin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

//--------------------------------------------------------------------------------
public class MLAppsActivity extends Activity implements View.OnClickListener {
    private Tracker mGaTracker;
    /**GoogleAnalytics */
    private GoogleAnalytics mGaInstance;


    private static final String connErrorTitle = "通信エラー";
    private static final String connErrorText = "渋三あっぷすに接続できません。ネットワークの状態を確認してください。";

    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Null when the extra is absent, and then the store button does nothing.
     */
    private String storeUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String appListUrl = intent.getStringExtra("appListUrl");
        storeUrl = intent.getStringExtra("storeUrl");

        // Must run before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        screenWidth = disp.getWidth();
        screenHeight = disp.getHeight();

        FrameLayout lo = new FrameLayout(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(screenWidth, screenHeight);
        lo.setLayoutParams(lp);

        // Sizes are in units of 1/320 of the screen height. On a 640-pixel-high screen the title
        // is 100, buttons are 76 high, the close button is 76 wide, the store button is 128 wide,
        // and the top offset and side margin are 10.
        int titleH = screenHeight*50/320;
        int btnH = screenHeight*38/320;
        int btnW1 = btnH;
        int btnW2 = screenHeight*64/320;
        int btnY = screenHeight*5/320;
        int btnMargin = btnY;

        ImageView iv = new ImageView(this);
        MLMisc.setViewLayout(iv, 0, 0, screenWidth, titleH);
        iv.setBackgroundDrawable(getResources().getDrawable(R.drawable.shibu3_bg));
        lo.addView(iv);

        Button cb = new Button(this);
        MLMisc.setViewLayout(cb, btnMargin, btnY, btnW1, btnH);
        cb.setBackgroundDrawable(getResources().getDrawable(R.drawable.shibu3_bt_close));
        cb.setTag(0);
        cb.setOnClickListener(this);
        lo.addView(cb);

        Button sb = new Button(this);
        // Right-aligned: x is the screen width minus the store button width and the margin.
        MLMisc.setViewLayout(sb, screenWidth-btnW2-btnMargin, btnY, btnW2, btnH);
        sb.setBackgroundDrawable(getResources().getDrawable(R.drawable.shibu3_bt_store));
        sb.setTag(1);
        sb.setOnClickListener(this);
        lo.addView(sb);

        // The web view fills all of the screen below the title strip.
        WebView wv = MLMisc.makeWebView(this, 0, titleH, screenWidth, screenHeight-titleH);
        wv.loadUrl(appListUrl);
        lo.addView(wv);

        setContentView(lo);


        mGaInstance = GoogleAnalytics.getInstance(this);
        // onClick uses this tracker, so onCreate must finish before any tap is handled.
        mGaTracker = mGaInstance.getTracker(getResources().getString(R.string.ga_trackingId));
        mGaTracker.sendView("渋三あっぷす画面");

    }

    @Override
    public void onStart() {
        super.onStart();

        // Only shows a warning; the activity stays open and the web view keeps whatever it loaded.
        if(!MLMisc.isReachable(this)) {
            Toast.makeText(this, connErrorText, Toast.LENGTH_LONG).show();
            return;
        }
    }

    @Override
    public void onClick(View view) {
        // Tag 0 is the close button and tag 1 is the store button, as set in onCreate.
        switch ((Integer)view.getTag()) {
            case 0:
                mGaTracker.sendEvent("渋三あっぷす画面", "ボタンタップ",
                        "「閉じる」ボタン", null);

                // Hands RESULT_OK with an empty intent back to whoever started this activity for a
                // result.
                setResult(RESULT_OK, new Intent());
                finish();
                break;

            case 1:
                if(storeUrl != null) {

                mGaTracker.sendEvent("渋三あっぷす画面", "ボタンタップ",
                        "「ストア」ボタン", null);

                // ACTION_VIEW lets the system pick the app that handles the store URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                    startActivity(intent);
                }
                break;
        }
    }
}
