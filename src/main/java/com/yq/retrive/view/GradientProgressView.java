/*
 * setProgress clamps the value to 0..100 and invalidates. onDraw then draws the full grey track
 * and, over it, an arc whose sweep is the progress share of 360 degrees. Both paints use the same
 * density-scaled stroke, so the arc lies exactly on the track.
 */
package com.yq.retrive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home page's storage ring: a grey circle with the used part, progress out of 100, drawn over
 * it clockwise from the top in a blue-to-orange gradient.
 */
public class GradientProgressView extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public GradientProgressView(Context context) {
        this(context, null);
    }

    public GradientProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, which is 24 at density 3.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(stroke);
        track.setColor(0xFFE5E5E5);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = track.getStrokeWidth() / 2;
        // Inset by half the stroke so the stroke's outer edge meets the view's edge instead of
        // being clipped. A 300-pixel view at density 3 gets bounds from 12 to 288.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(bounds, track);
        arc.setShader(new SweepGradient(bounds.centerX(), bounds.centerY(),
                new int[]{0xFF3478F6, 0xFFFF6A00, 0xFF3478F6}, null));
        canvas.save();
        // drawArc starts at 3 o'clock, so turning the canvas by -90 degrees moves the start to the
        // top. The evenly spread gradient (blue, then orange halfway, then blue again) turns with
        // it.
        canvas.rotate(-90, bounds.centerX(), bounds.centerY());
        // Progress 25 sweeps 360 * 25 / 100 = 90 degrees, from the top to 3 o'clock. restore then
        // undoes the rotation for later drawing.
        canvas.drawArc(bounds, 0, 360f * progress / 100, false, arc);
        canvas.restore();
    }
}
