/*
 * Runs one game session. It reads a mode id from the intent, adds a GameView built for that mode,
 * and overlays instruction text that becomes a 3, 2, 1 countdown before play. A premium flag in
 * the scores preferences decides whether a banner ad loads or its holder is hidden. One fade-in
 * animation, whose listener posts delayed runnables, drives the countdown loop. At zero it starts
 * the view's game and removes the overlay, and lifecycle callbacks then pass pause state to the
 * view and stop it on destroy.
 */
package com.alrera.tapthedot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class GameActivity extends Activity {

    /**
     * Created by addGameView inside onCreate. onResume, onPause, onDestroy and startGame all
     * dereference it.
     */
    GameView gameView;
    FrameLayout gameHolder;
    TextView instructions;
    Animation fadeInAnimation;
    /**
     * Shared by the animation listener and the delayed runnable. It is set to 3 and drops by one
     * after each fade.
     */
    int countDown;
    LinearLayout adHolder;
    InterstitialAd interstitial;
    /**
     * Key of the boolean in the scores preferences that, when true, skips the banner. GameModeMenu
     * reads the same key.
     */
    static final String SKU_PREMIUM = "removeads";
    SharedPreferences prefs;


    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_layout);

        prefs = getSharedPreferences("scores", MODE_PRIVATE);

        adHolder = (LinearLayout) findViewById(R.id.ad_holder);
        gameHolder = (FrameLayout) findViewById(R.id.game_holder);

        instructions = new TextView(this);
        instructions.setTextAppearance(this, android.R.style.TextAppearance_Large);
        instructions.setGravity(Gravity.CENTER);

        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);

        // The holder is only made INVISIBLE, so it keeps its space in the layout.
        if (prefs.getBoolean(SKU_PREMIUM, false)) {
            adHolder.setVisibility(View.INVISIBLE);
            Log.d("TAP", "GONE");
        } else {
            //banner ad
            adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            // AD_UNIT_ID is declared near the end of the class. Its initializer has run before
            // onCreate, so it is already set here.
            adView.setAdUnitId(AD_UNIT_ID);
            adHolder.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        //choose the string for the instruction text view
        // The mode extra must be one of the five R.id.mode_* values. Anything else finishes the
        // activity.
        switch (getIntent().getExtras().getInt("mode")) {
            case R.id.mode_all:
                instructions.setText(R.string.tap_all_the_dots);
                break;
            case R.id.mode_survival:
                instructions.setText(R.string.dont_let_5_dots_on_the_screen_at_once);

                break;
            case R.id.mode_speed:
                instructions.setText(R.string.tap_the_most_dots_in_10_seconds);

                break;
            case R.id.mode_time:
                instructions.setText(R.string.tap_the_dots_as_fast_as_you_can);

                break;
            case R.id.mode_dot_attack:
                instructions.setText(R.string.two_player_give_dots_to_the_other_player_by_tapping_them);

                break;
            // finish() only asks for the activity to close, so the rest of onCreate still runs
            // after this.
            default:
                finish();
                break;
        }

        //starts the countdown for the game
        countDown = 3;
        // Trace: the first start shows 3. After each fade ends, the runnable restarts the fade and
        // then decrements, which gives 2 and 1. The fourth start sees 0 and begins the game.
        // startAnimation only schedules the fade, so the decrement made just after it is already
        // visible when onAnimationStart runs.
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (countDown == 0) {
                    // Cancelling stops the fade at once, so the game begins without a fourth
                    // visible fade.
                    fadeInAnimation.cancel();
                    startGame();
                } else {
                    instructions.setText(countDown + "");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Each finished fade waits 500 ms before the next one. The Handler binds to the
                // thread running this callback, so the runnable runs there too.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // This guard ends the loop. Once countDown is 0 no fade restarts, so any
                        // later end callback does nothing.
                        if (countDown != 0) {
                            instructions.startAnimation(fadeInAnimation);
                            countDown--;
                        }
                    }
                }, 500);
            }

        });

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The first fade waits two seconds, which leaves the instruction text readable
                // before the digits replace it.
                instructions.startAnimation(fadeInAnimation);
            }
        }, 2000);

        //add the text view to the layout
        instructions.setTextSize(Tools.numtodp(30, this));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The game view is added before the instructions. A FrameLayout draws later children on
        // top, so the countdown text appears over the game.
        addGameView();
        gameHolder.addView(instructions, params);
    }

    /**
     * Reached only from the listener once countDown hits zero.
     */
    public void startGame() {
        //remove the countdown and display the game
        gameView.initGame();
        gameHolder.removeView(instructions);
    }

    public void addGameView() {
        // Each case passes the same id it matched, so the switch only limits the mode to the five
        // known ids.
        switch (getIntent().getExtras().getInt("mode")) {
            case R.id.mode_all:
                gameView = new GameView(this, R.id.mode_all);
                break;
            case R.id.mode_survival:
                gameView = new GameView(this, R.id.mode_survival);

                break;
            case R.id.mode_speed:
                gameView = new GameView(this, R.id.mode_speed);

                break;
            case R.id.mode_time:
                gameView = new GameView(this, R.id.mode_time);

                break;
            case R.id.mode_dot_attack:
                gameView = new GameView(this, R.id.mode_dot_attack);

                break;
            default:
                finish();
                break;
        }
        gameHolder.addView(gameView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //quit the thread that updates values in the game
        gameView.finish();
        // adView stays null when the premium branch skipped the banner, so the null check is
        // needed.
        if (adView != null)
            adView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onPause are the only places here that set paused, and they keep it matching
        // whether the activity is in the foreground.
        gameView.paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameView.paused = true;
    }

    AdView adView;
    final String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
    final String POPUP_AD_UNIT_ID = "ca-app-pub-0000000000000000/2222222222";

    /**
     * Returns true after showing an interstitial when one is held and false otherwise, so callers
     * can tell whether anything was shown.
     */
    public boolean displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitial != null) {
            interstitial.show(this);
            return true;
        }

        return false;
    }
}
