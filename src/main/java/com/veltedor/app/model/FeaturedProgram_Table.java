/*
 * Holds one static property object per featured_program column, which the adapter and container
 * use to name columns in ContentValues, conditions and queries. getAllColumnProperties lists them
 * in schema order. getProperty, also reached through PROPERTY_CONVERTER, maps a column name back
 * to its property.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class FeaturedProgram_Table {
/**
 * Resolves column names to this table's properties.
 */
public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {

	@SuppressWarnings("unchecked")
	@Override
	public IProperty fromName(String columnName) {
		return getProperty(columnName);
	}
};
/**
 * Integer columns use LongProperty; the text columns below use the generic Property<String>.
 */
public static final LongProperty id = new LongProperty(FeaturedProgram.class, "id");

public static final LongProperty categoryId = new LongProperty(FeaturedProgram.class, "categoryId");

public static final LongProperty programId = new LongProperty(FeaturedProgram.class, "programId");

public static final LongProperty programTypeId = new LongProperty(FeaturedProgram.class, "programTypeId");

@SuppressWarnings("unchecked")
public static final Property<String> name = new Property<>(FeaturedProgram.class, "name");

@SuppressWarnings("unchecked")
public static final Property<String> description = new Property<>(FeaturedProgram.class, "description");

@SuppressWarnings("unchecked")
public static final Property<String> iconUrl = new Property<>(FeaturedProgram.class, "iconUrl");

/**
 * Named after the column last_sync, in snake case unlike the other columns.
 */
public static final LongProperty last_sync = new LongProperty(FeaturedProgram.class, "last_sync");

@SuppressWarnings("unchecked")
public static final Property<String> startDate = new Property<>(FeaturedProgram.class, "startDate");

@SuppressWarnings("unchecked")
public static final Property<String> endDate = new Property<>(FeaturedProgram.class, "endDate");

@SuppressWarnings("unchecked")
public static final Property<String> backgroundUrl = new Property<>(FeaturedProgram.class, "backgroundUrl");

public static final IProperty[] getAllColumnProperties() {
	// A new array is built on each call, so a caller can change it without affecting others. Its
	// order matches the columns of the insert query.
	return new IProperty[]{id,categoryId,programId,programTypeId,name,description,iconUrl,last_sync,startDate,endDate,backgroundUrl};
}

public static BaseProperty getProperty(String columnName) {
	// Quoting first lets both name and `name` reach the backticked cases; for example, categoryId
	// becomes `categoryId` and returns the categoryId property.
	columnName = QueryBuilder.quoteIfNeeded(columnName);
	switch (columnName) {
		case "`id`" : {
			return id;
		}
		case "`categoryId`" : {
			return categoryId;
		}
		case "`programId`" : {
			return programId;
		}
		case "`programTypeId`" : {
			return programTypeId;
		}
		case "`name`" : {
			return name;
		}
		case "`description`" : {
			return description;
		}
		case "`iconUrl`" : {
			return iconUrl;
		}
		case "`last_sync`" : {
			return last_sync;
		}
		case "`startDate`" : {
			return startDate;
		}
		case "`endDate`" : {
			return endDate;
		}
		case "`backgroundUrl`" : {
			return backgroundUrl;
		}
		default:
			// Names not in this table, including other case spellings of real names, end here with
			// IllegalArgumentException, since the String switch is case-sensitive.
			throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
	}
}
}
