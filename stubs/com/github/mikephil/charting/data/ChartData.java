// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry here), a chart renderer that is
// not rebuilt: chart views that keep their data, axes, formatters and renderer and draw plainly. See charts/Chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of a chart, and the range of their values. */
public abstract class ChartData<T extends IDataSet> {
    private final List<T> mDataSets;

    @SafeVarargs
    protected ChartData(T... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    /** The lowest x (max false) or highest x (max true) of the visible entries, or NaN without entries. */
    public float getX(boolean max) {
        return extreme(null, true, max);
    }

    /** The lowest or highest y of the visible entries drawn against the axis, or NaN without entries. */
    public float getY(YAxis.AxisDependency axis, boolean max) {
        return extreme(axis, false, max);
    }

    private float extreme(YAxis.AxisDependency axis, boolean x, boolean max) {
        float result = Float.NaN;
        for (IDataSet set : getDataSets()) {
            if (!set.isVisible() || (axis != null && set.getAxisDependency() != axis)) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                float value = x ? entry.getX() : entry.getY();
                if (Float.isNaN(result) || (max ? value > result : value < result)) {
                    result = value;
                }
            }
        }
        return result;
    }
}
