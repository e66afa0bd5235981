/*
 * A SurfaceView that runs one round of a dot-tapping game in one of five modes, picked by a layout
 * id passed to the constructor. initGame sizes the dots from the view width, fills a Vector of
 * Rects with starting dots and starts a Timer. onDraw repaints, grows each new dot from one pixel
 * up to dotSize, and keeps invalidating itself until finish is called. onTouchEvent tests every
 * pointer against the dots and then moves, hides or removes the hit dot according to the mode,
 * while the timer thread advances the clock and, in survival, adds dots. A round ends in addScore,
 * which updates a ten-entry score list in SharedPreferences and opens a results activity.
 */
package com.alrera.tapthedot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class GameView extends SurfaceView {

    //classes
    DecimalFormat form = new DecimalFormat("0.00");
    /**
     * Default Paint used only to draw the dot attack midline.
     */
    Paint linePaint = new Paint();
    /**
     * Replaced by each startTimer call, and cancelled by surfaceDestroyed and by addScore.
     */
    Timer timer;
    /**
     * While true, the timer task skips its whole body, so the clock and the survival dot generator
     * both stop.
     */
    public boolean paused = false;
    /**
     * gameStarted is set at the end of initGame and gates drawing and touch. started records that
     * the surface was created once before. finishingGame, set by addScore, stops dot drawing.
     * gameFinished, set by finish, ends the redraw loop. outOfTime is set when a count-down
     * reaches zero.
     */
    boolean gameStarted, started, outOfTime, gameFinished, finishingGame;

    //settings
    SharedPreferences scores;
    /**
     * Side length of a fully grown dot: 15.625% of the view width, so a width of 1080 gives (int)
     * 168.75 = 168.
     */
    int dotSize;
    Random rand;
    /**
     * Scratch point shared by the newRandomDot methods and the touch handler, and overwritten on
     * each use.
     */
    Point dotPoint;
    /**
     * Each Rect holds one dot's current bounds. It is read on the UI thread and, in survival,
     * appended to from the timer thread.
     */
    Vector<Rect> dots;

    //game settings
    float time, newDotInterval, newDotTicker, fasterSpeedTicker;
    /**
     * numDots is how many dots a touch scans. dotLimit is the taps left in time mode and -1
     * elsewhere. numDotsPressed counts hits in speed mode.
     */
    int gameMode, numDots, numDotsPressed, dotLimit;

    private SurfaceHolder holder;
    /**
     * Decoded once and drawn scaled into each dot's Rect.
     */
    private Bitmap bmp;
    Context context;
    Paint textPaint;
    AudioManager audioManager;
    SoundPool sp;
    int dotHitSound; //id for the dot hit sound

    /**
     * gameMode should be one of the R.id.mode_* ids; any other id makes initGame and the touch
     * handler finish the activity. The context is cast to Activity, and addScore casts it to
     * GameActivity.
     */
    public GameView(Context context, int gameMode) {
        super(context);
        setBackgroundColor(Color.WHITE);
        finishingGame = false;
        //init settings
        scores = context.getSharedPreferences("scores", Context.MODE_PRIVATE);
        rand = new Random();
        dotPoint = new Point();
        this.gameMode = gameMode;
        holder = getHolder();
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot);

        this.context = context;
        textPaint = new Paint();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // At most 10 sounds can play at once on the music stream.
        sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        dotHitSound = sp.load(this.context, R.raw.dothitsound, 1);

        // A cancelled Timer cannot restart, so the timer is stopped when the surface goes away and
        // a new one is started when it returns. The first surfaceCreated only sets started,
        // because initGame starts the first timer itself.
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                System.out.println("DESTROY");
                if (timer != null)
                    timer.cancel();
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                System.out.println("CREATED");
                if (started) {
                    startTimer();
                }
                started = true;
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {

            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The white fill erases the last frame before anything is redrawn.
        if (canvas != null) {
            canvas.drawColor(Color.WHITE);
            if (gameStarted) {
                if (gameMode == R.id.mode_dot_attack) {
                    // The midline splits the screen into the two halves that the dot attack touch
                    // and score code compare against.
                    canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, linePaint);
                }


                // Once addScore sets finishingGame, dots are neither drawn nor resized, even
                // though the loop keeps running.
                if (!finishingGame) {
                    for (int i = 0; i < dots.size(); i++) {
                        // A left edge of -1 marks a dot hidden by a tap in mode_all. Such dots are
                        // neither drawn, grown nor shrunk, and they cannot be hit.
                        if (dots.get(i).left != -1 && dots.get(i).left != 0)
                            canvas.drawBitmap(bmp, null, dots.get(i), null);
                        System.out.println(dots.get(i).left);

                        //growing dots
                        if (dots.get(i).width() < dotSize - 2 && dots.get(i).left != -1) {
                            // Each frame adds 2.5% of the view width to every side, and the centre
                            // stays put. At width 1080 the step is 27 px a side, so the width goes
                            // 1, 55, 109, 163, 217. Growth stops once the width reaches dotSize -
                            // 2.
                            dots.get(i).right = (int) (dots.get(i).right + getWidth() * .025);
                            dots.get(i).bottom = (int) (dots.get(i).bottom + getWidth() * .025);
                            dots.get(i).left = (int) (dots.get(i).left - getWidth() * .025);
                            dots.get(i).top = (int) (dots.get(i).top - getWidth() * .025);
                        }
                        // Takes back any overshoot at 1 px a side per frame. From 217 with dotSize
                        // 168 the width falls by 2 per frame, 217, 215 and so on down to 167,
                        // where both checks stop.
                        if (dots.get(i).width() > dotSize && dots.get(i).left != -1) {
                            dots.get(i).right--;
                            dots.get(i).bottom--;
                            dots.get(i).left++;
                            dots.get(i).top++;
                        }
                    }
                }
                //text
                if (time >= 0) {
                    // Count-down modes can step slightly below zero before the round ends, and the
                    // time check above keeps that value off the screen.
                    canvas.drawText("Time: " + form.format(time), Tools.numtodp(5, context), Tools.numtodp(30, context), textPaint);
                }
            } else {
                // Printed every frame until initGame has set gameStarted.
                System.out.println("NULL");
            }
        }
        // Requesting another draw from inside onDraw makes a continuous frame loop, which drives
        // the dot growth. It runs until finish sets gameFinished.
        if (!gameFinished)
            invalidate();
    }


    /**
     * The action comes from the whole event, but on any down action every current pointer is
     * tested. A new finger therefore also re-tests fingers already on the screen. Returning true
     * keeps the view receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gameStarted) {
            boolean dotHit = false;
            for (int j = 0; j < event.getPointerCount(); j++) {
                int action = (event.getAction() & MotionEvent.ACTION_MASK);
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                    // Survival adds and removes dots, so its scan length follows the Vector's
                    // size. The other modes keep the count set in initGame.
                    if (gameMode == R.id.mode_survival)
                        numDots = dots.size();

                    for (int i = 0; i < numDots; i++) {
                        // Hidden dots are skipped. The hit test uses the dot's current bounds, so
                        // a dot that is still growing is a smaller target.
                        if (dots.get(i).left != -1 && dots.get(i).contains((int) event.getX(j), (int) event.getY(j))) {
                            switch (gameMode) {
                                case R.id.mode_all:
                                    // offsetTo keeps the dot's size but moves its left edge to -1,
                                    // which marks it hidden.
                                    dots.get(i).offsetTo(-1, -1);

                                    //replace all with break
                                    i = numDots;

                                    //check to see if all are hidden
                                    boolean allGone = true;
                                    // The round ends only when every dot is hidden, and the score
                                    // is the elapsed time.
                                    for (int p = 0; p < numDots; p++) {
                                        if (dots.get(p).left != -1) {
                                            allGone = false;
                                        }
                                    }
                                    if (allGone) {
                                        addScore(time);
                                    }

                                    break;
                                case R.id.mode_time:

                                    // dotLimit starts at 20, so the 20th hit ends the round with
                                    // the elapsed time.
                                    dotLimit--;

                                    if (dotLimit == 0)
                                        addScore(time);
                                    else {
                                        dotPoint.x = rand.nextInt(getWidth() - dotSize) + dotSize / 2;
                                        dotPoint.y = rand.nextInt(getHeight() - dotSize) + dotSize / 2;

                                        // offsetTo keeps the old width, so right and bottom are
                                        // then reset to make the dot 1×1 and start its growth
                                        // again.
                                        dots.get(i).offsetTo(dotPoint.x, dotPoint.y);
                                        dots.get(i).right = dotPoint.x + 1;
                                        dots.get(i).bottom = dotPoint.y + 1;
                                    }

                                    break;
                                case R.id.mode_dot_attack:

                                    // A hit dot jumps to the other half of the screen. With a
                                    // height of 1920 and dotSize 168, the top half gives y from 84
                                    // to 875. A dot whose top is in the bottom half moves to the
                                    // top half; any other dot is recomputed for the bottom half,
                                    // which gives 1044 to 1835.
                                    int randX = rand.nextInt(getWidth() - dotSize) + dotSize / 2;
                                    int randY = rand.nextInt(getHeight() / 2 - dotSize) + dotSize / 2;

                                    if (dots.get(i).top >= getHeight() / 2) {
                                        dots.get(i).offsetTo(randX, randY);
                                    } else {
                                        randY = rand.nextInt(getHeight() / 2 - dotSize) + getHeight() / 2 + dotSize / 2;

                                        dots.get(i).offsetTo(randX, randY);
                                    }

                                    dots.get(i).right = randX + 1;
                                    dots.get(i).bottom = randY + 1;

                                    //replace all with break
                                    i = numDots;
                                    break;
                                case R.id.mode_survival:

                                    // After the remove, indices past i have shifted and the Vector
                                    // is one shorter. Setting i to the old size ends the scan
                                    // before it reads past the end.
                                    dots.remove(i);
                                    i = numDots;

                                    break;
                                case R.id.mode_speed:

                                    // This count is what addScore receives when the speed clock
                                    // runs out. The dot is then moved and reset to 1×1, as in time
                                    // mode.
                                    numDotsPressed++;

                                    dotPoint.x = rand.nextInt(getWidth() - dotSize) + dotSize / 2;
                                    dotPoint.y = rand.nextInt(getHeight() - dotSize) + dotSize / 2;

                                    dots.get(i).offsetTo(dotPoint.x, dotPoint.y);
                                    dots.get(i).right = dotPoint.x + 1;
                                    dots.get(i).bottom = dotPoint.y + 1;


                                    break;
                                default:
                                    System.out.println("finish called");
                                    ((Activity) context).finish();
                                    break;
                            }
                            dotHit = true;
                        }


                    }
                    System.out.println(event.getPointerCount());
                }
                // The sound setting lives in the same "scores" preferences and defaults to on.
                // This check runs inside the pointer loop and dotHit stays true once set, so the
                // sound plays for the hitting pointer and for each later pointer in the same
                // event.
                if (scores.getBoolean("sound", true)) {
                    if (dotHit) {
                        sp.play(dotHitSound, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamVolume(
                                AudioManager.STREAM_MUSIC), 1, 0, 1f);
                    }
                }
            }
        }
        return true;
    }

    /**
     * This needs the view to be laid out already, because dot size and positions come from
     * getWidth and getHeight. Each mode sets numDots, dotLimit, a starting time (0 to count up, 10
     * to count down) and newDotInterval, where -1 turns off the survival generator.
     */
    public void initGame() {
        dotSize = (int) (getWidth() * .15625);
        System.out.println("w:" + getWidth() + "h:" + getHeight() + ":" + (int) (getWidth() * .15625));
        //game settings
        switch (gameMode) {
            case R.id.mode_all:
                numDots = 22;
                dotLimit = -1;
                time = 0;
                newDotInterval = -1;
                break;
            case R.id.mode_speed:
                numDots = 1;
                dotLimit = -1;
                time = 10;
                newDotInterval = -1;
                break;
            case R.id.mode_survival:
                numDots = 1;
                dotLimit = -1;
                time = 0;
                // A new dot every 0.9 s at first, with the interval shortened later by the timer.
                newDotInterval = 0.9f;
                newDotTicker = 0;
                fasterSpeedTicker = 0;
                break;
            case R.id.mode_dot_attack:
                numDots = 10;
                dotLimit = -1;
                time = 10;
                newDotInterval = -1;
                newDotTicker = 0;
                fasterSpeedTicker = 0;
                break;
            case R.id.mode_time:
                numDots = 1;
                dotLimit = 20;
                time = 0;
                newDotInterval = -1;
                break;
            default:
                ((Activity) context).finish();
                break;
        }
        // A fresh Vector, so calling this again starts from an empty board.
        dots = new Vector<Rect>();

        //create starting dots
        if (gameMode == R.id.mode_dot_attack) {
            // numDots of 10 gives five dots in each half.
            for (int i = 0; i < numDots / 2; i++) {
                dots.add(newRandomDotAbove());
            }
            for (int i = 0; i < numDots / 2; i++) {
                dots.add(newRandomDotBelow());
            }
        } else {
            for (int i = 0; i < numDots; i++) {
                dots.add(newRandomDot());
            }
        }

        //timer
        startTimer();
        //misc
        textPaint.setTextSize(Tools.numtodp(24, context));
        // Set last, so drawing and touch begin only after the dots and timer exist.
        gameStarted = true;
    }

    /**
     * The timer ticks every 10 ms and moves time by 0.01, so time is in seconds. Its task runs off
     * the UI thread, which is why addScore posts UI work with runOnUiThread. A cancelled Timer
     * cannot be rescheduled, so a new one is made each time.
     */
    public void startTimer() {
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                if (!paused) {
                    // All, time and survival count up from 0, while speed and dot attack count
                    // down from 10.
                    if (gameMode == R.id.mode_all || gameMode == R.id.mode_time || gameMode == R.id.mode_survival) {
                        time += .01f;
                    } else {
                        time -= .01f;
                    }

                    // Only the count-down modes (speed and dot attack) reach this, because the
                    // other modes start at 0 and count up. The score passed is the tap count; the
                    // dot attack branch of addScore ignores it.
                    if (time <= 0) {
                        outOfTime = true;
                        addScore(numDotsPressed);
                        // This cancels the task itself, separately from addScore cancelling the
                        // Timer.
                        cancel();
                    }

                    //survival dot generator and speed increaser
                    if (newDotInterval != -1) {
                        // Only survival reaches this block, since the other modes set
                        // newDotInterval to -1.
                        newDotTicker += 0.01f;
                        fasterSpeedTicker += 0.010;
                        if (newDotTicker >= newDotInterval) {
                            newDotTicker = 0;

                            // If five dots are already on the screen when the next one is due, the
                            // round ends and the survived time is the score.
                            if (dots.size() == 5) {
                                cancel();
                                addScore(time);
                            } else
                                dots.add(newRandomDot());
                        }
                        // Every 0.75 s the spawn interval shrinks by 0.01 s. After about 30 s that
                        // is 40 steps, taking 0.9 s down to about 0.5 s.
                        if (fasterSpeedTicker >= 0.75) {
                            newDotInterval -= 0.01f;
                            fasterSpeedTicker = 0;
                        }
                    }
                }
            }
        }, 0, 10);
    }

    /**
     * Returns a 1×1 Rect at a random point with x in [dotSize/2, width - dotSize/2 - 1], so a dot
     * grown to dotSize around it stays on the screen. Random.nextInt throws when its bound is not
     * positive, so the width must exceed dotSize.
     */
    public Rect newRandomDot() {
        dotPoint.x = rand.nextInt(getWidth() - dotSize) + dotSize / 2;
        dotPoint.y = rand.nextInt(getHeight() - dotSize) + dotSize / 2;

        return new Rect(dotPoint.x, dotPoint.y, dotPoint.x + 1, dotPoint.y + 1);
    }

    /**
     * Like newRandomDot, but y stays in the top half, so the half height must exceed dotSize.
     */
    public Rect newRandomDotAbove() {
        dotPoint.x = rand.nextInt(getWidth() - dotSize) + dotSize / 2;
        dotPoint.y = rand.nextInt(getHeight() / 2 - dotSize) + dotSize / 2;

        return new Rect(dotPoint.x, dotPoint.y, dotPoint.x + 1, dotPoint.y + 1);
    }

    /**
     * Same range as newRandomDotAbove, shifted down by half the height into the bottom half.
     */
    public Rect newRandomDotBelow() {
        dotPoint.x = rand.nextInt(getWidth() - dotSize) + dotSize / 2;
        dotPoint.y = rand.nextInt(getHeight() / 2 - dotSize) + getHeight() / 2 + dotSize / 2;

        return new Rect(dotPoint.x, dotPoint.y, dotPoint.x + 1, dotPoint.y + 1);
    }

    /**
     * Called from the timer thread and the UI thread, which is why the interstitial is posted with
     * runOnUiThread. Each saved mode reads slots 0 to 9 under its own key prefix, with -1 meaning
     * empty, and adds the score unless it is already there. It then sorts and writes back at most
     * the first ten, so an eleventh entry falls off the end.
     */
    public void addScore(final float score) {

        ((GameActivity) context).runOnUiThread(new Runnable() {
            public void run() {
                // pop up ad
                ((GameActivity) context).displayInterstitial();
            }
        });

        // This stops dot drawing and the clock before the results screen opens.
        finishingGame = true;
        timer.cancel();

        //score
        SharedPreferences.Editor editor = scores.edit();
        //save
        Vector<Float> vec = new Vector<Float>();
        switch (gameMode) {
            case R.id.mode_all:
                //alldots
                boolean alreadyExists = false;
                for (int i = 0; i < 10; i++) {
                    float read = scores.getFloat("mode_all" + i, -1);
                    if (read == score) {
                        alreadyExists = true;
                    }
                    if (read != -1) {
                        vec.add(read);
                    }
                }
                if (!alreadyExists)
                    vec.add(score);

                // Ascending order, smallest time first. For example, stored [3.2, 5.0] plus 4.1 is
                // saved as [3.2, 4.1, 5.0] in slots 0 to 2.
                Collections.sort(vec); //smallest to biggest
                for (int i = 0; i < vec.size(); i++) {
                    if (i < 10)
                        editor.putFloat("mode_all" + i, vec.get(i));
                }
                // commit writes synchronously, so the results activity sees the new list.
                editor.commit();

                //DEBUG
                for (int i = 0; i < 10; i++) {
                    float read = scores.getFloat("mode_all" + i, -1);
                    if (read != -1) {
                        System.out.println(read);
                    } else {
                        System.out.println("---");
                    }
                }


                Intent intentAll = new Intent(context, ScoreResultsActivity.class);
                intentAll.putExtra("mode", R.id.mode_all);
                intentAll.putExtra("score", score);
                ((Activity) context).startActivity(intentAll);
                ((Activity) context).finish();

                break;
            // Speed scores are tap counts stored as ints. They are compared as floats on read,
            // sorted largest first, and rounded back on write.
            case R.id.mode_speed:
                alreadyExists = false;
                for (int i = 0; i < 10; i++) {
                    int read = scores.getInt("mode_speed" + i, -1);
                    if (read == score) {
                        alreadyExists = true;
                    }
                    if (read != -1) {
                        vec.add((float) (read));
                    }
                }
                if (!alreadyExists)
                    vec.add(score);

                Collections.sort(vec, Collections.reverseOrder());
                for (int i = 0; i < vec.size(); i++) {
                    if (i < 10)
                        editor.putInt("mode_speed" + i, Math.round(vec.get(i)));
                }
                editor.commit();

                //DEBUG
                for (int i = 0; i < 10; i++) {
                    int read = scores.getInt("mode_speed" + i, -1);
                    if (read != -1) {
                        System.out.println(read);
                    } else {
                        System.out.println("---");
                    }
                }

                ((Activity) context).finish();

                Intent intentSpeed = new Intent(context, ScoreResultsActivity.class);
                intentSpeed.putExtra("mode", R.id.mode_speed);
                intentSpeed.putExtra("score", score);
                ((Activity) context).startActivity(intentSpeed);

                break;
            case R.id.mode_dot_attack:
                // Nothing is saved for dot attack. A dot whose top edge is below the midline adds
                // to numPointsForTop, and any other dot adds to numPointsForBottom.
                int numPointsForTop = 0;
                int numPointsForBottom = 0;

                for (Rect r : dots) {
                    if (r.top > getHeight() / 2) {
                        numPointsForTop++;
                    } else {
                        numPointsForBottom++;
                    }
                }


                ((Activity) context).finish();

                Intent intentAttack = new Intent(context, DotAttackResultsActivity.class);
                intentAttack.putExtra("numPointsForTop", numPointsForTop);
                intentAttack.putExtra("numPointsForBottom", numPointsForBottom);
                ((Activity) context).startActivity(intentAttack);

                break;
            // Time scores are handled like mode_all scores: floats, smallest first.
            case R.id.mode_time:
                alreadyExists = false;
                for (int i = 0; i < 10; i++) {
                    float read = scores.getFloat("mode_time" + i, -1);
                    if (read == score) {
                        alreadyExists = true;
                    }
                    if (read != -1) {
                        vec.add(read);
                    }
                }
                if (!alreadyExists)
                    vec.add(score);

                Collections.sort(vec); //smallest to biggest
                for (int i = 0; i < vec.size(); i++) {
                    if (i < 10)
                        editor.putFloat("mode_time" + i, vec.get(i));
                }
                editor.commit();

                //DEBUG
                for (int i = 0; i < 10; i++) {
                    float read = scores.getFloat("mode_time" + i, -1);
                    if (read != -1) {
                        System.out.println(read);
                    } else {
                        System.out.println("---");
                    }
                }

                ((Activity) context).finish();

                Intent intent = new Intent(context, ScoreResultsActivity.class);
                intent.putExtra("mode", R.id.mode_time);
                intent.putExtra("score", score);
                ((Activity) context).startActivity(intent);
                break;
            // Survival scores are sorted largest first, so the longest survival takes slot 0.
            case R.id.mode_survival:
                alreadyExists = false;
                for (int i = 0; i < 10; i++) {
                    float read = scores.getFloat("mode_survival" + i, -1);
                    if (read == score) {
                        alreadyExists = true;
                    }
                    if (read != -1) {
                        vec.add(read);
                    }
                }
                if (!alreadyExists)
                    vec.add(score);

                Collections.sort(vec, Collections.reverseOrder());
                for (int i = 0; i < vec.size(); i++) {
                    if (i < 10)
                        editor.putFloat("mode_survival" + i, vec.get(i));
                }
                editor.commit();

                //DEBUG
                for (int i = 0; i < 10; i++) {
                    float read = scores.getFloat("mode_survival" + i, -1);
                    if (read != -1) {
                        System.out.println(read);
                    } else {
                        System.out.println("---");
                    }
                }

                Intent intentSurvival = new Intent(context, ScoreResultsActivity.class);
                intentSurvival.putExtra("mode", R.id.mode_survival);
                intentSurvival.putExtra("score", score);
                ((Activity) context).startActivity(intentSurvival);
                ((Activity) context).finish();

                break;
            default:
                break;
        }
    }

    /**
     * Ends the onDraw loop and releases the SoundPool. Setting sp to null makes a second call skip
     * the cleanup.
     */
    public void finish() {
        gameFinished = true;

        //cleanup sound
        if (sp != null) {
            sp.unload(dotHitSound);
            sp.release();
            sp = null;
        }
    }

}
