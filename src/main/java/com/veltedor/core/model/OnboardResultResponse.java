/*
 * Holds one onboarding result with public fields that the matching mapper reads and writes; the
 * lists and the boxed experienceLevelId may be null.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class OnboardResultResponse {

  @JsonField(name = "ageRangeId")
  public int ageRangeId;

  @JsonField(name = "demographicIds")
  public List<Long> demographicIds;

  @JsonField(name = "topicIds")
  public List<Long> topicIds;

  /**
   * Boxed so that an absent or JSON-null value stays distinguishable from 0.
   */
  @JsonField(name = "experienceLevelId")
  public Long experienceLevelId;
}
