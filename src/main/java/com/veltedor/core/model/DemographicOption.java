/*
 * Holds one demographic choice, filled from JSON by its mapper or rebuilt from a Parcel when
 * passed between Android components. writeToParcel and the Parcel constructor share one layout:
 * id, name, description and iconUrl, then a byte for clicked.
 */
package com.veltedor.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * An onboarding demographic choice (onboarding/demographics).
 * The clicked flag has no JSON field, so parsing leaves it false; only parcelling carries it.
 */
@JsonObject
public class DemographicOption implements Parcelable {
    @JsonField(name = "id")          long id;
    @JsonField(name = "name")        String name;
    @JsonField(name = "description") String description;
    @JsonField(name = "iconUrl")     String iconUrl;
    public boolean clicked;

    /**
     * Android looks up this public static CREATOR to recreate instances; newArray only allocates
     * an empty array.
     */
    public static final Parcelable.Creator<DemographicOption> CREATOR = new Parcelable.Creator<DemographicOption>() {
        public DemographicOption createFromParcel(Parcel in) {
            return new DemographicOption(in);
        }
        public DemographicOption[] newArray(int size) {
            return new DemographicOption[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeString(description);
        out.writeString(iconUrl);
        // Any field added or moved here must move the same way in the Parcel constructor, or every
        // later read is misaligned.
        out.writeByte((byte) (clicked ? 1 : 0));
    }

    public DemographicOption(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        iconUrl = in.readString();
        clicked = in.readByte() != 0;
    }

    /**
     * The mapper uses this constructor to create the instance before it sets the fields.
     */
    public DemographicOption() {}

    public long getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getIconUrl() { return iconUrl; }

    @Override
    public int describeContents() {
        return 0;
    }

}
