/*
 * Holds one survey for JSON mapping and provides a helper that wraps a survey in a new answers
 * object.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class OnboardingSkip {
  /**
   * Returns an ImpactMeasurementSurveyAnswers with only its Survey set.
   */
  public static ImpactMeasurementSurveyAnswers NewInstance(ImpactMeasurementSurvey survey) {
    ImpactMeasurementSurveyAnswers answers = new ImpactMeasurementSurveyAnswers();
    answers.Survey = survey;
    return answers;
  }

  @JsonField(name="survey")
  ImpactMeasurementSurvey Survey;
}
