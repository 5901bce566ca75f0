/*
 * Converts OnboardResultResponse to and from JSON with the Jackson streaming API. parse positions
 * on the opening brace and passes each key and value to parseField, which fills the public fields,
 * reading the two id arrays as lists of Long and keeping JSON nulls as null; keys it does not
 * recognise are ignored. serialize writes ageRangeId always, and the lists and experienceLevelId
 * only when non-null, dropping null list elements.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class OnboardResultResponse$$JsonObjectMapper extends JsonMapper<OnboardResultResponse> {
  @Override
  public OnboardResultResponse parse(JsonParser jsonParser) throws IOException {
    OnboardResultResponse instance = new OnboardResultResponse();
    // A parser not yet advanced has no current token, so it is moved onto the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input is skipped whole and yields null instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value left under an unknown key, keeping the loop on field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(OnboardResultResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ageRangeId".equals(fieldName)) {
      // ageRangeId is a primitive int, so a null or non-numeric value becomes 0.
      instance.ageRangeId = jsonParser.getValueAsInt();
    } else if ("demographicIds".equals(fieldName)) {
      // A value that is not an array, including JSON null, sets the list to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Long> collection1 = new ArrayList<Long>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Long collection1_item;
          // A JSON null element is kept as a null entry instead of being turned into 0, so [1,
          // null, 3] reads as three entries.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            collection1_item = null;
          } else {
            collection1_item = jsonParser.getValueAsLong();
          }
          collection1.add(collection1_item);
        }
        instance.demographicIds = collection1;
      } else {
        instance.demographicIds = null;
      }
    } else if ("experienceLevelId".equals(fieldName)) {
      // Because the field is a boxed Long, a JSON null stays null rather than 0; if the key is
      // absent, the field keeps its default null.
      Long value;
      if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
        value = null;
      } else {
        value = jsonParser.getValueAsLong();
      }
      instance.experienceLevelId = value;
    } else if ("topicIds".equals(fieldName)) {
      // Read the same way as demographicIds, null elements included.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Long> collection1 = new ArrayList<Long>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Long collection1_item;
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            collection1_item = null;
          } else {
            collection1_item = jsonParser.getValueAsLong();
          }
          collection1.add(collection1_item);
        }
        instance.topicIds = collection1;
      } else {
        instance.topicIds = null;
      }
    } 
  }

  @Override
  public void serialize(OnboardResultResponse object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }
    // Written even when 0, so it is always present in the output.
    generator.writeNumberField("ageRangeId", object.ageRangeId);

    List<Long> ldemographicIds = object.demographicIds;
    if (ldemographicIds != null) {
      generator.writeFieldName("demographicIds");
      generator.writeStartArray();

      // Null entries are skipped, so [1, null, 3] is written back as [1,3].
      for (Long element : ldemographicIds) {
        if (element != null) {
          generator.writeNumber(element);
        }
      }

      generator.writeEndArray();
    }
    // Omitted when null, which drops the key instead of writing a JSON null.
    if (object.experienceLevelId != null) {
      generator.writeNumberField("experienceLevelId", object.experienceLevelId);
    }

    List<Long> ltopicIds = object.topicIds;
    if (ltopicIds != null) {
      generator.writeFieldName("topicIds");
      generator.writeStartArray();

      // Null entries are dropped here as well.
      for (Long element : ltopicIds) {
        if (element != null) {
          generator.writeNumber(element);
        }
      }

      generator.writeEndArray();
    }
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
