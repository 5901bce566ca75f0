package com.veltedor.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.veltedor.app.R;
import com.veltedor.app.activity.AuthenticatorActivity;
import com.veltedor.app.activity.LaunchActivity;
import com.veltedor.app.model.VelteDorProvider;
import com.veltedor.app.service.SyncService;
import com.veltedor.server.VelteDorServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app for a test as its host does: the server stand-in on this machine (url_base points at
 * it), the app's content providers (Robolectric starts none from the manifest), the account service
 * and sync manager (with {@link HostAccountManager} and {@link HostContentResolver} in the test's
 * shadows), and the activities the app starts.
 * The seed account of the server stand-in is {@link #SEED_EMAIL} / {@link #SEED_PASSWORD}.
 */
public class AppHost extends ExternalResource {

    public static final String SEED_EMAIL = "demo@veltedor.test";
    public static final String SEED_PASSWORD = "meditate";

    public VelteDorServer server;
    public Application app;

    @Override
    protected void before() throws Throwable {
        server = VelteDorServer.start(VelteDorServer.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        // Each test is a new process to the host: no sync queued, no sync adapter kept from the last one.
        HostContentResolver.clear();
        Field adapter = SyncService.class.getDeclaredField("sSyncAdapter");
        adapter.setAccessible(true);
        adapter.set(null, null);
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        Robolectric.setupContentProvider(VelteDorProvider.class, "com.veltedor.app.sync.provider");
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.veltedor.app.lifecycle-process");
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Runs the main looper, a few milliseconds of the clock at a time, until the condition holds;
     * the app's background work (Rx io threads, AsyncTask, the server) runs meanwhile.
     */
    public void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every sync the app requested has finished. */
    public void waitForSyncs() {
        waitUntil("requested syncs", () -> !HostContentResolver.isSyncing());
    }

    /** The next activity the app started, created and resumed as Android would; null if none. */
    public <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent == null ? null : Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the app to start an activity of the given type, then creates it. */
    public <T extends Activity> T waitFor(Class<T> type) {
        Activity[] found = new Activity[1];
        waitUntil("start of " + type.getSimpleName(), () -> (found[0] = next(type)) != null);
        return type.cast(found[0]);
    }

    /** Starts the app from its launcher activity. */
    public ActivityController<LaunchActivity> launch() {
        return Robolectric.buildActivity(LaunchActivity.class).setup();
    }

    /**
     * Signs in from the start as a person does: LaunchActivity, the intro's log in, email and
     * password, then the first sync. Returns when the login screen has finished.
     */
    public void signIn(String email, String password) {
        launch();
        AuthenticatorActivity auth = waitFor(AuthenticatorActivity.class);
        auth.findViewById(R.id.buttonLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) auth.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) auth.findViewById(R.id.editTextPassword)).setText(password);
        View login = auth.findViewById(R.id.buttonLogin);
        login.performClick();
        waitUntil("first sync after login", auth::isFinishing);
    }

    /** The texts shown under a view, in layout order, one a line. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The texts of the dialog shown last, or "" when none is showing. */
    public String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Clicks a view of the screen and runs what the click posts to the main thread. */
    public void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a text field of the screen. */
    public void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A field of the server stand-in's state (what the server holds), by name. */
    @SuppressWarnings("unchecked")
    public <T> T serverState(String name) throws ReflectiveOperationException {
        Field field = VelteDorServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(server);
    }

    /** The number of rows the app's provider holds under a content URI. */
    public int rows(Uri uri) {
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
