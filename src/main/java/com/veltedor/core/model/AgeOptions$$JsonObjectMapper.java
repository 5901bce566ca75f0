/*
 * Converts AgeOptions to and from JSON with a Jackson streaming parser and generator. parse walks
 * one JSON object token by token and hands each field name and its value to parseField, which
 * copies the four known keys into the instance's package-private fields and ignores every other
 * key. serialize writes the same keys back through the getters. The clicked flag is never read or
 * written here.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AgeOptions$$JsonObjectMapper extends JsonMapper<AgeOptions> {
  
  /**
   * Returns null rather than an empty instance when the value is not an object; skipChildren steps
   * past a whole array, so the parser ends up after it.
   */
  public AgeOptions parse(JsonParser jsonParser) throws IOException {
    AgeOptions instance = new AgeOptions();
    // A parser that has not been advanced yet has no current token, so it is first moved onto the
    // opening token.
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
      // parseField leaves the parser on the value, so skipping children here steps over any nested
      // object or array under an unknown key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(AgeOptions instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // getValueAsInt gives 0 for values it cannot convert, such as text or JSON null.
      instance.id = jsonParser.getValueAsInt();
    } else if ("lowerBound".equals(fieldName)) {
      instance.lowerBound = jsonParser.getValueAsInt();
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("upperBound".equals(fieldName)) {
      instance.upperBound = jsonParser.getValueAsInt();
    }
  }

  public void serialize(AgeOptions object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("id", object.getId());
    jsonGenerator.writeNumberField("lowerBound", object.getLowerBound());
    // A null name is left out of the output, while the int fields are always written, even when 0.
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    jsonGenerator.writeNumberField("upperBound", object.getUpperBound());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
