/*
 * Runs the app under Robolectric from a plain main method and follows it screen by screen.
 * JUnitCore runs the single start test, and the AppHost rule launches the first activity. Each
 * activity the current one starts is then built and resumed in turn, and every screen reached is
 * printed with its title, visible fragments and texts until none follows.
 */
package com.veltedor.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app on this machine as its host would: the server stand-in, the app under Robolectric,
 * LaunchActivity, then each activity the app starts; prints every screen it reaches. Not a test.
 * mvn -B -ntp -o test-compile exec:java -Dexec.mainClass=com.veltedor.app.host.AppStart -Dexec.classpathScope=test
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class AppStart {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Failures are printed as stack traces rather than thrown, and the process exits with
        // status 0 whatever the outcome.
        new JUnitCore().run(AppStart.class).getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(0);
    }

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void start() throws Exception {
        Activity screen = host.launch().get();
        while (screen != null) {
            print(screen);
            // A one-element array holds the result because the lambda given to waitUntil can only
            // assign through an effectively final reference.
            Activity[] next = new Activity[1];
            try {
                host.waitUntil("the next screen", () -> (next[0] = nextStarted()) != null);
            } catch (AssertionError none) {
                // An AssertionError from waitUntil is read as no further screen; next[0] stays
                // null and the loop ends.
                System.out.println("(no further screen)");
            }
            screen = next[0];
        }
    }

    private Activity nextStarted() {
        // Takes the next intent from the Robolectric application's queue of started activities, so
        // each intent is consumed once.
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity through create, start and resume, so print sees it as
            // the user would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager(), "   ");
        }
        AppHost.texts(activity.getWindow().getDecorView()).lines().forEach(t -> System.out.println("   text: " + t));
    }

    private static void printFragments(FragmentManager manager, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            // Only visible fragments are printed and searched, so hidden ones and their children
            // are skipped.
            if (fragment.isVisible()) {
                System.out.println(indent + "fragment: " + fragment.getClass().getSimpleName());
                printFragments(fragment.getChildFragmentManager(), indent + "  ");
            }
        }
    }
}
