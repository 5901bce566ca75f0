/*
 * Reads and writes OnboardingModel as JSON using the LoganSquare and Jackson streaming API. parse
 * walks one JSON object key by key and hands each key to parseField, which fills the matching
 * field and ignores any other key. serialize writes the same keys back. The nested onboarding
 * value is parsed and written by the shared ImpactMeasurementSurveyAnswers mapper.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class OnboardingModel$$JsonObjectMapper extends JsonMapper<OnboardingModel> {
  /**
   * Looked up once when the class loads and reused by both parse and serialize.
   */
  private static final JsonMapper<ImpactMeasurementSurveyAnswers> IMPACT_MEASUREMENT_SURVEY_ANSWERS_MAPPER = LoganSquare.mapperFor(ImpactMeasurementSurveyAnswers.class);

  @Override
  public OnboardingModel parse(JsonParser jsonParser) throws IOException {
    OnboardingModel instance = new OnboardingModel();
    // A fresh parser has no current token yet, so it is advanced to the first one; a parser
    // already positioned by an enclosing mapper is used as is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object input, such as a JSON null or an array, is skipped whole and yields null
    // rather than an empty model.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the value of an unknown key when it is an object or array; for scalars, and for
      // arrays that parseField already consumed, this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OnboardingModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ageRangeId".equals(fieldName)) {
      // Jackson converts numeric strings and returns 0 for null or unconvertible values instead of
      // throwing.
      instance.ageRangeId = jsonParser.getValueAsInt();
    } else if ("demographicIds".equals(fieldName)) {
      // Only a real array is read: a JSON null or a scalar sets the field to null, while [] gives
      // an empty array.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Long> demographicIdList = new ArrayList<Long>();
          while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            demographicIdList.add(jsonParser.getValueAsLong());
          }
        // Copies the boxed list into a primitive array, so [3, 7] becomes long[]{3, 7}.
        long[] demographicIds = new long[demographicIdList.size()];
        int index = 0;
        for (long demographicId : demographicIdList) {
          demographicIds[index] = demographicId;
          index++;
        }
        instance.demographicIds = demographicIds;
      } else {
        instance.demographicIds = null;
      }
    } else if ("experienceLevelId".equals(fieldName)) {
      instance.experienceLevelId = jsonParser.getValueAsLong();
    } else if ("onboarding".equals(fieldName)) {
      instance.onboarding = IMPACT_MEASUREMENT_SURVEY_ANSWERS_MAPPER.parse(jsonParser);
    } else if ("topicIds".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Long> topicIdList = new ArrayList<Long>();
          while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            topicIdList.add(jsonParser.getValueAsLong());
          }
        long[] topicIds = new long[topicIdList.size()];
        int index = 0;
        for (long topicId : topicIdList) {
          topicIds[index] = topicId;
          index++;
        }
        instance.topicIds = topicIds;
      } else {
        instance.topicIds = null;
      }
    }
  }

  @Override
  public void serialize(OnboardingModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Primitive fields are always written, so an unset ageRangeId goes out as 0.
    jsonGenerator.writeNumberField("ageRangeId", object.ageRangeId);
    long[] demographicIds = object.demographicIds;
    // A null array is left out rather than written as null, and parsing then leaves the field
    // null, so null survives a round trip.
    if (demographicIds != null) {
      jsonGenerator.writeFieldName("demographicIds");
      jsonGenerator.writeStartArray();
      for (long demographicId : demographicIds) {
        jsonGenerator.writeNumber(demographicId);
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("experienceLevelId", object.experienceLevelId);
    if (object.onboarding != null) {
      jsonGenerator.writeFieldName("onboarding");
      // Passing true makes the nested mapper write its own braces around the onboarding object.
      IMPACT_MEASUREMENT_SURVEY_ANSWERS_MAPPER.serialize(object.onboarding, jsonGenerator, true);
    }
    long[] topicIds = object.topicIds;
    if (topicIds != null) {
      jsonGenerator.writeFieldName("topicIds");
      jsonGenerator.writeStartArray();
      for (long topicId : topicIds) {
        jsonGenerator.writeNumber(topicId);
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
