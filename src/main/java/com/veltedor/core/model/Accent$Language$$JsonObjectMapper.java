/*
 * Reads and writes Accent.Language as a JSON object holding only its id, and skips every other
 * input field.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Accent$Language$$JsonObjectMapper extends JsonMapper<Accent.Language> {
  @Override
  public Accent.Language parse(JsonParser jsonParser) throws IOException {
    Accent.Language instance = new Accent.Language();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Returns null for a non-object value, which leaves Accent.mLanguage null when language is
      // JSON null.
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
  public void parseField(Accent.Language instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // getValueAsLong gives 0 when the value is null or cannot be read as a number.
      instance.mId = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(Accent.Language object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Always written, 0 included, since mId is a primitive with no null state.
    jsonGenerator.writeNumberField("id", object.mId);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
