// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry here), a chart renderer that is
// not rebuilt: chart views that keep their data, axes, formatters and renderer and draw plainly. See charts/Chart.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What every part of a chart has: shown or not, an offset, and its text size (dp) and colour. */
public abstract class ComponentBase {
    private boolean mEnabled = true;
    private float mXOffset = 5f;
    private float mTextSize = 10f;
    private int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
