package com.veltedor.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltedor.app.R;
import com.veltedor.app.activity.AuthenticatorActivity;
import com.veltedor.app.activity.LaunchActivity;
import com.veltedor.app.activity.MainActivity;
import com.veltedor.app.activity.NewMeditationWizardActivity;
import com.veltedor.app.model.ProgramDetailsView;
import com.veltedor.app.model.ProgramDetailsView_ViewTable;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.model.SubscribedSessionLink;
import com.veltedor.app.service.SyncService;
import com.veltedor.server.VelteDorServer;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Runs the app for a test as its host does: the server stand-in on this machine (url_base points at
 * it), the providers of the manifest (Robolectric starts none), the account service
 * and sync manager (with {@link HostAccountManager} and {@link HostContentResolver} in the test's
 * shadows), and the activities the app starts.
 * The seed account of the server stand-in is {@link #SEED_EMAIL} / {@link #SEED_PASSWORD}.
 */
public class AppHost extends ExternalResource {

    public static final String SEED_EMAIL = "demo@veltedor.test";
    public static final String SEED_PASSWORD = "meditate";

    public VelteDorServer server;
    public Application app;
    private final Map<Class<?>, ServiceController<? extends Service>> started = new HashMap<>();
    private int startId;

    @Override
    protected void before() throws Throwable {
        server = VelteDorServer.start(VelteDorServer.DEFAULT_PORT);
        app = RuntimeEnvironment.getApplication();
        // Each test is a new process to the host: no sync queued, no sync adapter kept from the last one.
        HostContentResolver.clear();
        Field adapter = SyncService.class.getDeclaredField("sSyncAdapter");
        adapter.setAccessible(true);
        adapter.set(null, null);
        // ButterKnife takes a click only after its last re-enable post ran; a test that ended in
        // between leaves clicks off, which a new process never has.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        // AsyncTask's one serial queue is static too; a task of an earlier test still waiting on that test's
        // main thread would hold back every later one. A new process starts with an empty queue.
        Constructor<?> serialQueue = Class.forName("android.os.AsyncTask$SerialExecutor").getDeclaredConstructor();
        serialQueue.setAccessible(true);
        Field defaultQueue = AsyncTask.class.getDeclaredField("sDefaultExecutor");
        defaultQueue.setAccessible(true);
        defaultQueue.set(null, serialQueue.newInstance());
        // Nor has it a selected member cached.
        SelectedMember.clearCache();
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Android starts every provider that the manifest declares when the process starts; Robolectric starts none.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    @Override
    protected void after() {
        // Nothing that the test started reaches a later test, as nothing outlives a process: its loads and syncs
        // finish and deliver here, not in the next test's setup, where a load would find no provider.
        try {
            Field loads = Class.forName("androidx.loader.content.ModernAsyncTask").getField("THREAD_POOL_EXECUTOR");
            loads.setAccessible(true);
            ThreadPoolExecutor loaders = (ThreadPoolExecutor) loads.get(null);
            waitUntil("the test's loads and syncs", () -> loaders.getActiveCount() + loaders.getQueue().size() == 0
                    && !HostContentResolver.isSyncing() && shadowOf(Looper.getMainLooper()).isIdle());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            server.stop();
        }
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
        waitUntil("the login form", () -> auth.findViewById(R.id.editTextEmail) != null);
        ((EditText) auth.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) auth.findViewById(R.id.editTextPassword)).setText(password);
        View login = auth.findViewById(R.id.buttonLogin);
        login.performClick();
        waitUntil("first sync after login", auth::isFinishing);
    }

    /**
     * Runs one of the app's bound services as Android would: the app's bindService calls for it
     * (BIND_AUTO_CREATE) get this created instance's binder. Returns the service.
     */
    public <T extends Service> T serve(Class<T> type) {
        Intent intent = new Intent(app, type);
        T service = Robolectric.buildService(type, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(intent));
        return service;
    }

    /** A synced session as its program's screen lists it for the selected member. */
    public SessionDetails session(long programId, long sessionId) {
        for (ProgramDetailsView row : views(ProgramDetailsView.class,
                ProgramDetailsView.getProgramDetailsForUser(programId, SelectedMember.getInstance().getMemberId()),
                ConditionGroup.clause().and(ProgramDetailsView_ViewTable.id.eq(programId)))) {
            if (row.getSessionId() == sessionId) {
                return row.getSessionDetails(null);
            }
        }
        throw new AssertionError("no session " + sessionId + " in program " + programId);
    }

    /** Rows of one of the app's model views, read through its content provider as its loaders do. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <V> List<V> views(Class<V> type, Uri uri, ConditionGroup where) {
        Cursor cursor = ContentUtils.query(app.getContentResolver(), uri, where, null);
        return (List<V>) FlowManager.getModelViewAdapter((Class) type).getListModelLoader().load(cursor);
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

    /** Takes the server stand-in off its port: calls fail to connect; its state stays. */
    public void serverDown() throws ReflectiveOperationException {
        ((HttpServer) serverState("http")).stop(0);
    }

    /** Puts the same server stand-in back on its port. */
    public void serverUp() throws ReflectiveOperationException, IOException {
        Method handle = VelteDorServer.class.getDeclaredMethod("handle", HttpExchange.class);
        handle.setAccessible(true);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), VelteDorServer.DEFAULT_PORT), 0);
        http.createContext("/", exchange -> {
            try {
                handle.invoke(server, exchange);
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        Field field = VelteDorServer.class.getDeclaredField("http");
        field.setAccessible(true);
        field.set(server, http);
    }

    /** The number of rows the app's provider holds under a content URI. */
    public int rows(Uri uri) {
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** Adds a program to the selected member's programs, as its Begin button does, and waits for the push. */
    public void subscribe(long programId) {
        long member = SelectedMember.getInstance().getMemberId();
        views(ProgramDetailsView.class, ProgramDetailsView.getProgramDetailsForUser(programId, member),
                ConditionGroup.clause().and(ProgramDetailsView_ViewTable.id.eq(programId))).get(0).subscribe(member);
        waitUntil("the subscription", () -> rows(SubscribedSessionLink.CONTENT_URI) > 0);
        waitForSyncs();
    }

    /**
     * Runs the intents the app sent with startService to a service of this type, as Android would: to one
     * instance of it, created at the first, so that an IntentService handles them one at a time, in order.
     */
    public void runStartedServices(Class<? extends Service> type) {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                started.computeIfAbsent(type, t -> Robolectric.buildService(type).create())
                        .withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    /** Signs in the seed member and opens the main screen once the first syncs are done. */
    public MainActivity signInToMain() {
        signIn(SEED_EMAIL, SEED_PASSWORD);
        waitForSyncs();
        return waitFor(MainActivity.class);
    }

    /** Plays a seed session (its survey skipped, then three steps on) to its audio page, in the default accent. */
    public NewMeditationWizardActivity playToAudioPage(SessionDetails session) {
        NewMeditationWizardActivity wizard = Robolectric.buildActivity(NewMeditationWizardActivity.class,
                NewMeditationWizardActivity.getLaunchIntent(app, session, SelectedMember.getInstance().getMemberId(), 1)).setup().get();
        waitUntil("the steps", () -> wizard.findViewById(R.id.buttonSkip) != null);
        click(wizard, R.id.buttonSkip);
        for (int i = 0; i < 3; i++) {
            click(wizard, R.id.buttonNext);
        }
        return wizard;
    }
}
