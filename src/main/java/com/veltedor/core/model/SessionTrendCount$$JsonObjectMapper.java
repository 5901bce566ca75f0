/*
 * Reads and writes a SessionTrendCount as an object with id and count keys. parse hands each key
 * to parseField, which stores id and count as longs and ignores others; serialize writes count,
 * then id, every time.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SessionTrendCount$$JsonObjectMapper extends JsonMapper<SessionTrendCount> {
  

  public SessionTrendCount parse(JsonParser jsonParser) throws IOException {
    SessionTrendCount instance = new SessionTrendCount();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null in place of the object yields null.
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

  public void parseField(SessionTrendCount instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // Missing keys leave the field at 0; numeric strings convert, and values that cannot be
      // converted give 0.
      instance.mCount = jsonParser.getValueAsLong();
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(SessionTrendCount object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Both are primitives, so both keys always appear, as 0 when never set.
    jsonGenerator.writeNumberField("count", object.getCount());
    jsonGenerator.writeNumberField("id", object.getId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
