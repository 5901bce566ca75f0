/*
 * Maps a SimpleAccent to and from an object with a single id key. parse returns null for any
 * non-object value and otherwise keeps only id, as a long; serialize always writes id.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SimpleAccent$$JsonObjectMapper extends JsonMapper<SimpleAccent> {
  

  public SimpleAccent parse(JsonParser jsonParser) throws IOException {
    SimpleAccent instance = new SimpleAccent();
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
      // Skips the whole value of any unknown key that holds an object or array, so the loop stays
      // on the accent's own keys.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(SimpleAccent instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // Non-numeric text or null stores 0.
      instance.mId = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(SimpleAccent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Always written, so an unset accent becomes {"id":0}.
    jsonGenerator.writeNumberField("id", object.getId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
