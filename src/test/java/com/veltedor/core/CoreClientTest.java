/*
 * Exercises the app's CoreClient.Api, as VelteDorApplication builds it, against a VelteDorServer
 * that is started on the port of the app's base URL before each test and stopped after it. The
 * tests cover a refused login giving HTTP 400, a 401 that the client answers by refreshing the
 * token stored in the AccountManager, and a refused refresh that leaves the 401 in place and drops
 * the stored refresh token. They also cover objects and lists decoded by the client's converter.
 * Each call blocks on blockingGet, so HTTP errors surface as retrofit2 HttpException.
 */
package com.veltedor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.sync.VelteDorAuthenticator;
import com.veltedor.core.model.AuthResponse;
import com.veltedor.core.model.DemographicOption;
import com.veltedor.core.model.Program;
import com.veltedor.server.VelteDorServer;

import java.net.URI;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

/** The app's CoreClient (built by VelteDorApplication) against the server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class CoreClientTest {

    private static final String EMAIL = "demo@veltedor.test";

    private VelteDorServer server;
    private VelteDorApplication app;
    private CoreClient.Api api;

    @Before
    public void startServer() throws Exception {
        app = (VelteDorApplication) RuntimeEnvironment.getApplication();
        api = app.getApi();
        // The server listens on the port taken from url_base, so the client reaches it without any
        // change to its configuration.
        server = VelteDorServer.start(URI.create(app.getString(com.veltedor.core.R.string.url_base)).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private AuthResponse login(String password) {
        // Logs in as the fixed demo email and blocks until the server answers; a refusal is
        // rethrown as HttpException.
        return api.getUserApi().authenticate(EMAIL, password, "Local", "password", "Android", "TESTING").blockingGet();
    }

    @Test
    public void aRefusedLoginIs400() {
        try {
            login("wrong");
            fail("login with a wrong password succeeded");
        } catch (HttpException e) {
            assertEquals(400, e.code());
        }
    }

    @Test
    public void a401IsAnsweredByATokenRefreshThroughTheAuthHandler() {
        AuthResponse auth = login("meditate");
        AccountManager accounts = AccountManager.get(app);
        Account account = new Account("Account", app.getString(R.string.account_type));
        String tokenType = app.getString(R.string.account_auth_token_type);
        // The refresh token is kept in the account's user data under this key, beside the auth
        // token stored under tokenType.
        String refreshKey = VelteDorAuthenticator.Companion.getKEY_REFRESH_TOKEN();
        accounts.addAccountExplicitly(account, "", null);
        // The account holds "expired" as its auth token and the real refresh token, which is the
        // state the 401 handling starts from.
        accounts.setAuthToken(account, tokenType, "expired");
        accounts.setUserData(account, refreshKey, auth.getRefreshToken());

        // The request made with the expired token still returns the email, and afterwards the
        // account holds a new auth token and a new refresh token; the next request authenticates
        // with the new token.
        assertEquals(EMAIL, api.getUserApi().getDetails("Bearer expired", auth.getUserId()).blockingGet().getEmail());
        String renewed = accounts.peekAuthToken(account, tokenType);
        assertNotEquals(auth.getAccessToken(), renewed);
        assertNotEquals(auth.getRefreshToken(), accounts.getUserData(account, refreshKey));
        assertEquals(EMAIL, api.getUserApi().getDetails("Bearer " + renewed, auth.getUserId()).blockingGet().getEmail());

        // A refresh token that the server refuses: the 401 stands and the refresh token is dropped.
        accounts.setUserData(account, refreshKey, "revoked");
        try {
            api.getUserApi().getDetails("Bearer expired", auth.getUserId()).blockingGet();
            fail("a refused refresh still answered");
        } catch (HttpException e) {
            assertEquals(401, e.code());
        }
        // The refused refresh token has been removed from the account's user data.
        assertNull(accounts.getUserData(account, refreshKey));
    }

    @Test
    public void objectsAndListsGoThroughTheConverter() {
        AuthResponse auth = login("meditate");
        String bearer = "Bearer " + auth.getAccessToken();

        List<DemographicOption> demographics = api.getOnboardApi().getDemographicOptions(bearer).blockingGet();
        assertEquals("I'm an individual", demographics.get(0).getName());

        List<Program> programs = api.getProgramApi().getPrograms(bearer, auth.getUserId()).blockingGet();
        // Fetching the first listed program by id checks that a single object decodes with the
        // same title as the list entry, with 2 modules and steps nested under the first session.
        Program first = api.getProgramApi().getProgram(bearer, auth.getUserId(), programs.get(0).getId()).blockingGet();
        assertEquals(programs.get(0).getTitle(), first.getTitle());
        assertEquals(2, first.getModules().size());
        assertTrue(first.getModules().get(0).getSessions().get(0).getSteps().size() > 0);
    }
}
