// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.converter;

/** Stores a Boolean as the integer 1 or 0. */
public class BooleanConverter extends TypeConverter<Integer, Boolean> {

    @Override
    public Integer getDBValue(Boolean model) {
        return model == null ? null : (model ? 1 : 0);
    }

    @Override
    public Boolean getModelValue(Integer data) {
        return data == null ? null : data == 1;
    }
}
