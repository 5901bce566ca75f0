/*
 * Builds the dashboard screen: weekly totals, a bar chart of daily time, three single-session rows
 * (trending, last played, up next) and a paged chart of daily averages with an optional warning
 * banner. Local database content arrives through four LoaderManager loaders started in
 * onActivityCreated, and the aggregate loader in turn starts a fifth loader, keyed 10, whose
 * result fills both the bar chart and the shared mXLabelList that the x-axis formatter reads.
 * Remote data comes from RxJava chains started in onResume and setUserVisibleHint, where an
 * age-restriction request must succeed before the daily averages are requested, and its failure
 * switches the feature off in default SharedPreferences. A ContentObserver, registered between
 * onResume and onPause, rebuilds the loaders when the selected member changes.
 */
package com.veltedor.app.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.veltedor.app.R;
import com.veltedor.app.activity.SessionDetailsActivity;
import com.veltedor.app.activity.TrackerActivity;
import com.veltedor.app.activity.ViewPagerAdapter;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.AggregatedStats;
import com.veltedor.app.model.AggregatedStats_Table;
import com.veltedor.app.model.OfflineStatus;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.Session;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.model.SessionTrendCount;
import com.veltedor.app.model.SessionsUpNextView;
import com.veltedor.app.model.SessionsUpNextView_ViewTable;
import com.veltedor.app.model.Stats;
import com.veltedor.app.model.Stats_Table;
import com.veltedor.app.model.SubscribedSessionLink;
import com.veltedor.app.model.SubscribedSessionView;
import com.veltedor.app.model.SubscribedSessionView_ViewTable;
import com.veltedor.app.model.UserFavorites;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.app.util.DBFlowModelLoader;
import com.veltedor.app.util.TimeFormatter;
import com.veltedor.core.model.CandidateRestriction;
import com.veltedor.core.model.ImpactMeasurementDailyAveragesResponseModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetTime;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

/**
 * Fragment that owns every dashboard view. Views bound by ButterKnife are valid only between
 * onCreateView and onDestroyView, so loader callbacks and network callbacks that touch them rely
 * on running inside that window.
 */
public class DashboardFragment extends Fragment {

    /**
     * Log tag used by the Log.wtf call in sessionFavoriteChanged.
     */
    private static final String TAG = "Dashboard";

    /**
     * Loader IDs must be distinct within this fragment's LoaderManager, because initLoader reuses
     * an existing loader with the same ID. IDs 6 to 9 belong to the four dashboard loaders, and 10
     * is used as a literal for the graph loader started from AggretateStatisticsLoader, so none of
     * these values may be reused for another loader.
     */
    private static final int LOADER_ID_AGGREGATE_STATS = 6;

    private static final int LOADER_ID_TRENDING_STATS = 7;

    private static final int LOADER_ID_LAST_PLAYED = 8;

    private static final int LOADER_ID_NEXT_UP = 9;


    private Unbinder mBinder;

    /**
     * Collects the restriction and averages subscriptions from onResume and setUserVisibleHint so
     * that onDestroyView can dispose them together before the views go away.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Holds the most recent page listener added to the view pager, so that the next averages
     * response can remove it before adding its replacement and only one listener stays attached
     * across reloads.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Dot images under the averages pager, one per adapter page. The array and dotsCount are
     * written when an averages response arrives and read later by onPageSelected, so both must be
     * replaced together.
     */
    ImageView[] dots ;
    /**
     * Banner views and the pager dot panel are looked up with getView().findViewById rather than
     * bound, and are reassigned each time the onResume or setUserVisibleHint paths run.
     */
    RelativeLayout warningMessage;
    TextView warningMessageText;
    LinearLayout sliderDotspanel;
    ViewPager viewPager;
    /**
     * Image shown in place of the bar chart when no day in the loaded stats has a positive
     * duration; created in code in onCreateView and toggled against mChart by
     * GraphStatisticsLoader.
     */
    ImageView chartPlaceholder;
    int dotsCount;
    SharedPreferences sharedPreferences ;



    @BindView(R.id.linearLayoutDashboard)
    LinearLayout mLinearLayoutDashboard;
    @BindView(R.id.chart)
    CombinedChart mChart;
    @BindView(R.id.combinedchart)
    RelativeLayout mChartView;
    @BindView(R.id.textViewTimeTitle)
    TextView mTextViewTimeTitle;
    @BindView(R.id.textViewUpNext)
    TextView mTextViewUpNext;
    @BindView(R.id.textViewLargeTimeValue)
    TextView mTextViewLargeTimeValue;
    @BindView(R.id.textViewLargeTimeTitle)
    TextView mTextViewLargeTimeTitle;
    @BindView(R.id.textViewSmallTimeTotal)
    TextView mTextViewSmallTimeTotal;
    @BindView(R.id.textViewSmallTimeTitle)
    TextView mTextViewSmallTimeTitle;
    @BindView(R.id.textViewSessionCount)
    TextView mTextViewSessionCount;
    @BindView(R.id.textViewSessionTitle)
    TextView mTextViewSessionTitle;
    @BindView(R.id.textViewStreakCount)
    TextView mTextViewStreakCount;
    @BindView(R.id.textViewStreakTitle)
    TextView mTextViewStreakTitle;
    @BindView(R.id.textViewTrending)
    TextView mTextViewTrending;
    @BindView(R.id.frameLayoutTrending)
    FrameLayout mFrameLayoutTrending;
    @BindView(R.id.textViewLastPlayed)
    TextView mTextViewLastPlayed;
    @BindView(R.id.frameLayoutLastPlayed)
    FrameLayout mFrameLayoutLastPlayed;
    @BindView(R.id.frameLayoutNextUp)
    FrameLayout mFrameLayoutNextUp;

    private ContentObserver mUserChangeObserver;

    /**
     * Weekday labels for the bar chart, indexed by bar x value. GraphStatisticsLoader clears and
     * refills it on each load, and the axis formatter set up in onCreateView reads it whenever the
     * chart draws labels.
     */
    private List<String> mXLabelList = new ArrayList<>();


    private int pagepos = 0;
    /**
     * Set to true when a daily-averages response arrives and to false when the chart area is
     * hidden after a failed request or a disabled tracker setting.
     */
    private boolean showIMChartView = false;
    /**
     * Becomes true inside an averages response once any theme has two or more entries whose daily
     * average is below 2. No code in this class sets it back to false, so once true it stays true
     * for this fragment instance and later responses will request the warning text again.
     */
    private boolean showWarningMessage = false;
    /**
     * Target opened by redirectWebpage. It keeps this initial value until a warning-message
     * response replaces it with the URL that response carries.
     */
    String warning_redirect_url = "https://www.quietharbor.example/";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Hides any options-menu items this fragment would contribute; the call is made before the
        // view is inflated.
        setMenuVisibility(false);

        View root = inflater.inflate(R.layout.dashboard_view, container, false);

        // The observer is created here but only registered in onResume and unregistered in
        // onPause, so member changes are only acted on while the fragment is resumed.
        mUserChangeObserver = new UserChangeObserver(this);

        // Binding must happen before any use of mChart or mChartView below, because those fields
        // are only set by this call.
        mBinder = ButterKnife.bind(this, root);


        // An empty description text stops the chart from drawing its default description label in
        // the corner.
        Description description = new Description();
        description.setText("");
        mChart.setDescription(description);

        // Turns off borders, grid background, every zoom gesture and full-bar highlighting, so the
        // chart is a static display; the legend is also disabled because only one data set is
        // drawn.
        mChart.setDrawBorders(false);
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(false);
        mChart.setScaleEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setHighlightFullBarEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setPadding(0, 0, 0, 0);
        mChart.setVisibility(View.VISIBLE);

        // X Axis Formatting
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextColor(Color.rgb(84, 37, 83));
        xAxis.setTextSize(12);
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps axis labels on whole x values, which is what lets the formatter
        // below map each label position directly to an index in mXLabelList.
        xAxis.setGranularity(1);
        xAxis.setDrawLabels(true);
        xAxis.setAxisLineColor(Color.TRANSPARENT);
        xAxis.setXOffset(10f);

