/*
 * Animates COUNT copies of a star drawable that rise from below the bottom edge, spin as they
 * climb, and respawn below the view once fully above the top. onSizeChanged builds every Star from
 * the fixed-seed Random. The TimeAnimator created in onAttachedToWindow moves stars by elapsed
 * time in updateState and invalidates, and onDraw renders each star that overlaps the view. The
 * animator exists only between attach and detach, so pause, resume, start and stop do nothing
 * while detached.
 */
package com.dortarel.chefbuddy.utils;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dortarel.chefbuddy.R;

import java.util.Random;

/** A view that displays a number of stars drifting upwards. */
public class StarAnimationView extends View {

    // Number of stars
    private static final int COUNT = 32;

    // Base velocity (dp/s) for the stars
    private static final int BASE_SPEED_DP_PER_S = 200;

    // Minimum scale is a percentage of the drawable's virtual size
    private static final float SCALE_MIN_PART = 0.45f;

    // Random part added to the minimum scale
    private static final float SCALE_RANDOM_PART = 0.55f;

    // Alpha component of the scale - smaller stars are more transparent
    private static final float ALPHA_SCALE_PART = 0.5f;

    // Random component of the alpha
    private static final float ALPHA_RANDOM_PART = 0.5f;

    /**
     * A fixed seed gives every instance the same sequence of star sizes, positions and alphas.
     */
    private static final int SEED = 1337;

    private final Random mRnd;
    private final Star[] mStars = new Star[COUNT];
    /**
     * One drawable is shared by all stars; onDraw resets its bounds and alpha before each draw.
     */
    private Drawable mDrawable;
    private TimeAnimator mTimeAnimator;
    /**
     * Play time saved by pause() and restored by resume().
     */
    private long mCurrentPlayTime;

    // Base size of the star; ie half of the larger of the drawable's width & height.
    private float mBaseSize;

    // Base velocity for the stars; see BASE_SPEED_DP_PER_S.
    private float mBaseSpeed;

    public StarAnimationView(Context context) {
        super(context);
        mRnd = new Random(SEED);
        init();
    }

    private void init() {
        mDrawable = ContextCompat.getDrawable(getContext(), R.drawable.star);

        // Half-size, so bounds of plus or minus this value draw the drawable at full size when
        // scale is 1; a 48x40 drawable gives 24.
        mBaseSize = Math.max(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight()) / 2f;
        // Converted to pixels per second, so at density 2 the base speed is 400 px/s.
        mBaseSpeed = BASE_SPEED_DP_PER_S * getResources().getDisplayMetrics().density;
    }

    public static class Star {
        private float x;
        private float y;
        private float scale;
        private float alpha;
        private float speed;

        private Star() {
        }
    }

    private void initializeStar(Star star, int parentWidth, int parentHeight) {
        // Scale falls in [0.45, 1.0).
        star.scale = SCALE_MIN_PART + SCALE_RANDOM_PART * mRnd.nextFloat();


        // Initial values
        star.x = parentWidth * mRnd.nextFloat();
        // Spawn below the bottom edge: y starts at the height plus the star's half-size plus up to
        // a quarter of the height, so stars enter one after another; height 800, scale 0.5 and
        // base 24 give y in [812, 1012).
        star.y = parentHeight;
        star.y += star.scale * mBaseSize;
        star.y += parentHeight * mRnd.nextFloat() / 4;

        // Alpha falls in [0.225, 1.0): 0.5 x 0.45 plus at least 0, up to 0.5 x 1.0 plus just under
        // 0.5.
        star.alpha = ALPHA_SCALE_PART * star.scale + ALPHA_RANDOM_PART * mRnd.nextFloat();

        // Smaller, dimmer stars move slower; at 400 px/s base, alpha 0.5 and scale 0.6 give 120
        // px/s.
        star.speed = (mBaseSpeed * star.alpha * star.scale);
    }

    /**
     * deltaMs is the animator's frame delta, turned into seconds so speed in px/s gives a
     * distance.
     */
    private void updateState(float deltaMs) {
        float dt = deltaMs / 1000f;
        int width = getWidth();
        int height = getHeight();
        for (Star star : mStars) {

            star.y -= star.speed * dt;

            float starBaseSize = star.scale * mBaseSize;

            // A star respawns only once its bottom edge is above the top. It uses the current
            // width and height, so after a resize the new stars fit the new size.
            if (star.y + starBaseSize < 0) {
                initializeStar(star, width, height);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A fresh animator is made on each attach and released on detach.
        mTimeAnimator = new TimeAnimator();

        mTimeAnimator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTimeMs, long deltaTimeMs) {
                // Below KITKAT the listener returns without updating, so stars never move there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // mStars holds nulls until onSizeChanged runs, so updates wait for layout.
                    if (!isLaidOut()) {
                        // Skip updates until the view has been laid out and measured.
                        return;
                    }
                    updateState(deltaTimeMs);

                    invalidate();
                }
            }
        });

        mTimeAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling and dropping listeners stops frame callbacks after detach; the null reference
        // then turns the public controls into no-ops.
        mTimeAnimator.cancel();
        mTimeAnimator.setTimeListener(null);
        mTimeAnimator.removeAllListeners();
        mTimeAnimator = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int height = getHeight();

        for (Star star : mStars) {

            float drawableBaseSize = star.scale * mBaseSize;

            // Skips stars entirely below the bottom (freshly spawned) or above the top.
            if (star.y + drawableBaseSize < 0 || star.y - drawableBaseSize > height) {
                continue;
            }

            final int saveCount = canvas.save();

            canvas.translate(star.x, star.y);
            // The angle grows from 0 when the star's bottom edge reaches the top to 360 when it
            // sits at the bottom edge, so a star turns once while crossing the view.
            canvas.rotate(360f * (star.y + drawableBaseSize) / (float) height);
            // Pivot around center
            int drawableSize = Math.round(drawableBaseSize);
            // Bounds centred on the translated origin make the rotation pivot on the star's
            // centre.
            mDrawable.setBounds(-drawableSize, -drawableSize, drawableSize, drawableSize);

            // Alpha is below 1.0, so the rounded value stays within 0..255.
            mDrawable.setAlpha(Math.round(255 * star.alpha));

            mDrawable.draw(canvas);

            // Undoes this star's translate and rotate before the next one.
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Every size change replaces all stars; the Random sequence continues rather than
        // restarting.
        for (int i = 0; i < mStars.length; i++) {
            Star star = new Star();
            initializeStar(star, w, h);
            mStars[i] = star;
        }
    }

    public void pause() {
        if (mTimeAnimator != null && mTimeAnimator.isRunning()) {
            // The time is stored on any SDK, but the animator is paused only on KITKAT and above.
            mCurrentPlayTime = mTimeAnimator.getCurrentPlayTime();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mTimeAnimator.pause();
            }
        }
    }

    public void resume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mTimeAnimator != null && mTimeAnimator.isPaused()) {
                // start() runs first and then seeks to the saved time, so playback resumes from
                // where pause() left it.
                mTimeAnimator.start();
                mTimeAnimator.setCurrentPlayTime(mCurrentPlayTime);
            }
        }
    }

    public void startAnimationStar() {
        if (mTimeAnimator != null) {
            mTimeAnimator.start();
        }
    }

    public void stopAnimationStar() {
        if (mTimeAnimator != null) {
            // end() stops the animator; startAnimationStar can start it again while attached.
            mTimeAnimator.end();
        }
    }

    public StarAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRnd = new Random(SEED);
        init();
    }

    public StarAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRnd = new Random(SEED);
        init();
    }
}
