/*
 * Robolectric tests of the results screens, the scores pager and what they send to the games
 * client. A results screen is built from its "mode" and "score" extras and reads the mode's top
 * ten from the "scores" preferences. A connected client comes from setting up MainActivity, which
 * stores it in the static mGoogleClient shared by every screen. The client records unlocked
 * achievements and submitted leaderboard scores, so the tests read them back from it.
 */
package com.alrera.tapthedot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	/**
	 * Each call creates and resumes a fresh screen. As the first test shows, each one also adds
	 * one to games_played.
	 */
	static ScoreResultsActivity results(int mode, float score) {
		return Robolectric.buildActivity(ScoreResultsActivity.class, new Intent()
				.putExtra("mode", mode).putExtra("score", score)).setup().get();
	}

	static TextView row(View screen, int place, int id) {
		ListView list = (ListView) screen.findViewById(R.id.result_scores);
		// Builds the list row for a place straight from the adapter, so rows can be read without a
		// layout pass, from an activity's decor view or from a pager page.
		return (TextView) list.getAdapter().getView(place, null, list).findViewById(id);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static GoogleApiClient connectedClient() {
		Robolectric.buildActivity(MainActivity.class).setup();
		return MainActivity.mGoogleClient;
	}

	static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The mode reads 0 when the intent carries none.
		return intent.getComponent().getClassName() + " " + intent.getIntExtra("mode", 0);
	}

	@Test
	public void showsTheScoreAndTheTopTenWithTheNewScoreInRed() {
		// No client, so the screen runs its local work only.
		MainActivity.mGoogleClient = null;
		GameTest.prefs().edit().putFloat("mode_time0", 4.5f).putFloat("mode_time1", 7.25f)
				.putInt("mode_speed0", 12).putInt("games_played", 3).commit();

		ScoreResultsActivity time = results(R.id.mode_time, 7.25f);
		assertEquals("7.25", text(time, R.id.result_score));
		// Floats show with two decimals, so 4.5 becomes "4.50".
		assertEquals("4.50", row(time.getWindow().getDecorView(), 0, R.id.result_list_score).getText().toString());
		assertNotEquals(Color.RED, row(time.getWindow().getDecorView(), 0, R.id.result_list_score).getCurrentTextColor());
		TextView newScore = row(time.getWindow().getDecorView(), 1, R.id.result_list_score);
		assertEquals("7.25", newScore.getText().toString());
		// The new score, 7.25, sits at place 1 and is the only red row. Place 2 is empty and shows
		// "---".
		assertEquals(Color.RED, newScore.getCurrentTextColor());
		assertEquals("---", row(time.getWindow().getDecorView(), 2, R.id.result_list_score).getText().toString());
		// Building the screen raised games_played from 3 to 4.
		assertEquals(4, GameTest.prefs().getInt("games_played", 0));

		ScoreResultsActivity speed = results(R.id.mode_speed, 12);
		// Speed tapping scores are ints and show with no decimals.
		assertEquals("12", text(speed, R.id.result_score));
		assertEquals("12", row(speed.getWindow().getDecorView(), 0, R.id.result_list_score).getText().toString());
	}

	/** Each mode unlocks the achievements whose thresholds its best score reaches, and submits it. */
	@Test
	public void connectedResultsUnlockAchievementsAndSubmitTheBest() {
		GoogleApiClient client = connectedClient();
		GameTest.prefs().edit().putInt("games_played", 24)
				.putFloat("mode_time0", 7.5f).putFloat("mode_time1", 9f)
				.putFloat("mode_all0", 4f)
				.putInt("mode_speed0", 25).putInt("mode_speed1", 19)
				.putFloat("mode_survival0", 46f).commit();

		results(R.id.mode_time, 9f);
		results(R.id.mode_all, 4f);
		results(R.id.mode_speed, 19);
		results(R.id.mode_survival, 46f);

		// Four screens raise games_played from 24 to 28, past 10 and 25. The saved bests reach
		// both thresholds of each mode. Time 7.5 is under 10 and 8. All dots 4 counts as under 4,
		// so that bound includes its value. Speed 25 counts as over 25. Survival 46 is over 30 and
		// 45.
		assertEquals(Arrays.asList(Achievements.PLAY_10_TIMES, Achievements.PLAY_25_TIMES,
				Achievements.TIME_ATTACK_UNDER_10, Achievements.TIME_ATTACK_UNDER_8,
				Achievements.ALL_DOTS_UNDER_5, Achievements.ALL_DOTS_UNDER_4,
				Achievements.SPEED_TAPPING_OVER_20, Achievements.SPEED_TAPPING_OVER_25,
				Achievements.SURVIVAL_OVER_30, Achievements.SURVIVAL_OVER_45),
				Arrays.asList(client.unlockedAchievements.toArray()));
		// The best saved score is submitted, not the intent's score. Times are sent in hundredths:
		// the 7.5 best goes as 750, not the 9 passed in. Speed counts go as they are: 25, though
		// 19 was passed. Each board gets one submission.
		assertEquals(Arrays.asList(750L), client.leaderboardScores.get("time_leaderboard"));
		assertEquals(Arrays.asList(400L), client.leaderboardScores.get("all_leaderboard"));
		assertEquals(Arrays.asList(25L), client.leaderboardScores.get("speed_leaderboard"));
		assertEquals(Arrays.asList(4600L), client.leaderboardScores.get("survival_leaderboard"));
	}

	@Test
	public void leaderboardPlayAgainAndBackGoOnWithOrWithoutAnInterstitial() {
		connectedClient();
		GameTest.prefs().edit().putFloat("mode_all0", 3.5f).commit();
		boolean[] seen = new boolean[2];
		// seen[0] marks a screen without an interstitial and seen[1] one with it. Up to 60 screens
		// are built until both kinds have appeared.
		for (int i = 0; i < 60 && !(seen[0] && seen[1]); i++) {
			ScoreResultsActivity screen = results(R.id.mode_all, 3.5f);
			seen[screen.interstitial == null ? 0 : 1] = true;

			screen.findViewById(R.id.result_leaderboard).performClick();
			ShadowActivity.IntentForResult board = shadowOf(screen).getNextStartedActivityForResult();
			assertEquals("all_leaderboard", board.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
			// The leaderboard intent carries the board id and the best score in hundredths: 3.5
			// becomes 350.
			assertEquals(350L, board.intent.getLongArrayExtra(Games.EXTRA_SCORES)[0]);

			screen.findViewById(R.id.results_play_again).performClick();
			assertEquals(GameActivity.class.getName() + " " + R.id.mode_all, started(screen));
			// Play again starts a game in the same mode and closes the results screen.
			assertTrue(screen.isFinishing());

			ScoreResultsActivity back = results(R.id.mode_all, 3.5f);
			back.onBackPressed();
			assertTrue(back.isFinishing());
		}
		assertTrue(seen[0] && seen[1]);
	}

	static DotAttackResultsActivity dotAttack(int top, int bottom) {
		return Robolectric.buildActivity(DotAttackResultsActivity.class, new Intent()
				.putExtra("numPointsForTop", top).putExtra("numPointsForBottom", bottom)).setup().get();
	}

	static boolean yellow(Activity activity, int half) {
		// Any background that is not a plain yellow ColorDrawable counts as not yellow.
		return activity.findViewById(half).getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) activity.findViewById(half).getBackground()).getColor() == Color.YELLOW;
	}

	@Test
	public void dotAttackResultsNameTheWinnerOrATie() {
		DotAttackResultsActivity top = dotAttack(6, 4);
		assertEquals(top.getString(R.string.top_won), text(top, R.id.dot_attack_results_title));
		// The subtitle is the top score, a dash, then the bottom score.
		assertEquals("6 - 4", text(top, R.id.dot_attack_results_subtitle));
		assertTrue(yellow(top, R.id.top_half));
		assertFalse(yellow(top, R.id.bottom_half));

		DotAttackResultsActivity bottom = dotAttack(3, 7);
		assertEquals(bottom.getString(R.string.bottom_won), text(bottom, R.id.dot_attack_results_title));
		assertFalse(yellow(bottom, R.id.top_half));
		assertTrue(yellow(bottom, R.id.bottom_half));

		DotAttackResultsActivity tie = dotAttack(5, 5);
		assertEquals(tie.getString(R.string.tie), text(tie, R.id.dot_attack_results_title));
		// A tie colours both halves yellow.
		assertTrue(yellow(tie, R.id.top_half) && yellow(tie, R.id.bottom_half));

		// The handler is called with a null view, so it must not need the clicked view.
		tie.playAgainClicked(null);
		assertEquals(GameActivity.class.getName() + " " + R.id.mode_dot_attack, started(tie));
	}

	@Test
	public void scoresShowsFourPagesOfSavedTopTens() {
		connectedClient();
		GameTest.prefs().edit().putFloat("mode_time0", 8.25f).putInt("mode_speed0", 21)
				.putFloat("mode_all0", 3.5f).putFloat("mode_survival0", 40f).commit();
		ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class).setup().get();
		ViewPager pager = (ViewPager) scores.findViewById(R.id.scores_pager);
		// All four pages exist as the pager's children at once, so each can be checked without
		// paging.
		assertEquals(4, pager.getChildCount());

		// The pages run time, speed, all, survival, unlike the mode order used elsewhere. Survival
		// shows two decimals ("40.00"); speed shows none ("21").
		int[] titles = { R.string.time_attack, R.string.speed_tapping, R.string.all_dots, R.string.survival };
		String[] best = { "8.25", "21", "3.50", "40.00" };
		String[] boards = { "time_leaderboard", "speed_leaderboard", "all_leaderboard", "survival_leaderboard" };
		int[] modes = { R.id.mode_time, R.id.mode_speed, R.id.mode_all, R.id.mode_survival };
		for (int page = 0; page < 4; page++) {
			View view = pager.getChildAt(page);
			assertEquals(scores.getString(titles[page]),
					((TextView) view.findViewById(R.id.result_score)).getText().toString());
			assertEquals(best[page], row(view, 0, R.id.result_list_score).getText().toString());
			// Only one score is saved per mode, so place 1 shows "---".
			assertEquals("---", row(view, 1, R.id.result_list_score).getText().toString());

			view.findViewById(R.id.result_leaderboard).performClick();
			assertEquals(boards[page], shadowOf(scores).getNextStartedActivityForResult()
					.intent.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
			view.findViewById(R.id.results_play_again).performClick();
			assertEquals(GameActivity.class.getName() + " " + modes[page], started(scores));
		}
	}
}
