package com.veltedor.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class ImpactMeasurementQuestion implements Parcelable {

    @JsonField(name = "options")
    public List<ImpactMeasurementOption> Options;

    @JsonField(name = "text")
    public String Text;

    @JsonField(name = "id")
    public int Id;

    /**
     * Neither a JsonField nor written to the parcel, so it is 0 after parsing or unparcelling.
     */
    public int SelectedOptionId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order Id, Text, Options must match the read order in the Parcel constructor.
        dest.writeInt(Id);
        dest.writeString(Text);
        // Each option goes through its own writeToParcel; a null list reads back as null.
        dest.writeTypedList(Options);
    }

    /**
     * Constructor to use when re-constructing object from parcel to pass in intent.
     *
     * @param in a parcel from which to read this object
     */
    public ImpactMeasurementQuestion(Parcel in) {
        Id = in.readInt();
        Text = in.readString();
        Options = in.createTypedArrayList(ImpactMeasurementOption.CREATOR);
    }

    /**
     * This field is needed for Android to be able to create new objects, individually or as arrays.
     * <p/>
     * This also means that you can use use the default constructor to create the object and use another
     * method to hyrdate it as necessary.
     */
    public static final Parcelable.Creator<ImpactMeasurementQuestion> CREATOR = new Parcelable.Creator<ImpactMeasurementQuestion>() {
        @Override
        public ImpactMeasurementQuestion createFromParcel(Parcel source) {
            return new ImpactMeasurementQuestion(source);
        }

        @Override
        public ImpactMeasurementQuestion[] newArray(int size) {
            return new ImpactMeasurementQuestion[size];
        }
    };

    public ImpactMeasurementQuestion() {
        super();
    }
}
