/*
 * Converts SessionDetails objects to and from JSON with a streaming Jackson parser and generator.
 * The nested accent, language, type-id and step objects are handed to their own mappers. parse
 * walks the object key by key and passes each one, with the parser on its value, to parseField.
 * parseField writes matching keys straight into the package-private fields and ignores the rest.
 * serialize writes the same keys in alphabetical order, omitting null references but always
 * emitting the four primitive fields.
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

public final class SessionDetails$$JsonObjectMapper extends JsonMapper<SessionDetails> {
  /**
   * Each mapper is looked up once when the class is initialised and reused for every nested value,
   * in both parse and serialize.
   */
  private static final JsonMapper<SessionDetails.MeditationTypeId> COM_VELTEDOR_CORE_MODEL_SESSIONDETAILS_MEDITATIONTYPEID__JSONOBJECTMAPPER = LoganSquare.mapperFor(SessionDetails.MeditationTypeId.class);
  private static final JsonMapper<SimpleAccent> COM_VELTEDOR_CORE_MODEL_SIMPLEACCENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SimpleAccent.class);
  private static final JsonMapper<SessionDetails.SessionTypeId> COM_VELTEDOR_CORE_MODEL_SESSIONDETAILS_SESSIONTYPEID__JSONOBJECTMAPPER = LoganSquare.mapperFor(SessionDetails.SessionTypeId.class);
  private static final JsonMapper<StepDetails> COM_VELTEDOR_CORE_MODEL_STEPDETAILS__JSONOBJECTMAPPER = LoganSquare.mapperFor(StepDetails.class);
  private static final JsonMapper<SimpleLanguage> COM_VELTEDOR_CORE_MODEL_SIMPLELANGUAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(SimpleLanguage.class);
  

  public SessionDetails parse(JsonParser jsonParser) throws IOException {
    SessionDetails instance = new SessionDetails();
    // A fresh parser has no current token yet, so it is advanced once; a parser already placed on
    // a value by an outer mapper is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object, such as a JSON null for this value, is skipped whole and yields null
    // rather than a half-filled instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After parseField the parser sits on the value's last token. For an unknown key whose value
      // is an object or array, this skips to the matching end; for scalars or nested values
      // already consumed it does nothing. Either way, the next nextToken lands on the following
      // key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(SessionDetails instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("dateLastAffected".equals(fieldName)) {
      // getValueAsString(null) gives null for a JSON null, object or array, and the text form for
      // numbers and booleans.
      instance.mDateLastAffected = jsonParser.getValueAsString(null);
    } else if ("dateLastPlayed".equals(fieldName)) {
      instance.mDateLastPlayed = jsonParser.getValueAsString(null);
    } else if ("accent".equals(fieldName)) {
      instance.mDefaultAccent = COM_VELTEDOR_CORE_MODEL_SIMPLEACCENT__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("description".equals(fieldName)) {
      instance.mDescription = jsonParser.getValueAsString(null);
    } else if ("duration".equals(fieldName)) {
      // Numeric text is converted, so "90" and 90 both give 90; values that cannot be converted,
      // including null, give 0.
      instance.mDurationInSec = jsonParser.getValueAsInt();
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsLong();
    } else if ("language".equals(fieldName)) {
      instance.mLanguage = COM_VELTEDOR_CORE_MODEL_SIMPLELANGUAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("meditationTypeId".equals(fieldName)) {
      instance.mMeditationTypeId = COM_VELTEDOR_CORE_MODEL_SESSIONDETAILS_MEDITATIONTYPEID__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("module".equals(fieldName)) {
      instance.mModuleName = jsonParser.getValueAsString(null);
    } else if ("program".equals(fieldName)) {
      instance.mProgramName = jsonParser.getValueAsString(null);
    } else if ("sessionTypeId".equals(fieldName)) {
      instance.mSessionTypeId = COM_VELTEDOR_CORE_MODEL_SESSIONDETAILS_SESSIONTYPEID__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("size".equals(fieldName)) {
      instance.mSize = jsonParser.getValueAsLong();
    } else if ("sortOrder".equals(fieldName)) {
      instance.mSortOrder = jsonParser.getValueAsInt();
    } else if ("steps".equals(fieldName)) {
      // A JSON array becomes a new list with one entry per element, including null entries where
      // an element is not an object. Any other value, null included, sets mSteps to null and
      // replaces the empty list the model starts with.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<StepDetails> collection1 = new ArrayList<StepDetails>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          StepDetails mapped1 = COM_VELTEDOR_CORE_MODEL_STEPDETAILS__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.mSteps = collection1;
      } else {
        instance.mSteps = null;
      }
    } else if ("title".equals(fieldName)) {
      instance.mTitle = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SessionDetails object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false only the fields are written, so a caller that already opened the object can add
    // its own keys around them.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.mDateLastAffected != null) {
      jsonGenerator.writeStringField("dateLastAffected", object.mDateLastAffected);
    }

    if (object.mDateLastPlayed != null) {
      jsonGenerator.writeStringField("dateLastPlayed", object.mDateLastPlayed);
    }

    if (object.getDefaultAccent() != null) {
      jsonGenerator.writeFieldName("accent");
      COM_VELTEDOR_CORE_MODEL_SIMPLEACCENT__JSONOBJECTMAPPER.serialize(object.getDefaultAccent(), jsonGenerator, true);
    }

    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }

    // Primitive fields have no null state and are always written, so an instance never filled from
    // JSON still emits duration 0 and id 0.
    jsonGenerator.writeNumberField("duration", object.getDurationInSec());
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getLanguage() != null) {
      jsonGenerator.writeFieldName("language");
      COM_VELTEDOR_CORE_MODEL_SIMPLELANGUAGE__JSONOBJECTMAPPER.serialize(object.getLanguage(), jsonGenerator, true);
    }

    if (object.mMeditationTypeId != null) {
      jsonGenerator.writeFieldName("meditationTypeId");
      COM_VELTEDOR_CORE_MODEL_SESSIONDETAILS_MEDITATIONTYPEID__JSONOBJECTMAPPER.serialize(object.mMeditationTypeId, jsonGenerator, true);
    }

    if (object.getModuleName() != null) {
      jsonGenerator.writeStringField("module", object.getModuleName());
    }

    if (object.getProgramName() != null) {
      jsonGenerator.writeStringField("program", object.getProgramName());
    }

    if (object.mSessionTypeId != null) {
      jsonGenerator.writeFieldName("sessionTypeId");
      COM_VELTEDOR_CORE_MODEL_SESSIONDETAILS_SESSIONTYPEID__JSONOBJECTMAPPER.serialize(object.mSessionTypeId, jsonGenerator, true);
    }

    jsonGenerator.writeNumberField("size", object.getSize());
    jsonGenerator.writeNumberField("sortOrder", object.getSortOrder());
    List<StepDetails> lista = object.getSteps();
    if (lista != null) {
      jsonGenerator.writeFieldName("steps");
      jsonGenerator.writeStartArray();
      for (StepDetails stepDetails1 : lista) {
        // Null elements are dropped rather than written, so a list of three steps with one null
        // becomes a two-element array.
        if (stepDetails1 != null) {
          COM_VELTEDOR_CORE_MODEL_STEPDETAILS__JSONOBJECTMAPPER.serialize(stepDetails1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
