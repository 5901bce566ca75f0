/*
 * Covers adding, editing and removing members through the side menu and the profile screen,
 * checking each change on the server, in the local Member table and in the menu. Each test starts
 * signed in at the main screen with the menu header filled. Edits go through save, which clicks
 * the menu item, waits until server() reports the change, then waits for syncs so the local table
 * is current. server() asks the user API directly with the stored auth token, so assertions
 * compare against the server and not the app's local data.
 */
package com.veltedor.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.veltedor.app.R;
import com.veltedor.app.activity.MainActivity;
import com.veltedor.app.activity.ManageMembersActivity;
import com.veltedor.app.activity.ProfileEditActivity;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.AccountOwner;
import com.veltedor.app.model.Member;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.core.model.MemberDetails;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class MembersTest {

    @Rule
    public AppHost host = new AppHost();

    // Set by signIn before each test. Every helper reads the side menu from it.
    private MainActivity main;

    @Before
    public void signIn() {
        main = host.signInToMain();
        TextView header = main.findViewById(R.id.textViewName);
        // The header's name text fills asynchronously. Waiting for it means the account data has
        // loaded before any menu is opened.
        host.waitUntil("side menu header", () -> header.length() > 0);
    }

    private MemberDetails server() {
        // The token is peeked, not fetched anew, and sent in a Bearer header with the owner's user
        // id. blockingGet makes the call synchronous and throws if it fails.
        String token = VelteDorAuthenticator.Companion.peekAuthToken(main, main.getString(R.string.account_auth_token_type));
        return ContextKt.getApp(main).getApi().getUserApi()
                .getDetails("Bearer " + token, AccountOwner.Companion.load(main).getUserId()).blockingGet();
    }

    /** Picks the date in the date picker the screen shows, and confirms it. */
    private void pickDate(Activity screen, int year, int month, int day) {
        // The picker is a framework fragment, so it is looked up under its tag through
        // getFragmentManager, not the support manager.
        host.waitUntil("date picker", () -> screen.getFragmentManager().findFragmentByTag("Datepickerdialog") != null);
        DatePickerDialog picker = (DatePickerDialog) screen.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // Months are Calendar constants counted from 0, so MARCH is 2. OK then confirms the
        // choice.
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
    }

    /** Clicks the menu item, then waits until the server holds what it should. */
    private void save(Activity screen, int item, String what, java.util.function.BooleanSupplier onServer) {
        shadowOf(screen).clickMenuItem(item);
        host.waitUntil(what, onServer);
        // Syncs are awaited after the server condition holds, so the local tables reflect the
        // change before any assertion.
        host.waitForSyncs();
    }

    private List<Member> members() {
        // Reads every Member row from the local database.
        return new Select().from(Member.class).queryList();
    }

    /**
     * Opens the member panel of the side menu, unless it shows; a change of the selected member's
     * data (a sync) turns the side menu back to the main menu.
     */
    private void memberPanel() {
        host.waitForSyncs();
        host.waitUntil("member panel", () -> {
            // The toggle is clicked only while the main menu shows. The check runs on every poll,
            // so a sync that flips the menu back is undone on the next try.
            if (main.findViewById(R.id.textViewAddAccount) == null && main.findViewById(R.id.textViewReminders) != null) {
                main.findViewById(R.id.relativeLayoutAccountToggle).performClick();
            }
            return main.findViewById(R.id.textViewAddAccount) != null;
        });
    }

    /** Clicks the given entry of the member panel. */
    private <T extends Activity> T fromMemberPanel(int entry, Class<T> screen) {
        memberPanel();
        host.click(main, entry);
        return host.waitFor(screen);
    }

    /** Opens manage members and clicks the row of the named member. */
    private ProfileEditActivity editFromManageMembers(String name) {
        ManageMembersActivity manage = fromMemberPanel(R.id.textViewManageAccounts, ManageMembersActivity.class);
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        // A one-element array carries the found row out of the lambda, which cannot assign a
        // local. When several rows match, the last one is kept.
        View[] row = new View[1];
        host.waitUntil("row of " + name, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.textViewName);
                if (text.getText().toString().equals(name)) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        return host.waitFor(ProfileEditActivity.class);
    }

    private ProfileEditActivity addSubMember(String first, String last) {
        ProfileEditActivity add = fromMemberPanel(R.id.textViewAddAccount, ProfileEditActivity.class);
        host.type(add, R.id.editTextFirstName, first);
        host.type(add, R.id.editTextLastName, last);
        // Focusing the date of birth field is what brings up the picker here. The owner test
        // clicks the layout instead.
        add.findViewById(R.id.editTextDateOfBirth).requestFocus();
        pickDate(add, 2015, Calendar.MARCH, 14);
        host.type(add, R.id.editTextSchool, "Hill School");
        ((Spinner) add.findViewById(R.id.editTextGender)).setSelection(2);
        // Spinner position 2 is expected to arrive as gender 2 in the local Member row. The save
        // waits until the server lists any sub-account.
        save(add, R.id.menu_item_save, "sub-member on the server", () -> !server().getSubAccounts().isEmpty());
        return add;
    }

    @Test
    public void addSubMemberReachesTheServerTheMemberTableAndTheMenu() {
        // A finishing activity shows that the save closed the screen.
        assertTrue(addSubMember("Sam", "Smith").isFinishing());

        MemberDetails.SubAccount created = server().getSubAccounts().get(0);
        assertEquals("Sam", created.getFirstName());
        assertEquals("Hill School", created.getSchool());
        assertEquals(2015, created.getDateOfBirth().get(Calendar.YEAR));
        Member local = members().stream()
                .filter(m -> "Sam".equals(m.getFirstName())).findFirst().get();
        // The local row must carry the server's id, which links the two copies.
        assertEquals(created.getId(), local.getId());
        assertEquals("Hill School", local.getSchool());
        assertEquals(2, local.getGender());

        memberPanel();
        ViewGroup menuRows = main.findViewById(R.id.linearLayoutAccountsContainer);
        host.waitUntil("menu row", () -> menuRows.getChildCount() == 1);
        // The menu row joins the first and last names as "Sam Smith".
        assertEquals("Sam Smith", ((TextView) menuRows.getChildAt(0).findViewById(R.id.textViewName)).getText().toString());
    }

    @Test
    public void editTheOwnersProfileWithTheDatePicker() {
        // The owner is listed under its full name in manage members. The wait for a first name
        // ensures the form is filled before the test types over it.
        ProfileEditActivity edit = editFromManageMembers("Demo User");
        host.waitUntil("profile loaded", () -> ((EditText) edit.findViewById(R.id.editTextFirstName)).length() > 0);
        host.type(edit, R.id.editTextLastName, "Person");
        host.type(edit, R.id.editTextSchool, "Hill School");
        host.type(edit, R.id.editTextOrganisation, "Acme");
        host.type(edit, R.id.editTextPostcode, "3000");
        host.type(edit, R.id.editTextCountry, "Australia");
        edit.findViewById(R.id.textInputLayoutDateOfBirth).performClick();
        pickDate(edit, 1980, Calendar.MAY, 20);
        save(edit, R.id.menu_item_save, "profile on the server", () -> "Person".equals(server().getLastName()));

        assertTrue(edit.isFinishing());
        MemberDetails owner = server();
        assertEquals("Hill School", owner.getSchool());
        assertEquals("Acme", owner.getOrganisation());
        assertEquals("3000", owner.getPostcode());
        assertEquals("Australia", owner.getCountry());
        assertEquals(1980, owner.getDateOfBirth().get(Calendar.YEAR));
        // MONTH is compared with the zero-based Calendar.MAY, matching what pickDate was given.
        assertEquals(Calendar.MAY, owner.getDateOfBirth().get(Calendar.MONTH));
    }

    @Test
    public void editAndRemoveASubMember() {
        addSubMember("Sam", "Smith");
        ProfileEditActivity edit = editFromManageMembers("Sam Smith");
        host.waitUntil("member loaded", () -> ((EditText) edit.findViewById(R.id.editTextFirstName)).length() > 0);
        host.type(edit, R.id.editTextFirstName, "Samantha");
        // The server check indexes the first sub-account, the only one this test creates.
        save(edit, R.id.menu_item_save, "edit on the server", () -> "Samantha".equals(server().getSubAccounts().get(0).getFirstName()));

        // The row is found again under its new full name, which also checks that the list shows
        // the rename.
        ProfileEditActivity remove = editFromManageMembers("Samantha Smith");
        host.waitUntil("member loaded", () -> ((EditText) remove.findViewById(R.id.editTextFirstName)).length() > 0);
        save(remove, R.id.menu_item_remove, "removed on the server", () -> server().getSubAccounts().isEmpty());
        assertTrue(remove.isFinishing());
        // One row left means only the owner remains locally.
        assertEquals(1, members().size());
    }

    @Test
    public void anEmptyFirstNameIsRefused() {
        ProfileEditActivity add = fromMemberPanel(R.id.textViewAddAccount, ProfileEditActivity.class);
        host.type(add, R.id.editTextLastName, "Smith");
        // The save skips the helper because no server change is expected. Syncs are awaited so
        // that any call would have landed before the checks.
        shadowOf(add).clickMenuItem(R.id.menu_item_save);
        host.waitForSyncs();

        // The refusal keeps the screen open and marks the first name field. The local table and
        // the server are both left unchanged.
        assertFalse(add.isFinishing());
        assertNotNull(((TextInputLayout) add.findViewById(R.id.textInputLayoutFirstName)).getError());
        assertEquals(1, members().size());
        assertTrue(server().getSubAccounts().isEmpty());
    }
}
