/*
 * Converts a warning message (id, text, theme id and url) to and from JSON through its public
 * fields. parse keeps the shared key loop and returns null when the input is not an object.
 * serialize always writes the two int fields and writes text and url only when non-null.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class WarningMessageResponse$$JsonObjectMapper extends JsonMapper<WarningMessageResponse> {
  @Override
  public WarningMessageResponse parse(JsonParser jsonParser) throws IOException {
    WarningMessageResponse instance = new WarningMessageResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input such as a bare string or array is skipped whole and yields null, so callers get null
    // rather than an empty message.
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
  public void parseField(WarningMessageResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // id and themeId fall back to 0 when null or non-numeric, and stay 0 when the key is absent.
      instance.id = jsonParser.getValueAsInt();
    } else if ("text".equals(fieldName)) {
      instance.text = jsonParser.getValueAsString(null);
    } else if ("themeId".equals(fieldName)) {
      instance.themeId = jsonParser.getValueAsInt();
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(WarningMessageResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("id", object.id);
    // A null text or url leaves its key out of the output rather than writing null.
    if (object.text != null) {
      jsonGenerator.writeStringField("text", object.text);
    }
    jsonGenerator.writeNumberField("themeId", object.themeId);
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
