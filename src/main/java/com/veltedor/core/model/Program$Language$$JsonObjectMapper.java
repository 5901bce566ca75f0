/*
 * Reads and writes a Program.Language as a JSON object whose only field is a numeric id. parse
 * returns null unless the value is an object and skips anything under keys other than "id".
 * serialize always writes id, and it writes the surrounding braces only when writeStartAndEnd is
 * true.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Program$Language$$JsonObjectMapper extends JsonMapper<Program.Language> {
  @Override
  public Program.Language parse(JsonParser jsonParser) throws IOException {
    Program.Language instance = new Program.Language();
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

  @Override
  public void parseField(Program.Language instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(Program.Language object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Language has no getter, so the package-private field is read directly, and it is 0 when
    // never set.
    jsonGenerator.writeNumberField("id", object.mId);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
