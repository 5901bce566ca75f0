// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry here), a chart renderer that is
// not rebuilt: chart views that keep their data, axes, formatters and renderer and draw plainly. See charts/Chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Transformer;

/** A chart with an x axis and a left and a right y axis, each y axis with its own transformer. */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDrawBorders;
    private boolean mDrawGridBackground = true;
    private boolean mPinchZoom;
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoom = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Kept only: the stand-in has no touch handling. */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** Kept only: the stand-in has no touch handling. */
    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /** Kept only: the stand-in has no touch handling. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    /** Room added on each side of the x range (half a bar for bar data). */
    protected float getXPadding() {
        return 0;
    }

    /** Draws the data with the transformers prepared. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void drawChart(Canvas canvas) {
        float xMin = or(mXAxis.getAxisMinimum(), mData.getX(false) - getXPadding());
        float xMax = or(mXAxis.getAxisMaximum(), mData.getX(true) + getXPadding());
        prepare(mLeftAxisTransformer, mAxisLeft, xMin, xMax);
        prepare(mRightAxisTransformer, mAxisRight, xMin, xMax);

        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) {
            mLinePaint.setStyle(Paint.Style.FILL);
            mLinePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mLinePaint);
        }
        if (mDrawBorders) {
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(Color.BLACK);
            canvas.drawRect(content, mLinePaint);
        }
        // Only the x axis is drawn here, and no grid lines. The left and right y axes only set the
        // value range, whereas MPAndroidChart also draws the axis line and labels of each enabled
        // y axis.
        drawData(canvas);
        if (mXAxis.isEnabled()) {
            drawXAxis(canvas, xMin, xMax);
        }
    }

    private void drawXAxis(Canvas canvas, float xMin, float xMax) {
        RectF content = mViewPortHandler.getContentRect();
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float lineY = top ? content.top : content.bottom;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(mXAxis.getAxisLineColor());
        canvas.drawLine(content.left, lineY, content.right, lineY, mLinePaint);
        if (!mXAxis.isDrawLabelsEnabled() || Float.isNaN(xMin) || Float.isNaN(xMax)) {
            return;
        }
        // An enabled granularity is used as the exact label step, so a wide range with granularity
        // 1 gets a label at every unit. MPAndroidChart uses granularity only as the smallest step
        // and otherwise spaces out about six labels.
        float step = mXAxis.isGranularityEnabled() && mXAxis.getGranularity() > 0 ? mXAxis.getGranularity()
                : Math.max((xMax - xMin) / 6f, Float.MIN_NORMAL);
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float[] point = new float[2];
        for (float value = (float) Math.ceil(xMin / step) * step; value <= xMax; value += step) {
            point[0] = value;
            mLeftAxisTransformer.pointValuesToPixel(point);
            String label = mXAxis.getValueFormatter().getAxisLabel(value, mXAxis);
            canvas.drawText(label, point[0], top ? lineY - dp(2) : lineY + dp(mXAxis.getTextSize()) + dp(2), mTextPaint);
        }
    }

    private void prepare(Transformer transformer, YAxis axis, float xMin, float xMax) {
        float yMin = or(axis.getAxisMinimum(), mData.getY(axis.getAxisDependency(), false));
        float yMax = or(axis.getAxisMaximum(), mData.getY(axis.getAxisDependency(), true));
        transformer.prepare(Float.isNaN(xMin) ? 0 : xMin, Float.isNaN(xMax) ? 1 : xMax,
                Float.isNaN(yMin) ? 0 : yMin, Float.isNaN(yMax) ? 1 : yMax);
    }

    private static float or(float fixed, float fromData) {
        return Float.isNaN(fixed) ? fromData : fixed;
    }
}
