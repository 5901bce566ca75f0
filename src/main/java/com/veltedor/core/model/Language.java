/*
 * Holds a language entry that LoganSquare fills from the "id", "isActive" and "name" keys. The
 * fields are package-private and are read only through the getters.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Language
{
    @JsonField(name = "id")
    long mId;
    @JsonField(name = "isActive")
    boolean mIsActive;
    @JsonField(name = "name")
    String mName;

    public long getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }

    public boolean isActive()
    {
        return mIsActive;
    }
}
