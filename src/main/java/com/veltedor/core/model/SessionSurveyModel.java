/*
 * Pairs an impact-measurement survey with its answers for JSON transfer;
 * serializeNullCollectionElements makes the mapper write null answers as JSON nulls.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject(serializeNullCollectionElements = true)
public class SessionSurveyModel {

    @JsonField(name = "Survey")
    ImpactMeasurementSurvey Survey;

    @JsonField(name = "Answers")
    List<ImpactMeasurementAnswer> Answers;

    /**
     * Shares the given object's survey and answer list by reference, so later changes to that list
     * show up here too.
     */
    public static SessionSurveyModel NewInstance(ImpactMeasurementSurveyAnswers answers)
    {
        SessionSurveyModel result = new SessionSurveyModel();
        result.Survey = answers.Survey;
        result.Answers = answers.Answers;
        return result;
    }
}
