/*
 * Tests the session details screen after the seed member signs in and the first syncs finish. The
 * first test checks the shown title, program and duration, waits for the program's accents, and
 * checks that Begin starts the meditation wizard with the chosen accent's id and closes the
 * details screen. The second test checks that some program types open a questionnaire before the
 * details. Skipping one sets only its own flag on the selected member, and that questionnaire is
 * not offered again.
 */
package com.veltedor.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltedor.app.R;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.ProgramAccentsView;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.SessionDetails;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class SessionDetailsTest {

    @Rule
    public AppHost host = new AppHost();

    // Builds the screen from its own launch intent for the selected member and runs it through
    // setup, so it is created, started and resumed before being returned.
    private SessionDetailsActivity open(SessionDetails session) {
        return Robolectric.buildActivity(SessionDetailsActivity.class, SessionDetailsActivity.getLaunchIntent(
                host.app, session, SelectedMember.getInstance().getMemberId())).setup().get();
    }

    @Test
    public void detailsShowTheSessionAndBeginStartsItWithTheChosenAccent() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        SessionDetailsActivity details = open(host.session(1, 112));
        assertEquals("Body Scan", ((TextView) details.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("Better Sleep Basics", ((TextView) details.findViewById(R.id.textViewSessionTitle)).getText().toString());
        assertEquals("10:00", ((TextView) details.findViewById(R.id.textViewDuration)).getText().toString());
        Spinner accents = details.findViewById(R.id.spinnerAccents);
        // The accent list fills after the screen opens, so the test waits for both entries.
        // Position 1 is the one named British.
        host.waitUntil("the program's accents", () -> accents.getCount() == 2);
        assertEquals("British", ((ProgramAccentsView) accents.getItemAtPosition(1)).getName());

        accents.setSelection(1);
        details.findViewById(R.id.buttonBeginSession).performClick();
        Intent play = shadowOf(host.app).getNextStartedActivity();
        assertEquals(NewMeditationWizardActivity.class.getName(), play.getComponent().getClassName());
        // Picking position 1 sends accent id 2. The default of -1 makes a missing extra fail the
        // check.
        assertEquals(2L, play.getLongExtra("com.veltedor.app.activity.MeditationWizardActivity.EXTRA_SELECTED_ACCENT", -1));
        assertTrue(details.isFinishing());
    }

    @Test
    public void theQuestionnaireComesFirstForProgramsThatAskAndEachSkipSetsItsOwnFlag() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        SessionDetails session = host.session(1, 112);
        // The test expects program type 15 to bring the health-professionals questionnaire up
        // first.
        session.setProgramTypeId(15);
        open(session);
        host.waitFor(HealthProfessionalsQuestionaireActivity.class).findViewById(R.id.buttonSkip).performClick();
        // Skipping sets the health-professionals flag and leaves the education flag false, so each
        // questionnaire keeps its own flag.
        assertTrue(SelectedMember.getInstance().isHealthProfessionalFormShown());
        assertFalse(SelectedMember.getInstance().isEducationFormShown());
        open(session);
        // With the flag now set, reopening the details starts no questionnaire, and host.next
        // finds none.
        assertEquals(null, host.next(HealthProfessionalsQuestionaireActivity.class));

        session.setProgramTypeId(40);
        // Queued main-thread work from the previous screens runs before the details are opened
        // again with type 40.
        shadowOf(Looper.getMainLooper()).idle();
        open(session);
        host.waitFor(EducationQuestionaireActivity.class).findViewById(R.id.buttonSkip).performClick();
        assertTrue(SelectedMember.getInstance().isEducationFormShown());
    }
}
