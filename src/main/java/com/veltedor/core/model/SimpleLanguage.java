/*
 * Holds a language record reduced to its numeric id, which is read from and written under the JSON
 * key id.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Simple representation of (generally self-contained) language
 */

@JsonObject
public class SimpleLanguage {

  @JsonField(name = "id")
  long mId;

  public long getId() {
    return mId;
  }
}
