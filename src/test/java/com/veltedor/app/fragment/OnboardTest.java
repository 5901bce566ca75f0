/*
 * Walks a seed account that has not yet onboarded through onboarding, from sign-in to the main
 * screen, against the test server. The flow helpers chain: welcome signs in and waits for Next;
 * toAge picks experience and age; toInterests picks the type, rates the baseline questions and
 * picks two interests; toRecommendations opens the server's program list. Each test starts from
 * the deepest helper it needs. next and tap drive the screens, waiting for the navigation
 * destination or the row to exist. serverField reads the server's private stores by reflection so
 * saved selections, answers and subscriptions can be checked directly. Some tests take the server
 * down to cover retry dialogs and missing data.
 */
package com.veltedor.app.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.R;
import com.veltedor.app.activity.MainActivity;
import com.veltedor.app.activity.OnboardActivity;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.AccountOwner;
import com.veltedor.app.model.SubscribedProgramLink;
import com.veltedor.app.sync.OnboardData;
import com.veltedor.server.VelteDorServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Onboarding of the seed account that has not onboarded, from LaunchActivity to MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class OnboardTest {

    /** The seed's second account, not yet onboarded: its server id. */
    private static final long NEW_ID = 1001;

    @Rule
    public AppHost host = new AppHost();

    // Set by start once the onboarding screen appears. view, rows and screen all read from it.
    private OnboardActivity onboard;

    @Test
    public void welcomeLoadsTheOnboardingDataAndShowsNext() {
        welcome();
        // The greeting text and the hidden spinner show that the onboarding data has loaded.
        assertEquals("Hi Nova", ((TextView) view(R.id.tv_hi)).getText().toString());
        assertFalse(view(R.id.pb_welcome).isShown());
    }

    @Test
    public void welcomeOffersRetryWhileTheServerIsUnreachable() throws Exception {
        host.signIn("new@veltedor.test", AppHost.SEED_PASSWORD);
        host.serverDown();
        // The server goes down after sign-in but before the screen opens, so the welcome load
        // fails and a retry dialog shows.
        start();
        AlertDialog retry = waitForDialog();
        assertFalse(view(R.id.btn_next).isShown());
        host.serverUp();
        // Retrying once the server is back must bring up Next on the same screen.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitUntil("welcome next", () -> view(R.id.btn_next).isShown());
    }

    @Test
    public void theOnboardingOptionsFailWhileTheServerIsUnreachable() throws Exception {
        host.signIn("new@veltedor.test", AppHost.SEED_PASSWORD);
        host.serverDown();
        // OnboardData is built on a separate thread, and the test waits only for its future. get
        // then rethrows the constructor's failure wrapped in ExecutionException.
        Future<OnboardData> options = Executors.newSingleThreadExecutor().submit(() -> new OnboardData(host.app));
        host.waitUntil("the options requested", options::isDone);
        ExecutionException failed = assertThrows(ExecutionException.class, options::get);
        assertTrue(failed.getCause() instanceof IllegalStateException);
        host.serverUp();
    }

    @Test
    public void optionScreensShowTheServersOptionsAndMoveOnWithASelection() {
        toRecommendations();
        // Picking the individual type makes the flow individual only, and the matching description
        // text shows.
        assertTrue(onboard.isIndividualOnly());
        assertEquals(onboard.getString(R.string.individual_only_recommendation_text),
                ((TextView) view(R.id.tv_selection_description)).getText().toString());
    }

    @Test
    public void saveSendsTheSelectionsAndSurveyAnswersToTheServer() throws Exception {
        toRecommendations();
        // The saved selections are compared as printed text. The map entry for NEW_ID must hold
        // exactly these ids.
        assertEquals("{ageRangeId=4, experienceLevelId=2, demographicIds=[1], topicIds=[1, 3]}",
                String.valueOf(((Map<?, ?>) serverField("onboarding")).get(NEW_ID)));
        String answers = serverField("answers").toString();
        for (int question = 1; question <= 6; question++) {
            // Each of the six questions must carry value 4 from the happy icon taps. The trailing
            // comma stops 4 from matching a longer number such as 40.
            assertTrue(answers, answers.contains("memberId=" + NEW_ID + ", surveyId=1, questionId=" + question + ", value=4,"));
        }
    }

    @Test
    public void addingRecommendedProgramsSubscribesThemAndOpensMyPrograms() throws Exception {
        toRecommendations();
        RecyclerView programs = (RecyclerView) view(R.id.rv_selection_options);
        assertEquals(2, programs.getAdapter().getItemCount());
        // A child of 0 taps the row itself, selecting the first of the two recommended programs.
        tap(R.id.rv_selection_options, 0, 0);
        view(R.id.btn_add_programs).performClick();
        MainActivity main = host.waitFor(MainActivity.class);
        // Main is opened with the my programs tab flag, and the account owner records onboarding
        // as done.
        assertTrue(main.getIntent().getBooleanExtra(MainActivity.MY_PROGRAMS_TAB, false));
        assertTrue(AccountOwner.Companion.load(host.app).getHasPerformedOnboarding());
        assertEquals("[1]", String.valueOf(((Map<?, ?>) serverField("subscriptions")).get(NEW_ID)));
        // Syncs are awaited before the local links are read, so the subscription has come down
        // from the server.
        host.waitForSyncs();
        // An empty clause reads every link row. Exactly one, for program 1, is expected.
        assertEquals(List.of(1L), ContentUtils.queryList(SubscribedProgramLink.CONTENT_URI, SubscribedProgramLink.class,
                ConditionGroup.clause(), null).stream().map(link -> link.getProgram().getId()).toList());
    }

    @Test
    public void browsingAllProgramsOpensTheBrowseTab() {
        toRecommendations();
        view(R.id.btn_all_programs).performClick();
        MainActivity main = host.waitFor(MainActivity.class);
        // Browsing all programs opens main with the browse tab flag instead.
        assertTrue(main.getIntent().getBooleanExtra(MainActivity.BROWSE_TAB, false));
        assertTrue(AccountOwner.Companion.load(host.app).getHasPerformedOnboarding());
    }

    @Test
    public void addProgramsBeforeTheRecommendationsArriveAsksForAPick() throws Exception {
        toInterests();
        host.serverDown();
        // With the server down, the recommendations request fails and a retry dialog appears. Add
        // programs is then pressed before any recommendation exists.
        next(OnboardSelectionFragment.class);
        AlertDialog retry = waitForDialog();
        view(R.id.btn_add_programs).performClick();
        // The dialog shown for add programs is the latest one, and its title must be the
        // no-program prompt.
        assertEquals(onboard.getString(R.string.onboard_noprogram_title), title(ShadowDialog.getLatestDialog()));
        host.serverUp();
        // The earlier retry dialog is the one retried once the server is back.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitUntil("recommendations", () -> view(R.id.rv_selection_options).isShown());
    }

    /** The baseline survey skips itself when the server sends no questions (the survey request failed). */
    @Test
    public void baselineIsSkippedWhenNoQuestionsArrive() throws Exception {
        toAge();
        host.serverDown();
        next(OnboardTypeFragment.class);
        // A second of wall-clock time, not looper time, is waited out, giving the failing survey
        // request room to end before the empty question list is checked.
        long failed = System.currentTimeMillis() + 1000;
        host.waitUntil("survey request", () -> System.currentTimeMillis() > failed);
        assertTrue(onboard.getImpactMeasurementQuestions().isEmpty());
        host.serverUp();
        tap(R.id.rvtypeoptions, 1, 0);
        // next expects the interests screen straight after the type screen, so a baseline step
        // that did not skip itself would make this wait fail.
        next(OnboardInterestsFragment.class);
    }

    // ------------------------------------------------------------------------------------- the flow

    private void start() {
        // Waits for the onboarding screen and keeps it for the helpers.
        onboard = host.waitFor(OnboardActivity.class);
    }

    private void welcome() {
        host.signIn("new@veltedor.test", AppHost.SEED_PASSWORD);
        start();
        host.waitUntil("welcome next", () -> view(R.id.btn_next).isShown());
    }

    /** Welcome, experience and age: the second level, "23 and over". */
    private void toAge() {
        welcome();
        next(OnboardExperienceFragment.class);
        // Next stays hidden on each option screen until a row is picked.
        assertEquals(3, rows(R.id.rv_exp_options));
        assertFalse(view(R.id.btn_next).isShown());
        tap(R.id.rv_exp_options, 1, 0);
        // The second progress circle turns purple once experience is chosen.
        assertTrue(progressed(R.id.iv_progress_2));
        next(OnboardAgeFragment.class);
        assertEquals(4, rows(R.id.rv_age_options));
        assertFalse(view(R.id.btn_next).isShown());
        // Row 3 is the fourth and last age option.
        tap(R.id.rv_age_options, 3, 0);
    }

    /** Then "I'm an individual" and every baseline question rated 4. */
    private void toInterests() {
        toAge();
        next(OnboardTypeFragment.class);
        assertTrue(progressed(R.id.iv_progress_3));
        // The six baseline questions are waited for, because the baseline screen lists them and
        // the rows count below expects six.
        host.waitUntil("baseline questions", () -> onboard.getImpactMeasurementQuestions().size() == 6);
        assertEquals(3, rows(R.id.rvtypeoptions));
        assertFalse(view(R.id.btn_next).isShown());
        tap(R.id.rvtypeoptions, 0, 0);
        next(OnboardBaselineFragment.class);
        assertTrue(progressed(R.id.iv_progress_4));
        assertEquals(6, rows(R.id.rvtypeoptions));
        for (int i = 0; i < 6; i++) {
            // Six taps on one row must count as one answered question, so Next stays hidden until
            // rows 1 to 5 are answered too.
            tap(R.id.rvtypeoptions, 0, R.id.happyIcon);
        }
        assertFalse("six taps on one question", view(R.id.btn_next).isShown());
        for (int i = 1; i < 6; i++) {
            tap(R.id.rvtypeoptions, i, R.id.happyIcon);
        }
        next(OnboardInterestsFragment.class);
        // Circle 4 is still the last highlighted one on the interests screen.
        assertTrue(progressed(R.id.iv_progress_4));
        assertEquals(5, rows(R.id.rv_interests_options));
        assertFalse(view(R.id.btn_next).isShown());
        tap(R.id.rv_interests_options, 0, 0);
        tap(R.id.rv_interests_options, 2, 0);
        // A row view bound again for an unpicked topic (as when recycled) loses the highlight.
        RecyclerView topics = (RecyclerView) view(R.id.rv_interests_options);
        RecyclerView.ViewHolder row = topics.findViewHolderForAdapterPosition(0);
        // Rebinding position 0's holder to item 1, which is not picked, imitates recycling. Its
        // background must go back to the plain row colour.
        topics.getAdapter().bindViewHolder(row, 1);
        assertEquals(ContextCompat.getColor(onboard, R.color.bg_semi_transparent_row),
                ((ColorDrawable) row.itemView.getBackground()).getColor());
    }

    /** Then "Better Sleep" and "Focus": the server's recommendations show. */
    private void toRecommendations() {
        toInterests();
        next(OnboardSelectionFragment.class);
        host.waitUntil("recommendations", () -> view(R.id.rv_selection_options).isShown());
        assertTrue(progressed(R.id.iv_progress_5));
    }

    private View view(int id) {
        return onboard.findViewById(id);
    }

    private Fragment screen() {
        // The current navigation destination is the primary navigation fragment of the nav host's
        // child fragment manager.
        return onboard.getSupportFragmentManager().findFragmentById(R.id.nav_host)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private void next(Class<? extends Fragment> type) {
        assertTrue(view(R.id.btn_next).isShown());
        view(R.id.btn_next).performClick();
        // The wait also requires the destination to be resumed, so the test never acts on a screen
        // that is still entering.
        host.waitUntil(type.getSimpleName(), () -> type.isInstance(screen()) && screen().isResumed());
    }

    private int rows(int list) {
        return ((RecyclerView) view(list)).getAdapter().getItemCount();
    }

    /** Taps row `position` of the list (the row itself, or its view `child`). */
    private void tap(int list, int position, int child) {
        RecyclerView rv = (RecyclerView) view(list);
        // Scrolling first lets a row outside the visible range be bound before it is looked up.
        rv.scrollToPosition(position);
        host.waitUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        // A child of 0 clicks the row itself, otherwise the view with that id inside it. The
        // looper is then idled so the click's posted work runs.
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        (child == 0 ? row : row.findViewById(child)).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private boolean progressed(int circle) {
        // Compares the resource id the circle's drawable was created from with the purple circle.
        return shadowOf(((ImageView) view(circle)).getDrawable()).getCreatedFromResId()
                == R.drawable.ic_progress_circle_purple;
    }

    private AlertDialog waitForDialog() {
        // Only a showing AlertDialog counts. A dismissed dialog or another kind keeps the wait
        // going.
        host.waitUntil("dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title(android.app.Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    // ------------------------------------------------------------------------------------- the server

    private Object serverField(String name) throws ReflectiveOperationException {
        // Reads the named private field from the running server instance by reflection.
        Field field = VelteDorServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(host.server);
    }
}
