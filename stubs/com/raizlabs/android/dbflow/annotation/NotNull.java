// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a column or parameter as not null. Inert. */
@Retention(RetentionPolicy.SOURCE)
public @interface NotNull {
}
