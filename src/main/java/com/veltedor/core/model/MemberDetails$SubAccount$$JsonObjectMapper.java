/*
 * Converts a MemberDetails.SubAccount to and from one JSON object with the Jackson streaming API.
 * parse positions on the opening brace and feeds each key and value to parseField, which copies
 * recognised keys into the package-private fields and ignores the rest; serialize writes the
 * numbers always and the strings only when non-null.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MemberDetails$SubAccount$$JsonObjectMapper extends JsonMapper<MemberDetails.SubAccount> {
  @Override
  public MemberDetails.SubAccount parse(JsonParser jsonParser) throws IOException {
    MemberDetails.SubAccount instance = new MemberDetails.SubAccount();
    // Advance only a fresh parser; when called from the MemberDetails array loop the parser
    // already sits on this element's first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object element such as JSON null is skipped and yields null, which the caller still
    // adds to its list.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips nested values under unknown keys so the loop stays aligned on field names and stops
      // on this object's END_OBJECT.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MemberDetails.SubAccount instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("dateOfBirth".equals(fieldName)) {
      instance.mDateOfBirth = jsonParser.getValueAsString(null);
    } else if ("firstName".equals(fieldName)) {
      instance.mFirstName = jsonParser.getValueAsString(null);
    } else if ("gender".equals(fieldName)) {
      instance.mGender = jsonParser.getValueAsInt();
    } else if ("id".equals(fieldName)) {
      // Missing, null or non-numeric ids and parentIds become 0 through getValueAsLong's default.
      instance.mId = jsonParser.getValueAsLong();
    } else if ("lastName".equals(fieldName)) {
      instance.mLastName = jsonParser.getValueAsString(null);
    } else if ("parentId".equals(fieldName)) {
      instance.mParentId = jsonParser.getValueAsLong();
    } else if ("school".equals(fieldName)) {
      instance.mSchool = jsonParser.getValueAsString(null);
    } 
  }

  @Override
  public void serialize(MemberDetails.SubAccount object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }
    // The stored text is written rather than the getter, whose result is a Calendar.
    if (object.mDateOfBirth != null) {
      generator.writeStringField("dateOfBirth", object.mDateOfBirth);
    }
    if (object.getFirstName() != null) {
      generator.writeStringField("firstName", object.getFirstName());
    }
    generator.writeNumberField("gender", object.getGender());
    generator.writeNumberField("id", object.getId());
    if (object.getLastName() != null) {
      generator.writeStringField("lastName", object.getLastName());
    }
    // parentId is always written, even when it is 0 because the key was absent on input.
    generator.writeNumberField("parentId", object.getParentId());
    if (object.getSchool() != null) {
      generator.writeStringField("school", object.getSchool());
    }
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
