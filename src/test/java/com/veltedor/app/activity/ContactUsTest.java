/*
 * Opens the contact form from the main screen's menu, with the spinner's third option selected
 * before each test. One test sends a filled message and checks that the screen finishes, a success
 * toast appears and the server records the option's title with the text. The other sends an empty
 * message and checks for an inline error, a screen that stays open and nothing recorded on the
 * server.
 */
package com.veltedor.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.veltedor.app.R;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class ContactUsTest {

    @Rule
    public AppHost host = new AppHost();

    // Set fresh by the @Before method for each test.
    private ContactUsActivity contact;

    @Before
    public void openFromTheMenu() {
        // signInToMain returns the main screen, whose contact entry is clicked directly.
        host.signInToMain().findViewById(R.id.textViewContact).performClick();
        contact = host.waitFor(ContactUsActivity.class);
        ((Spinner) contact.findViewById(R.id.spinnerEnquiryOption)).setSelection(2);
    }

    @Test
    public void theMessageReachesTheServer() throws Exception {
        ((EditText) contact.findViewById(R.id.editTextMessage)).setText("The timer stops early");
        contact.findViewById(R.id.buttonSubmit).performClick();
        host.waitUntil("message sent", contact::isFinishing);

        assertEquals(contact.getString(R.string.content_contact_us_success), ShadowToast.getTextOfLatestToast());
        // The first, and here only, entry of the messages the server received.
        Map<String, Object> sent = host.<List<Map<String, Object>>>serverState("contactMessages").get(0);
        // Spinner index 2, chosen in the @Before method, is expected to send the title "Technical
        // problem".
        assertEquals("Technical problem", sent.get("title"));
        assertEquals("The timer stops early", sent.get("message"));
    }

    @Test
    public void anEmptyMessageIsRefused() throws Exception {
        contact.findViewById(R.id.buttonSubmit).performClick();
        // Nothing beyond the call itself is awaited, since the refusal is expected without any
        // server reply.
        host.waitUntil("refusal", () -> true);

        assertFalse(contact.isFinishing());
        assertEquals(contact.getString(R.string.error_enter_message),
                ((TextInputLayout) contact.findViewById(R.id.textInputLayoutMessage)).getError().toString());
        // An empty list means the message was stopped before any request went out.
        assertTrue(host.<List<?>>serverState("contactMessages").isEmpty());
    }
}
