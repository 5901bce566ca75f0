package com.veltedor.app.host;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's Google Play services, which Robolectric has none of: the app's screens (AuthenticatorActivity,
 * BaseActivity) ask for them on every resume. Registered for all tests in robolectric.properties.
 */
@Implements(GoogleApiAvailability.class)
public class HostPlayServices {

    @Implementation
    protected int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
