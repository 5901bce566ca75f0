/*
 * Reaches the corporate unlock screen by signing in, browsing to a program's details and tapping
 * Begin on the locked first row, then checks how PINs are handled. A correct PIN, submitted across
 * a recreation of the screen, must finish with RESULT_OK while no error reaches RxJava's handler.
 * Given that result, the details screen opens the session, and the server and list row show the
 * program under way. A too-short PIN gets the app's own error, and a wrong full one gets the
 * server's.
 */
package com.veltedor.app.activity;

import static com.veltedor.app.activity.MainScreen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.veltedor.app.R;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class CorporateUnlockActivityTest {

    @Rule
    public AppHost host = new AppHost();

    /** The locked corporate program's details, and its unlock screen opened from the locked header. */
    private CorporateUnlockActivity unlockScreen(ProgramDetailsActivity[] details, View[] list) {
        MainActivity main = MainScreen.signedIn(host);
        details[0] = MainScreen.browseTo(host, main, 2);
        list[0] = ProgramDetailsActivityTest.details(host, details[0], 7);
        assertEquals("Focus at Work", ((TextView) row(host, list[0], 0).findViewById(R.id.textViewTitle)).getText().toString());
        row(host, list[0], 0).findViewById(R.id.buttonBeginProgram).performClick();
        // The unlock screen is taken as the next screen the tap started.
        return host.next(CorporateUnlockActivity.class);
    }

    // Returns the PIN field's error text after one submit, or null when no error is set.
    private static String submit(CorporateUnlockActivity unlock, String pin) {
        ((EditText) unlock.findViewById(R.id.editTextPin)).setText(pin);
        unlock.findViewById(R.id.buttonSubmit).performClick();
        // ButterKnife takes the next click only after the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence error = ((TextInputLayout) unlock.findViewById(R.id.textInputLayoutPin)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void theSeedsPinUnlocksTheProgramAndStartsItsSession() throws Exception {
        ProgramDetailsActivity[] details = new ProgramDetailsActivity[1];
        View[] list = new View[1];
        CorporateUnlockActivity unlock = unlockScreen(details, list);
        // turned while the PIN is checked: the answer comes after the panel that asked was destroyed
        // (an error that reaches RxJava's handler ends the app on Android; here it is recorded)
        List<Throwable> crashes = new ArrayList<>();
        // Errors sent to RxJava's handler go into the list instead of ending the run, and the
        // finally block resets the plugins so later tests get the default handler again.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // The PIN is submitted on this instance, the instance is recreated, and the same PIN
            // is submitted again on the rebuilt one.
            ActivityController<CorporateUnlockActivity> turned = Robolectric.buildActivity(CorporateUnlockActivity.class, unlock.getIntent()).setup();
            ((EditText) turned.get().findViewById(R.id.editTextPin)).setText("1234");
            turned.get().findViewById(R.id.buttonSubmit).performClick();
            unlock = turned.recreate().get();
            submit(unlock, "1234");
            host.waitUntil("unlocked", unlock::isFinishing);
        } finally {
            RxJavaPlugins.reset();
        }
        // An empty list means the answer that arrived after recreation raised no error.
        assertEquals(List.of(), crashes);
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        // Android hands the result back to the details screen
        shadowOf(details[0]).receiveResult(unlock.getIntent(), shadowOf(unlock).getResultCode(), shadowOf(unlock).getResultIntent());
        assertNotNull(host.waitFor(SessionDetailsActivity.class));
        host.waitForSyncs();
        // After the sync, the server's program list from ProgramDetailsActivityTest must be
        // exactly [3].
        assertEquals(List.of(3L), ProgramDetailsActivityTest.serverPrograms(host));
        // The row's progress view appears once the program is shown as unlocked and in progress.
        host.waitUntil("unlocked and in progress", () -> ((TextView) row(host, list[0], 0)
                .findViewById(R.id.textViewProgress)) != null);
    }

    @Test
    public void aWrongPinShowsTheAppsError() {
        CorporateUnlockActivity unlock = unlockScreen(new ProgramDetailsActivity[1], new View[1]);
        // "12" is refused locally with the invalid-PIN error, while "9999" passes that check and
        // has to wait for the server's refusal.
        assertEquals(unlock.getString(R.string.error_invalid_pin), submit(unlock, "12"));
        submit(unlock, "9999");
        // String.valueOf turns a missing error into "null", so the comparison stays false instead
        // of throwing until the server's error is set.
        host.waitUntil("the server's refusal", () -> unlock.getString(R.string.error_invalid).equals(
                String.valueOf(((TextInputLayout) unlock.findViewById(R.id.textInputLayoutPin)).getError())));
        assertFalse(unlock.isFinishing());
    }
}
