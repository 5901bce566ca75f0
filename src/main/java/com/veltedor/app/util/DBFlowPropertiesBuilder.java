/*
 * Collects DBFlow properties in insertion order and returns them as an array. Instances come only
 * from newInstance.
 */
package com.veltedor.app.util;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class DBFlowPropertiesBuilder {

    public static DBFlowPropertiesBuilder newInstance() {
        return new DBFlowPropertiesBuilder();
    }

    private final List<IProperty> mPropertyList;

    private DBFlowPropertiesBuilder() {
        mPropertyList = new ArrayList<>();
    }

    /**
     * withTable qualifies each property with its table name, so same-named columns from different
     * tables stay distinct.
     */
    public DBFlowPropertiesBuilder addProperties(IProperty[] properties, boolean includeTableName) {
        for (int i = 0; i < properties.length; i++) {
            if (includeTableName)
                mPropertyList.add(properties[i].withTable());
            else
                mPropertyList.add(properties[i]);
        }
        return this;
    }

    /**
     * Added as given, without table qualification.
     */
    public DBFlowPropertiesBuilder addProperty(IProperty property) {
        mPropertyList.add(property);
        return this;
    }

    public IProperty[] build() {
        // toArray fills a new array each call, so properties added later don't change an array
        // already returned.
        return mPropertyList.toArray(new IProperty[mPropertyList.size()]);
    }

}
