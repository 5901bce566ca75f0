// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry here), a chart renderer that is
// not rebuilt: chart views that keep their data, axes, formatters and renderer and draw plainly. See charts/Chart.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of the chart view that the data is drawn in. */
public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    /** Sets the content area: the view's size less the given offsets. */
    public void restrainViewPort(float width, float height, float left, float top, float right, float bottom) {
        mContentRect.set(left, top, width - right, height - bottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        return x <= mContentRect.right + 1;
    }

    public boolean isInBoundsY(float y) {
        return mContentRect.top <= y + 1 && y <= mContentRect.bottom + 1;
    }
}
