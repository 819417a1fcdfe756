/*
 * Draws a ring-shaped score gauge: a grey full circle, a coloured arc from the top covering
 * progress percent of the circle, and the value with one decimal and a percent sign in the centre.
 * setProgress stores a value and triggers a redraw. animateProgress drives that from 0 to a target
 * over two seconds.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.text.DecimalFormat;

public class CircularProgressBar extends View {
    private Paint backgroundPaint, progressPaint, textPaint;
    private float progress = 0;
    private DecimalFormat decimalFormat;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(30);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.parseColor("#B0B0B0"));

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(30);
        progressPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setShadowLayer(10.0f, 0.0f, 0.0f, Color.WHITE);
        textPaint.setTextSize(50);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        decimalFormat = new DecimalFormat("#0.0");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The 20-pixel inset keeps the 30-pixel stroke, which spreads 15 pixels each side of the
        // path, inside the view. For example, a 300x200 view gives radius 80 and an arc box of
        // (70, 20, 230, 180).
        int radius = Math.min(width, height) / 2 - 20;

        RectF rect = new RectF(width/2 - radius, height/2 - radius,
                width/2 + radius, height/2 + radius);

        canvas.drawArc(rect, -90, 360, false, backgroundPaint);

        // progress is read as a percentage: 75 gives a 270-degree sweep, drawn clockwise from -90
        // degrees, which is the top of the ring.
        float sweepAngle = (360 * progress) / 100;

        if (progress >= 60) {  // If score is 60% or above
            progressPaint.setColor(Color.GREEN);
        } else {
            progressPaint.setColor(Color.RED);
        }

        canvas.drawArc(rect, -90, sweepAngle, false, progressPaint);

        // "#0.0" keeps one decimal and at least one integer digit, so 75 shows as "75.0%" and 0.5
        // as "0.5%".
        String percentText = decimalFormat.format(progress);
        percentText += "%";

        // The 15-pixel baseline shift roughly centres the 50-pixel text vertically; horizontal
        // centring comes from the CENTER alignment.
        canvas.drawText(percentText, width/2, height/2 + 15, textPaint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void animateProgress(float finalProgress) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, finalProgress);
        animator.setDuration(2000); // 2 seconds animation
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each frame calls setProgress, so the text updates live and the arc turns from red to
        // green as the value passes 60.
        animator.addUpdateListener(animation -> {
            setProgress((float) animation.getAnimatedValue());
        });
        animator.start();
    }
}
