/*
 * Converts Module to and from JSON with the Jackson streaming API. parse positions on the opening
 * brace and passes each key and value to parseField, which fills the fields and builds the
 * sessions list through the shared SessionDetails mapper; serialize writes the fields back,
 * delegating each session to that same mapper.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Module$$JsonObjectMapper extends JsonMapper<Module> {
  /**
   * Fetched once at class load and reused for every session element in both directions.
   */
  private static final JsonMapper<SessionDetails> SESSION_DETAILS__JSONOBJECTMAPPER = LoganSquare.mapperFor(SessionDetails.class);

  @Override
  public Module parse(JsonParser jsonParser) throws IOException {
    Module instance = new Module();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, such as JSON null, is skipped and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array under an unknown key so the next token is the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Module instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      instance.mDescription = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsLong();
    } else if ("sessions".equals(fieldName)) {
      // Anything but an array, including JSON null, leaves mSessions null; getSessions hides that
      // by returning an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SessionDetails> collection1 = new ArrayList<SessionDetails>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed from its START_OBJECT to its END_OBJECT; a JSON null element
          // gives null and is still added.
          SessionDetails collection1_item = SESSION_DETAILS__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(collection1_item);
        }
        instance.mSessions = collection1;
      } else {
        instance.mSessions = null;
      }
    } else if ("sortOrder".equals(fieldName)) {
      // Goes through the setter, whereas the other fields are assigned directly.
      instance.setSortOrder(jsonParser.getValueAsInt());
    } else if ("title".equals(fieldName)) {
      instance.mTitle = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Module object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }
    if (object.getDescription() != null) {
      generator.writeStringField("description", object.getDescription());
    }
    generator.writeNumberField("id", object.getId());

    // getSessions never returns null, so the sessions key is always written; a null field becomes
    // an empty array.
    List<SessionDetails> lsessions = object.getSessions();
    if (lsessions != null) {
      generator.writeFieldName("sessions");
      generator.writeStartArray();

      for (SessionDetails element : lsessions) {
        // Null sessions are dropped from the output array.
        if (element != null) {
          SESSION_DETAILS__JSONOBJECTMAPPER.serialize(element, generator, true);
        }
      }

      generator.writeEndArray();
    }
    generator.writeNumberField("sortOrder", object.getSortOrder());
    if (object.getTitle() != null) {
      generator.writeStringField("title", object.getTitle());
    }
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
