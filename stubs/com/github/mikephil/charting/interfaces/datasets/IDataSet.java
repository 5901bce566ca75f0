// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry here), a chart renderer that is
// not rebuilt: chart views that keep their data, axes, formatters and renderer and draw plainly. See charts/Chart.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/** What charts read from a data set. */
public interface IDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    boolean isVisible();

    YAxis.AxisDependency getAxisDependency();

    int getColor();

    void setDrawValues(boolean enabled);
}
