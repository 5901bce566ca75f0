/*
 * Checks the meditation wizard's check-in survey. Answers given before the session are posted to
 * the server, and the survey after it shows the earlier values as comparison marks on the same
 * three sliders. page finds the wizard's current page, slide sets the three bars, and marked reads
 * each bar's stored comparison value by reflection.
 */
package com.veltedor.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.veltedor.app.R;
import com.veltedor.app.activity.NewMeditationWizardActivity;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.service.AudioService;
import com.veltedor.app.widget.ComparisonSeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class MeditationSurveyTest {

    @Rule
    public AppHost host = new AppHost();

    // Returns the view of the first fragment that is menu-visible and has a view, taken as the
    // page on screen. With none, the test fails with "no page".
    private View page(NewMeditationWizardActivity wizard) {
        for (androidx.fragment.app.Fragment fragment : wizard.getSupportFragmentManager().getFragments()) {
            if (fragment.isMenuVisible() && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page");
    }

    // Sets the three sliders directly. The values 4, 2 and 5 later come back as the marks on the
    // after survey.
    private void slide(View survey, int happy, int content, int alert) {
        ((SeekBar) survey.findViewById(R.id.seekBarHappy)).setProgress(happy);
        ((SeekBar) survey.findViewById(R.id.seekBarContent)).setProgress(content);
        ((SeekBar) survey.findViewById(R.id.seekBarAlert)).setProgress(alert);
    }

    // Reads the private int field mComparisonValue, by reflection, from the ComparisonSeekBar with
    // the given id.
    private static int marked(View survey, int bar) throws ReflectiveOperationException {
        Field value = ComparisonSeekBar.class.getDeclaredField("mComparisonValue");
        value.setAccessible(true);
        return value.getInt(survey.findViewById(bar));
    }

    @Test
    public void answersBeforeThePlayArePostedAndTheAfterSurveyShowsThemCompared() throws Exception {
        host.serve(AudioService.class);
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        NewMeditationWizardActivity wizard = Robolectric.buildActivity(NewMeditationWizardActivity.class,
                NewMeditationWizardActivity.getLaunchIntent(host.app, host.session(1, 112),
                        SelectedMember.getInstance().getMemberId(), 1)).setup().get();
        host.waitUntil("the check-in questions", () -> ((RecyclerView) page(wizard).findViewById(R.id.recyclerView)).getChildCount() > 0);
        RecyclerView questions = page(wizard).findViewById(R.id.recyclerView);
        // The first question is answered with its happy icon before the sliders are moved.
        questions.getChildAt(0).findViewById(R.id.happyIcon).performClick();
        slide(page(wizard), 4, 2, 5);

        host.click(wizard, R.id.buttonNext);
        host.waitUntil("the answer posted", () -> {
            try {
                // The cast to Object picks String.valueOf(Object) over the char[] overload for the
                // generically typed server state. The check passes once any posted answer prints
                // value=4.
                return String.valueOf((Object) host.serverState("answers")).contains("value=4");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // Four more Next taps move from the page just posted to the after survey.
        for (int i = 0; i < 4; i++) {
            host.click(wizard, R.id.buttonNext);
        }
        View after = page(wizard);
        assertEquals(View.VISIBLE, after.findViewById(R.id.seekBarHappy).getVisibility());
        assertEquals(4, marked(after, R.id.seekBarHappy));
        assertEquals(2, marked(after, R.id.seekBarContent));
        assertEquals(5, marked(after, R.id.seekBarAlert));
    }
}
