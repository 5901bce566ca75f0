/*
 * Drives a signed-in member through terms that change on the server. After the first syncs, the
 * test raises the seed's terms version in the server state, and AcceptTermsActivity is then
 * expected to open after the main screen without any click from the test. It checks three things:
 * the web view loads the terms URL, confirming with the box unticked shows the not-accepted
 * dialog, and confirming with it ticked finishes the screen. Finally it asks the server, with the
 * account's stored token, whether the latest terms count as agreed.
 */
package com.veltedor.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.core.model.TermsAndConditions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class AcceptTermsTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void updatedTermsAreShownAndConfirmingThemRecordsTheAgreement() throws ReflectiveOperationException {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        // The server publishes new terms, which the member has not agreed to.
        Map<String, Object> seed = host.serverState("seed");
        seed.put("termsVersion", 2L);
        host.waitFor(MainActivity.class);

        // The terms screen is awaited on its own, with nothing clicked on the main screen, so
        // opening it is the app's reaction to the new version.
        AcceptTermsActivity terms = host.waitFor(AcceptTermsActivity.class);
        assertEquals(new TermsAndConditions().getTermsAndConditionsUrl(terms),
                shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        // This first confirm is made with the box unticked, so the screen must refuse and show the
        // not-accepted dialog instead of finishing.
        host.click(terms, R.id.buttonConfirm);
        assertTrue(host.dialogText().contains(terms.getString(R.string.label_terms_not_accepted_title)));

        ((CheckBox) terms.findViewById(R.id.checkboxTerms)).setChecked(true);
        host.click(terms, R.id.buttonConfirm);
        // The screen finishing marks that the agreement was sent, so the server is only asked
        // after that.
        host.waitUntil("the agreement", terms::isFinishing);
        // The check goes to the same API object the app uses, authorised with the token the
        // sign-in stored in AccountManager, so a true answer shows the agreement reached the
        // server.
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(terms);
        long id = VelteDorAuthenticator.Companion.getAccountId(terms, account);
        String token = AccountManager.get(terms).peekAuthToken(account, terms.getString(R.string.account_auth_token_type));
        assertTrue(((VelteDorApplication) host.app).getApi().getUserApi()
                .hasAcceptedLatestTerms("Bearer " + token, id, id).blockingGet().isHasAgreedToLatest());
    }
}
