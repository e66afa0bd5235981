// Stand-in for Google Play Games services (not served here): no sign-in service; the client keeps what is sent to it.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/**
 * Achievements and leaderboards kept by the client. The screens they open are Intents that carry
 * what the client holds.
 */
public final class Games {

	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope("games");

	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.ACHIEVEMENTS";
	public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.LEADERBOARD";
	public static final String EXTRA_UNLOCKED = "unlocked";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
	public static final String EXTRA_SCORES = "scores";

	private Games() {
	}

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String id) {
			client.unlockedAchievements.add(id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_ACHIEVEMENTS)
					.putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<String>(client.unlockedAchievements));
		}
	}

	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (!client.leaderboardScores.containsKey(leaderboardId))
				client.leaderboardScores.put(leaderboardId, new ArrayList<Long>());
			client.leaderboardScores.get(leaderboardId).add(score);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			ArrayList<Long> scores = client.leaderboardScores.get(leaderboardId);
			long[] kept = new long[scores == null ? 0 : scores.size()];
			for (int i = 0; i < kept.length; i++)
				kept[i] = scores.get(i);
			return new Intent(ACTION_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
					.putExtra(EXTRA_SCORES, kept);
		}
	}
}
