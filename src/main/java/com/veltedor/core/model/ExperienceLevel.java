/*
 * Represents one experience level, created empty and filled by its JSON mapper, or written to and
 * read back from an Android Parcel. Both directions of parcelling must agree on the order: id,
 * name, description, iconUrl, clicked.
 */
package com.veltedor.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * An onboarding experience level choice (onboarding/experiencelevels).
 * The clicked flag has no JSON field, so parsing leaves it false; only parcelling carries it.
 */
@JsonObject
public class ExperienceLevel implements Parcelable {
    @JsonField(name = "id")          long id;
    @JsonField(name = "name")        String name;
    @JsonField(name = "description") String description;
    @JsonField(name = "iconUrl")     String iconUrl;
    public boolean clicked;

    /**
     * Required by Parcelable; Android calls createFromParcel to rebuild each instance.
     */
    public static final Parcelable.Creator<ExperienceLevel> CREATOR = new Parcelable.Creator<ExperienceLevel>() {
        public ExperienceLevel createFromParcel(Parcel in) {
            return new ExperienceLevel(in);
        }
        public ExperienceLevel[] newArray(int size) {
            return new ExperienceLevel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeString(description);
        out.writeString(iconUrl);
        out.writeByte((byte) (clicked ? 1 : 0));
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Any nonzero byte reads as clicked, while
     * writeToParcel only ever writes 1 or 0.
     */
    public ExperienceLevel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        iconUrl = in.readString();
        clicked = in.readByte() != 0;
    }

    public ExperienceLevel() {}

    public long getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getIconUrl() { return iconUrl; }

    /**
     * No file descriptors are written, hence 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
