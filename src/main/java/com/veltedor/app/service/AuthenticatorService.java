/*
 * Hands each binding client the binder of a newly built VelteDorAuthenticator; the service itself
 * keeps no state.
 */
package com.veltedor.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.veltedor.app.sync.VelteDorAuthenticator;

/**
 * Background service that handles creating {@link VelteDorAuthenticator}
 */
public class AuthenticatorService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // A new authenticator is built on every bind call rather than kept in a field.
        VelteDorAuthenticator authenticator = new VelteDorAuthenticator(this);

        return authenticator.getIBinder();
    }
}
