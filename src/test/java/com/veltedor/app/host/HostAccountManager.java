/*
 * Gives Robolectric's AccountManager a working authenticator round trip. Each addAccount or
 * getAuthToken call becomes a Request, which ask delivers on the main thread to the authenticator
 * service declared in the app's own package. The Answer object is both the response the
 * authenticator replies to and the future handed back to the caller. If the reply carries a screen
 * intent and the caller gave an activity, that screen is started and the answer waits for it. The
 * first reply fixes the result, wakes any waiting thread and posts the callback.
 */
package com.veltedor.app.host;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The part of Android's account service that Robolectric leaves out: addAccount and getAuthToken
 * bind the service that answers android.accounts.AccountAuthenticator in the manifest, ask the
 * authenticator, start the screen it hands back, and answer the caller when that screen responds.
 */
@Implements(AccountManager.class)
public class HostAccountManager extends ShadowAccountManager {

    /**
     * One authenticator call with its arguments already bound; ask supplies the bound
     * authenticator and the response to send it with.
     */
    interface Request {
        void send(IAccountAuthenticator authenticator, IAccountAuthenticatorResponse response) throws RemoteException;
    }

    @Implementation
    protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] requiredFeatures,
                                                      Bundle options, Activity activity,
                                                      AccountManagerCallback<Bundle> callback, Handler handler) {
        // A null options Bundle is replaced by an empty one before it reaches the authenticator,
        // here and in both getAuthToken overloads.
        return ask(activity, callback, handler, (authenticator, response) -> authenticator.addAccount(response,
                accountType, authTokenType, requiredFeatures, options == null ? new Bundle() : options));
    }

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
                                                        Activity activity, AccountManagerCallback<Bundle> callback,
                                                        Handler handler) {
        return ask(activity, callback, handler, (authenticator, response) -> authenticator.getAuthToken(response,
                account, authTokenType, options == null ? new Bundle() : options));
    }

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options,
                                                        boolean notifyAuthFailure,
                                                        AccountManagerCallback<Bundle> callback, Handler handler) {
        // No activity is passed, so a reply holding a KEY_INTENT is not started as a screen; it
        // finishes the future with that Bundle as the result instead.
        return ask(null, callback, handler, (authenticator, response) -> authenticator.getAuthToken(response,
                account, authTokenType, options == null ? new Bundle() : options));
    }

    private static AccountManagerFuture<Bundle> ask(Activity activity, AccountManagerCallback<Bundle> callback,
                                                    Handler handler, Request request) {
        Answer answer = new Answer(activity, callback, handler);
        // Captured now so that send, which may run later on the main thread, can tell whether the
        // same application is still in place.
        Object caller = RuntimeEnvironment.getApplication();
        Runnable send = () -> {
            // Read once: the process may end (an earlier test's teardown) while this runs.
            Application app = RuntimeEnvironment.getApplication();
            if (app == null || app != caller) {
                // The caller's process (an earlier test) is gone.
                answer.onError(AccountManager.ERROR_CODE_CANCELED, "process ended");
                return;
            }
            Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)
                    .setPackage(app.getPackageName());
            // The first matching service is used; at least one service in the package must answer
            // ACTION_AUTHENTICATOR_INTENT, or get(0) throws.
            List<ResolveInfo> services = app.getPackageManager().queryIntentServices(bind, 0);
            try {
                Class<? extends Service> serviceClass = Class.forName(services.get(0).serviceInfo.name).asSubclass(Service.class);
                Service service = Robolectric.buildService(serviceClass, bind).create().get();
                // onBind returns the authenticator's binder, and asInterface turns it into an
                // IAccountAuthenticator so the request reaches the service with answer as the
                // response to reply to.
                request.send(IAccountAuthenticator.Stub.asInterface(service.onBind(bind)), answer);
            } catch (ReflectiveOperationException | RemoteException e) {
                throw new IllegalStateException(e);
            }
        };
        // On the main thread the request is sent at once; either way the method returns answer
        // whether or not the authenticator has replied yet.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            send.run();
        } else {
            // A caller on another thread waits while the main thread binds the service.
            CountDownLatch sent = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    send.run();
                } finally {
                    sent.countDown();
                }
            });
            try {
                // The wait is capped at 30 seconds; after that, or on interrupt, answer is
                // returned as it stands and its own getResult decides.
                sent.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return answer;
    }

    /** The response the authenticator answers, and the caller's future. */
    static class Answer extends IAccountAuthenticatorResponse.Stub implements AccountManagerFuture<Bundle> {
        private final Activity activity;
        private final AccountManagerCallback<Bundle> callback;
        private final Handler handler;
        /**
         * result, error and done are set together in finish under this object's lock; done stays
         * true once set.
         */
        private Bundle result;
        private Exception error;
        private boolean done;

        Answer(Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
            this.activity = activity;
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void onResult(Bundle value) {
            // A reply without KEY_INTENT, or one for a caller that gave no activity, ends the
            // future with the Bundle as it is.
            Intent screen = value.getParcelable(AccountManager.KEY_INTENT);
            if (screen != null && activity != null) {
                // As Android does: the screen gets this response and answers it when it finishes.
                activity.startActivity(screen);
                return;
            }
            finish(value, null);
        }

        /**
         * Nothing is recorded; the answer stays pending until onResult or onError.
         */
        @Override
        public void onRequestContinued() {
        }

        @Override
        public void onError(int code, String message) {
            // ERROR_CODE_CANCELED becomes OperationCanceledException, which getResult rethrows and
            // isCancelled reports; any other code becomes AuthenticatorException.
            finish(null, code == AccountManager.ERROR_CODE_CANCELED
                    ? new OperationCanceledException(message) : new AuthenticatorException(message));
        }

        private synchronized void finish(Bundle value, Exception e) {
            // Only the first reply counts; a later onResult or onError is dropped, so the callback
            // runs at most once.
            if (done) {
                return;
            }
            result = value;
            error = e;
            done = true;
            // Wakes threads blocked in getResult's wait(100) so they return before their next 100
            // ms check.
            notifyAll();
            // The callback is posted, not run inline, on the caller's handler, or on the main
            // looper when none was given.
            if (callback != null) {
                (handler != null ? handler : new Handler(Looper.getMainLooper())).post(() -> callback.run(this));
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return error instanceof OperationCanceledException;
        }

        @Override
        public synchronized boolean isDone() {
            return done;
        }

        @Override
        public synchronized Bundle getResult() throws OperationCanceledException, AuthenticatorException {
            // Off the main thread a caller waits for the screen to answer, as with Android's future.
            long end = System.currentTimeMillis() + 30_000;
            // On the main thread the loop is skipped, so an unfinished answer throws at once
            // instead of blocking the looper that delivers replies.
            while (!done && Looper.myLooper() != Looper.getMainLooper() && System.currentTimeMillis() < end) {
                try {
                    wait(100);
                } catch (InterruptedException e) {
                    throw new OperationCanceledException(e);
                }
            }
            // Example: no reply within 30 seconds leaves done false, and the caller gets
            // OperationCanceledException rather than a null Bundle.
            if (!done) {
                throw new OperationCanceledException("the authenticator has not answered");
            }
            if (error instanceof OperationCanceledException) {
                throw (OperationCanceledException) error;
            }
            if (error != null) {
                throw (AuthenticatorException) error;
            }
            return result;
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit)
                throws OperationCanceledException, AuthenticatorException {
            // The given timeout is not used; the fixed 30-second wait of getResult() applies.
            return getResult();
        }
    }
}
