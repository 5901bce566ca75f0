/*
 * Reads and writes Accent objects as JSON, handing the nested language object to the
 * Accent.Language mapper obtained from LoganSquare.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Accent$$JsonObjectMapper extends JsonMapper<Accent> {
  private static final JsonMapper<Accent.Language> COM_VELTEDOR_CORE_MODEL_ACCENT_LANGUAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Accent.Language.class);

  @Override
  public Accent parse(JsonParser jsonParser) throws IOException {
    Accent instance = new Accent();
    // A parser not yet advanced has no current token, so one step moves it onto the first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // A non-object value such as JSON null is skipped whole and yields null instead of an
      // Accent.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After parseField the parser is on the value. skipChildren jumps past any object or array
      // that parseField ignored, and does nothing for scalars or an already consumed nested
      // object.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Accent instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsLong();
    } else if ("isActive".equals(fieldName)) {
      instance.mIsActive = jsonParser.getValueAsBoolean();
    } else if ("language".equals(fieldName)) {
      instance.mLanguage = COM_VELTEDOR_CORE_MODEL_ACCENT_LANGUAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Accent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("id", object.getId());
    jsonGenerator.writeBooleanField("isActive", object.isActive());
    // id and isActive are primitives and always written, while language and name are left out when
    // null.
    if (object.mLanguage != null) {
      jsonGenerator.writeFieldName("language");
      // Passing true makes the nested mapper emit its own braces, so language is written as a
      // complete object.
      COM_VELTEDOR_CORE_MODEL_ACCENT_LANGUAGE__JSONOBJECTMAPPER.serialize(object.mLanguage, jsonGenerator, true);
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
