// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry here), a chart renderer that is
// not rebuilt: chart views that keep their data, axes, formatters and renderer and draw plainly. See charts/Chart.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

/** A line's data set: the points and how the line and its circles look. */
public interface ILineDataSet extends IDataSet {
    float getLineWidth();

    /** The dash pattern of the line, or null for a solid line. */
    DashPathEffect getDashPathEffect();

    boolean isDrawCirclesEnabled();

    float getCircleRadius();

    int getCircleHoleColor();
}
