// Stand-in for com.google.android.gms.analytics.Tracker (see GoogleAnalytics): keeps the screen name and
// writes each hit, with its tracking id and screen, to logcat.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private static final String TAG = "GoogleAnalytics";
    private final String mTrackingId;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new TreeMap<>(params);
        hit.put("tid", mTrackingId);
        if (mScreenName != null) {
            hit.put("cd", mScreenName);
        }
        Log.i(TAG, "hit " + hit);
    }
}
