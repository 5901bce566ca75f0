/*
 * Checks that SelectedMember, read through the app's VelteDorProvider, selects the member saved
 * without a parent by default, keeps a switch to a child member across cached and provider
 * re-reads, and forgets that member after the database reset and cache clears that a logout
 * performs. setUp registers the provider and makes AsyncTask work synchronous before each test,
 * and saveMember writes the Member rows the singleton reads. The order inside the test matters:
 * the database reset and both cache clears come before the new account's member is saved.
 */
package com.veltedor.app.model;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.veltedor.app.FlowTestApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

/**
 * The selected member: its default, a switch, and the purge AccountChangeReceiver does on logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlowTestApplication.class)
public class SelectedMemberTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Registered under Database.AUTHORITY so that provider reads, such as getInstance(true),
        // resolve to the app's provider.
        Robolectric.setupContentProvider(VelteDorProvider.class, Database.AUTHORITY);
        // BackgroundRunner work runs on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Each test starts with no SelectedMember cached from before, so getInstance reads the
        // rows this test saves.
        SelectedMember.clearCache();
    }

    /**
     * Saves a member with a fixed id; a null parent leaves the parent unset, which is how the test
     * stands in the account's own member.
     */
    private static Member saveMember(long id, String firstName, Member parent) {
        Member member = new Member();
        member.setId(id);
        member.setFirstName(firstName);
        if (parent != null) {
            member.setParent(parent);
        }
        member.save();
        return member;
    }

    @Test
    public void switchIsKeptAndAPurgedAccountLeavesNoCachedMember() {
        Member owner = saveMember(1, "Ann", null);
        Member child = saveMember(2, "Ben", owner);

        // With Ann (no parent) and her child Ben saved, the default selection is Ann, id 1.
        assertEquals(1, SelectedMember.getInstance().getMemberId());

        SelectedMember.getInstance().selectMember(child);
        SelectedMember selected = SelectedMember.getInstance();
        assertEquals(2, selected.getMemberId());
        // After switching to Ben, the member with a parent, getIsPrimary reports 0.
        assertEquals(0, selected.getIsPrimary());
        // Re-read through the provider: the cached row object comes back, with the switch.
        assertSame(selected, SelectedMember.getInstance(true));
        assertEquals("Ben", SelectedMember.getInstance(true).getFirstName());

        // Logout purge, as AccountChangeReceiver does it, then a new account's member.
        FlowManager.getDatabase(Database.class).reset(context);
        // Both caches are emptied after the reset, so the assertions below check rows read after
        // the purge, not objects kept from before it.
        FlowManager.getModelAdapter(SelectedMember.class).getModelCache().clear();
        SelectedMember.clearCache();
        saveMember(5, "Cat", null);

        assertEquals(5, SelectedMember.getInstance().getMemberId());
        SelectedMember reread = SelectedMember.getInstance(true);
        // A different object from the one cached before the purge shows that the old selection was
        // not reused.
        assertNotSame(selected, reread);
        assertEquals(5, reread.getMemberId());
        assertEquals("Cat", reread.getFirstName());
    }
}
