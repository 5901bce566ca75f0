/*
 * Reads and writes a Program.Category as a JSON object with one numeric id. parse gives null for a
 * non-object value and ignores keys other than "id", skipping any object or array under them.
 * serialize writes id in every case and opens and closes the object only when asked to.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Program$Category$$JsonObjectMapper extends JsonMapper<Program.Category> {
  @Override
  public Program.Category parse(JsonParser jsonParser) throws IOException {
    Program.Category instance = new Program.Category();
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
  public void parseField(Program.Category instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // Numeric strings are converted, so "9" becomes 9, and a null or non-numeric value stores 0.
      instance.mId = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(Program.Category object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("id", object.getId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
