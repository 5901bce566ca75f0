/*
 * Builds a pager of six pages, each a line chart of one theme's mood averages over the last seven
 * days, ending today. A page's position plus one is the theme id used both for its title and for
 * filtering dailyAverages. Averages are keyed by ISO day of week, then laid out from six days ago
 * to today. Days without data repeat the last known value and carry an empty marker, which
 * ImageLineChartRenderer uses to choose between a mood icon and a small dot. A theme with no data
 * at all shows a placeholder image in place of the chart.
 */
package com.veltedor.app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.veltedor.app.R;
import com.veltedor.core.model.ImpactMeasurementDailyAveragesResponseModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.threeten.bp.LocalDate;

public class ViewPagerAdapter extends PagerAdapter {

    private LayoutInflater layoutInflater;
    /**
     * In the shown code only the length of this array is used, and it sets the page count to six,
     * so positions 0 to 5 map to theme ids 1 to 6.
     */
    private Integer[] images = {R.drawable.bg_meditation, R.drawable.bg_get_started,
            R.drawable.bg_mood_legend, R.drawable.bg_meditation, R.drawable.bg_get_started, R.drawable.bg_mood_legend};
    private Context context;
    private int pagepos=0;
    /**
     * The map is static, so the first constructor fills it and every later adapter shares it.
     */
    private static HashMap<Integer, String> themeNames = null;

    /**
     * Must be non-null with a non-null DailyAverages list, because instantiateItem iterates it
     * without a check.
     */
    private ImpactMeasurementDailyAveragesResponseModel dailyAverages = null;

    public ViewPagerAdapter (Context context, ImpactMeasurementDailyAveragesResponseModel dailyAverages)
    {
        this.context = context;
        this.dailyAverages = dailyAverages;

        if ( themeNames == null )
        {
            themeNames = new HashMap<>();
            themeNames.put(1, "Relationships");
            themeNames.put(2, "Sleep");
            themeNames.put(3, "Awareness");
            themeNames.put(4, "Focus");
            themeNames.put(5, "Responding");
            themeNames.put(6, "Stress");
        }
    }

    @Override
    public int getCount () {
        return images.length;
    }

