/*
 * Declares one typed query property per selected_member column and maps column names back to those
 * properties. SelectedMember_Adapter uses getAllColumnProperties and getProperty.
 * PROPERTY_CONVERTER lets the content provider turn the names in projections and selections into
 * these properties.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SelectedMember_Table {
  /**
   * Delegates to getProperty, so an unknown name throws there.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return SelectedMember_Table.getProperty(name);
    }
  };

  public static final LongProperty id = new LongProperty(SelectedMember.class, "id");

  public static final LongProperty member_id = new LongProperty(SelectedMember.class, "member_id");

  public static final Property<String> first_name = new Property<String>(SelectedMember.class, "first_name");

  public static final Property<String> last_name = new Property<String>(SelectedMember.class, "last_name");

  public static final IntProperty isPrimary = new IntProperty(SelectedMember.class, "isPrimary");

  public static final LongProperty date_of_birth = new LongProperty(SelectedMember.class, "date_of_birth");

  public static final Property<String> email = new Property<String>(SelectedMember.class, "email");

  public static final IntProperty is_education_form_shown = new IntProperty(SelectedMember.class, "is_education_form_shown");

  public static final IntProperty is_health_professional_form_shown = new IntProperty(SelectedMember.class, "is_health_professional_form_shown");

  /**
   * The order matches the insert query and the binding order in SelectedMember_Adapter.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,member_id,first_name,last_name,isPrimary,date_of_birth,email,is_education_form_shown,is_health_professional_form_shown};
  }

  /**
   * The name is backtick-quoted when needed before matching, so "first_name" and "`first_name`"
   * both return first_name. Matching is an exact string switch, so any other name, even the same
   * letters in another case, throws IllegalArgumentException.
   */
  public static BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`member_id`": {
        return member_id;
      }
      case "`first_name`": {
        return first_name;
      }
      case "`last_name`": {
        return last_name;
      }
      case "`isPrimary`": {
        return isPrimary;
      }
      case "`date_of_birth`": {
        return date_of_birth;
      }
      case "`email`": {
        return email;
      }
      case "`is_education_form_shown`": {
        return is_education_form_shown;
      }
      case "`is_health_professional_form_shown`": {
        return is_health_professional_form_shown;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
