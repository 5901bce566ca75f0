/*
 * A type with no fields that can still be parsed from and written as a JSON object.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class CandidateRestriction {
}
