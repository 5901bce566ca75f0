/*
 * Lets callers pass tracking items directly: the list is serialized to a JSON array string and
 * sent as the collections form field through the String overload.
 */
@file:JvmName("SessionsApiKt")

package com.veltedor.core.api

import com.bluelinelabs.logansquare.LoganSquare
import com.veltedor.core.model.TrackingItem
import io.reactivex.Completable
import java.io.IOException

@Throws(IOException::class)
fun SessionsApi.trackSessionData(token: String,
                                 clientId: Long,
                                 trackingData: List<TrackingItem>): Completable {

    // Serializing before the call means a failure throws here rather than reaching the
    // Completable.
    val collection = LoganSquare.serialize(trackingData, TrackingItem::class.java)
    return this.trackSessionData(
            token,
            clientId,
            collection
    )
}