        // Labels come from the day names collected for the bar entries
        DefaultAxisValueFormatter defaultAxisValueFormatter = new DefaultAxisValueFormatter(5) {
            // Formatter that turns an x value into a weekday name. Values outside the list return
            // an empty string, which covers the padding bars at -1 and at the list size: with
            // seven days loaded, x runs from -1 to 7, labels 0 to 6 get names and the two ends
            // stay blank.
            @Override
            public int getDecimalDigits() {
                return 0;
            }

            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The cast truncates toward zero, so a fractional value such as 2.6 picks the
                // label at index 2; the range check runs before the cast so negative values never
                // index the list.
                if (value >= 0 && value < mXLabelList.size()) {
                    return mXLabelList.get((int) value);
                }

                return "";
            }
        };

        xAxis.setValueFormatter(defaultAxisValueFormatter);

        // Left Axis Formatting
        YAxis leftAxis = mChart.getAxisLeft();
        // Both y axes are hidden, but their minimum is pinned at 0 so bars start from the baseline
        // instead of from the smallest value in the data.
        leftAxis.setEnabled(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0);

        // Right Axis Formatting
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0);


        // Layout parameters for the placeholder, centered in the chart container. The width and
        // height assigned here are overwritten below through getLayoutParams, which returns this
        // same object, so the placeholder ends up 500 by 300 pixels.
        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparams.width =200;
        lparams.height =200;
        lparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        chartPlaceholder=new ImageView(getContext());
        chartPlaceholder.setImageResource(R.drawable.barchart_placeholder);
        chartPlaceholder.setLayoutParams(lparams);
        chartPlaceholder.getLayoutParams().width = 500;
        chartPlaceholder.getLayoutParams().height = 300;
        // The placeholder is added on top of the chart inside mChartView; GraphStatisticsLoader
        // then switches visibility between the two depending on whether any duration is positive.
        mChartView.addView(chartPlaceholder);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The session loaders call getMemberId on SelectedMember.getInstance() without a null
        // check in onCreateLoader, so none of the four loaders is started until a member is
        // selected. When there is no member at this point, the user-change observer is what starts
        // them later.
        if(SelectedMember.getInstance()!=null) {
            // initLoader reconnects to loaders that already exist for these IDs, so returning to
            // the fragment keeps existing results instead of running the queries again.
            LoaderManager loaderManager = LoaderManager.getInstance(this);
            loaderManager.initLoader(LOADER_ID_AGGREGATE_STATS, null, new AggretateStatisticsLoader());
            loaderManager.initLoader(LOADER_ID_TRENDING_STATS, null, new TrendingSessionLoader());
            loaderManager.initLoader(LOADER_ID_LAST_PLAYED, null, new LastPlayedSessionLoader());
            loaderManager.initLoader(LOADER_ID_NEXT_UP, null, new UpNextSessionLoader());
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered with descendant notification enabled, so changes to any URI under
        // SelectedMember.CONTENT_URI also reach the observer.
        getContext().getContentResolver().registerContentObserver(SelectedMember.CONTENT_URI,
                true, mUserChangeObserver);
        // This local instance is the one the lambdas below capture, and the shared editor is used
        // both for clearing the hide flag and for turning the tracker setting off when the
        // restriction check fails.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        final SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        // While getTrackerSetting is true the whole daily-averages area and the banner stay hidden
        // and no network request is made.
        Boolean tracker_setting = sharedPreferences.getBoolean("getTrackerSetting", false);


        RelativeLayout chartLayout = getView().findViewById(R.id.chart_pager_View);

        if (!tracker_setting) {
            chartLayout.setVisibility(View.VISIBLE);


            sliderDotspanel = getView().findViewById(R.id.SliderDots);
            final ViewPager viewPager = getView().findViewById(R.id.viewPager);

            final AccountManager accountManager = AccountManager.get(getContext());
            final Account account = VelteDorAuthenticator.Companion.getAccountInstance(getContext());
            // Pattern "Z" prints the current UTC offset as sign, hours and minutes without a
            // colon, which parseInt then reads as an integer: an offset of +05:30 becomes "+0530"
            // and 530, and -08:00 becomes "-0800" and -800.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("Z");

            // The averages request covers the period starting seven days back, passing that date
            // as ISO-8601 text plus the offset number above. The Single is only built here; no
            // request is made until it is subscribed inside the restriction callback.
            final Single<ImpactMeasurementDailyAveragesResponseModel> fetchAverages = ContextKt.getApp(getContext()).getApi().getOnboardApi()
                    .getDailyAverages("Bearer " + accountManager.peekAuthToken(account, getContext().getString(R.string.account_auth_token_type)),
                            VelteDorAuthenticator.Companion.getAccountId(getContext(), account), LocalDate.now().minusDays(7).toString(), Integer.parseInt(OffsetTime.now().format(formatter)));

            // The age-restriction check gates the averages request. Only its success or failure
            // matters in this flow; the returned value is not read.
            final Single<CandidateRestriction> checkForRestriction = ContextKt.getApp(getContext()).getApi().getOnboardApi()
                    .getCandidateAgeRestriction("Bearer " + accountManager.peekAuthToken(account, getString(R.string.account_auth_token_type)),
                            VelteDorAuthenticator.Companion.getAccountId(getContext(), account));
            // Both network calls run on the io scheduler and deliver on the main thread, because
            // their callbacks modify views directly.
            mDisposables.add(checkForRestriction.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(candidateRestriction -> {
                        // The averages subscription is created only after the restriction call
                        // succeeds, and it is added to mDisposables so onDestroyView also cancels
                        // it.
                        mDisposables.add(fetchAverages.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(dailyAveragesResponse -> {
                                    showIMChartView = true;
                                    // Each element carries a ThemeId and a DailyAverage; the loop
                                    // below scans them to decide whether the banner is requested.
                                    List<ImpactMeasurementDailyAveragesResponseModel.ImpactMeasurementDailyAverageResponseModel> dailyAverages = dailyAveragesResponse.DailyAverages;
                                    /*
                                     * Show message code start
                                     */
                                    warningMessage = getView().findViewById(R.id.warningMessage);

                                    warningMessageText = getView().findViewById(R.id.warningMessageText);
                                    Integer countRestriction  = 0;
                                    // The dismissal flag and its timestamp are written by onClose.
                                    // Both default to false and 0, so a user who never dismissed
                                    // the banner is treated as not having hidden it.
                                    Boolean closeWarningMessage = sharedPreferences.getBoolean("hideWarningMessage1", false);

                                    Long warningClosedAt = sharedPreferences.getLong("setWarningCloseTIming", 0);
                                    Date currentDate = new Date(System.currentTimeMillis());
                                    // Milliseconds divided by 60000 give whole minutes since the
                                    // banner was dismissed, with integer division dropping any
                                    // partial minute.
                                    long dt = (currentDate.getTime() - warningClosedAt) / 60000;

                                    // 10080 minutes is seven days (7 × 24 × 60). A dismissal older
                                    // than that is cleared in preferences, so the banner can
                                    // appear again: dismissed 10081 minutes ago, the flag resets;
                                    // dismissed 10079 minutes ago, it stays hidden.
                                    if(closeWarningMessage && dt>10080) {
                                        closeWarningMessage = false;
                                        preferencesEditor.putBoolean("hideWarningMessage1", false);
                                        preferencesEditor.commit();
                                    }

                                    if (!closeWarningMessage) {
                                        //get entire daily average for a week
                                        HashMap<Integer, Integer> avgMap = new HashMap<Integer, Integer>();
                                        // One counter per theme ID from 1 to 6, each starting at
                                        // 0, counting how many entries for that theme have a daily
                                        // average below 2. Theme IDs outside 1 to 6 fall into the
                                        // default case and are ignored.
                                        avgMap.put(1, countRestriction);
                                        avgMap.put(2, countRestriction);
                                        avgMap.put(3, countRestriction);
                                        avgMap.put(4, countRestriction);
                                        avgMap.put(5, countRestriction);
                                        avgMap.put(6, countRestriction);
                                        //get all average values of theme
                                        for (int i = 0; i < dailyAverages.size(); i++) {
                                            ImpactMeasurementDailyAveragesResponseModel.ImpactMeasurementDailyAverageResponseModel data = dailyAverages.get(i);
                                            switch (data.ThemeId) {
                                                case 1:
                                                    Integer achievement = avgMap.get(1);
                                                    if (data.DailyAverage < 2) {
                                                        Integer itemValue = achievement + 1;
                                                        avgMap.put(1, itemValue);
                                                        itemValue = achievement + 1;
                                                        if (itemValue > 1) {
                                                            showWarningMessage = true;
                                                        }
                                                    }
                                                    break;
                                                case 2:
                                                    Integer connection = avgMap.get(2);
                                                    if (data.DailyAverage < 2) {
                                                        Integer itemValue = connection + 1;
                                                        avgMap.put(2, itemValue);
                                                        itemValue = connection + 1;
                                                        if (itemValue > 1) {
                                                            showWarningMessage = true;
                                                        }
                                                    }
                                                    break;
                                                case 3:
                                                    Integer acceptance = avgMap.get(3);
                                                    if (data.DailyAverage < 2) {
                                                        Integer itemValue = acceptance + 1;
                                                        avgMap.put(3, itemValue);
                                                        itemValue = acceptance + 1;
                                                        if (itemValue > 1) {
                                                            showWarningMessage = true;
                                                        }
                                                    }
                                                    break;
                                                case 4:
                                                    Integer selfawareness = avgMap.get(4);
                                                    if (data.DailyAverage < 2) {
                                                        Integer itemValue = selfawareness + 1;
                                                        avgMap.put(4, itemValue);
                                                        itemValue = selfawareness + 1;
                                                        if (itemValue > 1) {
                                                            showWarningMessage = true;
                                                        }
                                                    }
                                                    break;
                                                case 5:
                                                    Integer perspective = avgMap.get(5);
                                                    if (data.DailyAverage < 2) {
                                                        Integer itemValue = perspective + 1;
                                                        avgMap.put(5, itemValue);
                                                        itemValue = perspective + 1;
                                                        if (itemValue > 1) {
                                                            showWarningMessage = true;
                                                        }
                                                    }
                                                    break;
                                                case 6:
                                                    Integer engagement = avgMap.get(6);
                                                    if (data.DailyAverage < 2) {
                                                        Integer itemValue = engagement + 1;
                                                        avgMap.put(6, itemValue);
                                                        itemValue = engagement + 1;
                                                        if (itemValue > 1) {
                                                            showWarningMessage = true;
                                                        }
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }

                                        // The banner text and its link both come from a separate
                                        // request, made only when some theme crossed the
                                        // threshold; on failure the banner stays hidden.
                                        if (showWarningMessage) {
                                            ContextKt.getApp(getContext()).getApi().getOnboardApi()
                                                    .getWarningMessage("Bearer " + accountManager.peekAuthToken(account, getString(R.string.account_auth_token_type)),
                                                            VelteDorAuthenticator.Companion.getAccountId(getContext(), account))
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(res -> {
                                                        // warningMessageText was looked up just above in
                                                        // this callback, so the text is set on the current
                                                        // view before the banner is made visible.
                                                        warningMessageText.setText(res.text);
                                                        warning_redirect_url = res.url;
                                                        warningMessage.setVisibility(View.VISIBLE);

                                                    }, error -> {
                                                        // A failed warning request only logs and hides the
                                                        // banner; the averages chart set up below is
                                                        // unaffected.
                                                        Log.d("error : ", "" + error);
                                                        warningMessage.setVisibility(View.GONE);
                                                    });
                                        } else {
                                            warningMessage.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // A dismissal younger than seven days skips the theme scan
                                        // entirely and keeps the banner hidden.
                                        warningMessage.setVisibility(View.GONE);
                                    }
                                    /*
                                      message code end
                                     */
                                    chartLayout.setVisibility(View.VISIBLE);
                                    // A new adapter is built from the whole response on each
                                    // delivery, replacing the pager's previous pages.
                                    ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getContext(), dailyAveragesResponse);
                                    viewPager.setAdapter(viewPagerAdapter);
                                    // The dot count follows the adapter's page count. The panel is
                                    // emptied first so repeated responses do not append a second
                                    // row of dots.
                                    dotsCount = viewPagerAdapter.getCount();
                                    dots = new ImageView[dotsCount];
                                    sliderDotspanel.removeAllViews();

                                    // Each dot is a 15 by 15 pixel image with 10-pixel side
                                    // margins, starting in the inactive state.
                                    for (int i = 0; i < dotsCount; i++) {
                                        dots[i] = new ImageView(getContext());

                                        dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.non_active_dot));
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params.setMargins(10, 0, 10, 0);
                                        params.height = 15;

                                        params.width = 15;

                                        sliderDotspanel.addView(dots[i], params);
                                    }
                                    // The first page is marked active because a newly set adapter
                                    // starts at page 0.
                                    dots[0].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_dot));

                                    // Removing the previous listener before adding the new one
                                    // keeps a single listener attached, and the new listener reads
                                    // the dots array created for this response.
                                    viewPager.removeOnPageChangeListener(mPageChangeListener);
                                    viewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {
                                        @Override
                                        public void onPageScrolled(int i, float v, int i1) {

                                        }

                                        @Override
                                        public void onPageSelected(int i) {
                                            // All dots are reset first and then only the selected
                                            // page's dot is set active, so exactly one dot shows
                                            // the active drawable.
                                            for (int j = 0; j < dotsCount; j++) {
                                                dots[j].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.non_active_dot));
                                            }
                                            dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_dot));
                                        }

                                        @Override
                                        public void onPageScrollStateChanged(int i) {

                                        }
                                    });


                                }, error -> {
                                    // When the averages request fails, the chart area is hidden
                                    // but the tracker setting is left unchanged, so the next pass
                                    // tries again.
                                    showIMChartView = false;
                                    chartLayout.setVisibility(View.GONE);
                                }));
                    }, error -> {
                        // A failed restriction check turns the tracker setting on, which hides
                        // this area on every later onResume and setUserVisibleHint pass until the
                        // setting is changed elsewhere.
                        preferencesEditor.putBoolean("getTrackerSetting", true);
                        preferencesEditor.commit();
                        showIMChartView = false;
                        chartLayout.setVisibility(View.GONE);
                        warningMessage = getView().findViewById(R.id.warningMessage);
                        warningMessage.setVisibility(View.GONE);
                        Timber.e(error, "Failed to check latest agreements");
                    }));

        } else {
            // With the tracker setting on, both the chart area and the banner are hidden without
            // making any request.
            chartLayout.setVisibility(View.GONE);
            warningMessage = getView().findViewById(R.id.warningMessage);
            warningMessage.setVisibility(View.GONE);
        }
    }

    /*
     * Warning message close button is clicked
     */
    @OnClick(R.id.warningMessageClose)
    public void onClose() {
        // Dismissing hides the banner at once and records the time, which the averages callbacks
        // compare against the seven-day window before showing it again.
        warningMessage = getView().findViewById(R.id.warningMessage);
        warningMessage.setVisibility(View.GONE);

        final Context context = getContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        Date currentDate = new Date(System.currentTimeMillis());
        // commit writes both values synchronously, so a response arriving right after the click
        // already sees the hide flag.
        preferencesEditor.putBoolean("hideWarningMessage1", true);
        preferencesEditor.putLong("setWarningCloseTIming", currentDate.getTime());
        preferencesEditor.commit();
    }

    @OnClick(R.id.redirectWarningMessage)
    public void redirectWebpage() {
        // Opens whatever link the last warning response supplied, or the initial value of
        // warning_redirect_url if none has arrived yet.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(warning_redirect_url)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isAdded guards the context and preference lookups, because the visibility hint can
        // arrive while the fragment is not attached.
        if (isVisibleToUser && isAdded()) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            final SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
            Boolean tracker_setting = sharedPreferences.getBoolean("getTrackerSetting", false);
            final AccountManager accountManager = AccountManager.get(getContext());
            final Account account = VelteDorAuthenticator.Companion.getAccountInstance(getContext());

            if (!tracker_setting) {
                // Survey prompting depends on two stored values: how many times the survey was
                // skipped and when it was last requested. Both default to 0, so a first visit with
                // no stored time counts as overdue.
                Integer skipCount = sharedPreferences.getInt("getSkipCount", 0);
                Long lastSurveyTime = sharedPreferences.getLong("getTimeofLastSurvey", 0);
                // Under three skips the survey is requested at most once per 1440 minutes (24
                // hours); at three or more skips the check-in feature is switched off instead.
                if (skipCount < 3) {
                    Date currentDate = new Date(System.currentTimeMillis());
                    long dt = (currentDate.getTime() - lastSurveyTime) / 60000;
                    if (dt > 1440) {
                        // The request time is stored before the call is made, so the 24-hour wait
                        // starts even if the request fails. Example: stored time 0 gives a huge
                        // difference, the time is saved, and the survey is requested.
                        preferencesEditor.putLong("getTimeofLastSurvey", currentDate.getTime());
                        preferencesEditor.commit();
                        ContextKt.getApp(getContext()).getApi().getOnboardApi()
                                .getOnboardingSurvey("Bearer " + accountManager.peekAuthToken(account, getString(R.string.account_auth_token_type)),
                                        VelteDorAuthenticator.Companion.getAccountId(getContext(), account), "", "")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(res -> {
                                    // A successful survey response launches TrackerActivity with
                                    // that response.
                                    startActivity(TrackerActivity.getLaunchIntent(getContext(), res));
                                }, error -> {
                                    Timber.e(error, "Failed to check latest agreements");
                                });
                    }
                } else {
                    // Tells the user the feature has been turned off, then sets getTrackerSetting
                    // to true so the averages area, banner and survey checks are skipped from now
                    // on.
                    new AlertDialog.Builder(getContext())
                            .setTitle("Quiet Harbor Check In")
                            .setMessage("We have turned off the Check in feature, turn it on again anytime in app settings.")
                            .setPositiveButton(android.R.string.ok, null).show();
                    preferencesEditor.putBoolean("getTrackerSetting", true);
                    preferencesEditor.commit();
                }
            }
            // This block repeats the onResume flow for when the fragment becomes visible in its
            // pager: restriction check, then averages, banner decision and pager setup.
            // tracker_setting was read before the survey branch above, so a setting turned on
            // there only takes effect on the next pass.
            sliderDotspanel = getView().findViewById(R.id.SliderDots);
            final ViewPager viewPager = getView().findViewById(R.id.viewPager);
            if (!tracker_setting) {
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("Z");

                final Single<ImpactMeasurementDailyAveragesResponseModel> fetchAverages = ContextKt.getApp(getContext()).getApi().getOnboardApi()
                        .getDailyAverages("Bearer " + accountManager.peekAuthToken(account, getContext().getString(R.string.account_auth_token_type)),
                                VelteDorAuthenticator.Companion.getAccountId(getContext(), account), LocalDate.now().minusDays(7).toString(), Integer.parseInt(OffsetTime.now().format(formatter)));
                final Single<CandidateRestriction> checkForRestriction = ContextKt.getApp(getContext()).getApi().getOnboardApi()
                        .getCandidateAgeRestriction("Bearer " + accountManager.peekAuthToken(account, getString(R.string.account_auth_token_type)),
                                VelteDorAuthenticator.Companion.getAccountId(getContext(), account));
                mDisposables.add(checkForRestriction.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(candidateRestriction -> {
                            mDisposables.add(fetchAverages.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(dailyAveragesResponse -> {
                                        showIMChartView = true;
                                        List<ImpactMeasurementDailyAveragesResponseModel.ImpactMeasurementDailyAverageResponseModel> dailyAverages = dailyAveragesResponse.DailyAverages;
                                        /*
                                         * Show message code start
                                         */

                                        warningMessage = getView().findViewById(R.id.warningMessage);
                                        Integer countRestriction  = 0;
                                        // Same seven-day dismissal rule as in onResume, using the
                                        // preferences read at the start of this method.
                                        Boolean closeWarningMessage = sharedPreferences.getBoolean("hideWarningMessage1", false);

                                        Long warningClosedAt = sharedPreferences.getLong("setWarningCloseTIming", 0);
                                        Date currentDate = new Date(System.currentTimeMillis());
                                        long dt = (currentDate.getTime() - warningClosedAt) / 60000;
                                        Log.d("Minutes : ", "" + dt);
                                        if(closeWarningMessage && dt>10080) {
                                            closeWarningMessage = false;
                                            preferencesEditor.putBoolean("hideWarningMessage1", false);
                                            preferencesEditor.commit();
                                        }
                                        // Same per-theme counting as in onResume; each theme
                                        // triggers the banner flag on its second entry with a
                                        // daily average below 2.
                                        if (!closeWarningMessage) {
                                            //get entire daily average for a week
                                            HashMap<Integer, Integer> avgMap = new HashMap<Integer, Integer>();
                                            avgMap.put(1, countRestriction);
                                            avgMap.put(2, countRestriction);
                                            avgMap.put(3, countRestriction);
                                            avgMap.put(4, countRestriction);
                                            avgMap.put(5, countRestriction);
                                            avgMap.put(6, countRestriction);
                                            //get all average values of theme
                                            for (int i = 0; i < dailyAverages.size(); i++) {
                                                ImpactMeasurementDailyAveragesResponseModel.ImpactMeasurementDailyAverageResponseModel data = dailyAverages.get(i);
                                                switch (data.ThemeId) {
                                                    case 1:
                                                        Integer achievement = avgMap.get(1);
                                                        if (data.DailyAverage < 2) {
                                                            Integer itemValue = achievement + 1;
                                                            avgMap.put(1, itemValue);
                                                            itemValue = achievement + 1;
                                                            if (itemValue > 1) {
                                                                showWarningMessage = true;
                                                            }
                                                        }
                                                        break;
                                                    case 2:
                                                        Integer connection = avgMap.get(2);
                                                        if (data.DailyAverage < 2) {
                                                            Integer itemValue = connection + 1;
                                                            avgMap.put(2, itemValue);
                                                            itemValue = connection + 1;
                                                            if (itemValue > 1) {
                                                                showWarningMessage = true;
                                                            }
                                                        }
                                                        break;
                                                    case 3:
                                                        Integer acceptance = avgMap.get(3);
                                                        if (data.DailyAverage < 2) {
                                                            Integer itemValue = acceptance + 1;
                                                            avgMap.put(3, itemValue);
                                                            itemValue = acceptance + 1;
                                                            if (itemValue > 1) {
                                                                showWarningMessage = true;
                                                            }
                                                        }
                                                        break;
                                                    case 4:
                                                        Integer selfawareness = avgMap.get(4);
                                                        if (data.DailyAverage < 2) {
                                                            Integer itemValue = selfawareness + 1;
                                                            avgMap.put(4, itemValue);
                                                            itemValue = selfawareness + 1;
                                                            if (itemValue > 1) {
                                                                showWarningMessage = true;
                                                            }
                                                        }
                                                        break;
                                                    case 5:
                                                        Integer perspective = avgMap.get(5);
                                                        if (data.DailyAverage < 2) {
                                                            Integer itemValue = perspective + 1;
                                                            avgMap.put(5, itemValue);
                                                            itemValue = perspective + 1;
                                                            if (itemValue > 1) {
                                                                showWarningMessage = true;
                                                            }
                                                        }
                                                        break;
                                                    case 6:
                                                        Integer engagement = avgMap.get(6);
                                                        if (data.DailyAverage < 2) {
                                                            Integer itemValue = engagement + 1;
                                                            avgMap.put(6, itemValue);
                                                            itemValue = engagement + 1;
                                                            if (itemValue > 1) {
                                                                showWarningMessage = true;
                                                            }
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }

                                            if (showWarningMessage) {
                                                ContextKt.getApp(getContext()).getApi().getOnboardApi()
                                                        .getWarningMessage("Bearer " + accountManager.peekAuthToken(account, getString(R.string.account_auth_token_type)),
                                                                VelteDorAuthenticator.Companion.getAccountId(getContext(), account))
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(res -> {
                                                            // warningMessageText is not looked up in this
                                                            // method; it relies on the view found during an
                                                            // earlier onResume pass.
                                                            warningMessageText.setText(res.text);
                                                            warning_redirect_url = res.url;
                                                            warningMessage.setVisibility(View.VISIBLE);
                                                        }, error -> {
                                                            Log.d("error : ", "" + error);
                                                            warningMessage.setVisibility(View.GONE);
                                                        });
                                            } else {
                                                warningMessage.setVisibility(View.GONE);
                                            }
                                        } else {
                                            warningMessage.setVisibility(View.GONE);
                                        }

                                        /*
                                      message code end
                                     */

                                        RelativeLayout chartLayout = getView().findViewById(R.id.chart_pager_View);
                                        // The chart container is looked up inside the callback
                                        // here, rather than captured from the enclosing method as
                                        // in onResume.
                                        chartLayout.setVisibility(View.VISIBLE);
                                        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getContext(), dailyAveragesResponse);
                                        viewPager.setAdapter(viewPagerAdapter);
                                        dotsCount = viewPagerAdapter.getCount();
                                        dots = new ImageView[dotsCount];
                                        sliderDotspanel.removeAllViews();
                                        for (int i = 0; i < dotsCount; i++) {
                                            dots[i] = new ImageView(getContext());

                                            dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.non_active_dot));
                                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                            params.setMargins(10, 0, 10, 0);
                                            params.height = 15;

                                            params.width = 15;


                                            sliderDotspanel.addView(dots[i], params);
                                        }
                                        dots[0].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_dot));

                                        // As in onResume, the previous page listener is removed so
                                        // that only the listener bound to the current dots array
                                        // remains.
                                        viewPager.removeOnPageChangeListener(mPageChangeListener);
                                        viewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {
                                            @Override
                                            public void onPageScrolled(int i, float v, int i1) {

                                            }

                                            @Override
                                            public void onPageSelected(int i) {
                                                for (int j = 0; j < dotsCount; j++) {
                                                    dots[j].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.non_active_dot));
                                                }
                                                dots[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_dot));
                                            }

                                            @Override
                                            public void onPageScrollStateChanged(int i) {

                                            }
                                        });


                                    }, error -> {
                                        // A failed averages request hides the chart area without
                                        // changing the tracker setting.
                                        showIMChartView = false;
                                        RelativeLayout chartLayout = getView().findViewById(R.id.chart_pager_View);
                                        chartLayout.setVisibility(View.GONE);
                                    }));
                        }, error -> {
                            // A failed restriction check switches the tracker setting on, hiding
                            // the chart and banner now and on later passes.
                            preferencesEditor.putBoolean("getTrackerSetting", true);
                            preferencesEditor.commit();
                            showIMChartView = false;
                            RelativeLayout chartLayout = getView().findViewById(R.id.chart_pager_View);
                            chartLayout.setVisibility(View.GONE);
                            warningMessage = getView().findViewById(R.id.warningMessage);
                            warningMessage.setVisibility(View.GONE);
                            Timber.e(error, "Failed to check latest agreements");
                        }));
            } else {
                // Tracker setting on: no requests are made and both the chart area and banner are
                // hidden.
                showIMChartView = false;
                RelativeLayout chartLayout = getView().findViewById(R.id.chart_pager_View);
                chartLayout.setVisibility(View.GONE);
                warningMessage = getView().findViewById(R.id.warningMessage);
                warningMessage.setVisibility(View.GONE);
            }

            // restartLoader discards any current loader for these IDs and runs the queries again,
            // so the trending, last-played and up-next rows are refreshed each time the fragment
            // becomes visible. The aggregate loader is not restarted here.
            getLoaderManager().restartLoader(LOADER_ID_TRENDING_STATS, null, new TrendingSessionLoader());
            getLoaderManager().restartLoader(LOADER_ID_LAST_PLAYED, null, new LastPlayedSessionLoader());
            getLoaderManager().restartLoader(LOADER_ID_NEXT_UP, null, new UpNextSessionLoader());
        }
    }


    @Override
    public void onPause() {
        // Paired with the registration in onResume, so member changes are ignored while the
        // fragment is paused.
        getContext().getContentResolver().unregisterContentObserver(mUserChangeObserver);

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Disposing the pending subscriptions before unbinding keeps their callbacks from running
        // against views that are being released.
        mDisposables.clear();
        // After unbind the @BindView fields no longer refer to the released views, so loader
        // callbacks that touch them must not run after this point.
        mBinder.unbind();

        super.onDestroyView();
    }

    @NonNull
    private View buildSessionRowView(SubscribedSessionView session, ViewGroup parentGroup) {
        // Builds one session row for a subscribed session: title, program path, duration,
        // favourite toggle, type icon and text, download size and state, and relative last-played
        // time. It is inflated without attaching, and the caller adds it to the frame.
        View sessionRowView = LayoutInflater.from(getContext()).inflate(R.layout.session_row_view,
                parentGroup, false);
        ((TextView) sessionRowView.findViewById(R.id.textViewTitle)).setText(session.getTitle());
        ((TextView) sessionRowView.findViewById(R.id.textViewProgramTitle)).setText(
                getString(R.string.format_program_path, session.getProgramTitle(), session.getModuleTitle()));
        ((TextView) sessionRowView.findViewById(R.id.textViewDuration)).setText(session.getFormattedDuration());

        // A favourite ID of 0 means the session is not yet a favourite, so the outline icon is
        // shown and a click adds it; any other value shows the filled icon and a click removes it.
        if (session.getFavoriteId() == 0) {

            ((ImageView) sessionRowView.findViewById(R.id.imageButtonFavorite)).setImageDrawable(
                    generateTintedFavouriteIcon(R.drawable.ic_action_unfavorite));
            sessionRowView.findViewById(R.id.imageButtonFavorite).setContentDescription(
                    getContext().getString(R.string.desc_favorite_session));
            sessionRowView.findViewById(R.id.imageButtonFavorite).setOnClickListener(v -> sessionFavoriteChanged(session.getSessionDetails(), true));
        } else {
            ((ImageView) sessionRowView.findViewById(R.id.imageButtonFavorite)).setImageDrawable(
                    generateTintedFavouriteIcon(R.drawable.ic_action_favorite));
            sessionRowView.findViewById(R.id.imageButtonFavorite).setContentDescription(
                    getContext().getString(R.string.desc_unfavorite_session));
            sessionRowView.findViewById(R.id.imageButtonFavorite).setOnClickListener(v -> sessionFavoriteChanged(session.getSessionDetails(), false));
        }


        ((ImageView) sessionRowView.findViewById(R.id.imageViewMeditationType)).setImageResource(session.getSessionDetails().getSmallDrawableResIdForSessionType());
        // A string resource ID of -1 means there is no type label, so the text is set empty rather
        // than looked up.
        int typeResId = session.getSessionDetails().getStringResIdForSessionType();
        ((TextView) sessionRowView.findViewById(R.id.textViewMeditationType)).setText(typeResId == -1 ? "" : getText(typeResId));
        ((TextView) sessionRowView.findViewById(R.id.textViewOfflineStatus)).setText(
                Formatter.formatFileSize(getContext(), session.getSize()));
        // Offline status selects the icon: 1 shows the queued drawable, 3 the completed one, -1
        // the error one, and any other value the available-to-download one.
        if(session.getOfflineStatus()==1) {
            ((ImageView) sessionRowView.findViewById(R.id.imageViewOfflineStatus)).setImageResource(R.drawable.ic_session_download_queued);
        }else if(session.getOfflineStatus()==3){
            ((ImageView) sessionRowView.findViewById(R.id.imageViewOfflineStatus)).setImageResource(R.drawable.ic_download_complete);
        }else if(session.getOfflineStatus()==-1){
            ((ImageView) sessionRowView.findViewById(R.id.imageViewOfflineStatus)).setImageResource(R.drawable.ic_session_download_error);
        }else{
            ((ImageView) sessionRowView.findViewById(R.id.imageViewOfflineStatus)).setImageResource(R.drawable.ic_download_available);
        }
        // Only a positive last-played value shows the relative time and its icon; 0 or below hides
        // both, so a session never played shows no date.
        long lastPlayedDuration=session.getSessionLastPlayed();
        if(lastPlayedDuration > 0){
            sessionRowView.findViewById(R.id.textViewLastPlayed).setVisibility(View.VISIBLE);
            sessionRowView.findViewById(R.id.imageViewDateLastPlayed).setVisibility(View.VISIBLE);
            ((TextView) sessionRowView.findViewById(R.id.textViewLastPlayed)).setText(TimeFormatter.formatToRelativeTime(getContext(),lastPlayedDuration));
        }else{
            sessionRowView.findViewById(R.id.textViewLastPlayed).setVisibility(View.GONE);
            sessionRowView.findViewById(R.id.imageViewDateLastPlayed).setVisibility(View.GONE);
        }

        return sessionRowView;
    }

    /**
     * Loads a vector drawable and tints it with the favourite colour.
     */
    @SuppressLint("NewApi")
    private Drawable generateTintedFavouriteIcon(int resid) {


        // mutate gives this drawable its own state, so tinting it does not change other drawables
        // loaded from the same resource.
        VectorDrawableCompat vdc = (VectorDrawableCompat) VectorDrawableCompat.create(getContext().getResources(), resid, getContext().getTheme()).mutate();

        vdc.setTint(ResourcesCompat.getColor(getResources(), R.color.bg_session_favorite, getContext().getTheme()));
        return vdc;
    }

    /**
     * Same row layout as the SubscribedSessionView overload, filled from an up-next view row. Any
     * change to the row layout must be made in both overloads.
     */
    @NonNull
    private View buildSessionRowView(SessionsUpNextView session, ViewGroup parentGroup) {
        View sessionRowView = LayoutInflater.from(getContext()).inflate(R.layout.session_row_view,
                parentGroup, false);
        ((TextView) sessionRowView.findViewById(R.id.textViewTitle)).setText(session.getTitle());
        ((TextView) sessionRowView.findViewById(R.id.textViewProgramTitle)).setText(
                getString(R.string.format_program_path, session.getProgramTitle(), session.getModuleTitle()));
        ((TextView) sessionRowView.findViewById(R.id.textViewDuration)).setText(session.getFormattedDuration());

        // Favourite ID 0 shows the outline icon and a click adds the favourite; any other value
        // shows the filled icon and a click removes it.
        if (session.getFavoriteId() == 0) {

            ((ImageView) sessionRowView.findViewById(R.id.imageButtonFavorite)).setImageDrawable(
                    generateTintedFavouriteIcon(R.drawable.ic_action_unfavorite));
            sessionRowView.findViewById(R.id.imageButtonFavorite).setContentDescription(
                    getContext().getString(R.string.desc_favorite_session));
            sessionRowView.findViewById(R.id.imageButtonFavorite).setOnClickListener(v -> sessionFavoriteChanged(session.getSessionDetails(), true));
        } else {
            ((ImageView) sessionRowView.findViewById(R.id.imageButtonFavorite)).setImageDrawable(
                    generateTintedFavouriteIcon(R.drawable.ic_action_favorite));
            sessionRowView.findViewById(R.id.imageButtonFavorite).setContentDescription(
                    getContext().getString(R.string.desc_unfavorite_session));
            sessionRowView.findViewById(R.id.imageButtonFavorite).setOnClickListener(v -> sessionFavoriteChanged(session.getSessionDetails(), false));
        }


        ((ImageView) sessionRowView.findViewById(R.id.imageViewMeditationType)).setImageResource(session.getSessionDetails().getSmallDrawableResIdForSessionType());
        int typeResId = session.getSessionDetails().getStringResIdForSessionType();
        ((TextView) sessionRowView.findViewById(R.id.textViewMeditationType)).setText(typeResId == -1 ? "" : getText(typeResId));
        ((TextView) sessionRowView.findViewById(R.id.textViewOfflineStatus)).setText(
                Formatter.formatFileSize(getContext(), session.getSize()));
        // Same mapping from offline status to icon as the other overload: 1 queued, 3 completed,
        // -1 error, otherwise available.
        if(session.getOfflineStatus()==1) {
            ((ImageView) sessionRowView.findViewById(R.id.imageViewOfflineStatus)).setImageResource(R.drawable.ic_session_download_queued);
        }else if(session.getOfflineStatus()==3){
            ((ImageView) sessionRowView.findViewById(R.id.imageViewOfflineStatus)).setImageResource(R.drawable.ic_download_complete);
        }else if(session.getOfflineStatus()==-1){
            ((ImageView) sessionRowView.findViewById(R.id.imageViewOfflineStatus)).setImageResource(R.drawable.ic_session_download_error);
        }else{
            ((ImageView) sessionRowView.findViewById(R.id.imageViewOfflineStatus)).setImageResource(R.drawable.ic_download_available);
        }
        long lastPlayedDuration=session.getSessionLastPlayed();
        if(lastPlayedDuration > 0){
            sessionRowView.findViewById(R.id.textViewLastPlayed).setVisibility(View.VISIBLE);
            sessionRowView.findViewById(R.id.imageViewDateLastPlayed).setVisibility(View.VISIBLE);
            ((TextView) sessionRowView.findViewById(R.id.textViewLastPlayed)).setText(TimeFormatter.formatToRelativeTime(getContext(),lastPlayedDuration));
        }else{
            sessionRowView.findViewById(R.id.textViewLastPlayed).setVisibility(View.GONE);
            sessionRowView.findViewById(R.id.imageViewDateLastPlayed).setVisibility(View.GONE);
        }

        return sessionRowView;
    }

    /**
     * Adds or removes the session as a favourite for the current member, logging an analytics
     * event tagged with the session and module IDs joined by an underscore, for example 42 and 7
     * become "42_7".
     */
    private void sessionFavoriteChanged(SessionDetails details, boolean isFavorite) {
        long memberId = SelectedMember.getInstance().getMemberId();

        // A member ID of -1 stops the change before any database write or analytics event.
        if (memberId == -1) {
            // Very unlikely edge case where the user currently active has been deleted.
            Log.wtf(TAG, "onSessionFavoriteChange: Account has been removed, skipping");
            return;
        }

        if (isFavorite) {
            ContextKt.getAnalyticsTracker(getContext()).logEvent("add_favourites", "AddFavourite", "Dashboard", Long.toString(details.getId())+"_"+Long.toString(details.getModuleId()),null);
            details.addAsFavorite(memberId);
        } else {
            details.removeAsFavorite(memberId);
            ContextKt.getAnalyticsTracker(getContext()).logEvent("remove_favourites", "RemoveFavourite", "Dashboard", Long.toString(details.getId())+"_"+Long.toString(details.getModuleId()),null);
        }
    }

    /**
     * The three selection handlers differ only in the analytics event names and labels; each opens
     * SessionDetailsActivity for the chosen session with the current member ID.
     */
    private void onNextSessionSelected(SessionDetails session) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.logEvent("dashboard_play_UpNext", Bundle.EMPTY);
        startActivity(SessionDetailsActivity.getLaunchIntent(getContext(), session, SelectedMember.getInstance().getMemberId()));
        ContextKt.getAnalyticsTracker(getContext()).logEvent("view_session","Session","ViewSessionDetails", "UpNext",null);
    }
    private void onLastPlayedSessionSelected(SessionDetails session) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.logEvent("dashboard_play_LastPlayed", Bundle.EMPTY);
        startActivity(SessionDetailsActivity.getLaunchIntent(getContext(), session,SelectedMember.getInstance().getMemberId()));
        ContextKt.getAnalyticsTracker(getContext()).logEvent("view_session","Session","ViewSessionDetails", "LastPlayed",null);
    }
    private void onTrendingSessionSelected(SessionDetails session) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        mFirebaseAnalytics.logEvent("dashboard_play_Trending", Bundle.EMPTY);
        startActivity(SessionDetailsActivity.getLaunchIntent(getContext(), session,SelectedMember.getInstance().getMemberId()));
        ContextKt.getAnalyticsTracker(getContext()).logEvent("view_session","Session","ViewSessionDetails", "Trending",null);
    }


    /**
     * Reacts to changes under the selected-member URI by recreating every dashboard loader, so
     * each new loader reads the member ID that is current at that moment.
     */
    private class UserChangeObserver extends ContentObserver {

        private Fragment fragment;

        UserChangeObserver(Fragment fragment) {
            // A Handler created with no arguments uses the current thread's looper; the observer
            // is constructed in onCreateView on the main thread, so onChange runs on the main
            // thread as well.
            super(new Handler());

            this.fragment = fragment;
        }

        @Override
        public void onChange(boolean selfChange) {
            // No member or a detached fragment means there is nothing to load for, so the existing
            // loaders are left as they are.
            if (SelectedMember.getInstance() == null||isDetached()) {
                return;
            }

            // destroyLoader followed by initLoader forces a fresh onCreateLoader for each ID;
            // initLoader alone would reuse the old loader and its old member filter.
            LoaderManager loaderManager = LoaderManager.getInstance(fragment);
            loaderManager.destroyLoader(LOADER_ID_AGGREGATE_STATS);
            loaderManager.initLoader(LOADER_ID_AGGREGATE_STATS, null, new AggretateStatisticsLoader());
            loaderManager.destroyLoader(LOADER_ID_TRENDING_STATS);
            loaderManager.initLoader(LOADER_ID_TRENDING_STATS, null, new TrendingSessionLoader());
            loaderManager.destroyLoader(LOADER_ID_LAST_PLAYED);
            loaderManager.initLoader(LOADER_ID_LAST_PLAYED, null, new LastPlayedSessionLoader());
            loaderManager.destroyLoader(LOADER_ID_NEXT_UP);
            loaderManager.initLoader(LOADER_ID_NEXT_UP, null, new UpNextSessionLoader());
        }
    }


    /**
     * Loads the daily Stats rows of one aggregated-stats record and draws them as bars, one per
     * day. It is created only by AggretateStatisticsLoader under ID 10 with the record ID in its
     * arguments.
     */
    private class GraphStatisticsLoader implements LoaderManager.LoaderCallbacks<List<Stats>> {

        @Override
        public Loader<List<Stats>> onCreateLoader(int id, Bundle args) {
            // args must carry "AggregatedStatsId"; this loader is never started without a Bundle,
            // since its only creator always passes one.
            long aggregatedStatsId = args.getLong("AggregatedStatsId");

            // Rows are filtered to the given aggregated-stats record and ordered by date, so bar x
            // values 0, 1, 2 follow the days in date order.
            DBFlowModelLoader loader = new DBFlowModelLoader<>(getContext(), Stats.CONTENT_URI, Stats.class, null,
                    ConditionGroup.clause().and(Stats_Table.mAggregatedStatsContainer_id.eq(aggregatedStatsId)),
                    OrderBy.fromProperty(Stats_Table.mAggregatedStatsContainer_id).ascending(),
                    OrderBy.fromProperty(Stats_Table.date).ascending());
            // Graph refreshes are driven by AggretateStatisticsLoader, which destroys and
            // re-creates this loader each time it delivers a result.
            loader.removeAllContentObservers();

            return loader;
        }

        @Override
        public void onLoadFinished(Loader<List<Stats>> loader, List<Stats> times) {
            // The label list is rebuilt in step with the bars, so label index i and bar x value i
            // describe the same day.
            mXLabelList.clear();
            ArrayList<BarEntry> barEntries = new ArrayList<>();
            ArrayList<Entry> lineEntries = new ArrayList<>();
            // A zero-height bar at x -1 and another at x equal to the number of days widen the
            // chart's x range by one slot on each side; with seven days, bars span -1 to 7 while
            // the real data sits at 0 to 6.
            barEntries.add(new BarEntry(-1, 0));
            lineEntries.add(new Entry(-1, 5));
            long duration = 0L;
            for (int i = 0; i < times.size(); i++) {
                Stats stats = times.get(i);
                mXLabelList.add(getDayFromCalendar(stats.getCalendar()));
                // The largest single-day duration decides below whether the chart or the
                // placeholder is shown.
                duration = Math.max(duration, stats.getDurationInSec());
                barEntries.add(new BarEntry(i, stats.getDurationInSec()));
                if (stats.getAverageMoodValue() > 0) {
                    lineEntries.add(new Entry(i, stats.getAverageMoodValue()));
                }

            }
            // The padding bar at x equal to the day count closes the range opened by the one at
            // -1.
            barEntries.add(new BarEntry(times.size(), 0));
            lineEntries.add(new Entry(times.size(), 5));

            // The chart is drawn only if at least one day has a positive duration; all zeros, or
            // an empty list, show the placeholder image instead.
            if (duration > 0) {
                chartPlaceholder.setVisibility(View.INVISIBLE);
                mChart.setVisibility(View.VISIBLE);
                BarDataSet barDataSet = new BarDataSet(barEntries, getString(R.string.label_time_title));
                barDataSet.setColor(Color.rgb(84, 37, 83));
                barDataSet.setHighlightEnabled(false);

                CombinedData combinedData = new CombinedData();

                BarData barData = new BarData(barDataSet);

                // Bar width comes from a fraction resource with base 1, so its value is used as
                // the share of each x slot the bar fills.
                barData.setBarWidth(getResources().getFraction(R.fraction.graph_bar_proportion, 1, 1));
                barData.setDrawValues(false);
                combinedData.setData(barData);

                mChart.setData(combinedData);
                // invalidate after animateY makes the chart redraw with the new data.
                mChart.animateY(1000);
                mChart.invalidate();
            } else {
                // mChart is made invisible rather than gone so the container keeps its size while
                // the placeholder is shown.
                mChart.setVisibility(View.INVISIBLE);
                chartPlaceholder.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public void onLoaderReset(Loader<List<Stats>> loader) {

        }

        /**
         * Maps Calendar.DAY_OF_WEEK to a localized short label; the default branch returns null.
         */
        private String getDayFromCalendar(Calendar calendar) {
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    return getString(R.string.label_sunday);
                case Calendar.MONDAY:
                    return getString(R.string.label_monday);
                case Calendar.TUESDAY:
                    return getString(R.string.label_tuesday);
                case Calendar.WEDNESDAY:
                    return getString(R.string.label_wednesday);
                case Calendar.THURSDAY:
                    return getString(R.string.label_thursday);
                case Calendar.FRIDAY:
                    return getString(R.string.label_friday);
                case Calendar.SATURDAY:
                    return getString(R.string.label_saturday);
                default:
                    return null;
            }
        }

    }

    /**
     * Loads the selected member's aggregated stats, newest week first, and fills the session
     * count, streak and total time views from the first row.
     */
    private class AggretateStatisticsLoader implements LoaderManager.LoaderCallbacks<List<AggregatedStats>> {

        @Override
        public Loader<List<AggregatedStats>> onCreateLoader(int id, Bundle args) {
            SelectedMember selectedMember = SelectedMember.getInstance();
            // Uses -1 as the member ID when no member is selected, so the query returns no rows
            // instead of throwing.
            long memberId = (selectedMember != null) ? selectedMember.getMemberId() : -1;

            return new DBFlowModelLoader<>(getContext(),
                    AggregatedStats.CONTENT_URI,
                    AggregatedStats.class,
                    null,
                    ConditionGroup.clause().and(AggregatedStats_Table.user_id.eq(memberId)),
                    OrderBy.fromProperty(AggregatedStats_Table.week_ending_date).descending());
        }

        @Override
        public void onLoadFinished(Loader<List<AggregatedStats>> loader, List<AggregatedStats> aggregatedStats) {
            // An empty result leaves the count, streak, time views and chart exactly as they were.
            if (aggregatedStats.size() > 0) {
                // Ordering by week_ending_date descending makes index 0 the most recent week.
                AggregatedStats stats = aggregatedStats.get(0);

                mTextViewSessionCount.setText(String.format(Locale.getDefault(), "%d", stats.getTotalSessionCount()));
                mTextViewStreakCount.setText(String.format(Locale.getDefault(), "%d", stats.getStreak()));
                displayTime(stats);

                // Graph loader
                getLoaderManager().destroyLoader(10);

                // The graph loader is destroyed before this so that initLoader creates a new one
                // with this record's ID; otherwise the existing loader under ID 10 would keep its
                // old arguments.
                Bundle extras = new Bundle();
                extras.putLong("AggregatedStatsId", stats.getId());

                getLoaderManager().initLoader(10, extras, new GraphStatisticsLoader());
            }
        }

        /**
         * Picks the two units to show. With a positive hour count it shows hours and minutes;
         * otherwise minutes and seconds. For example, a duration with 1 hour and 25 minutes shows
         * 1 h and 25 m, and one with 0 hours, 12 minutes and 40 seconds shows 12 m and 40 s.
         */
        private void displayTime(AggregatedStats stats) {
            if (stats.getTotalDuration().getHours() > 0) {
                mTextViewLargeTimeValue.setText(String.format(Locale.getDefault(), "%d",
                        stats.getTotalDuration().getHours()));
                mTextViewLargeTimeTitle.setText(R.string.label_short_hour);
                mTextViewSmallTimeTotal.setText(String.format(Locale.getDefault(), "%d",
                        stats.getTotalDuration().getMinutes()));
                mTextViewSmallTimeTitle.setText(R.string.label_short_minute);
            } else {
                mTextViewLargeTimeValue.setText(String.format(Locale.getDefault(), "%d",
                        stats.getTotalDuration().getMinutes()));
                mTextViewLargeTimeTitle.setText(R.string.label_short_minute);
                mTextViewSmallTimeTotal.setText(String.format(Locale.getDefault(), "%d",
                        stats.getTotalDuration().getSeconds()));
                mTextViewSmallTimeTitle.setText(R.string.label_short_second);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<AggregatedStats>> loader) {

        }

    }

    /**
     * Loads the member's subscribed sessions that have been played, most recent first, and shows
     * only the first as the last-played row.
     */
    private class LastPlayedSessionLoader implements LoaderManager.LoaderCallbacks<List<SubscribedSessionView>> {
        @Override
        public Loader<List<SubscribedSessionView>> onCreateLoader(int id, Bundle args) {

            // Assumes a selected member exists; onActivityCreated and the user-change observer
            // only create this loader after checking that.
            long memberId = SelectedMember.getInstance().getMemberId();
            // session_last_played greater than 0 drops sessions never played, and the descending
            // order puts the latest play first.
            DBFlowModelLoader loader = new DBFlowModelLoader<>(getContext(), SubscribedSessionView.CONTENT_URI,
                    SubscribedSessionView.class, null,
                    ConditionGroup.clause().and(SubscribedSessionView_ViewTable.member_id.eq(memberId)).
                            and(SubscribedSessionView_ViewTable.session_last_played.greaterThan(0L)),
                    OrderBy.fromProperty(SubscribedSessionView_ViewTable.session_last_played).descending());
            // Passes the URIs of every table whose data appears in the row (sessions, favourites,
            // subscription links, trend counts and offline status) to the loader as additional
            // change URIs.
            loader.addAdditionalChangeUri(Session.CONTENT_URI);
            loader.addAdditionalChangeUri(UserFavorites.CONTENT_URI);
            loader.addAdditionalChangeUri(SubscribedSessionLink.CONTENT_URI);
            loader.addAdditionalChangeUri(SessionTrendCount.CONTENT_URI);
            loader.addAdditionalChangeUri(OfflineStatus.CONTENT_URI);


            return loader;
        }


        @Override
        public void onLoadFinished(Loader<List<SubscribedSessionView>> loader, List<SubscribedSessionView> sessions) {
            // The frame is emptied before each result so only one row is ever shown, and the
            // header and frame are hidden when no session qualifies.
            mFrameLayoutLastPlayed.removeAllViews();
            if (sessions.size() > 0) {

                final SubscribedSessionView subscribedSession = sessions.get(0);
                mTextViewLastPlayed.setVisibility(View.VISIBLE);
                mFrameLayoutLastPlayed.setVisibility(View.VISIBLE);
                View sessionRowView = buildSessionRowView(subscribedSession, mFrameLayoutLastPlayed);
                sessionRowView.setOnClickListener(v -> onLastPlayedSessionSelected(subscribedSession.getSessionDetails()));
                mFrameLayoutLastPlayed.addView(sessionRowView);
            } else {

                mTextViewLastPlayed.setVisibility(View.GONE);
                mFrameLayoutLastPlayed.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<SubscribedSessionView>> loader) {

        }
    }

    /**
     * Loads the member's subscribed sessions ordered by trend count, highest first, and shows only
     * the top one as the trending row.
     */
    private class TrendingSessionLoader implements LoaderManager.LoaderCallbacks<List<SubscribedSessionView>> {


        @Override
        public Loader<List<SubscribedSessionView>> onCreateLoader(int id, Bundle args) {
            long memberId = SelectedMember.getInstance().getMemberId();
            // Unlike the last-played query there is no played filter here, so any subscribed
            // session can appear, including one never played.
            DBFlowModelLoader loader = new DBFlowModelLoader<>(getContext(), SubscribedSessionView.CONTENT_URI,
                    SubscribedSessionView.class, null,
                    ConditionGroup.clause().and(SubscribedSessionView_ViewTable.member_id.eq(memberId)),
                    OrderBy.fromProperty(SubscribedSessionView_ViewTable.trend_count).descending());
            loader.addAdditionalChangeUri(Session.CONTENT_URI);
            loader.addAdditionalChangeUri(UserFavorites.CONTENT_URI);
            loader.addAdditionalChangeUri(SubscribedSessionLink.CONTENT_URI);
            loader.addAdditionalChangeUri(SessionTrendCount.CONTENT_URI);
            loader.addAdditionalChangeUri(OfflineStatus.CONTENT_URI);
            return loader;

        }


        @Override
        public void onLoadFinished(Loader<List<SubscribedSessionView>> loader, List<SubscribedSessionView> subscribedSessions) {
            // The frame is emptied first so a reload replaces the row rather than adding a second
            // one; an empty result hides the header and frame.
            mFrameLayoutTrending.removeAllViews();
            if (subscribedSessions.size() > 0) {

                final SubscribedSessionView subscribedSession = subscribedSessions.get(0);

                // Item visible
                mTextViewTrending.setVisibility(View.VISIBLE);
                mFrameLayoutTrending.setVisibility(View.VISIBLE);
                View sessionRowView = buildSessionRowView(subscribedSession, mFrameLayoutTrending);
                sessionRowView.setOnClickListener(v -> onTrendingSessionSelected(subscribedSession.getSessionDetails()));
                mFrameLayoutTrending.addView(sessionRowView);
            } else {

                mTextViewTrending.setVisibility(View.GONE);
                mFrameLayoutTrending.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<SubscribedSessionView>> loader) {

        }
    }

    /**
     * Loads the member's up-next rows ordered by program_last_played descending and shows the
     * first as the up-next row.
     */
    private class UpNextSessionLoader implements LoaderManager.LoaderCallbacks<List<SessionsUpNextView>> {
        @Override
        public Loader<List<SessionsUpNextView>> onCreateLoader(int id, Bundle args) {

            long memberId = SelectedMember.getInstance().getMemberId();
            // Filters on user_id rather than member_id, and its additional change URIs leave out
            // the trend-count table, which the up-next row does not use.
            DBFlowModelLoader loader = new DBFlowModelLoader<>(getContext(), SessionsUpNextView.CONTENT_URI,
                    SessionsUpNextView.class, null,
                    ConditionGroup.clause().and(SessionsUpNextView_ViewTable.user_id.eq(memberId)),
                    OrderBy.fromProperty(SessionsUpNextView_ViewTable.program_last_played).descending());
            loader.addAdditionalChangeUri(Session.CONTENT_URI);
            loader.addAdditionalChangeUri(UserFavorites.CONTENT_URI);
            loader.addAdditionalChangeUri(SubscribedSessionLink.CONTENT_URI);
            loader.addAdditionalChangeUri(OfflineStatus.CONTENT_URI);
            return loader;
        }


        @Override
        public void onLoadFinished(Loader<List<SessionsUpNextView>> loader, List<SessionsUpNextView> sessions) {
            // Same pattern as the other session rows: clear the frame, then show one row with its
            // click handler, or hide the header and frame when the result is empty.
            mFrameLayoutNextUp.removeAllViews();
            if (sessions.size() > 0) {

                final SessionsUpNextView subscribedSession = sessions.get(0);
                mTextViewUpNext.setVisibility(View.VISIBLE);
                mFrameLayoutNextUp.setVisibility(View.VISIBLE);
                View sessionRowView = buildSessionRowView(subscribedSession, mFrameLayoutNextUp);
                sessionRowView.setOnClickListener(v -> onNextSessionSelected(subscribedSession.getSessionDetails()));
                mFrameLayoutNextUp.addView(sessionRowView);
            } else {

                mTextViewUpNext.setVisibility(View.GONE);
                mFrameLayoutNextUp.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<SessionsUpNextView>> loader) {

        }
    }
}
