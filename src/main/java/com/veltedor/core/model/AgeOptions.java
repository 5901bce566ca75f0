/*
 * Holds one age option with an id, a name and a lower and upper bound. The JSON mapper fills it,
 * and it passes between Android components as a Parcelable. The clicked flag exists only in the
 * Parcel form and is not part of the JSON.
 */
package com.veltedor.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class AgeOptions implements Parcelable {
    /**
     * Package-private so the mapper in this package can assign it directly.
     */
    @JsonField(name = "id")         int id;
    @JsonField(name = "name")       String name;
    @JsonField(name = "lowerBound") int lowerBound;
    @JsonField(name = "upperBound") int upperBound;
    /**
     * Defaults to false on the no-argument path; only the Parcel constructor restores a stored
     * value.
     */
    public boolean clicked;

    public static final Parcelable.Creator<AgeOptions> CREATOR = new Parcelable.Creator<AgeOptions>() {
        public AgeOptions createFromParcel(Parcel in) {
            return new AgeOptions(in);
        }
        public AgeOptions[] newArray(int size) {
            return new AgeOptions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in a fixed order that the Parcel constructor must read back in the
        // same order; changing one side alone misaligns every later value.
        out.writeInt(id);
        out.writeString(name);
        out.writeInt(lowerBound);
        out.writeInt(upperBound);
        // The flag is stored as a byte, 1 for true and 0 for false, and read back as true for any
        // nonzero byte.
        out.writeByte((byte) (clicked ? 1 : 0));
    }

    public AgeOptions(Parcel in) {
        id = in.readInt();
        name = in.readString();
        lowerBound = in.readInt();
        upperBound = in.readInt();
        clicked = in.readByte() != 0;
    }

    /**
     * Needed by the JSON mapper, which creates an empty instance before filling its fields.
     */
    public AgeOptions() {}

    public int getId() { return id; }
    public String getName() { return name; }
    public int getLowerBound() { return lowerBound; }
    public int getUpperBound() { return upperBound; }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the Parcel.
        return 0;
    }

}
