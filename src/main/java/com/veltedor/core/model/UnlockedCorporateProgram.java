package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Simple way of representing program that has been unlocked and the expiry date
 * for it
 */

@JsonObject
public class UnlockedCorporateProgram {

    @JsonField(name = "programId")
    long mProgramId;

    /**
     * The expiry is kept as the raw server string and never parsed into a date here.
     */
    @JsonField(name = "dateExpire")
    String mDateExpire;

    public long getProgramId() {
        return mProgramId;
    }

    public String getDateExpire() {
        return mDateExpire;
    }
}
