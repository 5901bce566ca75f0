/*
 * Reads and writes a StepDetails as a flat JSON object and hands the nested accent object to the
 * SimpleAccent mapper. parse uses the same key-by-key loop as the other mappers here and sets
 * fields directly by JSON key. serialize writes the number fields every time, but string and
 * object fields only when non-null. After a round trip, a null string therefore becomes an absent
 * key rather than an explicit null.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class StepDetails$$JsonObjectMapper extends JsonMapper<StepDetails> {
  /**
   * Looked up once when the class loads and shared by every parse and serialize call for the
   * accent key.
   */
  private static final JsonMapper<SimpleAccent> COM_VELTEDOR_CORE_MODEL_SIMPLEACCENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SimpleAccent.class);
  @Override
  public StepDetails parse(JsonParser jsonParser) throws IOException {
    StepDetails instance = new StepDetails();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level array or scalar yields null rather than an empty StepDetails; for a JSON null,
    // skipChildren does nothing and parse returns at once.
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
  public void parseField(StepDetails instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("accent".equals(fieldName)) {
      // The sub-mapper leaves the parser on the accent's closing brace, so the later skipChildren
      // does nothing; a JSON null accent gives a null mAccent.
      instance.mAccent = COM_VELTEDOR_CORE_MODEL_SIMPLEACCENT__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("assetUrl".equals(fieldName)) {
      instance.mAssetUrl = jsonParser.getValueAsString(null);
    } else if ("content".equals(fieldName)) {
      instance.mContent = jsonParser.getValueAsString(null);
    } else if ("durationInSec".equals(fieldName)) {
      // Jackson's getValueAsInt returns 0 for null or unconvertible values, so a missing or bad
      // duration reads as 0.
      instance.mDurationInSeconds = jsonParser.getValueAsInt();
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsLong();
    } else if ("order".equals(fieldName)) {
      instance.mOrder = jsonParser.getValueAsInt();
    } else if ("size".equals(fieldName)) {
      instance.mSize = jsonParser.getValueAsLong();
    } else if ("streamingUrl".equals(fieldName)) {
      instance.mStreamingUrl = jsonParser.getValueAsString(null);
    } else if ("textOrder".equals(fieldName)) {
      // The key textOrder fills mTextDirection. When the key is absent, the field keeps its
      // default of DIRECTION_IMAGE_NONE (3), but an explicit JSON null reads as 0.
      instance.mTextDirection = jsonParser.getValueAsInt();
    } else if ("thumbnailUrl".equals(fieldName)) {
      instance.mThumbnailUrl = jsonParser.getValueAsString(null);
    } else if ("title".equals(fieldName)) {
      instance.mTitle = jsonParser.getValueAsString(null);
    } else if ("typeId".equals(fieldName)) {
      instance.mTypeId = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(StepDetails object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAccent() != null) {
      jsonGenerator.writeFieldName("accent");
      COM_VELTEDOR_CORE_MODEL_SIMPLEACCENT__JSONOBJECTMAPPER.serialize(object.getAccent(), jsonGenerator, true);
    }
    if (object.getAssetUrl() != null) {
      jsonGenerator.writeStringField("assetUrl", object.getAssetUrl());
    }
    if (object.getContent() != null) {
      jsonGenerator.writeStringField("content", object.getContent());
    }
    // Number fields have no null state, so they are always written, as 0 when never set.
    jsonGenerator.writeNumberField("durationInSec", object.getDurationInSeconds());
    jsonGenerator.writeNumberField("id", object.getId());
    jsonGenerator.writeNumberField("order", object.getOrder());
    jsonGenerator.writeNumberField("size", object.getSize());
    if (object.getStreamingUrl() != null) {
      jsonGenerator.writeStringField("streamingUrl", object.getStreamingUrl());
    }
    // Writes the direction back under textOrder, so a step that never received one sends 3.
    jsonGenerator.writeNumberField("textOrder", object.getTextDirection());
    if (object.getThumbnailUrl() != null) {
      jsonGenerator.writeStringField("thumbnailUrl", object.getThumbnailUrl());
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    jsonGenerator.writeNumberField("typeId", object.getTypeId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
