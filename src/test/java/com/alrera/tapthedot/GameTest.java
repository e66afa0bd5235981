/*
 * Robolectric tests that play each game mode through GameActivity and check what each mode saves
 * and which screen it opens at the end. startGame goes through the mode menu and the main looper
 * to a running game. tap sends touch-down events at a dot's corner. The results are read from the
 * next started activity and the "scores" preferences. view.time keeps changing while the test
 * thread sleeps without running the looper, so the tests that wait for the clock use Thread.sleep
 * and polling instead of looper idling.
 */
package com.alrera.tapthedot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * The same preferences file the game, the results screens and the settings switch use; the
	 * other test classes read it through this.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("scores", Context.MODE_PRIVATE);
	}

	/** Picks the mode on the mode menu, then plays the instructions and the countdown through. */
	static ActivityController<GameActivity> startGame(int mode) {
		GameModeMenu menu = Robolectric.buildActivity(GameModeMenu.class).setup().get();
		// The click queues the intent without starting anything; getNextStartedActivity takes it,
		// and the game is built from it so it gets the menu's mode extra.
		menu.findViewById(mode).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, intent).setup();
		assertFalse(game.get().gameView.gameStarted);
		// The game does not start until the looper has run its delayed tasks; six seconds of
		// looper time is enough to get through them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(game.get().gameView.gameStarted);
		return game;
	}

	static void tap(GameView view, Rect dot) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, with no ACTION_UP after it, so a hit has to register on the
		// down event.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, dot.left, dot.top, 0));
	}

	/** Runs the clock down to its last ticks. */
	static void runOutOfTime(GameView view) throws InterruptedException {
		view.paused = true;
		// Waiting while paused gives a clock tick already underway time to finish before time is
		// overwritten.
		Thread.sleep(20);
		view.time = 0.05f;
		view.paused = false;
	}

	/** Waits for the game's clock to end it, and returns the screen it opens. */
	static Intent awaitEnd(GameActivity game) throws InterruptedException {
		// Polls every 10 ms for at most 2000 rounds, about 20 s. peek leaves the intent queued so
		// it can be taken after the looper has run what the game posted.
		for (int i = 0; i < 2000 && shadowOf(game).peekNextStartedActivity() == null; i++)
			Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(game).getNextStartedActivity();
	}

	static void assertResults(Intent results, int mode, float score) {
		assertEquals(ScoreResultsActivity.class.getName(), results.getComponent().getClassName());
		assertEquals(mode, results.getIntExtra("mode", 0));
		// The defaults 0 and -1 make a missing extra fail. A delta of 0 demands the exact saved
		// score.
		assertEquals(score, results.getFloatExtra("score", -1), 0);
	}

	@Test
	public void timeAttackEndsAfterTwentyHits() {
		GameActivity game = startGame(R.id.mode_time).get();
		// dots.get(0) is read again before each tap because the game changes the dot list after
		// each hit.
		for (int i = 0; i < 19; i++)
			tap(game.gameView, game.gameView.dots.get(0));
		assertFalse(game.isFinishing());
		// The twentieth hit ends the game before tap returns: the results intent and the saved
		// time are checked with no looper idling.
		tap(game.gameView, game.gameView.dots.get(0));

		// Key mode_time0 holds the best (first) entry of the mode's top ten.
		float time = prefs().getFloat("mode_time0", -1);
		assertTrue(time >= 0);
		assertResults(shadowOf(game).getNextStartedActivity(), R.id.mode_time, time);
		assertTrue(game.isFinishing());
	}

	@Test
	public void speedTappingCountsHitsUntilTheTimeRunsOut() throws InterruptedException {
		GameActivity game = startGame(R.id.mode_speed).get();
		for (int i = 0; i < 3; i++)
			tap(game.gameView, game.gameView.dots.get(0));
		runOutOfTime(game.gameView);

		assertResults(awaitEnd(game), R.id.mode_speed, 3);
		// Speed tapping saves its score as an int count of hits, 3 here, and not as a float time.
		assertEquals(3, prefs().getInt("mode_speed0", -1));
	}

	@Test
	public void allDotsEndsWhenEveryDotIsGone() {
		GameActivity game = startGame(R.id.mode_all).get();
		// The list is copied, and each rect too, because tapping changes the game's own list and
		// rects while the loop runs.
		List<Rect> dots = new ArrayList<Rect>(game.gameView.dots);
		assertEquals(22, dots.size());
		for (Rect dot : dots)
			tap(game.gameView, new Rect(dot));

		float time = prefs().getFloat("mode_all0", -1);
		assertTrue(time >= 0);
		assertResults(shadowOf(game).getNextStartedActivity(), R.id.mode_all, time);
	}

	@Test
	@Config(qualifiers = "w411dp-h891dp-xxhdpi")
	public void allDotsKeepsADotTappedWhileItOvershootsHidden() {
		GameActivity game = startGame(R.id.mode_all).get();
		GameView view = game.gameView;
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 4; frame++)
			view.draw(canvas);
		// After four frames the first dot is drawn wider than dotSize, so the tap lands while it
		// is still growing.
		assertTrue(view.dots.get(0).width() > view.dotSize);
		tap(view, new Rect(view.dots.get(0)));
		for (int frame = 0; frame < 40; frame++)
			view.draw(canvas);
		// The tapped dot stays in the list with left set to -1 instead of being removed, so
		// indexes 1 to 21 still name the other dots.
		assertEquals(-1, view.dots.get(0).left);

		for (int i = 1; i < 22; i++)
			tap(view, new Rect(view.dots.get(i)));
		assertResults(shadowOf(game).getNextStartedActivity(), R.id.mode_all, prefs().getFloat("mode_all0", -1));
	}

	@Test
	public void survivalEndsWithFiveDotsOnScreen() throws InterruptedException {
		GameActivity game = startGame(R.id.mode_survival).get();
		int dots = game.gameView.dots.size();
		tap(game.gameView, game.gameView.dots.get(0));
		// A hit removes a dot here. The game then ends by itself once five dots are on screen,
		// after more than 4 s.
		assertEquals(dots - 1, game.gameView.dots.size());

		Intent results = awaitEnd(game);
		assertEquals(5, game.gameView.dots.size());
		float time = prefs().getFloat("mode_survival0", -1);
		assertTrue(time > 4);
		assertResults(results, R.id.mode_survival, time);
	}

	@Test
	public void dotAttackSendsATappedDotToTheOtherHalf() throws InterruptedException {
		GameActivity game = startGame(R.id.mode_dot_attack).get();
		GameView view = game.gameView;
		int middle = view.getHeight() / 2;
		Rect topDot = view.dots.get(0);
		assertTrue(topDot.top < middle);
		// topDot is the list's own Rect, so after the tap it shows where the game moved that dot.
		tap(view, topDot);
		assertTrue(topDot.top > middle);
		runOutOfTime(view);

		Intent results = awaitEnd(game);
		assertEquals(DotAttackResultsActivity.class.getName(), results.getComponent().getClassName());
		assertEquals(6, results.getIntExtra("numPointsForTop", -1));
		assertEquals(4, results.getIntExtra("numPointsForBottom", -1));
	}

	@Test
	public void hitSoundFollowsTheSoundSetting() {
		GameActivity game = startGame(R.id.mode_speed).get();
		tap(game.gameView, game.gameView.dots.get(0));
		assertTrue(shadowOf(game.gameView.sp).wasResourcePlayed(R.raw.dothitsound));

		// Forgets the sounds played so far, so the next check only sees the second tap.
		shadowOf(game.gameView.sp).clearPlayed();
		// commit writes synchronously, so the game reads false on the very next hit.
		prefs().edit().putBoolean("sound", false).commit();
		tap(game.gameView, game.gameView.dots.get(0));
		assertFalse(shadowOf(game.gameView.sp).wasResourcePlayed(R.raw.dothitsound));
	}

	@Test
	public void pausingTheActivityStopsTheClock() throws InterruptedException {
		ActivityController<GameActivity> controller = startGame(R.id.mode_time);
		GameView view = controller.get().gameView;
		controller.pause();
		// The first sleep lets a tick already underway finish before the time is sampled.
		Thread.sleep(30);
		float paused = view.time;
		Thread.sleep(100);
		assertEquals(paused, view.time, 0);

		controller.resume();
		Thread.sleep(100);
		assertNotEquals(paused, view.time, 0);
	}

	/** Each mode's top ten: its own order, a repeated score kept once, the best ten alone. */
	@Test
	public void topTenKeepsTheBestTenInTheModesOrder() {
		int[] modes = { R.id.mode_time, R.id.mode_all, R.id.mode_speed, R.id.mode_survival };
		String[] keys = { "mode_time", "mode_all", "mode_speed", "mode_survival" };
		for (int m = 0; m < modes.length; m++) {
			boolean ints = modes[m] == R.id.mode_speed;
			boolean smallestFirst = modes[m] == R.id.mode_time || modes[m] == R.id.mode_all;
			// Each mode starts from a cleared file, so nothing left by an earlier iteration's game
			// counts.
			SharedPreferences.Editor editor = prefs().edit().clear();
			for (int i = 0; i < 10; i++) {
				if (ints)
					editor.putInt(keys[m] + i, (i + 1) * 10);
				else
					editor.putFloat(keys[m] + i, (i + 1) * 10);
			}
			editor.commit();

			GameView view = startGame(modes[m]).get().gameView;
			// Pausing stops the clock, so the game cannot end and save a score of its own during
			// the checks.
			view.paused = true;
			view.addScore(50);
			view.addScore(5);
			view.addScore(105);

			for (int i = 0; i < 10; i++) {
				// Worked case: the saved scores are 10 to 100; then 50 (a repeat), 5 and 105 are
				// added. Time modes sort smallest first: 5, 10, 20, ..., 90, and 100 drops off.
				// Speed and survival sort largest first: 105, 100, 90, ..., 20, and 10 drops off.
				// The repeated 50 appears once in both.
				float expected = smallestFirst ? (i == 0 ? 5 : i * 10) : (i == 0 ? 105 : 110 - i * 10);
				float saved = ints ? prefs().getInt(keys[m] + i, -1) : prefs().getFloat(keys[m] + i, -1);
				assertEquals(keys[m] + i, expected, saved, 0);
			}
		}
	}
}
