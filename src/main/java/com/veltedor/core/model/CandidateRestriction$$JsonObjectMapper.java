/*
 * Maps CandidateRestriction, which has no fields, to and from JSON. parse accepts any object,
 * discards all its keys and returns an empty instance, and it returns null for a non-object value.
 * serialize writes an empty object, or nothing at all when asked not to write the braces.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CandidateRestriction$$JsonObjectMapper extends JsonMapper<CandidateRestriction> {
  
  public CandidateRestriction parse(JsonParser jsonParser) throws IOException {
    CandidateRestriction instance = new CandidateRestriction();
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

  /**
   * Empty, so every key is dropped; the caller's skipChildren steps over nested values.
   */
  public void parseField(CandidateRestriction instance, String fieldName, JsonParser jsonParser) throws IOException {
  }

  public void serialize(CandidateRestriction object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // With writeStartAndEnd false, nothing at all is written.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
