/*
 * Converts one week of dashboard data between JSON and DashboardStatistics.Week. The
 * DashboardStatistics mapper calls parse for each element of its weeks array. parseField reads the
 * week's counters and date string and fills the graph list by handing every array element to the
 * Graph mapper. serialize writes the graph array first, then the numbers and the weekEnding
 * string, passing each point back through the Graph mapper.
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

public final class DashboardStatistics$Week$$JsonObjectMapper extends JsonMapper<DashboardStatistics.Week> {
  /**
   * Shared Graph mapper, obtained once at class initialisation.
   */
  private static final JsonMapper<DashboardStatistics.Graph> COM_VELTEDOR_CORE_MODEL_DASHBOARDSTATISTICS_GRAPH__JSONOBJECTMAPPER = LoganSquare.mapperFor(DashboardStatistics.Graph.class);
  
  public DashboardStatistics.Week parse(JsonParser jsonParser) throws IOException {
    DashboardStatistics.Week instance = new DashboardStatistics.Week();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null element of the weeks array lands here and yields null for that slot.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After a graph array is read, the parser sits on its END_ARRAY, so this skip does nothing
      // there; it matters only for nested values under unknown keys.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(DashboardStatistics.Week instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("graph".equals(fieldName)) {
      // A non-array graph value, such as JSON null, sets the list to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<DashboardStatistics.Graph> collection1 = new ArrayList<DashboardStatistics.Graph>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A null element puts a null Graph in the list; serialize later leaves such entries out.
          collection1.add(COM_VELTEDOR_CORE_MODEL_DASHBOARDSTATISTICS_GRAPH__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.mGraphData = collection1;
      } else {
        instance.mGraphData = null;
      }
    } else if ("sessionCount".equals(fieldName)) {
      instance.mSessionCount = jsonParser.getValueAsInt();
    } else if ("streak".equals(fieldName)) {
      instance.mStreak = jsonParser.getValueAsInt();
    } else if ("duration".equals(fieldName)) {
      // The JSON key duration feeds the total duration in seconds.
      instance.mTotalDurationInSec = jsonParser.getValueAsInt();
    } else if ("weekEnding".equals(fieldName)) {
      // Kept as the raw string, and null when the value is JSON null.
      instance.mWeekEnding = jsonParser.getValueAsString(null);
    }
  }

  public void serialize(DashboardStatistics.Week object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<DashboardStatistics.Graph> collection1 = object.getGraphData();
    // A null list omits the graph key, while an empty list writes an empty array.
    if (collection1 != null) {
      jsonGenerator.writeFieldName("graph");
      jsonGenerator.writeStartArray();
      for (DashboardStatistics.Graph collection1_item : collection1) {
        if (collection1_item != null) {
          COM_VELTEDOR_CORE_MODEL_DASHBOARDSTATISTICS_GRAPH__JSONOBJECTMAPPER.serialize(collection1_item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // The counters are always written, even when 0.
    jsonGenerator.writeNumberField("sessionCount", object.getSessionCount());
    jsonGenerator.writeNumberField("streak", object.getStreak());
    jsonGenerator.writeNumberField("duration", object.getTotalDurationInSec());
    if (object.getWeekEnding() != null) {
      jsonGenerator.writeStringField("weekEnding", object.getWeekEnding());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
