/*
 * Converts a SimpleLanguage to and from JSON with Jackson's streaming parser and generator. parse
 * moves to the opening brace, then hands each key's value to parseField, which reads only id.
 * serialize always writes id as a number. It writes the braces only when writeStartAndEnd is true,
 * so a caller that embeds the object can write them itself.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SimpleLanguage$$JsonObjectMapper extends JsonMapper<SimpleLanguage> {
  @Override
  public SimpleLanguage parse(JsonParser jsonParser) throws IOException {
    SimpleLanguage instance = new SimpleLanguage();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Skipping children after each field steps over any nested object or array under an unknown
    // key, so the loop lands on the next key instead of inside that value.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SimpleLanguage instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(SimpleLanguage object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("id", object.getId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
