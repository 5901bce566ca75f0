/*
 * Follows deep links the way Android delivers VIEW intents, through DeepLinkLauncherActivity, and
 * checks which screens each link starts and with what extras. It also covers a tapped push
 * notification arriving at LaunchActivity, and unknown program and category ids that must show up
 * as MainActivity error dialogs. started() drains the app's record of started intents, so follow()
 * drains it once before launching and again after, leaving only the screens of that link. Each
 * test signs in to the main screen first.
 */
package com.veltedor.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.veltedor.app.R;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class DeepLinkTest {

    // The extra keys are written out as full strings, so a renamed key in the app would fail these
    // tests.
    private static final String PROGRAM_ID = "com.veltedor.app.activity.ProgramDetailsActivity.EXTRA_PROGRAM_ID";
    private static final String SESSION_ID = "com.veltedor.app.activity.SessionDetailsActivity.EXTRA_SESSION_ID";

    @Rule
    public AppHost host = new AppHost();

    @Before
    public void signIn() {
        host.signInToMain();
    }

    // Each intent is added at the front, which reverses the order getNextStartedActivity hands
    // them back in; the tests read index 0 as the main screen and index 1 as the screen opened on
    // top.
    private List<Intent> started() {
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(host.app).getNextStartedActivity()) != null; ) {
            // The dashboard's daily check-in offer may start at any time; it is no screen of a link.
            if (i.getComponent() == null || !TrackerActivity.class.getName().equals(i.getComponent().getClassName())) {
                started.add(0, i);
            }
        }
        return started;
    }

    /** Opens the link as Android does a VIEW intent, and returns the screens it started. */
    private List<Intent> follow(Intent link) {
        // Drains whatever was started before, such as by sign-in, so the result holds only this
        // link's screens.
        started();
        DeepLinkLauncherActivity launcher = Robolectric.buildActivity(DeepLinkLauncherActivity.class, link).setup().get();
        // The launcher finishing marks the link as handled.
        host.waitUntil("link followed", launcher::isFinishing);
        return started();
    }

    private List<Intent> follow(String link) {
        return follow(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    // An intent with no component, such as a plain VIEW for a web page, is named by its action,
    // and any other by its short class name, for example ".activity.MainActivity".
    private static String screen(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    /** The texts of the dialogs MainActivity shows when started with this intent. */
    private String startupError(Intent main) {
        // Reset first so dialogs from earlier screens are not counted, then the text of every
        // dialog shown is joined together.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class, main).setup();
        StringBuilder texts = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            texts.append(AppHost.texts(dialog.getWindow().getDecorView()));
        }
        return texts.toString();
    }

    @Test
    public void categoryProgramSessionWebAndPushTapLinksOpenTheirScreens() {
        // Category 1 must open the main screen on its browse tab, with the category's details on
        // top named "Sleep".
        List<Intent> category = follow("https://dl.wellbeing-app.example/category/1");
        assertEquals(".activity.MainActivity", screen(category.get(0)));
        assertTrue(category.get(0).getBooleanExtra(MainActivity.BROWSE_TAB, false));
        assertEquals(".activity.CategoryDetailsActivity", screen(category.get(1)));
        assertEquals("Sleep", category.get(1).getStringExtra("com.veltedor.app.activity.CategoryDetailsActivity.EXTRA_CATEGORY_NAME"));

        // A program link with a second number carries both the program id and the session id to
        // the program details.
        List<Intent> session = follow("https://www.meditation-app.example/program/1/112");
        assertEquals(".activity.ProgramDetailsActivity", screen(session.get(1)));
        assertEquals(1L, session.get(1).getLongExtra(PROGRAM_ID, 0));
        assertEquals(112L, session.get(1).getLongExtra(SESSION_ID, 0));

        // The blog address is handed on as a plain VIEW intent for the same address, started after
        // the main screen.
        List<Intent> web = follow("https://www.meditation-app.example/blog");
        assertEquals(".activity.MainActivity", screen(web.get(0)));
        assertEquals(Intent.ACTION_VIEW, screen(web.get(1)));
        assertEquals("https://www.meditation-app.example/blog", web.get(1).getDataString());

        // a push notification tapped while the app is in the background: LaunchActivity with TAP_ACTION
        started();
        // TAP_ACTION carries the link the notification was tapped with.
        Robolectric.buildActivity(LaunchActivity.class, new Intent(host.app, LaunchActivity.class)
                .putExtra("TAP_ACTION", "https://dl.wellbeing-app.example/program/2")).setup();
        List<Intent> tapped = started();
        // only the deep link screen: no main, onboarding or login screen on top of it
        assertEquals(1, tapped.size());
        Intent handOn = tapped.get(0);
        assertEquals(".activity.DeepLinkLauncherActivity", screen(handOn));
        // The launcher intent is then followed like any other link, which must open the main
        // screen and program 2's details.
        List<Intent> program = follow(handOn);
        assertEquals(".activity.MainActivity", screen(program.get(0)));
        assertEquals(".activity.ProgramDetailsActivity", screen(program.get(1)));
        assertEquals(2L, program.get(1).getLongExtra(PROGRAM_ID, 0));
    }

    @Test
    public void anUnknownProgramOrCategoryReachesMainActivitysErrorDialog() {
        // An unknown program starts only MainActivity, and the dialog it shows at start must carry
        // the program-not-found title; an unknown category is handled the same way with its own
        // title.
        List<Intent> program = follow("https://dl.wellbeing-app.example/program/999");
        assertEquals(1, program.size());
        String shown = startupError(program.get(0));
        assertTrue(shown, shown.contains(host.app.getString(R.string.error_program_not_found_title)));

        List<Intent> category = follow("https://dl.wellbeing-app.example/category/99");
        assertEquals(1, category.size());
        shown = startupError(category.get(0));
        assertTrue(shown, shown.contains(host.app.getString(R.string.error_category_not_found_title)));
    }
}
