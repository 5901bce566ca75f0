/*
 * Reads and writes the token response body for AuthResponse with Jackson streaming calls. parse
 * consumes one JSON object and passes each key and value to parseField, which stores the eight
 * known keys into AuthResponse's package-private fields. serialize emits them in the same key
 * order and skips null strings. The issued and expires values stay raw strings here and become
 * Calendar values only through the model's getters.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AuthResponse$$JsonObjectMapper extends JsonMapper<AuthResponse> {
  
  /**
   * Yields null when the input is not an object, for example a JSON null or an array.
   */
  public AuthResponse parse(JsonParser jsonParser) throws IOException {
    AuthResponse instance = new AuthResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a key, moves onto its value and stores it; skipChildren then steps over any
    // nested object or array that parseField did not consume.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(AuthResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("access_token".equals(fieldName)) {
      instance.mAccessToken = jsonParser.getValueAsString(null);
    } else if ("as:client_id".equals(fieldName)) {
      instance.mClientId = jsonParser.getValueAsString(null);
    } else if (".expires".equals(fieldName)) {
      instance.mExpires = jsonParser.getValueAsString(null);
    } else if ("expires_in".equals(fieldName)) {
      // A non-numeric or null value gives 0 from getValueAsInt.
      instance.mExpiresInSec = jsonParser.getValueAsInt();
    } else if (".issued".equals(fieldName)) {
      instance.mIssued = jsonParser.getValueAsString(null);
    } else if ("refresh_token".equals(fieldName)) {
      instance.mRefreshToken = jsonParser.getValueAsString(null);
    } else if ("token_type".equals(fieldName)) {
      instance.mTokenType = jsonParser.getValueAsString(null);
    } else if ("user_id".equals(fieldName)) {
      // Read as a long, so ids beyond the int range are kept.
      instance.mUserId = jsonParser.getValueAsLong();
    }
  }

  public void serialize(AuthResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAccessToken() != null) {
      jsonGenerator.writeStringField("access_token", object.getAccessToken());
    }
    if (object.getClientId() != null) {
      jsonGenerator.writeStringField("as:client_id", object.getClientId());
    }
    // The two timestamp strings are read from the fields directly because their getters return
    // Calendar, not the raw text.
    if (object.mExpires != null) {
      jsonGenerator.writeStringField(".expires", object.mExpires);
    }
    // Numbers are always written, so a missing expires_in or user_id is written back out as 0.
    jsonGenerator.writeNumberField("expires_in", object.mExpiresInSec);
    if (object.mIssued != null) {
      jsonGenerator.writeStringField(".issued", object.mIssued);
    }
    if (object.getRefreshToken() != null) {
      jsonGenerator.writeStringField("refresh_token", object.getRefreshToken());
    }
    if (object.getTokenType() != null) {
      jsonGenerator.writeStringField("token_type", object.getTokenType());
    }
    jsonGenerator.writeNumberField("user_id", object.getUserId());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
