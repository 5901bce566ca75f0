/*
 * Wraps the single "hasAgreedToLatest" flag that LoganSquare parses from JSON, and exposes it
 * through a read-only getter.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class LatestTermsAgreeance
{
    @JsonField(name = "hasAgreedToLatest")
    boolean mHasAgreedToLatest;

    public boolean isHasAgreedToLatest()
    {
        return mHasAgreedToLatest;
    }
}
