/*
 * Exercises each account job of AuthenticatorActivity against the test host: the intro pager and
 * its panels, sign-up by email and by provider, login success and failure, password reset, an
 * expired session and the terms link. Helpers open the intro from a fresh launch, read the
 * fragment that fills the panel frame, read the stored auth token, and fill or answer the sign-up
 * panel. Tests chain these helpers and, where an account is made, wait for the activity to finish,
 * which they treat as the end of the first sync. Results are read back from AccountManager, the
 * saved AccountOwner, the server state and the next screen started.
 */
package com.veltedor.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.fragment.CreateAccountFragment;
import com.veltedor.app.fragment.LoginFragment;
import com.veltedor.app.fragment.RequestEmailFragment;
import com.veltedor.app.fragment.ResetPasswordFragment;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.AccountOwner;
import com.veltedor.app.model.FacebookSignIn;
import com.veltedor.app.model.SignInFlow;
import com.veltedor.app.model.TwitterSignIn;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.core.model.TermsAndConditions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/** The account jobs of the authenticator screen, each from LaunchActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class AuthenticatorTest {

    @Rule
    public AppHost host = new AppHost();

    // The host launches the app from scratch, and with no account yet the authenticator is the
    // screen awaited.
    private AuthenticatorActivity intro() {
        host.launch();
        return host.waitFor(AuthenticatorActivity.class);
    }

    // Returns whichever fragment currently fills the panel frame; tests check its type to tell
    // which step of the flow is showing.
    private Fragment panel(AuthenticatorActivity auth) {
        return auth.getSupportFragmentManager().findFragmentById(R.id.frameLayoutPanel);
    }

    // Returns null when no account exists; otherwise it peeks the cached token for the app's token
    // type without asking for a new one, and that can still be null if none was stored.
    private String token() {
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(host.app);
        return account == null ? null : AccountManager.get(host.app).peekAuthToken(account, host.app.getString(R.string.account_auth_token_type));
    }

    /** Fills the sign-up form and sends it; the next panel asks to confirm the email. */
    private void createAccount(AuthenticatorActivity auth, String first, String email, String password) {
        // The first click opens the sign-up panel from the intro, and after the fields are typed
        // the same button id on that panel submits the form; the last name is always "Tester".
        host.click(auth, R.id.buttonCreateAccount);
        host.type(auth, R.id.editTextFirstName, first);
        host.type(auth, R.id.editTextLastName, "Tester");
        host.type(auth, R.id.editTextEmail, email);
        host.type(auth, R.id.editTextPassword, password);
        host.click(auth, R.id.buttonCreateAccount);
    }

    // The box is ticked directly rather than clicked, and the button with the create-account id is
    // the one that submits the request-email panel.
    private void acceptTermsAndContinue(AuthenticatorActivity auth) {
        ((CheckBox) auth.findViewById(R.id.checkboxTerms)).setChecked(true);
        host.click(auth, R.id.buttonCreateAccount);
    }

    /** A provider's sign-in has answered the sign-up panel (their SDKs are not run here). */
    private void providerAnswers(AuthenticatorActivity auth, SignInFlow flow, String id, String first, String email)
            throws ReflectiveOperationException {
        CreateAccountFragment createAccount = (CreateAccountFragment) panel(auth);
        // With a null flow the field is left as the panel already has it, as in the test that
        // clicked the provider's button first; otherwise the private mSignInFlow field is replaced
        // by reflection so the answer is handled as coming from that provider.
        if (flow != null) {
            Field field = CreateAccountFragment.class.getDeclaredField("mSignInFlow");
            field.setAccessible(true);
            field.set(createAccount, flow);
        }
        // The success callback is called directly with the provider's id, the names and an email
        // that is null when the provider gives none. The main looper is then idled so the work it
        // posts runs before the caller inspects the panel.
        createAccount.onSignInSuccess(id, first, "Tester", email);
        shadowOf(auth.getMainLooper()).idle();
    }

    @Test
    public void theIntroShowsItsPagesAndLeadsToSignUpAndLogIn() {
        AuthenticatorActivity auth = intro();
        // The intro pager must hold exactly three pages.
        assertEquals(3, ((ViewPager) auth.findViewById(R.id.viewPagerIntro)).getAdapter().getCount());
        host.click(auth, R.id.buttonCreateAccount);
        assertTrue(panel(auth) instanceof CreateAccountFragment);
        // Back from the sign-up panel returns to the intro; idling lets that change finish so the
        // login button can be clicked.
        auth.onBackPressed();
        shadowOf(auth.getMainLooper()).idle();
        host.click(auth, R.id.buttonLogin);
        assertTrue(panel(auth) instanceof LoginFragment);

        // turned on the login panel, then back: the intro's title again
        ActivityController<AuthenticatorActivity> turned = Robolectric.buildActivity(AuthenticatorActivity.class, auth.getIntent()).setup();
        host.click(turned.get(), R.id.buttonLogin);
        auth = turned.recreate().get();
        auth.onBackPressed();
        shadowOf(auth.getMainLooper()).idle();
        assertEquals(auth.getString(R.string.title_intro), auth.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void signUpWithEmailRegistersSyncsAndGoesToOnboarding() {
        AuthenticatorActivity auth = intro();
        createAccount(auth, "Ada", "ada@veltedor.test", "calm1234");
        // After the form is sent, the request-email panel must show the address that was typed.
        assertTrue(panel(auth) instanceof RequestEmailFragment);
        assertEquals("ada@veltedor.test", ((TextView) auth.findViewById(R.id.textViewEmail)).getText().toString());
        acceptTermsAndContinue(auth);
        // Accepting the terms sends the registration, and the activity finishing marks the first
        // sync after it.
        host.waitUntil("first sync after sign-up", auth::isFinishing);

        // The token, the saved owner's first name and the onboarding screen together show that the
        // new member was stored and routed onward.
        assertNotNull(token());
        assertEquals("Ada", AccountOwner.Companion.load(host.app).getFirstName());
        assertNotNull(host.waitFor(OnboardActivity.class));
    }

    @Test
    public void signUpIsRefusedForAnEmptyFieldUncheckedTermsAndAnAddressAlreadyRegistered() {
        AuthenticatorActivity auth = intro();
        // The first name is empty and the address is the seed's, which the server already holds,
        // so each step below is refused in turn.
        createAccount(auth, "", AppHost.SEED_EMAIL, "calm1234");
        assertEquals(host.app.getString(R.string.error_invalid_first_name),
                ((TextInputLayout) auth.findViewById(R.id.textInputFirstName)).getError().toString());
        assertTrue(panel(auth) instanceof CreateAccountFragment);

        // With the name filled in, the first click moves to the request-email panel, and the
        // second, with the terms still unticked, must bring up the not-accepted dialog.
        host.type(auth, R.id.editTextFirstName, "Demo");
        host.click(auth, R.id.buttonCreateAccount);
        host.click(auth, R.id.buttonCreateAccount);
        assertTrue(host.dialogText().contains(host.app.getString(R.string.label_terms_not_accepted_title)));

        // With the terms accepted the registration reaches the server, which refuses the duplicate
        // address, and no account may be left in AccountManager.
        acceptTermsAndContinue(auth);
        host.waitUntil("the already-registered dialog",
                () -> host.dialogText().contains(host.app.getString(R.string.error_register_error)));
        assertNull(VelteDorAuthenticator.Companion.getAccountInstance(host.app));
    }

    @Test
    public void logInCompletesOnceAndOpensTheMainScreen() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        assertNotNull(token());
        assertNotNull(host.waitFor(MainActivity.class));
        // Counts analytics log lines with the FirebaseAnalytics tag that start with the login
        // event; a count other than exactly 1 fails, so a login reported twice is caught.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(log -> log.msg.startsWith("event login_successful")).count());
    }

    @Test
    public void logInWithAWrongPasswordShowsTheErrorAndStays() {
        AuthenticatorActivity auth = intro();
        host.click(auth, R.id.buttonLogin);
        host.type(auth, R.id.editTextEmail, AppHost.SEED_EMAIL);
        host.type(auth, R.id.editTextPassword, "not-the-password");
        // The earlier click opened the login panel, and this one submits it with the wrong
        // password.
        host.click(auth, R.id.buttonLogin);
        TextInputLayout email = auth.findViewById(R.id.textInputEmail);
        // The error only appears after the server has answered, so the test waits for it before
        // comparing the text.
        host.waitUntil("the login error", () -> email.getError() != null);
        assertEquals(host.app.getString(R.string.error_invalid_credentials), email.getError().toString());
        // The screen stays open and no token is stored.
        assertFalse(auth.isFinishing());
        assertNull(token());
    }

    @Test
    public void resetPasswordIsRecordedAndConfirmed() throws ReflectiveOperationException {
        AuthenticatorActivity auth = intro();
        host.click(auth, R.id.buttonLogin);
        // The forgot-password button leads from the login panel to the reset panel.
        host.click(auth, R.id.buttonForgotPassword);
        assertTrue(panel(auth) instanceof ResetPasswordFragment);
        host.type(auth, R.id.editTextEmail, AppHost.SEED_EMAIL);
        host.click(auth, R.id.buttonSubmit);
        host.waitUntil("the confirmation",
                () -> host.dialogText().contains(host.app.getString(R.string.label_reset_password_success)));
        // The server state records each reset request by address, so a list holding only the seed
        // address means exactly one request was sent.
        assertEquals(List.of(AppHost.SEED_EMAIL), host.serverState("passwordResetRequests"));
        // its OK button, which has no action of its own, closes it
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty text here is read as no dialog left showing.
        assertEquals("", host.dialogText());
    }

    @Test
    public void signUpWithGoogleRegistersTheGoogleAccountAndSignsInWithIt() throws ReflectiveOperationException {
        AuthenticatorActivity auth = intro();
        host.click(auth, R.id.buttonCreateAccount);
        // The provider's button only starts its sign-in hub activity, which the test checks by
        // class name and then replaces by answering the panel itself.
        host.click(auth, R.id.buttonGoogleSignIn);
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());

        providerAnswers(auth, null, "google-42", "Grace", "grace@veltedor.test");
        // The request-email panel's title has to name the provider the answer came from.
        assertEquals(host.app.getString(R.string.label_request_email_title, "Google"),
                ((TextView) auth.findViewById(R.id.textViewTitle)).getText().toString());
        acceptTermsAndContinue(auth);
        host.waitUntil("first sync after sign-up", auth::isFinishing);
        assertNotNull(token());
        assertEquals("Grace", AccountOwner.Companion.load(host.app).getFirstName());
    }

    @Test
    public void logInWithFacebookOpensFacebooksScreen() {
        AuthenticatorActivity auth = intro();
        host.click(auth, R.id.buttonLogin);
        host.click(auth, R.id.buttonFacebook);
        assertEquals("com.facebook.FacebookActivity", shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpWithTwitterAsksForTheEmailTwitterDoesNotGive() throws ReflectiveOperationException {
        AuthenticatorActivity auth = intro();
        host.click(auth, R.id.buttonCreateAccount);
        // A TwitterSignIn built on the current panel is set into it, and the answer carries no
        // email, so the panel must show an email field, which is filled before accepting the
        // terms.
        providerAnswers(auth, new TwitterSignIn(panel(auth)), "1234567", "Tim", null);
        assertTrue(auth.findViewById(R.id.textInputEmail).isShown());
        host.type(auth, R.id.editTextEmail, "tim@veltedor.test");
        acceptTermsAndContinue(auth);
        host.waitUntil("first sync after sign-up", auth::isFinishing);
        assertNotNull(token());
    }

    @Test
    public void aLostRegistrationAnswerStillLogsInWithTheProvider() throws ReflectiveOperationException {
        AuthenticatorActivity auth = intro();
        host.click(auth, R.id.buttonCreateAccount);
        providerAnswers(auth, new FacebookSignIn(panel(auth)), "fb-77", "Fay", "fay@veltedor.test");
        // The server registered the account, but its answer never reached the app.
        ((VelteDorApplication) host.app).getApi().getUserApi()
                .registerUser("Fay", "Tester", "fay@veltedor.test", "Facebook", "fb-77", "true", null).blockingAwait();
        ((CheckBox) auth.findViewById(R.id.checkboxTerms)).setChecked(true);
        ((RequestEmailFragment) panel(auth)).onRegistrationFailed(new IOException("connection reset"));
        // The failure arrives after the server already holds the account, so finishing with a
        // token means the panel went on to log in with the provider's id instead of stopping.
        host.waitUntil("first sync after the fallback login", auth::isFinishing);
        assertNotNull(token());
    }

    @Test
    public void aMissingTokenOpensTheLoginScreen() {
        host.signIn(AppHost.SEED_EMAIL, AppHost.SEED_PASSWORD);
        host.waitForSyncs();
        host.waitFor(MainActivity.class);
        // The session has expired: no token, and no refresh token to renew it with.
        Account account = VelteDorAuthenticator.Companion.getAccountInstance(host.app);
        // The refresh token is removed from the account's user data and the cached token is
        // invalidated, so a newly built MainActivity must hand over to the authenticator.
        AccountManager.get(host.app).setUserData(account, VelteDorAuthenticator.Companion.getKEY_REFRESH_TOKEN(), null);
        AccountManager.get(host.app).invalidateAuthToken(account.type, token());

        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(host.waitFor(AuthenticatorActivity.class));
    }

    @Test
    public void theTermsLinkOfTheSignUpFormOpensTheLegalPage() {
        AuthenticatorActivity auth = intro();
        createAccount(auth, "Ada", "ada@veltedor.test", "calm1234");
        // createAccount leaves the request-email panel showing, and its terms link must open
        // LegalWebActivity with the same terms URL the terms screen loads.
        host.click(auth, R.id.textViewTerms);
        LegalWebActivity legal = host.waitFor(LegalWebActivity.class);
        assertEquals(new TermsAndConditions().getTermsAndConditionsUrl(legal),
                shadowOf((WebView) legal.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}

