/*
 * Gives cocos2d-x activities a GamesClient built in onCreate (null before it) and a sign-in call
 * that reports to the subclass hooks.
 */
package jp.co.cyvabex.mogumogupenguin;

import android.os.Bundle;

import com.google.android.gms.games.GamesClient;

import org.cocos2dx.lib.Cocos2dxActivity;

// Play Games のクライアントを持つ cocos2d-x のアクティビティ
public abstract class BaseGameActivity extends Cocos2dxActivity {

	private GamesClient mGamesClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGamesClient = new GamesClient(this);
	}

	public GamesClient getGamesClient() {
		return mGamesClient;
	}

	// サインインを求め、結果を onSignInSucceeded / onSignInFailed に伝える
	public void beginUserInitiatedSignIn() {
		// Connection is checked straight after connect(); the shown GamesClient sets its flag
		// there, so success follows.
		mGamesClient.connect();
		if (mGamesClient.isConnected()) {
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
