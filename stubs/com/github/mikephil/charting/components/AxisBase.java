// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry here), a chart renderer that is
// not rebuilt: chart views that keep their data, axes, formatters and renderer and draw plainly. See charts/Chart.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its labels (through its value formatter), grid lines, axis line, granularity and fixed ends. */
public abstract class AxisBase extends ComponentBase {
    private boolean mDrawGridLines = true;
    private boolean mDrawLabels = true;
    private int mAxisLineColor = Color.GRAY;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private float mAxisMinimum = Float.NaN;
    private float mAxisMaximum = Float.NaN;
    private ValueFormatter mValueFormatter = new DefaultAxisValueFormatter(1);

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /** The smallest step between labels; setting it turns the granularity on. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    /** The fixed lower end, or NaN to follow the data. */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /** The fixed upper end, or NaN to follow the data. */
    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter == null ? new DefaultAxisValueFormatter(1) : formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
