/*
 * Converts between a JSON object and TopicOption for the three keys iconUrl, id and name. parse
 * moves through the object key by key and hands each value to parseField, which sets the
 * package-private fields. serialize writes those fields back and leaves out clicked.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class TopicOption$$JsonObjectMapper extends JsonMapper<TopicOption> {
  @Override
  public TopicOption parse(JsonParser jsonParser) throws IOException {
    TopicOption instance = new TopicOption();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Realigns on the next key after a nested object or array.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(TopicOption instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys without a branch, description included, are dropped.
    if ("iconUrl".equals(fieldName)) {
      instance.iconUrl = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      // A non-numeric or missing id leaves 0.
      instance.id = jsonParser.getValueAsLong();
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(TopicOption object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getIconUrl() != null) {
      jsonGenerator.writeStringField("iconUrl", object.getIconUrl());
    }
    // id appears in the output even when it is 0; null strings are left out.
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
