// Stand-in for Google Analytics (com.google.android.gms.analytics), an analytics service that is not rebuilt
// (Universal Analytics no longer takes hits; the served play-services-analytics would send them to Google).
// Trackers write each hit to logcat under the tag "GoogleAnalytics"; nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
