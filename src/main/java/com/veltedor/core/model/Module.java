/*
 * Module instances are filled by Module$$JsonObjectMapper, which assigns the package-private
 * fields directly except sortOrder, which it sets through setSortOrder.
 */
package com.veltedor.core.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Module object representing a group of sessions.
 */
@JsonObject
public class Module {
	@JsonField(name = "id") long mId;
	@JsonField(name = "title") String mTitle;
	@JsonField(name = "description") String mDescription;
	@JsonField(name = "sortOrder") int mSortOrder;
	/**
	 * Defaults to an empty list, but the mapper sets it to null when the JSON value is not an
	 * array.
	 */
	@JsonField(name = "sessions") List<SessionDetails> mSessions = new ArrayList<>();

	public long getId() {
		return mId;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public int getSortOrder() {
		return mSortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.mSortOrder = sortOrder;
	}

	public List<SessionDetails> getSessions() {
		// Returns a fresh empty list when the field is null, so changes to that list are not kept;
		// otherwise the stored list itself is returned.
		return (mSessions == null) ? new ArrayList<>() : mSessions;
	}
}
