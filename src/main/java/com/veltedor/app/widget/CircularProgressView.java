/*
 * Draws a circular progress indicator: a full background ring with an arc on top whose sweep
 * follows a percentage. All three constructors call initAttributes first, which loads the colors
 * and stroke widths from resources. onMeasure makes the view square. onLayout fits the arc's
 * rectangle inside the bounds. onDraw paints the ring and then the arc, reusing one Paint whose
 * stroke width and color are reset before each shape.
 */
package com.veltedor.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.veltedor.app.R;

public class CircularProgressView extends View {

    private int mBackgroundCircleColor;
    private int mProgressCircleColor;
    private int mBackgroundStrokeWidth;
    private int mProgressStrokeWidth;

    private Paint mPaint;
    private RectF mProgressRect;
    /**
     * Starts at 50, so a view whose setProgress is never called shows a half arc.
     */
    private float mProgressPercent = 50f;


    public CircularProgressView(Context context) {
        super(context);
        initAttributes();
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes();
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes();
    }

    private void initAttributes() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        // Reused by onLayout through set() rather than reallocated on each layout pass.
        mProgressRect = new RectF();

        mBackgroundCircleColor = ResourcesCompat.getColor(getResources(), R.color.bg_circular_progress_view, null);
        mProgressCircleColor = ResourcesCompat.getColor(getResources(), R.color.progres_circular_progress_view, null);
        // getDimensionPixelOffset truncates the scaled dimension to whole pixels, so the halving
        // in onDraw and onLayout is integer math on these values.
        mBackgroundStrokeWidth = getResources().getDimensionPixelOffset(R.dimen.circular_progress_background_width);
        mProgressStrokeWidth = getResources().getDimensionPixelOffset(R.dimen.circular_progress_progress_width);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Background circle
        mPaint.setStrokeWidth(mBackgroundStrokeWidth);
        mPaint.setColor(mBackgroundCircleColor);
        // The radius is half the width minus half the stroke, because a stroke is centered on its
        // path and would otherwise be clipped at the edge. For example, width 200 and stroke 10
        // give radius 95, so the stroke spans 90 to 100 from the center. Only the width is used,
        // since onMeasure makes the view square.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2) - (mBackgroundStrokeWidth / 2), mPaint);

        // A zero or negative percent skips the arc, leaving only the background ring.
        if (mProgressPercent > 0) {
            // Progress circle
            mPaint.setStrokeWidth(mProgressStrokeWidth);
            mPaint.setColor(mProgressCircleColor);
            // Canvas angle 0 points to 3 o'clock, so subtracting 90 starts the arc at 12 o'clock
            // and it sweeps clockwise. For example, 25 percent sweeps 90 degrees, ending at 3
            // o'clock.
            canvas.drawArc(mProgressRect, convertToAngle(0) - 90f, convertToAngle(mProgressPercent), false, mPaint);
        }

        super.onDraw(canvas);

    }

    /**
     * Takes a packed color value, not a resource id, and redraws right away.
     */
    public void setProgressColor(@ColorInt int color) {
        mProgressCircleColor = color;

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This size is the fallback when the parent gives no bound, and the cap when the parent
        // gives an AT_MOST bound.
        int size = getResources().getDimensionPixelOffset(R.dimen.circular_progress_view_default_size);
        int desiredWidth = getMeasureDimension(widthMeasureSpec, size);
        int desiredHeight = getMeasureDimension(heightMeasureSpec, size);

        // Circular view, no matter specs, the minimum of them ensures symmetry/equal area
        setMeasuredDimension(Math.min(desiredWidth, desiredHeight), Math.min(desiredWidth, desiredHeight));
    }

    /**
     * EXACTLY takes the parent's size. AT_MOST takes the smaller of that size and the default.
     * UNSPECIFIED falls back to the default. For example, AT_MOST 300 with a default of 120 gives
     * 120.
     */
    private int getMeasureDimension(int measureSpec, int defaultDimension) {

        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST: {
                result = Math.min(MeasureSpec.getSize(measureSpec), defaultDimension);
                break;
            }
            case MeasureSpec.EXACTLY: {
                result = MeasureSpec.getSize(measureSpec);
                break;
            }
            default: {
                result = defaultDimension;
            }
        }

        return result;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only recalculate the progress bounds when the layout changed
        if (changed) {
            // Insets the rectangle by half the background stroke on every side, so the arc follows
            // the same path as the background circle. For example, a 200 by 200 view with stroke
            // 10 gives a rectangle from 5 to 195 on both axes.
            mProgressRect.set((mBackgroundStrokeWidth / 2), (mBackgroundStrokeWidth / 2),
                    getMeasuredWidth() - ((mBackgroundStrokeWidth / 2)),
                    getMeasuredHeight() - ((mBackgroundStrokeWidth / 2)));
        }

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Allows client to set a progress percentage on the range of [0-100]
     */
    public void setProgress(float percent) {
        // The value is stored as given and only turned into a sweep angle at draw time.
        mProgressPercent = percent;

        invalidate();
    }

    /**
     * Converts a percentage on the range of [0-100] into an angle on the range of [0-360]
     */
    private float convertToAngle(float progressPercent) {

        // For example, 50 gives 180 degrees and 100 gives 360.
        return (progressPercent / 100f) * 360f;
    }
}
