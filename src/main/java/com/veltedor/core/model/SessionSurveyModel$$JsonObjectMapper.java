/*
 * Converts a session survey, a survey object plus its list of answers, to and from JSON under the
 * capitalised keys Survey and Answers. parse reads one object and routes each key through
 * parseField to the nested survey and answer mappers; unknown keys are skipped. serialize writes
 * Answers first and Survey second, leaving each out when it is null, and keeps null list elements
 * as JSON nulls.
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

public final class SessionSurveyModel$$JsonObjectMapper extends JsonMapper<SessionSurveyModel> {
  /**
   * These shared mappers for the nested answer and survey objects are resolved once.
   */
  private static final JsonMapper<ImpactMeasurementAnswer> COM_VELTEDOR_CORE_MODEL_IMPACTMEASUREMENTANSWER__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImpactMeasurementAnswer.class);
  private static final JsonMapper<ImpactMeasurementSurvey> COM_VELTEDOR_CORE_MODEL_IMPACTMEASUREMENTSURVEY__JSONOBJECTMAPPER = LoganSquare.mapperFor(ImpactMeasurementSurvey.class);
  

  public SessionSurveyModel parse(JsonParser jsonParser) throws IOException {
    SessionSurveyModel instance = new SessionSurveyModel();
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

  public void parseField(SessionSurveyModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Answers".equals(fieldName)) {
      // A non-object element such as null comes back from the answer mapper as null and is still
      // added, so element count and positions are kept. A non-array value sets Answers to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ImpactMeasurementAnswer> collection1 = new ArrayList<ImpactMeasurementAnswer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ImpactMeasurementAnswer mapped1 = COM_VELTEDOR_CORE_MODEL_IMPACTMEASUREMENTANSWER__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.Answers = collection1;
      } else {
        instance.Answers = null;
      }
    } else if ("Survey".equals(fieldName)) {
      instance.Survey = COM_VELTEDOR_CORE_MODEL_IMPACTMEASUREMENTSURVEY__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(SessionSurveyModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<ImpactMeasurementAnswer> lista = object.Answers;
    if (lista != null) {
      jsonGenerator.writeFieldName("Answers");
      jsonGenerator.writeStartArray();
      for (ImpactMeasurementAnswer impactMeasurementAnswer1 : lista) {
        if (impactMeasurementAnswer1 != null) {
          COM_VELTEDOR_CORE_MODEL_IMPACTMEASUREMENTANSWER__JSONOBJECTMAPPER.serialize(impactMeasurementAnswer1, jsonGenerator, true);
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndArray();
    }

    // A null survey omits the key entirely rather than writing a JSON null.
    if (object.Survey != null) {
      jsonGenerator.writeFieldName("Survey");
      COM_VELTEDOR_CORE_MODEL_IMPACTMEASUREMENTSURVEY__JSONOBJECTMAPPER.serialize(object.Survey, jsonGenerator, true);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
