// Stand-in replacement of DBFlow 3 (com.raizlabs.android.dbflow), written from the calls of the VelteDor app.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** A column (or function of columns) of a query. */
public interface IProperty extends Query {

    /** The same column qualified by its table's name. */
    IProperty withTable();

    /** The same column under an alias in a select list. */
    IProperty as(String alias);

    NameAlias getNameAlias();

    /** The back-quoted column name, the key of the column in ContentValues. */
    String getCursorKey();

    /** The select-list text, with the alias. */
    String getDefinition();
}
