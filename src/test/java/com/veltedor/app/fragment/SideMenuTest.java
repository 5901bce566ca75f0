/*
 * Signs in the seed member, waits for the dashboard's check-in offer, then checks the side menu's
 * header and clicks each entry in turn. Each click is recorded as the activity class or the web
 * link it starts. The open helper drains earlier started intents first, so the intent read after a
 * click belongs to that click. The last two entries sit in a member panel, which the test toggles
 * open once the requested syncs are done.
 */
package com.veltedor.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.veltedor.app.R;
import com.veltedor.app.activity.ContactUsActivity;
import com.veltedor.app.activity.LegalWebActivity;
import com.veltedor.app.activity.MainActivity;
import com.veltedor.app.activity.ManageMembersActivity;
import com.veltedor.app.activity.PartnersWebActivity;
import com.veltedor.app.activity.ProfileEditActivity;
import com.veltedor.app.activity.ReminderSetupActivity;
import com.veltedor.app.activity.SettingsActivity;
import com.veltedor.app.activity.StaticInfoActivity;
import com.veltedor.app.activity.TrackerActivity;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class SideMenuTest {

    @Rule
    public AppHost host = new AppHost();

    // Set at the start of the test; open() reads the started activities from it.
    private MainActivity main;

    /** Clicks the view and returns what the app started: the activity's class name, or the link it views. */
    private String open(int id) {
        // Drains intents that are already queued, so the next one read is the click's.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        main.findViewById(id).performClick();
        host.waitUntil("menu click", () -> true);
        Intent started = shadowOf(main).getNextStartedActivity();
        // An entry that hands off a link starts an intent with no component but a data URI; such
        // entries return the link, and the rest return the activity class name.
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString();
    }

    @Test
    public void sideMenuShowsTheMemberAndOpensEachEntry() {
        main = host.signInToMain();
        // The dashboard offers the check-in once its survey has come; the entries are opened after that.
        host.waitUntil("the check-in offer", () -> {
            Intent started = shadowOf(main).getNextStartedActivity();
            return started != null && TrackerActivity.class.getName().equals(started.getComponent().getClassName());
        });
        TextView name = main.findViewById(R.id.textViewName);
        host.waitUntil("header", () -> name.getText().length() > 0);
        // The header fills in asynchronously, so its name and the seed email are read only after
        // the wait.
        assertEquals("Demo User", name.getText().toString());
        assertEquals(AppHost.SEED_EMAIL, ((TextView) main.findViewById(R.id.textViewCaption)).getText().toString());

        assertEquals(ReminderSetupActivity.class.getName(), open(R.id.textViewReminders));
        assertEquals(StaticInfoActivity.class.getName(), open(R.id.textViewSuppot));
        assertEquals(LegalWebActivity.class.getName(), open(R.id.textViewLegal));
        assertEquals(StaticInfoActivity.class.getName(), open(R.id.textViewAbout));
        assertEquals(PartnersWebActivity.class.getName(), open(R.id.textViewPartners));
        assertEquals(StaticInfoActivity.class.getName(), open(R.id.textViewDonate));
        assertEquals("https://www.calmapp.example/contact-us#our-faq", open(R.id.textViewFAQsHelp));
        assertEquals("https://www.calmapp.example/mindfulness-workplace", open(R.id.textViewAtWork));
        assertEquals("https://www.calmapp.example/education", open(R.id.textViewLabelSchools));
        assertEquals(ContactUsActivity.class.getName(), open(R.id.textViewContact));
        assertEquals("https://blog.calmapp.example/", open(R.id.textViewBlog));
        assertEquals(SettingsActivity.class.getName(), open(R.id.textViewSettings));

        // the member panel: add and manage members
        host.waitForSyncs();
        host.waitUntil("member panel", () -> {
            // The toggle is clicked only while the menu entries show and the panel does not; since
            // the condition is retried at each step, a toggle that did not take is clicked again.
            if (main.findViewById(R.id.textViewAddAccount) == null && main.findViewById(R.id.textViewReminders) != null) {
                main.findViewById(R.id.relativeLayoutAccountToggle).performClick();
            }
            return main.findViewById(R.id.textViewAddAccount) != null;
        });
        assertEquals(ProfileEditActivity.class.getName(), open(R.id.textViewAddAccount));
        assertEquals(ManageMembersActivity.class.getName(), open(R.id.textViewManageAccounts));
    }
}
