/*
 * Sends analytics to both Google Analytics and Firebase: screen views and events go to both, while
 * timings go only to the Google Analytics tracker. Start times live in this instance's map, keyed
 * by category, variable and label. So beginTiming and finishTiming must be called on the same
 * instance with matching arguments.
 */
package com.veltedor.app.model

import android.content.Context
import android.os.Bundle
import androidx.collection.ArrayMap
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.veltedor.app.R
import timber.log.Timber

class AnalyticsDistributor(context: Context) {
    private val gaTracker: Tracker = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.google_analytics_id))
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * Start times are stored in epoch milliseconds under "category-variable-label". A null label
     * becomes empty, so a null label and an empty label share one key.
     */
    private val activeTimers = ArrayMap<String, Long>()

    fun logScreen(screenName: String) {
        Timber.d("Logging screen: $screenName")
        gaTracker.setScreenName(screenName)
        gaTracker.send(HitBuilders.ScreenViewBuilder().build())
        // Firebase receives the screen name as the event name with no parameters.
        firebaseAnalytics.logEvent(screenName, Bundle.EMPTY)
    }

    /**
     * name is used only for Firebase, while Google Analytics gets the category and action. A null
     * label or value is left out of both hits.
     */
    fun logEvent(name: String, category: String, action: String, label: String?, value: Long?) {
        Timber.d("Logging: $category $action ${label ?: ""} ${value ?: ""}")
        val eventBuilder = HitBuilders.EventBuilder().setCategory(category)
        val bundle = Bundle()
        bundle.putString("category", category)
        bundle.putString("action", action)
        eventBuilder.setAction(action)
        if (label != null) {
            bundle.putString("label", label)
            eventBuilder.setLabel(label)
        }
        if (value != null) {
            bundle.putLong("value", value)
            eventBuilder.setValue(value)
        }
        gaTracker.send(eventBuilder.build())
        firebaseAnalytics.logEvent(name, bundle)
    }

    fun beginTiming(category: String, variable: String, label: String?) {
        Timber.d("Begin timing: $category $variable $label")
        val key = "$category-$variable-" + (label ?: "")
        // Starting a timer that is already open throws away the earlier start time.
        if (activeTimers.containsKey(key)) {
            Timber.w("Timing key was already found, replacing with new timer")
            activeTimers.remove(key)
        }
        activeTimers[key] = System.currentTimeMillis()
    }

    fun finishTiming(category: String, variable: String, label: String?) {
        val key = "$category-$variable-" + (label ?: "")
        val startTime = activeTimers[key]
        // A finish with no matching begin only logs a warning and sends nothing.
        if (startTime != null) {
            // The elapsed time is the current time minus the stored start: a start of 1000 and a
            // current time of 1450 send 450 ms.
            Timber.d("Finish timing: $category $variable $label")

            // Build and send timing
            val timingBuilder = HitBuilders.TimingBuilder()
                .setCategory(category)
                .setValue(System.currentTimeMillis() - startTime)
                .setVariable(variable)
            if (label != null) {
                timingBuilder.setLabel(label)
            }
            // The logged duration reads the clock again, so it can be slightly higher than the
            // value already set on the builder.
            Timber.d("Sending timing event : $category $variable $label TimeMs: " + (System.currentTimeMillis() - startTime))
            gaTracker.send(timingBuilder.build())
        } else {
            Timber.w("Timer was not found, skipping timing event")
        }
    }
}
