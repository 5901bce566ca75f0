/*
 * Converts the top-level dashboard statistics JSON, whose only known key is a list of weeks. parse
 * walks the outer object, and parseField builds the weeks list by handing each array element to
 * the Week mapper, which in turn uses the Graph mapper. A document is therefore read in one pass
 * from the outer object down to the innermost graph points. serialize mirrors this and delegates
 * each week back to the same Week mapper.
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

public final class DashboardStatistics$$JsonObjectMapper extends JsonMapper<DashboardStatistics> {
  /**
   * Looked up once when this class is initialised and shared by parse and serialize.
   */
  private static final JsonMapper<DashboardStatistics.Week> COM_VELTEDOR_CORE_MODEL_DASHBOARDSTATISTICS_WEEK__JSONOBJECTMAPPER = LoganSquare.mapperFor(DashboardStatistics.Week.class);
  
  public DashboardStatistics parse(JsonParser jsonParser) throws IOException {
    DashboardStatistics instance = new DashboardStatistics();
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

  public void parseField(DashboardStatistics instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("weeks".equals(fieldName)) {
      // Any value other than an array, including JSON null, leaves mWeeks null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<DashboardStatistics.Week> collection1 = new ArrayList<DashboardStatistics.Week>();
        // Each element is parsed where the parser stands; a JSON null element makes the Week
        // mapper return null, so the list can hold null entries.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(COM_VELTEDOR_CORE_MODEL_DASHBOARDSTATISTICS_WEEK__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mWeeks = collection1;
      } else {
        instance.mWeeks = null;
      }
    }
  }

  public void serialize(DashboardStatistics object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<DashboardStatistics.Week> collection1 = object.mWeeks;
    // A null list omits the weeks key entirely instead of writing an empty array.
    if (collection1 != null) {
      jsonGenerator.writeFieldName("weeks");
      jsonGenerator.writeStartArray();
      for (DashboardStatistics.Week collection1_item : collection1) {
        // Null entries are dropped, so a parsed list such as [null, {...}] is written back with
        // one element.
        if (collection1_item != null) {
          // Passing true makes the Week mapper open and close its own object inside the array.
          COM_VELTEDOR_CORE_MODEL_DASHBOARDSTATISTICS_WEEK__JSONOBJECTMAPPER.serialize(collection1_item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
