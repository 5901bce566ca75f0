/*
 * Holds one typed column reference for each column of subscribed_program_view, so DBFlow queries
 * and conditions on the view can be built without writing column names by hand. Each constant
 * binds a column name to SubscribedProgramView.class. It also carries the Java type the adapter
 * reads for that column: LongProperty where loadFromCursor calls getLong, IntProperty where it
 * calls getInt, and Property<String> where it calls getString. SubscribedProgramView_View uses
 * these in getPrimaryConditionClause, so the names here must match both the view's SQL and the
 * strings in loadFromCursor.
 */
package com.veltedor.app.model;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Holds 33 column properties plus the view name. Each column of the view appears once, in the same
 * order as the reads in loadFromCursor and the terms in getPrimaryConditionClause, so a missed
 * column shows up when the three lists are compared.
 */
public final class SubscribedProgramView_ViewTable {
    /**
     * Duplicates the literal returned by getViewName in SubscribedProgramView_View, and the two
     * must change together.
     */
    public static final String VIEW_NAME = "subscribed_program_view";
    /**
     * Passing SubscribedProgramView.class ties each property to the model; eq on this one forms
     * the first term of the match condition in the adapter.
     */
    public static final LongProperty id = new LongProperty(SubscribedProgramView.class, "id");
    public static final LongProperty program_type_id = new LongProperty(SubscribedProgramView.class, "program_type_id");
    public static final Property<String> icon_url = new Property<>(SubscribedProgramView.class, "icon_url");
    public static final LongProperty languageId = new LongProperty(SubscribedProgramView.class, "languageId");
    public static final Property<String> title = new Property<>(SubscribedProgramView.class, "title");
    public static final Property<String> description = new Property<>(SubscribedProgramView.class, "description");
    public static final Property<String> shortDescription = new Property<>(SubscribedProgramView.class, "shortDescription");
    /**
     * Flag columns use IntProperty to agree with the int read in loadFromCursor and the int value
     * compared in getPrimaryConditionClause.
     */
    public static final IntProperty is_for_sub_account = new IntProperty(SubscribedProgramView.class, "is_for_sub_account");
    public static final IntProperty is_in_progress = new IntProperty(SubscribedProgramView.class, "is_in_progress");
    public static final IntProperty module_count = new IntProperty(SubscribedProgramView.class, "module_count");
    public static final IntProperty session_count = new IntProperty(SubscribedProgramView.class, "session_count");
    public static final IntProperty completed_session_count = new IntProperty(SubscribedProgramView.class, "completed_session_count");
    public static final IntProperty total_duration = new IntProperty(SubscribedProgramView.class, "total_duration");
    public static final LongProperty program_size = new LongProperty(SubscribedProgramView.class, "program_size");
    public static final IntProperty downloaded_sessions = new IntProperty(SubscribedProgramView.class, "downloaded_sessions");
    public static final LongProperty next_session_id = new LongProperty(SubscribedProgramView.class, "next_session_id");
    public static final Property<String> next_session_title = new Property<>(SubscribedProgramView.class, "next_session_title");
    public static final Property<String> next_session_description = new Property<>(SubscribedProgramView.class, "next_session_description");
    public static final LongProperty next_session_language_id = new LongProperty(SubscribedProgramView.class, "next_session_language_id");
    public static final LongProperty next_session_accent_id = new LongProperty(SubscribedProgramView.class, "next_session_accent_id");
    public static final LongProperty next_session_type = new LongProperty(SubscribedProgramView.class, "next_session_type");
    public static final IntProperty next_session_meditation_type = new IntProperty(SubscribedProgramView.class, "next_session_meditation_type");
    /**
     * The last-played date is a text property, matching its getString read, so any comparison on
     * it compares strings rather than numbers.
     */
    public static final Property<String> next_session_date_last_played = new Property<>(SubscribedProgramView.class, "next_session_date_last_played");
    public static final IntProperty next_session_duration_in_seconds = new IntProperty(SubscribedProgramView.class, "next_session_duration_in_seconds");
    public static final LongProperty next_session_module_id = new LongProperty(SubscribedProgramView.class, "next_session_module_id");
    public static final Property<String> next_session_module_title = new Property<>(SubscribedProgramView.class, "next_session_module_title");
    /**
     * Spelled favorite, which must match the column string read in loadFromCursor even though the
     * model's accessors say Favourite.
     */
    public static final IntProperty next_session_favorite_id = new IntProperty(SubscribedProgramView.class, "next_session_favorite_id");
    public static final IntProperty next_session_implied_order = new IntProperty(SubscribedProgramView.class, "next_session_implied_order");
    public static final IntProperty next_session_implied_module_order = new IntProperty(SubscribedProgramView.class, "next_session_implied_module_order");
    public static final LongProperty next_session_size = new LongProperty(SubscribedProgramView.class, "next_session_size");
    public static final IntProperty next_session_offline_status = new IntProperty(SubscribedProgramView.class, "next_session_offline_status");
    public static final LongProperty member_id = new LongProperty(SubscribedProgramView.class, "member_id");
    public static final Property<String> topic_comma_list = new Property<>(SubscribedProgramView.class, "topic_comma_list");
}
