/*
 * Reads and writes OnboardingSkip as JSON, whose only field is a nested survey under the key
 * "survey". parse checks that the input is an object, then passes each key to parseField. The
 * survey value itself goes through the shared ImpactMeasurementSurvey mapper in both directions.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class OnboardingSkip$$JsonObjectMapper extends JsonMapper<OnboardingSkip> {
  private static final JsonMapper<ImpactMeasurementSurvey> IMPACT_MEASUREMENT_SURVEY_MAPPER = LoganSquare.mapperFor(ImpactMeasurementSurvey.class);

  @Override
  public OnboardingSkip parse(JsonParser jsonParser) throws IOException {
    OnboardingSkip instance = new OnboardingSkip();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object input is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Consumes the value of any key other than "survey" when that value is an object or array.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OnboardingSkip instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("survey".equals(fieldName)) {
      // The key match is case-sensitive, and every other key is ignored.
      instance.Survey = IMPACT_MEASUREMENT_SURVEY_MAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(OnboardingSkip object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null survey is left out, so the output is {} when braces are written.
    if (object.Survey != null) {
      jsonGenerator.writeFieldName("survey");
      IMPACT_MEASUREMENT_SURVEY_MAPPER.serialize(object.Survey, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
