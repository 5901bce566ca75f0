/*
 * Defines int codes for four sign-in providers and maps each code to its localized display name
 * from string resources.
 */
package com.veltedor.core.model;

import android.content.Context;

import com.veltedor.core.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AuthProvider {
    public static final int PROVIDER_LOCAL = 0;
    public static final int PROVIDER_FACEBOOK = 1;
    public static final int PROVIDER_GOOGLE = 2;
    public static final int PROVIDER_TWITTER = 3;

    /**
     * Source retention only: it marks int parameters meant to hold these constants but is absent
     * from the class files at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Provider {}

    public static String toString(Context context,
                                  @Provider int authProvider) {
        // Any value outside 0 to 3 throws IllegalArgumentException instead of returning a fallback
        // string; for example, toString(context, 4) throws.
        switch (authProvider) {
            case PROVIDER_FACEBOOK:
                return context.getString(R.string.provider_facebook);
            case PROVIDER_GOOGLE:
                return context.getString(R.string.provider_google);
            case PROVIDER_LOCAL:
                return context.getString(R.string.provider_local);
            case PROVIDER_TWITTER:
                return context.getString(R.string.provider_twitter);
            default:
                throw new IllegalArgumentException("toString expects one of the following constants: PROVIDER_FACEBOOK, PROVIDER_GOOGLE, PROVIDER_TWITTER, or PROVIDER_LOCAL");
        }
    }

}
