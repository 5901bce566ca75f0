// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry here), a chart renderer that is
// not rebuilt: chart views that keep their data, axes, formatters and renderer and draw plainly. See charts/Chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** Data of more than one kind in one chart; the stand-in holds bar data. */
public class CombinedData extends ChartData<IDataSet> {
    private BarData mBarData;

    public CombinedData() {
        super();
    }

    public void setData(BarData data) {
        getDataSets().removeAll(mBarData == null ? java.util.Collections.emptyList() : mBarData.getDataSets());
        mBarData = data;
        getDataSets().addAll(data.getDataSets());
    }

    public BarData getBarData() {
        return mBarData;
    }
}
