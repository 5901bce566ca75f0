/*
 * Reads and writes AddProgramModel, whose single programId may be null.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AddProgramModel$$JsonObjectMapper extends JsonMapper<AddProgramModel> {
  @Override
  public AddProgramModel parse(JsonParser jsonParser) throws IOException {
    AddProgramModel instance = new AddProgramModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A non-object value such as JSON null is skipped whole and yields null instead of a model.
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
  public void parseField(AddProgramModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("programId".equals(fieldName)) {
      // Checks for VALUE_NULL first because getValueAsLong would turn null into 0. So
      // {"programId":null} gives null and {"programId":42} gives 42.
      instance.programId = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(AddProgramModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Left out when null, so a model without an id serializes as {} when writeStartAndEnd is true.
    if (object.getProgramId() != null) {
      jsonGenerator.writeNumberField("programId", object.getProgramId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
