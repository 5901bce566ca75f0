/*
 * Pairs a survey with the answers given to it, so LoganSquare can serialize both under the
 * "survey" and "answers" keys. The factory stores both references as given, without copying.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class ImpactMeasurementSurveyAnswers
{
    @JsonField(name = "answers")
    List<ImpactMeasurementAnswer> Answers;
    @JsonField(name = "survey")
    ImpactMeasurementSurvey Survey;

    public static ImpactMeasurementSurveyAnswers NewInstance(ImpactMeasurementSurvey survey, List<ImpactMeasurementAnswer> answers)
    {
        ImpactMeasurementSurveyAnswers surveyAnswers = new ImpactMeasurementSurveyAnswers();
        surveyAnswers.Survey = survey;
        surveyAnswers.Answers = answers;

        return surveyAnswers;
    }
}