    @Override
    public boolean isViewFromObject (@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem (@NonNull ViewGroup container, int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page is inflated without a parent and is added to the pager at the end of
        // instantiateItem.
        View view = layoutInflater.inflate(R.layout.im_chart_layout, null);
        LinearLayout customView = view.findViewById(R.id.custom_chart_view);
        LineChart chart = view.findViewById(R.id.line_chart);
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setDrawBorders(false);

        //enable / disable grid background
        chart.setDrawGridBackground(false);

        // disable scaling and zooming
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        //disable legend
        chart.getLegend().setEnabled(false);
        chart.setPadding(0,0,0,0);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(Color.rgb(84, 37, 83));
        xAxis.setTextSize(12f);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps the axis to one label per day index.
        xAxis.setGranularity(1.0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawLabels(true);
        xAxis.setAxisLineColor(Color.TRANSPARENT);
        xAxis.setXOffset(10f);
        xAxis.setAxisMinimum(0);
        xAxis.setTextSize(9f);


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0);
        // The range 0 to 5 fits mood values 1 to 5, plus the 0 used for days before the first
        // known value.
        leftAxis.setAxisMaximum(5);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0);
        rightAxis.setAxisMaximum(5);



        TextView pagerTitle = view.findViewById(R.id.pager_title);
        // For example, position 0 gives theme id 1 and the title "Relationships".
        int scoreIndex = position + 1;
        pagerTitle.setText(themeNames.get(scoreIndex));
        Map<Integer, Integer> dailyAvgs = new HashMap<Integer, Integer>();

        for (int i = 0; i < dailyAverages.DailyAverages.size(); i++) {
            ImpactMeasurementDailyAveragesResponseModel.ImpactMeasurementDailyAverageResponseModel s = dailyAverages.DailyAverages.get(i);
            if (s.ThemeId == scoreIndex) {
                // ISO day values run from 1 for Monday to 7 for Sunday. Two records with the same
                // weekday share one key, so the later record in the list wins.
                int dayOfWeek = s.Date.getDayOfWeek().getValue();
                // The cast truncates, so an average of 3.7 becomes mood 3.
                int dailyMood = (int) s.DailyAverage;
                dailyAvgs.put(dayOfWeek, dailyMood);
            }
        }
        if(dailyAvgs.size() !=0 )
        {
            ArrayList<Entry> entries = new ArrayList<>();
            int lastValue = 0;
            List<String> xLabels = new ArrayList<>();
            int diff = 6;
            for (int l = 0; l < 7; l++) {
                // l runs from 0 to 6 while diff falls from 6 to 0, so x 0 is six days ago and x 6
                // is today. For example, if today is a Wednesday, x 0 is the previous Thursday,
                // day 4.
                int dayOfweek = LocalDate.now().minusDays(diff).getDayOfWeek().getValue();
                // The index is the mood value, and index 0 (the empty string) marks a day without
                // data.
                final List<String> yLabels = Arrays.asList("", "im_verysad_icon", "im_sad_icon", "im_neutral_icon", "im_happy_icon", "im_veryhappy_icon");
                if (dailyAvgs.containsKey(dayOfweek)) {
            // The value is already an int, so the floor does not change it. A mood outside 0 to 5
            // makes yLabels.get throw.
            entries.add(new Entry(l, ( (int) Math.floor(dailyAvgs.get(dayOfweek)) ), yLabels.get((int)Math.floor(dailyAvgs.get(dayOfweek))) ));
            lastValue = dailyAvgs.get(dayOfweek);
            } else {
        // A day without data repeats the last known value. Until the first known day that value is
        // 0, the axis minimum.
        entries.add(new Entry(l, (int) Math.floor(lastValue), yLabels.get(0)));
        }
        // Labels are single letters, so Tuesday and Thursday both show "T", and Saturday and
        // Sunday both show "S".
        xLabels.add(getDayFromCalendar(dayOfweek));
            diff--;
            }


        LineDataSet dataSet = new LineDataSet(entries, "mood");
        dataSet.setLineWidth(2f);
        dataSet.enableDashedLine(5f,10f,0f);
        dataSet.setHighlightEnabled(false);
        dataSet.setDrawIcons(true);
        dataSet.setDrawCircles(true);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setDrawValues(false);
        dataSet.setColor(Color.rgb(227, 221, 226));
        // This call replaces the RIGHT dependency set above, so the left axis and its 0 to 5 range
        // place the points.
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineData lineData = new LineData(dataSet);
        chart.setData(lineData);

        // set the custom renderer
        Bitmap placeholderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_neutral);
        // placeholderIcon only feeds the per-data-set bitmaps in the renderer, and the icons
        // actually drawn are decoded from resources per point.
        ImageLineChartRenderer renderer = new ImageLineChartRenderer(chart, chart.getAnimator(),
                chart.getViewPortHandler(), placeholderIcon, context);
        chart.setRenderer(renderer);

        // set up the animation
        chart.animateY(1000);
        // animateY drives the phaseY that the renderer multiplies into each y, so the icons rise
        // from the bottom during the animation.
        chart.invalidate();

        // Labels come from xLabels by x index; any value outside 0 to 6 gets an empty label.
        xAxis.setValueFormatter(new DefaultAxisValueFormatter(7) {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {

                if(value >= 0 && value < xLabels.size() ){
                    return xLabels.get((int) value);
                }else {
                    return "";
                }
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

    }
    else {
        chart.setVisibility(View.INVISIBLE);
        ImageView placeholder = view.findViewById(R.id.im_placeholder_img);
        placeholder.setVisibility(View.VISIBLE);
    }
    ViewPager vp = (ViewPager)container;
        // The returned view is the key object that isViewFromObject compares by identity.
        vp.addView(view, 0);
        return view;
}

@Override
public void destroyItem (@NonNull ViewGroup container, int position, @NonNull Object obj){
        ViewPager vp = (ViewPager)container ;
        View view = (View)obj;
        // The object removed here is the view that instantiateItem returned.
        vp.removeView(view);
}


    /**
     * Replaces the library's circle drawing with mood icons for entries that have data, and with a
     * small dot for days without data.
     */
    public class ImageLineChartRenderer extends LineChartRenderer {

        private final LineChart lineChart;
        private final Bitmap image;
        private float[] mCirclesBuffer = new float[2];
        private Context context;

        public ImageLineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler, Bitmap bitmap, Context context) {
            super(chart, animator, viewPortHandler);
            this.lineChart = chart;
            image = bitmap;
            this.context = context;
        }

        @Override
        protected void drawCircles(Canvas c) {

            mRenderPaint.setStyle(Paint.Style.FILL);

            float phaseY = mAnimator.getPhaseY();

            mCirclesBuffer[0] = 0;
            mCirclesBuffer[1] = 0;

            List<ILineDataSet> dataSets = lineChart.getLineData().getDataSets();

            Bitmap[] bitmaps = new Bitmap[dataSets.size()];
            // half of the scaled image size per data set, used as drawing offset
            float[] imageOffset = new float[dataSets.size()];
            for (int i = 0; i < dataSets.size(); i++) {
                ILineDataSet dataSet = dataSets.get(i);
                // The bitmap side is ten times the circle radius; for example, a radius of 4 gives
                // a 40-pixel bitmap and an offset of 20.
                float scale = dataSet.getCircleRadius()*10 ;
                imageOffset[i] = scale/2;
                // In the shown code these bitmaps are only checked for null before drawing.
                bitmaps[i] = scaleImage((int)scale);
            }

            for (int i = 0; i < dataSets.size(); i++) {
                ILineDataSet dataSet = dataSets.get(i);
                if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0)
                    continue;

                mCirclePaintInner.setColor(dataSet.getCircleHoleColor());

                Transformer trans = lineChart.getTransformer(dataSet.getAxisDependency());

                // mXBounds limits j to the entries inside the visible x range.
                mXBounds.set(lineChart, dataSet);

                int max = mXBounds.min + mXBounds.range;

                for (int j = mXBounds.min; j <= max; j++) {
                    Entry e = dataSet.getEntryForIndex(j);

                    if (e == null)
                        break;

                    mCirclesBuffer[0] = e.getX();
                    mCirclesBuffer[1] = e.getY() * phaseY;

                    trans.pointValuesToPixel(mCirclesBuffer);

                    // Entries are in x order, so once one lies past the right edge, every later
                    // one does too.
                    if (!mViewPortHandler.isInBoundsRight(mCirclesBuffer[0]))
                        break;

                    if (!mViewPortHandler.isInBoundsLeft(mCirclesBuffer[0]) ||
                            !mViewPortHandler.isInBoundsY(mCirclesBuffer[1]))
                        continue;

                    if (bitmaps[i] != null) {

                        // Days without data carry the "" literal from yLabels, and string
                        // literals share one instance, so this identity check separates them from
                        // mood entries.
                        if(e.getData()!="") {


                            // The y values are whole numbers, so exact comparison works. A y
                            // outside 1 to 5 on a mood entry draws nothing.
                            if (e.getY() == 1) {


                                Bitmap resizedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_verysad_icon);
                                // Each icon is decoded and scaled to 90 by 90 on every draw. The
                                // icon is centred on its point only when imageOffset is 45.
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(resizedBitmap, 90, 90, false);
                                c.drawBitmap(scaledBitmap, mCirclesBuffer[0] - imageOffset[i] + 0, mCirclesBuffer[1] - imageOffset[i] + 0, mRenderPaint);

                            } else if (e.getY() == 2) {

                                Bitmap resizedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_sad_icon);
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(resizedBitmap, 90, 90, false);
                                c.drawBitmap(scaledBitmap, mCirclesBuffer[0] - imageOffset[i] + 0, mCirclesBuffer[1] - imageOffset[i] + 0, mRenderPaint);

                            } else if (e.getY() == 3) {

                                Bitmap resizedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_neutral_icon);
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(resizedBitmap, 90, 90, false);
                                c.drawBitmap(scaledBitmap, mCirclesBuffer[0] - imageOffset[i] + 0, mCirclesBuffer[1] - imageOffset[i] + 0, mRenderPaint);


                            } else if (e.getY() == 4) {

                                Bitmap resizedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_happy_icon);
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(resizedBitmap, 90, 90, false);
                                c.drawBitmap(scaledBitmap, mCirclesBuffer[0] - imageOffset[i] + 0, mCirclesBuffer[1] - imageOffset[i] + 0, mRenderPaint);


                            } else if (e.getY() == 5) {

                                Bitmap resizedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_veryhappy_icon);
                                Bitmap scaledBitmap = Bitmap.createScaledBitmap(resizedBitmap, 90, 90, false);
                                c.drawBitmap(scaledBitmap, mCirclesBuffer[0] - imageOffset[i] + 0, mCirclesBuffer[1] - imageOffset[i] + 0, mRenderPaint);

                            }
                        }
                        else {
                            Bitmap resizedBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.non_active_dot);
                            // Days without data get a 10-pixel dot, shifted by fixed pixel amounts
                            // from the icon's top-left position.
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(resizedBitmap, 10, 10, false);
                            c.drawBitmap(scaledBitmap, mCirclesBuffer[0] - imageOffset[i] + 35, mCirclesBuffer[1] - imageOffset[i] + 33, mRenderPaint);
                        }
                    }
                }
            }
        }

        private Bitmap scaleImage(int scaleFactor) {
            // Returns a square copy of the placeholder, with scaleFactor as the side length in
            // pixels.
            return Bitmap.createScaledBitmap(image, scaleFactor, scaleFactor, false);
        }
    }

    private String getDayFromCalendar(Integer day) {
        // Any value outside 1 to 7 returns null.
        switch (day) {
            case 1:
                return "M";

            case 2:
                return "T";

            case 3:
                return "W";

            case 4:
                return "T";

            case 5:
                return "F";

            case 6:
                return "S";

            case 7:
                return "S";

        }
        return null;
    }


}
