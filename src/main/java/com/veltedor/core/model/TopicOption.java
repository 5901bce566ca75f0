/*
 * Describes one topic choice without a description, built by its JSON mapper or passed through a
 * Parcel. The Parcel constructor reads id, name, iconUrl and the clicked byte in the same order
 * that writeToParcel writes them.
 */
package com.veltedor.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A topic offered as an onboarding interest (topics, read as options).
 * The clicked flag has no JSON field, so parsing leaves it false; only parcelling carries it.
 */
@JsonObject
public class TopicOption implements Parcelable {
    @JsonField(name = "id")          long id;
    @JsonField(name = "name")        String name;
    @JsonField(name = "iconUrl")     String iconUrl;
    public boolean clicked;

    /**
     * The CREATOR that Android uses to rebuild a TopicOption from a Parcel.
     */
    public static final Parcelable.Creator<TopicOption> CREATOR = new Parcelable.Creator<TopicOption>() {
        public TopicOption createFromParcel(Parcel in) {
            return new TopicOption(in);
        }
        public TopicOption[] newArray(int size) {
            return new TopicOption[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeString(iconUrl);
        // clicked travels as 1 or 0, and reading it back treats any nonzero byte as true.
        out.writeByte((byte) (clicked ? 1 : 0));
    }

    public TopicOption(Parcel in) {
        id = in.readLong();
        name = in.readString();
        iconUrl = in.readString();
        clicked = in.readByte() != 0;
    }

    /**
     * Needed by the mapper, which calls it before setting fields.
     */
    public TopicOption() {}

    public long getId() { return id; }
    public String getName() { return name; }
    public String getIconUrl() { return iconUrl; }

    @Override
    public int describeContents() {
        return 0;
    }

}
