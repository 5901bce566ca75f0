/*
 * Robolectric tests of NewMeditationWizardActivity, the session player that pages through a
 * session's steps. wizard launches it for a program's session, the selected member and an accent,
 * then waits until page finds a step fragment. Every check uses page to tell which step is
 * current. tap clicks a view and idles the main looper so the page change lands before the next
 * check, and answer sets the three seek bars of the survey in view. The last test plays one
 * session of each seed program to its end, then checks what the fake server received and what the
 * local views count.
 */
package com.veltedor.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.veltedor.app.R;
import com.veltedor.app.fragment.MeditationAudioFragment;
import com.veltedor.app.fragment.MeditationSessionAudioFragment;
import com.veltedor.app.fragment.MeditationImageFragment;
import com.veltedor.app.fragment.MeditationSurveyFragment;
import com.veltedor.app.fragment.MeditationTextFragment;
import com.veltedor.app.fragment.MeditationVideoFragment;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.Program;
import com.veltedor.app.model.Program_Table;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.Step;
import com.veltedor.app.model.Step_Table;
import com.veltedor.app.model.AggregatedStats;
import com.veltedor.app.model.SubscribedProgramView;
import com.veltedor.app.model.SubscribedProgramView_ViewTable;
import com.veltedor.app.service.AudioService;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class MeditationPlayTest {

    @Rule
    public AppHost host = new AppHost();

    private ActivityController<NewMeditationWizardActivity> play(long sessionId, long accentId) {
        // Sign-in and the syncs come first because wizard reads SelectedMember's id and
        // host.session for the program. play always uses program 1.
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        return wizard(1, sessionId, accentId);
    }

    /** The player started for a session of a program, once it shows its steps. */
    private ActivityController<NewMeditationWizardActivity> wizard(long programId, long sessionId, long accentId) {
        ActivityController<NewMeditationWizardActivity> wizard = Robolectric.buildActivity(NewMeditationWizardActivity.class,
                NewMeditationWizardActivity.getLaunchIntent(host.app, host.session(programId, sessionId),
                        SelectedMember.getInstance().getMemberId(), accentId)).setup();
        // setup() can return before any step is shown, so the wait polls page until a step
        // fragment has a view.
        host.waitUntil("the steps", () -> page(wizard.get()) != null);
        return wizard;
    }

    static Fragment page(NewMeditationWizardActivity wizard) {
        for (Fragment fragment : wizard.getSupportFragmentManager().getFragments()) {
            // The page in view is taken to be the first fragment whose menu is visible and whose
            // view exists. A null result means no such page yet.
            if (fragment.isMenuVisible() && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    static void tap(NewMeditationWizardActivity wizard, int id) {
        wizard.findViewById(id).performClick();
        // Idling runs the queued main-thread work, so the page change from the click is done
        // before the next call to page.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void answer(NewMeditationWizardActivity wizard, int happy, int content, int alert) {
        // This assumes the page in view is a survey. On any other page, findViewById returns null
        // and setProgress throws.
        View survey = page(wizard).getView();
        ((SeekBar) survey.findViewById(R.id.seekBarHappy)).setProgress(happy);
        ((SeekBar) survey.findViewById(R.id.seekBarContent)).setProgress(content);
        ((SeekBar) survey.findViewById(R.id.seekBarAlert)).setProgress(alert);
    }

    private static String title(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.textViewTitle)).getText().toString();
    }

    @Test
    public void aSessionPlaysItsStepsInOrderWithTheChosenAccentsAudio() {
        AudioService audio = host.serve(AudioService.class);
        // turned on the first page: the recreated player gets its loader's steps again, with one survey before and one after
        NewMeditationWizardActivity wizard = play(112, 2).recreate().get();
        TextView step = wizard.findViewById(R.id.textViewStep);
        assertTrue(page(wizard) instanceof MeditationSurveyFragment);
        tap(wizard, R.id.buttonSkip);
        assertTrue(page(wizard) instanceof MeditationTextFragment);
        assertEquals("Before you begin", title(page(wizard)));
        // The counter counts the opening survey as step 1, so the text step right after it is
        // "Step 2 of 5".
        assertEquals("Step 2 of 5", step.getText().toString());
        tap(wizard, R.id.buttonNext);
        assertTrue(page(wizard) instanceof MeditationImageFragment);
        tap(wizard, R.id.buttonNext);
        assertTrue(page(wizard) instanceof MeditationVideoFragment);
        // Previous from the video step goes back to the image step, which is titled "Settle in".
        tap(wizard, R.id.buttonPrevious);
        assertEquals("Settle in", title(page(wizard)));
        tap(wizard, R.id.buttonNext);
        tap(wizard, R.id.buttonNext);
        assertTrue(page(wizard) instanceof MeditationSessionAudioFragment);
        // The accent passed as 2 to play decides the file. The wait polls the service until it
        // plays the URL built from the fake server's base URL.
        host.waitUntil("the British recording", () -> audio.isRunning(Uri.parse(host.server.baseUrl() + "media/body-scan-british.mp3")));
        tap(wizard, R.id.imageButtonExit);
        // The exit button leaves the player finishing.
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void aSessionWithNoSurveysThatStartsWithAnAudioStepLoadsItOnTheFirstPage() {
        AudioService audio = host.serve(AudioService.class);
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        // the program has no surveys (type 40), and the session holds one step: a plain audio step
        Program program = new Select().from(Program.class).where(Program_Table.id.eq(1L)).querySingle();
        program.setProgramTypeId(40);
        program.save();
        // Meditation steps become plain audio steps and every other step is deleted, so the first
        // page of session 121 must be an audio step.
        for (Step step : new Select().from(Step.class).where(Step_Table.mSession_id.eq(121L)).queryList()) {
            if (step.getTypeId() == Step.STEP_TYPE_MEDITATION) {
                step.setTypeId(Step.STEP_TYPE_AUDIO);
                step.save();
            } else {
                step.delete();
            }
        }
        NewMeditationWizardActivity wizard = wizard(1, 121, 1).get();
        assertTrue(page(wizard) instanceof MeditationAudioFragment);
        // A duration above zero shows the recording loaded on the first page, with no Next tap
        // needed.
        host.waitUntil("the recording loaded", () -> audio.getDuration() > 0);
    }

    @Test
    public void aSessionOfEachProgramPlayedToItsEndIsTrackedPostedAndCounted() throws Exception {
        AudioService audio = host.serve(AudioService.class);
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        long member = SelectedMember.getInstance().getMemberId();
        // Session ids follow program * 100 + 11, so programs 1, 2 and 3 play sessions 111, 211 and
        // 311.
        for (long program = 1; program <= 3; program++) {
            ActivityController<NewMeditationWizardActivity> controller = wizard(program, program * 100 + 11, 1);
            NewMeditationWizardActivity wizard = controller.get();
            // The first page is the opening survey, answered with 4, 2 and 5.
            answer(wizard, 4, 2, 5);
            // Next is tapped through the text, image and video steps until the session-audio step
            // is in view.
            while (!(page(wizard) instanceof MeditationSessionAudioFragment)) {
                tap(wizard, R.id.buttonNext);
            }
            View next = wizard.findViewById(R.id.buttonNext);
            // On the audio step, Next stays hidden until the recording has been played to its end
            // after the progress button is tapped.
            assertEquals(View.GONE, next.getVisibility());
            host.waitUntil("the recording loaded", () -> audio.getDuration() > 0);
            tap(wizard, R.id.progressButtonView);
            host.waitUntil("the end of the recording", () -> next.getVisibility() == View.VISIBLE);
            tap(wizard, R.id.buttonNext);
            // A closing survey follows the audio step, and its Next finishes the player.
            assertTrue(page(wizard) instanceof MeditationSurveyFragment);
            answer(wizard, 7, 6, 8);
            tap(wizard, R.id.buttonNext);
            assertTrue(wizard.isFinishing());
            // The player is taken through pause, stop and destroy, and the syncs are awaited
            // before the next program's player starts.
            controller.pause().stop().destroy();
            host.waitForSyncs();
        }

        // The (Object) cast makes the compiler pick String.valueOf(Object), so the fake server's
        // state is printed, and shown as "null" if missing, rather than cast to char[]. The text
        // is also passed as each assertion's message.
        String posted = String.valueOf((Object) host.serverState("tracking"));
        for (long session : new long[]{111, 211, 311}) {
            assertTrue(posted, posted.contains("sessionId=" + session));
        }
        // Both surveys' answers must appear in the posted text as comma-separated triples.
        assertTrue(posted, posted.contains("4,2,5") && posted.contains("7,6,8"));
        // No posted entry may lack its completion time.
        assertFalse(posted, posted.contains("completed=null"));
        for (long program = 1; program <= 3; program++) {
            SubscribedProgramView view = host.views(SubscribedProgramView.class, SubscribedProgramView.CONTENT_URI,
                    ConditionGroup.clause().and(SubscribedProgramView_ViewTable.id.eq(program))
                            .and(SubscribedProgramView_ViewTable.member_id.eq(member))).get(0);
            assertEquals(1, view.getCompletedSessionCount());
            // After the first session, each program's next session is its second: program 1 moves
            // from 111 to 112.
            assertEquals(program * 100 + 12, view.getNextSessionId());
        }
        AggregatedStats stats = ContentUtils.querySingle(AggregatedStats.CONTENT_URI, AggregatedStats.class, null, null);
        // One session was completed in each of three programs, so the total is 3.
        assertEquals(3, stats.getTotalSessionCount());
    }
}
