package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A topic as the topics endpoint sends it. There are no setters, so only the mapper fills the
 * fields.
 */
@JsonObject
public class Topic
{
    @JsonField(name = "id")
    long mId;
    @JsonField(name = "name")
    String mName;
    @JsonField(name = "description")
    String mDescription;
    @JsonField(name = "iconUrl")
    String mIconUrl;

    public long getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public String getIconUrl()
    {
        return mIconUrl;
    }
}
