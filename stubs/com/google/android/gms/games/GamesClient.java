// Stand-in for the Play Games client (sign-in services are not rebuilt): connect() signs in a
// local player, submitScore keeps each leaderboard's best score, and the leaderboards intent
// carries them as extras.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class GamesClient {

	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

	private final Map<String, Long> bestScores = new HashMap<String, Long>();
	private boolean connected;

	public GamesClient(Context context) {
	}

	public void connect() {
		// Connects at once, unlike Play Games, which connects asynchronously.
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}

	public void submitScore(String leaderboardId, long score) {
		Long best = bestScores.get(leaderboardId);
		if (best == null || score > best) {
			bestScores.put(leaderboardId, score);
		}
	}

	public Intent getAllLeaderboardsIntent() {
		Intent intent = new Intent(ACTION_SHOW_LEADERBOARDS);
		for (Map.Entry<String, Long> e : bestScores.entrySet()) {
			intent.putExtra(e.getKey(), e.getValue().longValue());
		}
		return intent;
	}
}
