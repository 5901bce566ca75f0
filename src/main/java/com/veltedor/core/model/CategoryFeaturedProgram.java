/*
 * Holds one category as parsed from JSON: its id, name, description, icon URL and order, plus a
 * nested FeaturedProgram object. Both classes keep package-private fields behind getters and have
 * no setters, so only code in this package can set the values; the FeaturedProgram mapper, for
 * example, assigns its fields directly.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A program category as the categories endpoint sends it, with the one program it features
 * (null when it features none).
 */
@JsonObject
public class CategoryFeaturedProgram
{
    @JsonField(name = "id")
    long mId;
    @JsonField(name = "name")
    String mName;
    @JsonField(name = "description")
    String mDescription;
    @JsonField(name = "iconUrl")
    String mIconUrl;
    /**
     * A missing order key leaves 0, and nothing in this class sorts by it.
     */
    @JsonField(name = "order")
    long mOrder;
    /**
     * This is a single object, not a list, despite the plural key, so each category exposes at
     * most one program.
     */
    @JsonField(name = "featuredPrograms")
    FeaturedProgram mFeaturedPrograms;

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

    public long getOrder()
    {
        return mOrder;
    }

    public FeaturedProgram getFeaturedPrograms()
    {
        return mFeaturedPrograms;
    }

    @JsonObject
    public static class FeaturedProgram
    {
        /**
         * A key absent from the input leaves these ids at 0.
         */
        @JsonField(name = "id")
        long mId;
        @JsonField(name = "programId")
        long mProgramId;
        @JsonField(name = "programTypeId")
        long mProgramTypeId;
        @JsonField(name = "name")
        String mName;
        @JsonField(name = "description")
        String mDescription;
        @JsonField(name = "iconUrl")
        String mIconUrl;
        @JsonField(name = "backgroundUrl")
        String mBackgroundUrl;
        /**
         * Nothing here parses or compares these dates; any date handling is done by the caller.
         */
        @JsonField(name = "startDate")
        String mStartDate;
        @JsonField(name = "endDate")
        String mEndDate;

        public long getId()
        {
            return mId;
        }

        public long getProgramId()
        {
            return mProgramId;
        }

        public long getProgramTypeId()
        {
            return mProgramTypeId;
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

        public String getBackgroundUrl()
        {
            return mBackgroundUrl;
        }

        public String getStartDate()
        {
            return mStartDate;
        }

        public String getEndDate()
        {
            return mEndDate;
        }
    }
}
