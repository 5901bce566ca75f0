/*
 * Converts MemberDetails to and from JSON through the Jackson streaming parser and generator,
 * under LoganSquare's JsonMapper contract. parse moves onto the opening brace, then for each key
 * advances to its value and hands it to parseField, which writes the matching package-private
 * field; keys it does not recognise are ignored. The nested subAccounts array is delegated element
 * by element to the SubAccount mapper held in a static field. serialize always writes the number
 * and boolean fields, but writes string fields and the sub-account array only when they are
 * non-null.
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

public final class MemberDetails$$JsonObjectMapper extends JsonMapper<MemberDetails> {
  /**
   * Looked up once when the class loads and shared by parse and serialize for every sub-account
   * element.
   */
  private static final JsonMapper<MemberDetails.SubAccount> SUB_ACCOUNT__JSONOBJECTMAPPER = LoganSquare.mapperFor(MemberDetails.SubAccount.class);

  @Override
  public MemberDetails parse(JsonParser jsonParser) throws IOException {
    MemberDetails instance = new MemberDetails();
    // A parser that has not been advanced yet has no current token, so it is stepped onto the
    // first token; a caller that already positioned it keeps that position.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null or an array, is skipped as a whole and
    // yields null instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass lands on a FIELD_NAME token; the loop ends on the object's own END_OBJECT because
    // nested values are consumed or skipped below.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left the parser on the START of an object or array it did not read, for
      // example under an unknown key, this jumps to its matching end so the next nextToken reaches
      // the next key; for scalars and for arrays already read to END_ARRAY it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MemberDetails instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("accentId".equals(fieldName)) {
      // Jackson's getValueAsLong, getValueAsInt and getValueAsBoolean fall back to 0 or false for
      // null or non-convertible values, and getValueAsString(null) gives null for them.
      instance.mAccentId = jsonParser.getValueAsLong();
    } else if ("country".equals(fieldName)) {
      instance.mCountry = jsonParser.getValueAsString(null);
    } else if ("dateOfBirth".equals(fieldName)) {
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
      instance.mIsEducationFormShown = jsonParser.getValueAsBoolean();
    } else if ("isHealthProfessionalFormShown".equals(fieldName)) {
      instance.mIsHealthProfessionalFormShown = jsonParser.getValueAsBoolean();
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
    } else if ("roleId".equals(fieldName)) {
      instance.mRoleId = jsonParser.getValueAsInt();
    } else if ("school".equals(fieldName)) {
      instance.mSchool = jsonParser.getValueAsString(null);
    } else if ("subAccounts".equals(fieldName)) {
      // A value that is not an array, including JSON null, sets the list to null, replacing the
      // empty default list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<MemberDetails.SubAccount> collection1 = new ArrayList<MemberDetails.SubAccount>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The sub-account parser starts on this element's START_OBJECT and returns on its
          // END_OBJECT; a JSON null element yields null, which is still added, so the list can
          // hold null entries.
          MemberDetails.SubAccount collection1_item = SUB_ACCOUNT__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(collection1_item);
        }
        instance.mSubAccountList = collection1;
      } else {
        instance.mSubAccountList = null;
      }
    } 
  }

  @Override
  public void serialize(MemberDetails object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      generator.writeStartObject();
    }
    // Primitive fields are written unconditionally, so a key that was absent on input is written
    // back as 0 or false.
    generator.writeNumberField("accentId", object.getAccentId());
    if (object.getCountry() != null) {
      generator.writeStringField("country", object.getCountry());
    }
    // The raw string is used because getDateOfBirth returns a Calendar, not the text that was
    // parsed.
    if (object.mDateOfBirth != null) {
      generator.writeStringField("dateOfBirth", object.mDateOfBirth);
    }
    if (object.getEmail() != null) {
      generator.writeStringField("email", object.getEmail());
    }
    if (object.getFirstName() != null) {
      generator.writeStringField("firstName", object.getFirstName());
    }
    generator.writeNumberField("gender", object.getGender());
    generator.writeNumberField("id", object.getId());
    generator.writeBooleanField("isEducationFormShown", object.isEducationFormShown());
    generator.writeBooleanField("isHealthProfessionalFormShown", object.isHealthProfessionalFormShown());
    generator.writeBooleanField("isSubscribed", object.isSubscribed());
    if (object.getLanguage() != null) {
      generator.writeStringField("language", object.getLanguage());
    }
    generator.writeNumberField("languageId", object.getLanguageId());
    if (object.getLastName() != null) {
      generator.writeStringField("lastName", object.getLastName());
    }
    generator.writeBooleanField("onboardingComplete", object.isOnboardingComplete());
    if (object.getOrganisation() != null) {
      generator.writeStringField("organisation", object.getOrganisation());
    }
    if (object.getPostcode() != null) {
      generator.writeStringField("postcode", object.getPostcode());
    }
    generator.writeNumberField("roleId", object.getRoleId());
    if (object.getSchool() != null) {
      generator.writeStringField("school", object.getSchool());
    }

    // A null list omits the key entirely; null elements are skipped, so a list parsed with nulls
    // is written with fewer entries.
    List<MemberDetails.SubAccount> lsubAccountList = object.mSubAccountList;
    if (lsubAccountList != null) {
      generator.writeFieldName("subAccounts");
      generator.writeStartArray();

      for (MemberDetails.SubAccount element : lsubAccountList) {
        if (element != null) {
          SUB_ACCOUNT__JSONOBJECTMAPPER.serialize(element, generator, true);
        }
      }

      generator.writeEndArray();
    }

    // Passing false lets a caller that already opened an object merge these fields into it.
    if (writeStartAndEnd) {
      generator.writeEndObject();
    }
  }
}
