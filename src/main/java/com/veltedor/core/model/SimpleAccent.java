/*
 * Holds a single numeric accent id, filled directly by its JSON mapper and exposed read-only
 * through getId.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SimpleAccent {

    @JsonField (name = "id")
    long mId;

    public SimpleAccent() {}

    public long getId() {
        return mId;
    }
}
