/*
 * Converts one graph point of the dashboard between JSON and DashboardStatistics.Graph. parse
 * reads one object, and parseField stores three integer keys whose JSON names differ from the
 * field names: moodValue goes to the average mood, date to the date offset and timeValue to the
 * duration in seconds. serialize writes those three keys in that order through the getters.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DashboardStatistics$Graph$$JsonObjectMapper extends JsonMapper<DashboardStatistics.Graph> {
  
  /**
   * When the Week mapper calls this, the parser already sits on an array element, so the
   * null-token step is skipped.
   */
  public DashboardStatistics.Graph parse(JsonParser jsonParser) throws IOException {
    DashboardStatistics.Graph instance = new DashboardStatistics.Graph();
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

  public void parseField(DashboardStatistics.Graph instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("moodValue".equals(fieldName)) {
      // Non-numeric or null values become 0.
      instance.mAverageMood = jsonParser.getValueAsInt();
    } else if ("date".equals(fieldName)) {
      instance.mDateOffset = jsonParser.getValueAsInt();
    } else if ("timeValue".equals(fieldName)) {
      instance.mDurationInSeconds = jsonParser.getValueAsInt();
    }
  }

  public void serialize(DashboardStatistics.Graph object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // All three numbers are always written, so absent input keys are written back out as 0.
    jsonGenerator.writeNumberField("moodValue", object.getAverageMood());
    jsonGenerator.writeNumberField("date", object.getDateOffset());
    jsonGenerator.writeNumberField("timeValue", object.getDurationInSeconds());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
