/*
 * Reads and writes the {"id": n} wrapper that carries a session's meditation type. parse accepts
 * only a JSON object and returns null for anything else, passing each key to parseField, which
 * stores id and ignores every other key; serialize always writes id because it is a primitive.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SessionDetails$MeditationTypeId$$JsonObjectMapper extends JsonMapper<SessionDetails.MeditationTypeId> {
  

  public SessionDetails.MeditationTypeId parse(JsonParser jsonParser) throws IOException {
    SessionDetails.MeditationTypeId instance = new SessionDetails.MeditationTypeId();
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

  public void parseField(SessionDetails.MeditationTypeId instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Numeric text converts, and a null or non-numeric value stores 0.
    if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(SessionDetails.MeditationTypeId object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Written even when unset, so a default instance becomes {"id":0}.
    jsonGenerator.writeNumberField("id", object.getId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
