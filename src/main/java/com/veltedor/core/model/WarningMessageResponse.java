/*
 * Plain holder with public fields id, text, themeId and url, read and written by its JSON mapper
 * under the same key names.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class WarningMessageResponse {

    @JsonField(name = "id")
    public int id;

    @JsonField(name = "text")
    public String text;

    @JsonField(name = "themeId")
    public int themeId;

    @JsonField(name = "url")
    public String url;

}
