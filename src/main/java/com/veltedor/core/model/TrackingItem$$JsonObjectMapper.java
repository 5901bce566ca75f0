/*
 * Converts a TrackingItem, including its list of completed steps, to and from JSON. parseField
 * fills scalar values through the setters and builds the steps array element by element with the
 * CompletedStep mapper. serialize reads fields directly and writes the steps array when the list
 * exists. Because the type serializes null objects, it writes both date strings as explicit nulls
 * when they are unset.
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

public final class TrackingItem$$JsonObjectMapper extends JsonMapper<TrackingItem> {
  private static final JsonMapper<TrackingItem.CompletedStep> COM_VELTEDOR_CORE_MODEL_TRACKINGITEM_COMPLETEDSTEP__JSONOBJECTMAPPER = LoganSquare.mapperFor(TrackingItem.CompletedStep.class);
  @Override
  public TrackingItem parse(JsonParser jsonParser) throws IOException {
    TrackingItem instance = new TrackingItem();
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
  public void parseField(TrackingItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("steps".equals(fieldName)) {
      // Any value other than an array, including JSON null, sets the list to null rather than
      // keeping the empty list the field starts with.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
          ArrayList<TrackingItem.CompletedStep> collection1 = new ArrayList<TrackingItem.CompletedStep>();
          // Each element is parsed in place. A null element comes back null from the sub-mapper
          // and is added as a null entry, so [{...}, null] gives a list of size 2.
          while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
            collection1.add(COM_VELTEDOR_CORE_MODEL_TRACKINGITEM_COMPLETEDSTEP__JSONOBJECTMAPPER.parse(jsonParser));
          }
          instance.mCompletedSteps = collection1;
      } else {
        instance.mCompletedSteps = null;
      }
    } else if ("dateCompleted".equals(fieldName)) {
      // Date strings are kept exactly as received; no parsing or format check happens here.
      instance.setDateCompleted(jsonParser.getValueAsString(null));
    } else if ("dateStarted".equals(fieldName)) {
      instance.setDateStarted(jsonParser.getValueAsString(null));
    } else if ("duration".equals(fieldName)) {
      // The key duration maps to setDurationInSeconds; getValueAsInt gives 0 for null or
      // non-numeric values.
      instance.setDurationInSeconds(jsonParser.getValueAsInt());
    } else if ("memberId".equals(fieldName)) {
      instance.setMemberId(jsonParser.getValueAsLong());
    } else if ("moduleId".equals(fieldName)) {
      instance.setModuleId(jsonParser.getValueAsLong());
    } else if ("sessionId".equals(fieldName)) {
      instance.setSessionId(jsonParser.getValueAsLong());
    }
  }

  @Override
  public void serialize(TrackingItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<TrackingItem.CompletedStep> lcompletedSteps = object.mCompletedSteps;
    // A null list leaves out the steps key entirely, while an empty list writes "steps": [].
    if (lcompletedSteps != null) {
      jsonGenerator.writeFieldName("steps");
      jsonGenerator.writeStartArray();
      for (TrackingItem.CompletedStep element : lcompletedSteps) {
        // Null entries are skipped, so the list from [{...}, null] serializes as a one-element
        // array.
        if (element != null) {
          COM_VELTEDOR_CORE_MODEL_TRACKINGITEM_COMPLETEDSTEP__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Since TrackingItem is marked serializeNullObjects, an unset date is written as
    // "dateCompleted": null instead of being left out.
    if (object.mDateCompleted != null) {
      jsonGenerator.writeStringField("dateCompleted", object.mDateCompleted);
    } else {
      jsonGenerator.writeFieldName("dateCompleted");
      jsonGenerator.writeNull();
    }
    if (object.mDateStarted != null) {
      jsonGenerator.writeStringField("dateStarted", object.mDateStarted);
    } else {
      jsonGenerator.writeFieldName("dateStarted");
      jsonGenerator.writeNull();
    }
    // Ids and duration are primitives and always written, as 0 when never set.
    jsonGenerator.writeNumberField("duration", object.mDurationInSeconds);
    jsonGenerator.writeNumberField("memberId", object.mMemberId);
    jsonGenerator.writeNumberField("moduleId", object.mModuleId);
    jsonGenerator.writeNumberField("sessionId", object.mSessionId);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
