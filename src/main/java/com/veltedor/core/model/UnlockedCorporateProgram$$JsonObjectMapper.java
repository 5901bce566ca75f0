/*
 * Converts an unlocked-program record, holding a program id and an expiry date string, to and from
 * JSON. parse reads only the two known keys and skips any others. serialize always writes
 * programId and writes dateExpire only when it is set.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UnlockedCorporateProgram$$JsonObjectMapper extends JsonMapper<UnlockedCorporateProgram> {
  @Override
  public UnlockedCorporateProgram parse(JsonParser jsonParser) throws IOException {
    UnlockedCorporateProgram instance = new UnlockedCorporateProgram();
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
  public void parseField(UnlockedCorporateProgram instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("dateExpire".equals(fieldName)) {
      // The expiry date is kept as the raw string; nothing here checks or parses it.
      instance.mDateExpire = jsonParser.getValueAsString(null);
    } else if ("programId".equals(fieldName)) {
      instance.mProgramId = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(UnlockedCorporateProgram object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Unlike TrackingItem, this type does not serialize nulls, so a missing expiry date drops the
    // key instead of writing null.
    if (object.getDateExpire() != null) {
      jsonGenerator.writeStringField("dateExpire", object.getDateExpire());
    }
    // programId is written even when it is 0, which is its value when the key was never received.
    jsonGenerator.writeNumberField("programId", object.getProgramId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
