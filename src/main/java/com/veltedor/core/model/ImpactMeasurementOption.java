/*
 * Holds one answer option read from JSON: its text, a numeric value and an id. It can also be
 * passed between Android components as a Parcelable. CREATOR rebuilds it through the Parcel
 * constructor.
 */
package com.veltedor.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ImpactMeasurementOption implements Parcelable {

    @JsonField(name = "text")
    public String Text;

    @JsonField(name = "Value")
    public long Value;

    @JsonField(name = "id")
    public int Id;

    //below 3 methods are for parceable
    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int fags) {
        // This order is the parcel layout: the Parcel constructor reads int, string, then long in
        // the same sequence, and a mismatch would assign data to the wrong fields.
        dest.writeInt(Id);
        dest.writeString(Text);
        dest.writeLong(Value);
    }

    /**
     * Constructor to use when re-inisiating object with a parcel
     *
     * @param in
     */
    public ImpactMeasurementOption(Parcel in) {
        Id = in.readInt();
        Text = in.readString();
        Value = in.readLong();
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default, so this one is needed for
     * building empty instances, as LoganSquare's mapper does.
     */
    public ImpactMeasurementOption() {
        super();
    }

    /**
     * satic field used to regenerate object. individually
     */
    public static final Parcelable.Creator<ImpactMeasurementOption> CREATOR =
            new Parcelable.Creator<ImpactMeasurementOption>() {
                public ImpactMeasurementOption createFromParcel(Parcel in) {
                    return new ImpactMeasurementOption(in);
                }

                public ImpactMeasurementOption[] newArray(int size) {
                    return new ImpactMeasurementOption[size];
                }
            };
}
