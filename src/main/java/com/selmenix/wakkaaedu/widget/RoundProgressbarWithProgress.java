/*
 * A determinate ProgressBar painted as a ring: a light grey full circle as the track, and over it
 * a blue arc from the top, clockwise, whose sweep matches progress over max.
 */
package com.selmenix.wakkaaedu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A determinate progress bar drawn as a ring: a grey track and a blue arc for the progress.
 */
public class RoundProgressbarWithProgress extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public RoundProgressbarWithProgress(Context context) {
        this(context, null);
    }

    public RoundProgressbarWithProgress(Context context, AttributeSet attrs) {
        // The horizontal style makes the bar determinate, so getProgress() and getMax() carry
        // values.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The ring is one twelfth of the shorter side thick, and at least 2 px. A 120 × 120 view
        // gets a 10 px stroke.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        // Inset by the stroke width so the stroke, which is centred on the oval's edge, stays
        // inside the view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(oval, paint);
        paint.setColor(Color.parseColor("#2F9BE9"));
        // Starting at -90° puts the arc's start at 12 o'clock. Progress 25 with max 100 sweeps
        // 90°; a max of 0 draws no arc instead of dividing by zero.
        canvas.drawArc(oval, -90, getMax() > 0 ? 360f * getProgress() / getMax() : 0, false, paint);
    }
}
