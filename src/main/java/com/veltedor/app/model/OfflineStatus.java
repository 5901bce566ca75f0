/*
 * A content-provider-backed record of an offline download: its tag, download status, queue time
 * and the Session it belongs to. Every delete, insert, update and query goes through the single
 * CONTENT_URI, built from the sync provider's authority and the "offline_status" path. The session
 * is held as a foreign-key container carrying the session's key, not as the Session object.
 */
package com.veltedor.app.model;

import android.net.Uri;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.raizlabs.android.dbflow.structure.provider.BaseProviderModel;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OfflineStatus extends BaseProviderModel {

  public static final String NAME = "offline_status";
  /**
   * The status codes rise with download progress from not downloaded (0) to complete (3), and the
   * error code, -1, sits outside that range.
   */
  public static final int STATUS_ERROR = -1;
  public static final int STATUS_NOT_DOWNLOADED = 0;
  public static final int STATUS_QUEUED = 1;
  public static final int STATUS_DOWNLOADING = 2;
  public static final int STATUS_COMPLETE = 3;

  /** Marks values that are one of the STATUS_* constants. */
  @Retention(RetentionPolicy.SOURCE)
  public @interface DownloadStatus {}

  public static final Uri CONTENT_URI = ContentUtils.buildUri("content://", "com.veltedor.app.sync.provider", NAME);

  private long mId;

  private String mTag;

  ForeignKeyContainer<Session> mSessionContainer;

  /**
   * The annotation has SOURCE retention, so it only guides tools; nothing checks the value at run
   * time.
   */
  @DownloadStatus
  private int mStatus;

  private long mQueueDate;

  public void setSession(Session session) {
    // Only the key that Session's container adapter puts into the foreign-key container is kept,
    // so later changes to the passed Session are not reflected here.
    mSessionContainer = FlowManager.getContainerAdapter(Session.class).toForeignKeyContainer(session);
  }

  public void setSession(long id) {
    // Builds a temporary Session that carries only the id, which is all setSession needs to form
    // the reference.
    Session session = new Session();
    session.setId(id);
    setSession(session);
  }

  public long getId() {
    return mId;
  }

  public void setId(long id) {
    mId = id;
  }

  public String getTag() {
    return mTag;
  }

  public void setTag(String tag) {
    mTag = tag;
  }

  public int getStatus() {
    return mStatus;
  }

  /**
   * Any int is stored as given, including values outside the STATUS_* constants.
   */
  public void setStatus(@DownloadStatus int status) {
    mStatus = status;
  }

  public long getQueueDate() {
    return mQueueDate;
  }

  public void setQueueDate(long queueDate) {
    mQueueDate = queueDate;
  }

  @Override
  public Uri getDeleteUri() {
    return CONTENT_URI;
  }

  @Override
  public Uri getInsertUri() {
    return CONTENT_URI;
  }

  @Override
  public Uri getUpdateUri() {
    return CONTENT_URI;
  }

  @Override
  public Uri getQueryUri() {
    return CONTENT_URI;
  }
}
