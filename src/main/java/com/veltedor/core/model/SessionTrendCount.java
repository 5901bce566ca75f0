/*
 * Plain holder for one id and its count, filled through its package-private fields by the JSON
 * mapper and read through getters.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SessionTrendCount {

    @JsonField (name = "id")
    long mId;

    @JsonField (name = "count")
    long mCount;

    public SessionTrendCount() {}

    public long getId() {
        return mId;
    }

    public long getCount() {
        return mCount;
    }
}
