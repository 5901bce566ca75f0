/*
 * Reads and writes ExperienceLevel as a flat JSON object through Jackson's streaming API. parse
 * loops over the keys until the closing brace and calls parseField with the parser on each value.
 * parseField sets the matching package-private field and ignores other keys. serialize emits the
 * same four keys and leaves out clicked, because it has no JSON key.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ExperienceLevel$$JsonObjectMapper extends JsonMapper<ExperienceLevel> {
  @Override
  public ExperienceLevel parse(JsonParser jsonParser) throws IOException {
    ExperienceLevel instance = new ExperienceLevel();
    // Only advances a parser that has not yet been read from.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returns null for a JSON null or any other non-object value, after skipping past it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Does nothing on scalars; skips a nested object or array so that the next token is a key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ExperienceLevel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString(null);
    } else if ("iconUrl".equals(fieldName)) {
      instance.iconUrl = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      // A non-numeric or absent id leaves 0.
      instance.id = jsonParser.getValueAsLong();
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ExperienceLevel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getIconUrl() != null) {
      jsonGenerator.writeStringField("iconUrl", object.getIconUrl());
    }
    // An id of 0 is still written.
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
