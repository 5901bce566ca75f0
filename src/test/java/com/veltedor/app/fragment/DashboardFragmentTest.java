package com.veltedor.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarDataSet;
import com.veltedor.app.R;
import com.veltedor.app.activity.MainActivity;
import com.veltedor.app.activity.SessionDetailsActivity;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.model.SessionTracker;
import com.veltedor.app.model.StepTracker;
import com.veltedor.app.sync.SyncAdapter;
import com.veltedor.app.sync.VelteDorAuthenticator;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class DashboardFragmentTest {

    @Rule
    public AppHost host = new AppHost();

    private MainActivity main;
    private View dashboard;

    /** Signs the seed member in, posts three played sessions through the tracker sync, opens the app. */
    private void signInWithTracking() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        track(111, 1113, -1440, 15);
        track(111, 1113, 0, 5);
        track(112, 1122, 10, 5);
        main = host.waitFor(MainActivity.class);
        dashboard = main.findViewById(R.id.linearLayoutDashboard);
    }

    /**
     * A session of module 11 played as the player stores it (one step of the given minutes, started
     * the given minutes after today's midnight), then its tracker sync.
     */
    private void track(long sessionId, long stepId, int startMinute, int minutes) {
        SessionTracker session = new SessionTracker();
        session.setUserId(SelectedMember.getInstance().getMemberId());
        session.setSessionId(sessionId);
        session.setModuleId(11);
        session.setStartTime(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).plusMinutes(1 + startMinute)
                .toInstant().toEpochMilli());
        session.setEndTime(session.getStartTime() + minutes * 60_000L);
        session.save();
        StepTracker step = new StepTracker();
        step.setSessionTracker(session);
        step.setStepId(stepId);
        step.setStepTypeId(40);
        step.setDurationInMs(minutes * 60_000L);
        step.save();
        SyncAdapter.requestTrackerSync(VelteDorAuthenticator.Companion.getAccountInstance(host.app));
        host.waitForSyncs();
    }

    private String text(int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheWeekOfTrackedSessions() {
        signInWithTracking();
        host.waitUntil("weekly totals", () -> text(R.id.textViewSessionCount).equals("3"));
        assertEquals("2", text(R.id.textViewStreakCount));
        assertEquals("25", text(R.id.textViewLargeTimeValue));
        assertEquals(main.getString(R.string.label_short_minute), text(R.id.textViewLargeTimeTitle));
        BarDataSet bars = ((com.github.mikephil.charting.charts.CombinedChart) dashboard.findViewById(R.id.chart))
                .getData().getBarData().getDataSets().get(0);
        assertEquals(9, bars.getEntryCount());
        assertEquals(600f, bars.getEntryForIndex(7).getY(), 0);
        assertEquals(900f, bars.getEntryForIndex(6).getY(), 0);
    }

    @Test
    public void shortcutsOpenTheirSessions() {
        signInWithTracking();
        String[][] rows = {{"Evening Breath", "" + R.id.frameLayoutTrending}, {"Body Scan", "" + R.id.frameLayoutLastPlayed},
                {"Letting Go", "" + R.id.frameLayoutNextUp}};
        for (String[] row : rows) {
            ViewGroup frame = dashboard.findViewById(Integer.parseInt(row[1]));
            host.waitUntil(row[0], () -> frame.getChildCount() == 1
                    && row[0].equals(((TextView) frame.findViewById(R.id.textViewTitle)).getText().toString()));
            frame.getChildAt(0).performClick();
            Intent intent = shadowOf(host.app).getNextStartedActivity();
            while (!SessionDetailsActivity.class.getName().equals(intent.getComponent().getClassName())) {
                intent = shadowOf(host.app).getNextStartedActivity();
            }
            SessionDetails session = intent.getParcelableExtra(SessionDetailsActivity.EXTRA_SESSION_DETAILS);
            assertEquals(row[0], session.getTitle());
        }
    }
}
