/*
 * Converts between a JSON object and CategoryFeaturedProgram.FeaturedProgram using Jackson's
 * streaming parser and generator, and reads and writes the model's package-private fields
 * directly. parse first checks that it stands on an object. It then hands each key, with its
 * value, to parseField, which matches keys by exact, case-sensitive name. serialize reads the
 * getters back out in a fixed key order.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Reads and writes CategoryFeaturedProgram.FeaturedProgram. Dates are kept as the strings sent.
 */
public final class CategoryFeaturedProgram$FeaturedProgram$$JsonObjectMapper extends JsonMapper<CategoryFeaturedProgram.FeaturedProgram> {
  @Override
  public CategoryFeaturedProgram.FeaturedProgram parse(JsonParser jsonParser) throws IOException {
    CategoryFeaturedProgram.FeaturedProgram instance = new CategoryFeaturedProgram.FeaturedProgram();
    // A new parser has no current token, so one step puts it on the first token; a parser already
    // placed on a nested value is left as it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or an array yields null rather than an empty model. skipChildren consumes an
    // array whole, so the caller's parser ends past it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // When an unknown key's value is an object or array, this skips to its closing token, so the
      // next step reads the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CategoryFeaturedProgram.FeaturedProgram instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // getValueAsLong parses a numeric string such as "42" into 42, and gives 0 for null or for
      // text it cannot convert.
      instance.mId = jsonParser.getValueAsLong();
    } else if ("programId".equals(fieldName)) {
      instance.mProgramId = jsonParser.getValueAsLong();
    } else if ("programTypeId".equals(fieldName)) {
      instance.mProgramTypeId = jsonParser.getValueAsLong();
    } else if ("name".equals(fieldName)) {
      instance.mName = jsonParser.getValueAsString(null);
    } else if ("description".equals(fieldName)) {
      instance.mDescription = jsonParser.getValueAsString(null);
    } else if ("iconUrl".equals(fieldName)) {
      instance.mIconUrl = jsonParser.getValueAsString(null);
    } else if ("backgroundUrl".equals(fieldName)) {
      instance.mBackgroundUrl = jsonParser.getValueAsString(null);
    } else if ("startDate".equals(fieldName)) {
      instance.mStartDate = jsonParser.getValueAsString(null);
    } else if ("endDate".equals(fieldName)) {
      instance.mEndDate = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(CategoryFeaturedProgram.FeaturedProgram object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The ids are written even when they are 0, so a key missing on input comes back out as 0.
    // Null strings are dropped instead.
    jsonGenerator.writeNumberField("id", object.getId());
    jsonGenerator.writeNumberField("programId", object.getProgramId());
    jsonGenerator.writeNumberField("programTypeId", object.getProgramTypeId());
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getIconUrl() != null) {
      jsonGenerator.writeStringField("iconUrl", object.getIconUrl());
    }
    if (object.getBackgroundUrl() != null) {
      jsonGenerator.writeStringField("backgroundUrl", object.getBackgroundUrl());
    }
    if (object.getStartDate() != null) {
      jsonGenerator.writeStringField("startDate", object.getStartDate());
    }
    if (object.getEndDate() != null) {
      jsonGenerator.writeStringField("endDate", object.getEndDate());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
