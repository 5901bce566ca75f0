/*
 * Pairs a question id with the id of its selected option for LoganSquare JSON mapping. NewInstance
 * sets both fields in one call.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ImpactMeasurementAnswer {

    public static ImpactMeasurementAnswer NewInstance(int questionId, Integer selectedOptionId) {
        ImpactMeasurementAnswer answer = new ImpactMeasurementAnswer();
        answer.QuestionId = questionId;
        answer.SelectedOptionId = selectedOptionId;
        return answer;
    }

    @JsonField(name = "questionid")
    int QuestionId;
    /**
     * Boxed Integer rather than int, so a null selection can be held.
     */
    @JsonField(name = "selectedoptionid")
    Integer SelectedOptionId;

}
