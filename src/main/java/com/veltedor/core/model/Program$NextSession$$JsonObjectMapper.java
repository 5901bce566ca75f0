/*
 * Reads and writes a Program.NextSession as a JSON object holding a module id and a session id.
 * parse returns null for a non-object value, fills whichever of the two keys are present in any
 * order, and skips everything else. serialize always writes both ids, so an id that was absent
 * when parsing comes out as 0.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Program$NextSession$$JsonObjectMapper extends JsonMapper<Program.NextSession> {
  @Override
  public Program.NextSession parse(JsonParser jsonParser) throws IOException {
    Program.NextSession instance = new Program.NextSession();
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
  public void parseField(Program.NextSession instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("moduleId".equals(fieldName)) {
      // A missing key leaves its id at 0. Numeric strings convert, so "4" becomes 4, and null or
      // other text gives 0.
      instance.mModuleId = jsonParser.getValueAsLong();
    } else if ("sessionId".equals(fieldName)) {
      instance.mSessionId = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(Program.NextSession object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("moduleId", object.getModuleId());
    jsonGenerator.writeNumberField("sessionId", object.getSessionId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
