package com.veltedor.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar that also draws a marker, the size of the thumb, where the thumb would sit for the
 * comparison value.
 */
public class ComparisonSeekBar extends AppCompatSeekBar {

    private int mComparisonValue = 10;
    private Drawable mComparisonDrawable;

    public ComparisonSeekBar(Context context) {
        super(context);
    }

    public ComparisonSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComparisonSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComparisonDrawable(Drawable drawable) {
        mComparisonDrawable = drawable;
        // Before the first measure the sizes are 0; onLayout positions the marker again.
        updateComparisonPosition(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setComparisonValue(int value) {
        // Clamped to the range 0 to getMax().
        if(getMax() < value) {
            value = getMax();
        } else if (value < 0) {
            value = 0;
        }
        mComparisonValue = value;
        updateComparisonPosition(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * @return Returns a float that is the percent of progress the comparison value is within the bar
     */
    private float getScale() {
        int max = getMax();
        // Fraction from 0 to 1 of the track; returns 0 when max is 0, which avoids division by
        // zero.
        return max > 0 ? (float) mComparisonValue / (float) getMax() : 0;
    }

    private void updateComparisonPosition(int w, int h) {
        if (mComparisonDrawable == null) {
            return;
        }

        int d = getThumb().getIntrinsicWidth();
        int thumbWidth = d;
        // Example: width 300, padding 16 each side, thumb 40, offset 20. Available is 268 - 40 +
        // 40 = 268, and value 50 of 100 puts the left edge at 0.5 * 268 + 20 = 154.
        int available = w - getPaddingLeft() - getPaddingRight();
        available -= thumbWidth;

        // The extra space for the thumb to move on the track
        available += getThumbOffset() * 2;

        // Calculate left position
        int leftPos = (int) (getScale() * available + getThumbOffset());

        // Get top position based on height of the drawable (height - drawable size)/2
        int topPos = (getMeasuredHeight() - d) / 2;

        // The thumb width is used for both sides, so the marker is square and vertically centred.
        mComparisonDrawable.setBounds(leftPos, topPos, leftPos + d, topPos + d);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw drawables first so the seek bar can be drawn over the top
        if(mComparisonDrawable != null) {
            mComparisonDrawable.draw(canvas);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (mComparisonDrawable != null) {
            updateComparisonPosition(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Runs on every layout, not only on change, so the marker is repositioned on each pass.
        updateComparisonPosition(right - left, bottom - top);
    }
}
