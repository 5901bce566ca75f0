/*
 * Converts a Program to and from JSON with Jackson's streaming parser and generator. Each nested
 * object (language, upNext, and every element of accents, categories, modules and topics) is
 * handed to the mapper for its type, and those mappers are held in static fields. parse walks one
 * object's fields and passes each name, with the parser on its value, to parseField, then skips
 * whatever parseField left unread. serialize always writes the primitive fields. It writes
 * strings, nested objects and lists only when they are non-null, and it drops null list elements.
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

public final class Program$$JsonObjectMapper extends JsonMapper<Program> {
  /**
   * Each nested-type mapper is looked up once when this class loads and reused by every parse and
   * serialize call below.
   */
  private static final JsonMapper<Module> COM_VELTEDOR_CORE_MODEL_MODULE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Module.class);
  private static final JsonMapper<Program.Category> COM_VELTEDOR_CORE_MODEL_PROGRAM_CATEGORY__JSONOBJECTMAPPER = LoganSquare.mapperFor(Program.Category.class);
  private static final JsonMapper<Program.Topic> COM_VELTEDOR_CORE_MODEL_PROGRAM_TOPIC__JSONOBJECTMAPPER = LoganSquare.mapperFor(Program.Topic.class);
  private static final JsonMapper<Program.NextSession> COM_VELTEDOR_CORE_MODEL_PROGRAM_NEXTSESSION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Program.NextSession.class);
  private static final JsonMapper<Program.Language> COM_VELTEDOR_CORE_MODEL_PROGRAM_LANGUAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Program.Language.class);
  private static final JsonMapper<Program.Accent> COM_VELTEDOR_CORE_MODEL_PROGRAM_ACCENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Program.Accent.class);

  @Override
  public Program parse(JsonParser jsonParser) throws IOException {
    Program instance = new Program();
    // A parser that has not been advanced yet has no current token, and stepping once puts it on
    // the first token. This lets parse work on a fresh parser and also when it is called
    // mid-stream with the parser already on the value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as null or a number, yields null instead of a Program.
    // If that value is an array, skipChildren consumes it whole so the caller resumes after it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      // The loop's token is the field name. The extra nextToken moves onto its value, because
      // parseField expects the value to be the current token.
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an unknown key whose value is an object or array, this skips to the matching close
      // token so the loop resumes at the next field name. After a list that parseField consumed,
      // the parser already sits on END_ARRAY and this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Program instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("accents".equals(fieldName)) {
      // Any value other than an array, including JSON null, sets the list to null. Array items
      // that are not objects come back from the element mapper as null and are stored as null
      // entries. For example, [{"id":3}, null] gives a two-item list whose second item is null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Program.Accent> collection1 = new ArrayList<Program.Accent>();
        // Each nextToken lands on the start of an item. The item mapper reads through that item's
        // END_OBJECT, so the next call reaches either the following item or END_ARRAY.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Program.Accent item1;
          item1 = COM_VELTEDOR_CORE_MODEL_PROGRAM_ACCENT__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.mAccents = collection1;
      } else {
        instance.mAccents = null;
      }
    } else if ("categories".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Program.Category> collection = new ArrayList<Program.Category>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Program.Category item;
          item = COM_VELTEDOR_CORE_MODEL_PROGRAM_CATEGORY__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(item);
        }
        instance.mCategories = collection;
      } else {
        instance.mCategories = null;
      }
    } else if ("sessionsCompleted".equals(fieldName)) {
      // Jackson converts numeric text such as "7" to 7 and gives 0 for null or for a value it
      // cannot convert. The long and boolean reads below behave the same way, with false as the
      // boolean default.
      instance.mCompletedSessionCount = jsonParser.getValueAsInt();
    } else if ("description".equals(fieldName)) {
      // Number and boolean values come back as their text. Null, objects and arrays yield the null
      // default passed in.
      instance.mDescription = jsonParser.getValueAsString(null);
    } else if ("iconUrl".equals(fieldName)) {
      instance.mIconUrl = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsLong();
    } else if ("isForSubAccount".equals(fieldName)) {
      instance.mIsForSubAccount = jsonParser.getValueAsBoolean();
    } else if ("isPriority".equals(fieldName)) {
      instance.mIsPriority = jsonParser.getValueAsBoolean();
    } else if ("language".equals(fieldName)) {
      // The Language mapper returns null for any non-object value, so "language": null leaves
      // mLanguage null.
      instance.mLanguage = COM_VELTEDOR_CORE_MODEL_PROGRAM_LANGUAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("modules".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Module> collection2 = new ArrayList<Module>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Module item2;
          item2 = COM_VELTEDOR_CORE_MODEL_MODULE__JSONOBJECTMAPPER.parse(jsonParser);
          collection2.add(item2);
        }
        instance.mModules = collection2;
      } else {
        instance.mModules = null;
      }
    } else if ("upNext".equals(fieldName)) {
      instance.mNextSession = COM_VELTEDOR_CORE_MODEL_PROGRAM_NEXTSESSION__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("programTypeId".equals(fieldName)) {
      instance.mProgramTypeId = jsonParser.getValueAsLong();
    } else if ("title".equals(fieldName)) {
      instance.mTitle = jsonParser.getValueAsString(null);
    } else if ("topics".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Program.Topic> collection3 = new ArrayList<Program.Topic>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Program.Topic item3;
          item3 = COM_VELTEDOR_CORE_MODEL_PROGRAM_TOPIC__JSONOBJECTMAPPER.parse(jsonParser);
          collection3.add(item3);
        }
        instance.mTopics = collection3;
      } else {
        instance.mTopics = null;
      }
    } else if ("shortDescription".equals(fieldName)) {
      instance.shortDescription = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Program object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // getAccents never returns null, so an accents array is always written, and it is empty when
    // the field was never set. The other list getters return the field as it is, so their keys are
    // left out when the field is null.
    List<Program.Accent> lslocalaccents = object.getAccents();
    if (lslocalaccents != null) {
      jsonGenerator.writeFieldName("accents");
      jsonGenerator.writeStartArray();
      for (Program.Accent element : lslocalaccents) {
        if (element != null) {
          COM_VELTEDOR_CORE_MODEL_PROGRAM_ACCENT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<Program.Category> lslocalcategories = object.getCategories();
    if (lslocalcategories != null) {
      jsonGenerator.writeFieldName("categories");
      jsonGenerator.writeStartArray();
      for (Program.Category element2 : lslocalcategories) {
        if (element2 != null) {
          COM_VELTEDOR_CORE_MODEL_PROGRAM_CATEGORY__JSONOBJECTMAPPER.serialize(element2, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Primitive fields have no null state, so they are written as 0 or false when they were never
    // set.
    jsonGenerator.writeNumberField("sessionsCompleted", object.getCompletedSessionCount());
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getIconUrl() != null) {
      jsonGenerator.writeStringField("iconUrl", object.getIconUrl());
    }
    jsonGenerator.writeNumberField("id", object.getId());
    jsonGenerator.writeBooleanField("isForSubAccount", object.isForSubAccount());
    jsonGenerator.writeBooleanField("isPriority", object.isPriority());
    // The field is read directly because Program's only language getter returns the id and
    // dereferences this object.
    if (object.mLanguage != null) {
      jsonGenerator.writeFieldName("language");
      COM_VELTEDOR_CORE_MODEL_PROGRAM_LANGUAGE__JSONOBJECTMAPPER.serialize(object.mLanguage, jsonGenerator, true);
    }
    List<Module> lslocalmodules = object.getModules();
    if (lslocalmodules != null) {
      jsonGenerator.writeFieldName("modules");
      jsonGenerator.writeStartArray();
      for (Module element3 : lslocalmodules) {
        if (element3 != null) {
          COM_VELTEDOR_CORE_MODEL_MODULE__JSONOBJECTMAPPER.serialize(element3, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getNextSession() != null) {
      jsonGenerator.writeFieldName("upNext");
      COM_VELTEDOR_CORE_MODEL_PROGRAM_NEXTSESSION__JSONOBJECTMAPPER.serialize(object.getNextSession(), jsonGenerator, true);
    }
    jsonGenerator.writeNumberField("programTypeId", object.getProgramTypeId());
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    List<Program.Topic> lslocaltopics = object.getTopics();
    if (lslocaltopics != null) {
      jsonGenerator.writeFieldName("topics");
      jsonGenerator.writeStartArray();
      for (Program.Topic element4 : lslocaltopics) {
        if (element4 != null) {
          COM_VELTEDOR_CORE_MODEL_PROGRAM_TOPIC__JSONOBJECTMAPPER.serialize(element4, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getShortDescription() != null) {
      jsonGenerator.writeStringField("shortDescription", object.getShortDescription());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
