/*
 * Converts CategoryFeaturedProgram to and from JSON with Jackson's streaming parser and generator.
 * parse checks that the input is an object and then walks its fields. It hands each field name to
 * parseField, which matches known keys and ignores all others. The nested featured program goes
 * through a second mapper, both when parsing and when serializing.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Reads and writes CategoryFeaturedProgram. A null or missing "featuredPrograms" leaves the
 * featured program null, and it is then omitted when serialized.
 */
public final class CategoryFeaturedProgram$$JsonObjectMapper extends JsonMapper<CategoryFeaturedProgram> {
  /**
   * Looked up once when the class loads and reused for the nested object in both parse and
   * serialize.
   */
  private static final JsonMapper<CategoryFeaturedProgram.FeaturedProgram> COM_VELTEDOR_CORE_MODEL_CATEGORYFEATUREDPROGRAM_FEATUREDPROGRAM__JSONOBJECTMAPPER = LoganSquare.mapperFor(CategoryFeaturedProgram.FeaturedProgram.class);

  @Override
  public CategoryFeaturedProgram parse(JsonParser jsonParser) throws IOException {
    CategoryFeaturedProgram instance = new CategoryFeaturedProgram();
    // A parser that has not been started has no current token yet, so it is moved to the first
    // one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any input that is not an object, such as a JSON null or an array, is skipped as a whole and
    // gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name to its value, which parseField then reads.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an object or array value that parseField left unread, such as an unknown field, this
      // skips to its end. The next nextToken then lands on the next field name. For a plain value
      // it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CategoryFeaturedProgram instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // getValueAsLong gives 0 when the value is missing, null or not a number.
      instance.mId = jsonParser.getValueAsLong();
    } else if ("name".equals(fieldName)) {
      // A JSON null, or a value that is not a scalar, gives null.
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("description".equals(fieldName)) {
      instance.mDescription = jsonParser.getValueAsString(null);
    } else if ("iconUrl".equals(fieldName)) {
      instance.mIconUrl = jsonParser.getValueAsString(null);
    } else if ("order".equals(fieldName)) {
      instance.mOrder = jsonParser.getValueAsLong();
    } else if ("featuredPrograms".equals(fieldName)) {
      instance.mFeaturedPrograms = COM_VELTEDOR_CORE_MODEL_CATEGORYFEATUREDPROGRAM_FEATUREDPROGRAM__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(CategoryFeaturedProgram object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // id and order are always written, even when they are 0. The string fields are written only
    // when they are non-null.
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getIconUrl() != null) {
      jsonGenerator.writeStringField("iconUrl", object.getIconUrl());
    }
    jsonGenerator.writeNumberField("order", object.getOrder());
    if (object.getFeaturedPrograms() != null) {
      jsonGenerator.writeFieldName("featuredPrograms");
      // true makes the nested mapper write its own braces around the featured program.
      COM_VELTEDOR_CORE_MODEL_CATEGORYFEATUREDPROGRAM_FEATUREDPROGRAM__JSONOBJECTMAPPER.serialize(object.getFeaturedPrograms(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
