/*
 * Carries an optional program id for JSON exchange. The mapper calls the no-argument constructor
 * before filling the field.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class AddProgramModel {

    @JsonField(name = "programId")
    Long programId;

    public AddProgramModel(Long programId) {
        this.programId = programId;
    }

    public AddProgramModel() {
    }

    public Long getProgramId() {
        return programId;
    }

}
