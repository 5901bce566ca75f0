/*
 * Exercises the dashboard tab against the in-process server. Each test first calls
 * signInWithTracking, which stores three played sessions, syncs them, and sets the main, dashboard
 * and prefs fields that the other helpers read. The tests cover weekly totals and the chart, the
 * shortcut cards, the daily check-in and its mood chart, the low-score banner, the limit on
 * skipped check-ins, restoring after the process was stopped, and switching members. passADay
 * rewinds the server's answers and the app's last-survey time by reflection so that another
 * check-in falls due, and reshowDashboard switches tabs so the dashboard loads again.
 */
package com.veltedor.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.tabs.TabLayout;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.veltedor.app.R;
import com.veltedor.app.activity.ImpactActivity;
import com.veltedor.app.activity.MainActivity;
import com.veltedor.app.activity.SessionDetailsActivity;
import com.veltedor.app.activity.TrackerActivity;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.Member;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.model.SessionTracker;
import com.veltedor.app.model.StepTracker;
import com.veltedor.app.sync.SyncAdapter;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.server.VelteDorServer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.RecordComponent;
import java.time.Instant;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class DashboardFragmentTest {

    @Rule
    public AppHost host = new AppHost();

    // The fields stay null until signInWithTracking runs, so every test calls it first.
    private MainActivity main;
    private View dashboard;

    private SharedPreferences prefs;

    /** Signs the seed member in, posts three played sessions in one tracker sync, opens the app. */
    private void signInWithTracking() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        // Start minutes are counted from 00:01 today. -1440 gives 00:01 yesterday for 15 minutes,
        // and 0 and 10 give 00:01 and 00:11 today for 5 minutes each. That makes 3 sessions, 25
        // minutes and a streak of 2 days.
        track(111, 1113, -1440, 15);
        track(111, 1113, 0, 5);
        track(112, 1122, 10, 5);
        // A tracker sync is requested for the app's account and awaited, so the server holds the
        // three sessions before the dashboard loads.
        SyncAdapter.requestTrackerSync(VelteDorAuthenticator.Companion.getAccountInstance(host.app));
        host.waitForSyncs();
        main = host.waitFor(MainActivity.class);
        dashboard = main.findViewById(R.id.linearLayoutDashboard);
        prefs = PreferenceManager.getDefaultSharedPreferences(host.app);
    }

    /** Shows another tab, then the dashboard again. */
    private void reshowDashboard() {
        TabLayout tabs = main.findViewById(R.id.tabLayoutMain);
        // The dashboard is tab 1. Idling after each selection lets the fragment swap run, so
        // coming back makes the dashboard load again.
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private List<Record> serverAnswers() throws ReflectiveOperationException {
        // The server keeps its answers in a private list, read here by reflection. Its items are
        // records, which passADay rebuilds.
        Field answers = VelteDorServer.class.getDeclaredField("answers");
        answers.setAccessible(true);
        return (List<Record>) answers.get(host.server);
    }

    /** A day passes: the answers so far move to yesterday on the server, the app's last check-in offer to over a day ago. */
    private void passADay() throws ReflectiveOperationException {
        // Records are immutable, so each answer is rebuilt: every component is read through its
        // accessor, each Instant is moved back one day, and the canonical constructor, whose
        // parameter types match the components in order, makes the copy that replaces it in place.
        List<Record> answers = serverAnswers();
        for (int i = 0; i < answers.size(); i++) {
            RecordComponent[] parts = answers.get(i).getClass().getRecordComponents();
            Object[] values = new Object[parts.length];
            Class<?>[] types = new Class<?>[parts.length];
            for (int j = 0; j < parts.length; j++) {
                parts[j].getAccessor().setAccessible(true);
                values[j] = parts[j].getAccessor().invoke(answers.get(i));
                types[j] = parts[j].getType();
                if (values[j] instanceof Instant) {
                    values[j] = ((Instant) values[j]).minus(1, ChronoUnit.DAYS);
                }
            }
            Constructor<? extends Record> copy = answers.get(i).getClass().getDeclaredConstructor(types);
            copy.setAccessible(true);
            answers.set(i, copy.newInstance(values));
        }
        // 90,000,000 ms is 25 hours, so the last check-in offer ends up more than a day ago. If
        // the key is missing, the subtraction starts from 0.
        prefs.edit().putLong("getTimeofLastSurvey", prefs.getLong("getTimeofLastSurvey", 0) - 90_000_000L).commit();
    }

    /** Takes the check-in the dashboard offers: Get started, the lowest face for each question shown, submit. */
    private List<String> checkIn() throws ReflectiveOperationException {
        // The server's answer count is recorded before the check-in so the wait below can expect
        // one new answer per question.
        int posted = serverAnswers().size();
        TrackerActivity offer = host.waitFor(TrackerActivity.class);
        ViewGroup offerView = (ViewGroup) offer.findViewById(R.id.btn_close).getParent();
        offerView.getChildAt(offerView.getChildCount() - 1).performClick();
        ImpactActivity survey = host.waitFor(ImpactActivity.class);
        RecyclerView questions = survey.findViewById(R.id.recyclerView);
        List<String> shown = new ArrayList<>();
        // Only rows the RecyclerView has laid out are children, so questions off screen are
        // neither read nor answered.
        for (int i = 0; i < questions.getChildCount(); i++) {
            shown.add(((TextView) questions.getChildAt(i).findViewById(R.id.card_view_text)).getText().toString());
            questions.getChildAt(i).findViewById(R.id.veryUnhappyIcon).performClick();
        }
        survey.findViewById(R.id.buttonSubmit).performClick();
        assertTrue(survey.isFinishing());
        // The lambda cannot throw the checked reflection exception, so it is rethrown as an
        // AssertionError.
        host.waitUntil("answers posted", () -> {
            try {
                return serverAnswers().size() == posted + shown.size();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        return shown;
    }

    /**
     * A session of module 11 played as the player stores it: one step of the given minutes, started
     * the given minutes after today's midnight.
     */
    private void track(long sessionId, long stepId, int startMinute, int minutes) {
        SessionTracker session = new SessionTracker();
        session.setUserId(SelectedMember.getInstance().getMemberId());
        session.setSessionId(sessionId);
        session.setModuleId(11);
        // The extra minute keeps a start minute of 0 just after midnight rather than on it. For
        // example, -1440 becomes 00:01 on the previous day.
        session.setStartTime(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).plusMinutes(1 + startMinute)
                .toInstant().toEpochMilli());
        // The end time and the step duration both come from the same minutes, so 15 minutes gives
        // 900,000 ms.
        session.setEndTime(session.getStartTime() + minutes * 60_000L);
        session.save();
        StepTracker step = new StepTracker();
        step.setSessionTracker(session);
        step.setStepId(stepId);
        step.setStepTypeId(40);
        step.setDurationInMs(minutes * 60_000L);
        step.save();
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheWeekOfTrackedSessions() {
        signInWithTracking();
        // The totals load after the sync, so the test waits for the count of 3 before reading the
        // rest.
        host.waitUntil("weekly totals", () -> text(R.id.textViewSessionCount).equals("3"));
        assertEquals("2", text(R.id.textViewStreakCount));
        assertEquals("25", text(R.id.textViewLargeTimeValue));
        assertEquals(main.getString(R.string.label_short_minute), text(R.id.textViewLargeTimeTitle));
        BarDataSet bars = ((CombinedChart) dashboard.findViewById(R.id.chart))
                .getData().getBarData().getDataSets().get(0);
        // The bars are in seconds. Index 7 holds today's 5 + 5 minutes as 600, and index 6 holds
        // yesterday's 15 minutes as 900.
        assertEquals(9, bars.getEntryCount());
        assertEquals(600f, bars.getEntryForIndex(7).getY(), 0);
        assertEquals(900f, bars.getEntryForIndex(6).getY(), 0);
    }

    @Test
    public void shortcutsOpenTheirSessions() {
        signInWithTracking();
        // Each row pairs a title with a frame id stored as a string, and Integer.parseInt turns
        // the id back into a number below.
        String[][] rows = {{"Evening Breath", "" + R.id.frameLayoutTrending}, {"Body Scan", "" + R.id.frameLayoutLastPlayed},
                {"Letting Go", "" + R.id.frameLayoutNextUp}};
        for (String[] row : rows) {
            ViewGroup frame = dashboard.findViewById(Integer.parseInt(row[1]));
            // A frame counts as ready only when it holds exactly one card showing the expected
            // title.
            host.waitUntil(row[0], () -> frame.getChildCount() == 1
                    && row[0].equals(((TextView) frame.findViewById(R.id.textViewTitle)).getText().toString()));
            frame.getChildAt(0).performClick();
            Intent intent = shadowOf(host.app).getNextStartedActivity();
            // A click may start other screens first, so intents are skipped until the session
            // details one appears.
            while (!SessionDetailsActivity.class.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(host.app).getNextStartedActivity();
            }
            // The opened session travels as a parcelled extra, and its title must match the card
            // that was tapped.
            SessionDetails session = intent.getParcelableExtra(SessionDetailsActivity.EXTRA_SESSION_DETAILS);
            assertEquals(row[0], session.getTitle());
        }
    }

    @Test
    public void checkInPostsTheAnswersAndTheMoodChartShowsThem() throws Exception {
        signInWithTracking();
        List<String> questions = checkIn();
        // The first two questions the survey showed come back in this order.
        assertEquals("How connected do you feel to others?", questions.get(0));
        assertEquals("How well have you been sleeping?", questions.get(1));
        reshowDashboard();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The wait covers the adapter, at least one page view and chart data, because each arrives
        // separately after the dashboard is shown again.
        host.waitUntil("mood chart of today's check-in", () -> pager.getAdapter() != null && pager.getChildCount() > 0
                && ((LineChart) pager.getChildAt(0).findViewById(R.id.line_chart)).getData() != null);
        assertEquals(6, pager.getAdapter().getCount());
        View first = pager.getChildAt(0);
        // ViewPager children are not kept in page order, so the page with the smallest left edge
        // is taken as the first one shown.
        for (int i = 1; i < pager.getChildCount(); i++) {
            first = pager.getChildAt(i).getLeft() < first.getLeft() ? pager.getChildAt(i) : first;
        }
        assertEquals("Relationships", ((TextView) first.findViewById(R.id.pager_title)).getText().toString());
        // There is one slider dot for each of the six pages.
        assertEquals(6, ((ViewGroup) main.findViewById(R.id.SliderDots)).getChildCount());
        Entry today = ((LineChart) pager.getChildAt(0).findViewById(R.id.line_chart)).getData().getDataSets().get(0).getEntryForIndex(6);
        // The lowest face scores 1, and the entry carries that face's icon name as its data.
        assertEquals(1f, today.getY(), 0);
        assertEquals("im_verysad_icon", today.getData());
        // the days before the first check-in lie on the axis minimum
        Entry before = ((LineChart) pager.getChildAt(0).findViewById(R.id.line_chart)).getData().getDataSets().get(0).getEntryForIndex(0);
        assertEquals(0f, before.getY(), 0);
    }

    @Test
    public void theCheckInAndItsQuestionsComeBackWhenTheAppWasStoppedInTheBackground() throws Exception {
        signInWithTracking();
        // The check-in offer is restored from saved state before Get started is tapped, and the
        // survey it opens is restored the same way.
        TrackerActivity offer = restartedInANewProcess(TrackerActivity.class);
        ViewGroup offerView = (ViewGroup) offer.findViewById(R.id.btn_close).getParent();
        offerView.getChildAt(offerView.getChildCount() - 1).performClick();
        ImpactActivity survey = restartedInANewProcess(ImpactActivity.class);
        RecyclerView questions = survey.findViewById(R.id.recyclerView);
        assertEquals("How connected do you feel to others?",
                ((TextView) questions.getChildAt(0).findViewById(R.id.card_view_text)).getText().toString());
    }

    /**
     * The next screen of the given type, sent to the background and brought back after Android
     * stopped the app: from its parcelled saved state, with the survey the old process held gone.
     */
    private <T extends Activity> T restartedInANewProcess(Class<T> type) throws ReflectiveOperationException {
        // The started screen's intent is reused, so the rebuilt screen gets the same extras as the
        // first one.
        Intent intent = host.waitFor(type).getIntent();
        Bundle state = new Bundle();
        // A separate instance is run to its saved state and destroyed, which fills the bundle just
        // as going to the background would.
        Robolectric.buildActivity(type, intent).setup().pause().saveInstanceState(state).stop().destroy();
        Parcel parcel = Parcel.obtain();
        // Writing the bundle into a Parcel and reading it back from position 0 puts every value
        // through parcelling. The screen's class loader lets the app's own parcelables be read
        // back.
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        state = parcel.readBundle(type.getClassLoader());
        Field survey = type.getDeclaredField("mImpactMeasurementSurvey");
        survey.setAccessible(true);
        // Passing null as the target works only because the field is static. Clearing it drops the
        // survey that the old process held in memory.
        survey.set(null, null);
        return Robolectric.buildActivity(type, intent).setup(state).get();
    }

    @Test
    public void lowCheckInsOnTwoDaysShowTheWarningBannerWithItsCloseAndLink() throws Exception {
        signInWithTracking();
        // The first low check-in is taken today. passADay moves it to yesterday and makes the
        // offer due again, so the second one lands on a new day.
        checkIn();
        passADay();
        reshowDashboard();
        checkIn();
        reshowDashboard();
        View banner = main.findViewById(R.id.warningMessage);
        host.waitUntil("warning banner", () -> banner.getVisibility() == View.VISIBLE);
        assertTrue(text(R.id.warningMessageText).startsWith("Your recent check-ins for this area have been low."));
        main.findViewById(R.id.redirectWarningMessage).performClick();
        // The link opens help/1 on the server. The same 1 is the suffix of the preference key that
        // closing the banner sets.
        assertEquals(host.server.baseUrl() + "help/1", shadowOf(host.app).getNextStartedActivity().getDataString());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.warningMessageClose).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(prefs.getBoolean("hideWarningMessage1", false));
    }

    @Test
    public void threeSkippedCheckInsTurnTheCheckInOff() throws Exception {
        signInWithTracking();
        for (int skip = 1; skip <= 3; skip++) {
            TrackerActivity offer = host.waitFor(TrackerActivity.class);
            offer.findViewById(R.id.btn_close).performClick();
            assertTrue(offer.isFinishing());
            // Each close raises the stored skip count by one. passADay then makes the offer due
            // again for the next round.
            assertEquals(skip, prefs.getInt("getSkipCount", 0));
            passADay();
            reshowDashboard();
        }
        // After the third skip, an alert dialog appears, and the tracker setting is stored as
        // true.
        host.waitUntil("the check-in turned off", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(prefs.getBoolean("getTrackerSetting", false));
        reshowDashboard();
        // With the setting stored, showing the dashboard again starts no check-in offer.
        assertNull(host.next(TrackerActivity.class));
    }

    @Test
    public void switchingMemberReloadsTheDashboard() {
        signInWithTracking();
        host.waitUntil("the seed member's week", () -> text(R.id.textViewSessionCount).equals("3"));
        Member child = new Member();
        // The child's parent is the first stored Member row.
        child.setParent(new Select().from(Member.class).querySingle());
        child.setFirstName("Sam");
        child.setLastName("User");
        child.setDateOfBirth(1_400_000_000_000L);
        child.saveMember();
        main.findViewById(R.id.relativeLayoutAccountToggle).performClick();
        // The menu counts as ready when it lists exactly one other member and no sync is running.
        host.waitUntil("the child in the member menu", () -> main.findViewById(R.id.linearLayoutAccountsContainer) != null
                && ((ViewGroup) main.findViewById(R.id.linearLayoutAccountsContainer)).getChildCount() == 1
                && !HostContentResolver.isSyncing());
        ((ViewGroup) main.findViewById(R.id.linearLayoutAccountsContainer)).getChildAt(0).performClick();
        // the week's counts and the last played session load apart
        host.waitUntil("the child's week", () -> text(R.id.textViewSessionCount).equals("0")
                && dashboard.findViewById(R.id.frameLayoutLastPlayed).getVisibility() == View.GONE);
    }
}
