/*
 * Models a survey record that LoganSquare maps to and from JSON by the annotated keys and that
 * Android can pass between components as a Parcelable. The factory fills the public fields
 * directly, and the Parcel constructor reads back the values writeToParcel wrote, in the same
 * order.
 */
package com.veltedor.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class ImpactMeasurementSurvey implements Parcelable {
    @JsonField(name = "id")
    public long Id;
    @JsonField(name = "wascompleted")
    public boolean WasCompleted;
    @JsonField(name = "questions")
    public List<ImpactMeasurementQuestion> Questions;
    @JsonField(name = "skippedCount")
    public int SkippedCount;

    /**
     * LoganSquare's generated mapper creates the object through this public no-argument
     * constructor before it sets the fields.
     */
    public ImpactMeasurementSurvey() {

    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through Questions.
     */
    public static ImpactMeasurementSurvey NewInstance(long id,
                                                      boolean wasCompleted,
                                                      List<ImpactMeasurementQuestion> questions,
                                                      int skippedCount) {
        ImpactMeasurementSurvey survey = new ImpactMeasurementSurvey();
        survey.Id = id;
        survey.WasCompleted = wasCompleted;
        survey.Questions = questions;
        survey.SkippedCount = skippedCount;

        return survey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes what the Parcel constructor reads, in its order; SkippedCount is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(Id);
        // The flag is written as an int; the Parcel constructor treats only 1 as true and any
        // other value as false.
        dest.writeInt(WasCompleted ? 1 : 0);
        dest.writeTypedList(Questions);
    }

    /**
     * Android calls this creator to rebuild single instances, and to size arrays of them, when
     * reading from a Parcel.
     */
    public static final Parcelable.Creator<ImpactMeasurementSurvey> CREATOR = new Parcelable.Creator<ImpactMeasurementSurvey>() {
        @Override
        public ImpactMeasurementSurvey createFromParcel(Parcel parcel) {
            return new ImpactMeasurementSurvey(parcel);
        }

        @Override
        public ImpactMeasurementSurvey[] newArray(int i) {
            return new ImpactMeasurementSurvey[i];
        }
    };

    public ImpactMeasurementSurvey(Parcel parcel) {
        Id = parcel.readLong();
        WasCompleted = parcel.readInt() == 1;
        // readTypedList fills an existing list, so it must not be null
        Questions = new ArrayList<>();
        parcel.readTypedList(Questions, ImpactMeasurementQuestion.CREATOR);
    }
}
