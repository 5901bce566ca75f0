@file:JvmName("ContextKt")

package com.veltedor.app.extension

import android.content.Context
import com.veltedor.app.VelteDorApplication
import com.veltedor.app.model.AnalyticsDistributor

/**
 * Both casts need the manifest's application class to be VelteDorApplication; otherwise they
 * throw ClassCastException.
 */
val Context.app: VelteDorApplication
    get() = this.applicationContext as VelteDorApplication

val Context.analyticsTracker:AnalyticsDistributor
    get() = (this.applicationContext as VelteDorApplication).analyticsTracker
