/*
 * Plays an explosion over a view. A full-size overlay is attached to the activity's content when
 * it is built. explode() seeds random particles inside the target's bounds and starts a 0..1
 * animator. onDraw moves each particle by its speed times that progress. The target fades during
 * the first quarter of the run, and when the animator ends the overlay detaches itself, so each
 * instance serves one explosion.
 */
package com.selmenix.wakkaaedu.widget.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

/**
 * An overlay over the activity's content that blows a view apart: the view fades out while
 * particles fly from its area and fade; the overlay removes itself afterwards.
 */
public class ExplosionField extends View {
    /**
     * Milliseconds the particles fly; the target itself fades in 800 / 4 = 200 of them.
     */
    private static final long DURATION = 800;
    private static final int PARTICLES = 48;
    private static final int[] COLORS = {Color.RED, Color.rgb(255, 160, 0), Color.GRAY};

    /**
     * Per particle: start x, start y, speed x, speed y (pixels over the whole animation).
     */
    private final float[][] particles = new float[PARTICLES][4];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The animator writes this on each frame and onDraw reads it; it stays 0 until the first
     * update, which keeps the overlay blank.
     */
    private float progress;

    /**
     * The context must be an Activity or the cast throws; the overlay covers the whole content
     * view from the moment it is built.
     */
    public ExplosionField(Context context) {
        super(context);
        ((ViewGroup) ((Activity) context).findViewById(android.R.id.content))
                .addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void explode(View view) {
        if (view == null) {
            return;
        }
        int[] target = new int[2];
        int[] own = new int[2];
        view.getLocationInWindow(target);
        getLocationInWindow(own);
        Random random = new Random();
        for (float[] p : particles) {
            // Subtracting the overlay's own window position turns the target's window coordinates
            // into coordinates on this canvas.
            p[0] = target[0] - own[0] + random.nextFloat() * view.getWidth();
            p[1] = target[1] - own[1] + random.nextFloat() * view.getHeight();
            // Speeds span half the view size each way, with y tripled: for a 100 x 40 view, x
            // moves -50..50 px and y -60..60 px over the run.
            p[2] = (random.nextFloat() - 0.5f) * view.getWidth();
            p[3] = (random.nextFloat() - 0.5f) * view.getHeight() * 3;
        }
        view.animate().alpha(0f).setDuration(DURATION / 4);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips removal when something has already taken the overlay off its parent.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(ExplosionField.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress <= 0f) {
            return;
        }
        // Particles shrink from 12 px at the start to 2 px at the end; at progress 0.5 they are 7
        // px.
        float size = 10f * (1f - progress) + 2f;
        for (int i = 0; i < PARTICLES; i++) {
            float[] p = particles[i];
            paint.setColor(COLORS[i % COLORS.length]);
            // Alpha is set after setColor, which replaces the whole colour including its alpha; it
            // falls from 255 to 0, for example 127 at half way.
            paint.setAlpha((int) (255 * (1f - progress)));
            float x = p[0] + p[2] * progress;
            float y = p[1] + p[3] * progress;
            canvas.drawRect(x, y, x + size, y + size, paint);
        }
    }
}
