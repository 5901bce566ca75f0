/*
 * Holds a user's onboarding choices for JSON mapping by its LoganSquare mapper, which reads and
 * writes the package-private fields directly.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(serializeNullCollectionElements = true)
public class OnboardingModel {


  /**
   * Unboxes experienceLevelId into a primitive, so passing null throws NullPointerException; the
   * arrays are stored by reference.
   */
  public OnboardingModel (Long experienceLevelId, long[] demographicIds, int ageRangeId, long[] topicIds, ImpactMeasurementSurveyAnswers onboarding)
  {
    this.experienceLevelId = experienceLevelId;
    this.demographicIds = demographicIds;
    this.ageRangeId = ageRangeId;
    this.topicIds = topicIds;
    this.onboarding = onboarding;
  }

  public OnboardingModel ()
  {

  }

  @JsonField(name="experienceLevelId")
  long experienceLevelId;

  @JsonField(name="demographicIds")
  long[] demographicIds;

  @JsonField(name="ageRangeId")
  int ageRangeId;

  @JsonField(name="topicIds")
  long[] topicIds;

  @JsonField(name="onboarding")
  ImpactMeasurementSurveyAnswers onboarding;
}
