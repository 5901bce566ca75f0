/*
 * Maps Topic to and from a JSON object with the keys id, name, description and iconUrl, using
 * Jackson's token stream. parse confirms it is at the start of an object and feeds each key to
 * parseField. parseField writes Topic's package-private fields, since Topic has no setters.
 * serialize does the reverse through the getters.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Reads and writes Topic. Missing strings stay null and are omitted when serialized.
 */
public final class Topic$$JsonObjectMapper extends JsonMapper<Topic> {
  @Override
  public Topic parse(JsonParser jsonParser) throws IOException {
    Topic instance = new Topic();
    // Steps a parser that has not started onto its first token; otherwise parsing begins where the
    // caller left it.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as a JSON null, gives null instead of an empty Topic.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array so the loop sees the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Topic instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // Non-numeric or null ids become 0.
      instance.mId = jsonParser.getValueAsLong();
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("description".equals(fieldName)) {
      instance.mDescription = jsonParser.getValueAsString(null);
    } else if ("iconUrl".equals(fieldName)) {
      instance.mIconUrl = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Topic object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // id is written unconditionally, so an absent id round-trips as 0.
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getIconUrl() != null) {
      jsonGenerator.writeStringField("iconUrl", object.getIconUrl());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
