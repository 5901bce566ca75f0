// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry here), a chart renderer that is
// not rebuilt: chart views that keep their data, axes, formatters and renderer and draw plainly. See charts/Chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.utils.Transformer;

/** A chart of combined data; the stand-in draws its bars, each from 0 to its height. */
public class CombinedChart extends BarLineChartBase<CombinedData> {
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mHighlightFullBar;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Kept only: the stand-in does not highlight. */
    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBar = enabled;
    }

    @Override
    protected float getXPadding() {
        return mData.getBarData() == null ? 0 : mData.getBarData().getBarWidth() / 2;
    }

    @Override
    protected void drawData(Canvas canvas) {
        BarData barData = mData.getBarData();
        if (barData == null) {
            return;
        }
        float half = barData.getBarWidth() / 2;
        float[] corners = new float[4];
        for (BarDataSet set : barData.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            mBarPaint.setColor(set.getColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                corners[0] = e.getX() - half;
                corners[1] = e.getY() * mAnimator.getPhaseY();
                corners[2] = e.getX() + half;
                corners[3] = 0;
                trans.pointValuesToPixel(corners);
                canvas.drawRect(corners[0], Math.min(corners[1], corners[3]), corners[2], Math.max(corners[1], corners[3]), mBarPaint);
            }
        }
    }
}
