// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry here), a chart renderer that is
// not rebuilt: chart views that keep their data, axes, formatters and renderer and draw plainly. See charts/Chart.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each visible line data set as a line through its points, with a circle on each point. */
public class LineChartRenderer extends DataRenderer {
    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected XBounds mXBounds = new XBounds();

    /** The indexes of a data set's entries in view: min to min + range. */
    public static class XBounds {
        public int min;
        public int max;
        public int range;

        /** The chart does not zoom or scroll, so every entry is in view. */
        public void set(LineDataProvider chart, ILineDataSet dataSet) {
            // This ignores the chart argument and the animator's X phase and always spans every
            // entry, unlike the library, which limits the bounds to the chart's visible x range.
            min = 0;
            max = Math.max(0, dataSet.getEntryCount() - 1);
            range = max - min;
        }
    }

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawData(Canvas c) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() < 2) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            float[] points = new float[set.getEntryCount() * 2];
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                points[2 * i] = e.getX();
                points[2 * i + 1] = e.getY() * mAnimator.getPhaseY();
            }
            trans.pointValuesToPixel(points);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth() * density);
            mRenderPaint.setPathEffect(set.getDashPathEffect());
            // Only straight segments between consecutive points are drawn here; the library also
            // draws cubic and stepped lines and filled areas.
            for (int i = 0; i + 3 < points.length; i += 2) {
                c.drawLine(points[i], points[i + 1], points[i + 2], points[i + 3], mRenderPaint);
            }
            mRenderPaint.setPathEffect(null);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        mRenderPaint.setStyle(Paint.Style.FILL);
        float[] point = new float[2];
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            mRenderPaint.setColor(set.getColor());
            mCirclePaintInner.setColor(set.getCircleHoleColor());
            float radius = set.getCircleRadius() * density;
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = set.getEntryForIndex(j);
                point[0] = e.getX();
                point[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(point);
                if (!mViewPortHandler.isInBoundsRight(point[0])) {
                    break;
                }
                if (!mViewPortHandler.isInBoundsLeft(point[0]) || !mViewPortHandler.isInBoundsY(point[1])) {
                    continue;
                }
                c.drawCircle(point[0], point[1], radius, mRenderPaint);
                // The hole is always drawn at half the radius, whereas the library uses the data
                // set's own hole radius and hole setting.
                c.drawCircle(point[0], point[1], radius / 2, mCirclePaintInner);
            }
        }
    }
}
