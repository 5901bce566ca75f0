/*
 * Converts one completed-step entry to and from a flat JSON object with the same key loop as the
 * other mappers. serialize writes every field and writes content as an explicit null when unset.
 * Each step in a tracking payload therefore carries all five keys.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class TrackingItem$CompletedStep$$JsonObjectMapper extends JsonMapper<TrackingItem.CompletedStep> {
  @Override
  public TrackingItem.CompletedStep parse(JsonParser jsonParser) throws IOException {
    TrackingItem.CompletedStep instance = new TrackingItem.CompletedStep();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(TrackingItem.CompletedStep instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("content".equals(fieldName)) {
      instance.mContent = jsonParser.getValueAsString(null);
    } else if ("duration".equals(fieldName)) {
      instance.mDurationInSeconds = jsonParser.getValueAsInt();
    } else if ("isSkipped".equals(fieldName)) {
      // Jackson's getValueAsBoolean gives false when the value is missing or cannot be read as a
      // boolean.
      instance.mIsSkipped = jsonParser.getValueAsBoolean();
    } else if ("stepId".equals(fieldName)) {
      // stepId and stepTypeId are read as longs; getValueAsLong gives 0 for null or non-numeric
      // values.
      instance.mStepId = jsonParser.getValueAsLong();
    } else if ("stepTypeId".equals(fieldName)) {
      instance.mStepTypeId = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(TrackingItem.CompletedStep object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null content still produces the key, matching serializeNullObjects on CompletedStep.
    if (object.mContent != null) {
      jsonGenerator.writeStringField("content", object.mContent);
    } else {
      jsonGenerator.writeFieldName("content");
      jsonGenerator.writeNull();
    }
    jsonGenerator.writeNumberField("duration", object.mDurationInSeconds);
    jsonGenerator.writeBooleanField("isSkipped", object.mIsSkipped);
    jsonGenerator.writeNumberField("stepId", object.mStepId);
    jsonGenerator.writeNumberField("stepTypeId", object.mStepTypeId);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
