/*
 * Reads and writes AccountOwnerInfo as a flat JSON object. parseField has one branch per known
 * field name, sets the package-private fields directly and ignores unknown names. Strings are kept
 * as text, including the date of birth, and numbers and flags are read with lenient Jackson
 * conversions.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AccountOwnerInfo$$JsonObjectMapper extends JsonMapper<AccountOwnerInfo> {
  @Override
  public AccountOwnerInfo parse(JsonParser jsonParser) throws IOException {
    AccountOwnerInfo instance = new AccountOwnerInfo();
    // A parser not yet advanced has no current token, so one step moves it onto the first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A non-object value such as JSON null is skipped whole and yields null instead of an
      // instance.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips past any object or array value that parseField did not read, so the loop's next
      // token is the following field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AccountOwnerInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("accentId".equals(fieldName)) {
      // Jackson's getValueAsLong and getValueAsInt return 0 for null or non-numeric values, so a
      // missing or malformed number reads as 0.
      instance.mAccentId = jsonParser.getValueAsLong();
    } else if ("country".equals(fieldName)) {
      // getValueAsString(null) yields null for JSON null, objects and arrays, so those leave the
      // string field null.
      instance.mCountry = jsonParser.getValueAsString(null);
    } else if ("dateOfBirth".equals(fieldName)) {
      // Stored as raw text, and AccountOwnerInfo.getDateOfBirth converts it only when asked.
      instance.mDateOfBirth = jsonParser.getValueAsString(null);
    } else if ("email".equals(fieldName)) {
      instance.mEmail = jsonParser.getValueAsString(null);
    } else if ("firstName".equals(fieldName)) {
      instance.mFirstName = jsonParser.getValueAsString(null);
    } else if ("gender".equals(fieldName)) {
      instance.mGender = jsonParser.getValueAsInt();
    } else if ("id".equals(fieldName)) {
      instance.mId = jsonParser.getValueAsLong();
    } else if ("isEducationFormShown".equals(fieldName)) {
      // getValueAsBoolean reads false for null or unrecognised values and true for a non-zero
      // integer.
      instance.mIsEducationFormShown = jsonParser.getValueAsBoolean();
    } else if ("isSubscribed".equals(fieldName)) {
      instance.mIsSubscribed = jsonParser.getValueAsBoolean();
    } else if ("language".equals(fieldName)) {
      instance.mLanguage = jsonParser.getValueAsString(null);
    } else if ("languageId".equals(fieldName)) {
      instance.mLanguageId = jsonParser.getValueAsInt();
    } else if ("lastName".equals(fieldName)) {
      instance.mLastName = jsonParser.getValueAsString(null);
    } else if ("onboardingComplete".equals(fieldName)) {
      instance.mOnboardingComplete = jsonParser.getValueAsBoolean();
    } else if ("organisation".equals(fieldName)) {
      instance.mOrganisation = jsonParser.getValueAsString(null);
    } else if ("postcode".equals(fieldName)) {
      instance.mPostcode = jsonParser.getValueAsString(null);
    } else if ("school".equals(fieldName)) {
      instance.mSchool = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(AccountOwnerInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Primitive fields (accentId, gender, id, the three flags and languageId) are always written.
    // String fields are left out when null, so a null string in the input comes back as a missing
    // key.
    jsonGenerator.writeNumberField("accentId", object.getAccentId());
    if (object.getCountry() != null) {
      jsonGenerator.writeStringField("country", object.getCountry());
    }
    // Read from the field because the getter returns a parsed Calendar, not the stored text.
    if (object.mDateOfBirth != null) {
      jsonGenerator.writeStringField("dateOfBirth", object.mDateOfBirth);
    }
    if (object.getEmail() != null) {
      jsonGenerator.writeStringField("email", object.getEmail());
    }
    if (object.getFirstName() != null) {
      jsonGenerator.writeStringField("firstName", object.getFirstName());
    }
    jsonGenerator.writeNumberField("gender", object.getGender());
    jsonGenerator.writeNumberField("id", object.getId());
    jsonGenerator.writeBooleanField("isEducationFormShown", object.isEducationFormShown());
    jsonGenerator.writeBooleanField("isSubscribed", object.isSubscribed());
    if (object.getLanguage() != null) {
      jsonGenerator.writeStringField("language", object.getLanguage());
    }
    jsonGenerator.writeNumberField("languageId", object.getLanguageId());
    if (object.getLastName() != null) {
      jsonGenerator.writeStringField("lastName", object.getLastName());
    }
    jsonGenerator.writeBooleanField("onboardingComplete", object.isOnboardingComplete());
    if (object.getOrganisation() != null) {
      jsonGenerator.writeStringField("organisation", object.getOrganisation());
    }
    if (object.getPostcode() != null) {
      jsonGenerator.writeStringField("postcode", object.getPostcode());
    }
    if (object.getSchool() != null) {
      jsonGenerator.writeStringField("school", object.getSchool());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
