/*
 * Holds one session's details together with its program and module, filled from one of four
 * database views or from a Parcel, and maps its session and meditation type codes to string and
 * drawable resources. The action methods each start a BackgroundRunner task that reads and writes
 * rows through DBFlow queries keyed by the ids in the fields. These tasks mark the session played
 * and move the program's next-session link, queue or remove an offline download, or add or remove
 * a favorite and then ask SyncAdapter to push favorites. The tasks read the fields in their lambda
 * bodies, so they see values as they are when the task runs. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.veltedor.app.model;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import au.com.dormefen.localdownloadmanager.LocalDownloadManager;
import au.com.dormefen.localdownloadmanager.model.DownloadTask;

import com.crashlytics.android.Crashlytics;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.R;
import com.veltedor.app.sync.SyncAdapter;
import com.veltedor.app.util.BackgroundRunner;
import com.veltedor.app.util.DiskCache;

import java.util.List;

@SuppressWarnings("unused")
public class SessionDetails implements Parcelable {

    private static final String TAG = "SessionDetails Model";

    private long mId;
    private String mTitle;
    private String mDescription;
    private int mDurationSeconds;
    private long mLanguageId;
    private long mAccentId;
    /**
     * None of the view constructors assign this field. It is set only through setIsUpNext or from
     * a Parcel, so objects built from a view carry 0.
     */
    @SuppressWarnings({"TypeMayBeWeakened", "FieldCanBeLocal"})
    private int mIsUpNext;

    private long mProgramId;
    private String mProgramTitle;
    private long mProgramTypeId;

    private long mModuleId;
    private String mModuleTitle;

    private long mSessionType;
    private long mMeditationType;
    /**
     * Only the no-argument constructor keeps -1. The ProgramDetailsView constructor writes 0 when
     * it gets no subscribed session, and the other constructors copy the view's value.
     */
    private int mFavoriteId = -1;
    private int mPlayOrderNumber;

    private long mSize;
    /**
     * downloadSession reads this field to decide whether step URLs are added. The download methods
     * write status values to the OfflineStatus row, not to this field.
     */
    private int mOfflineStatus;

    /**
     * Leaves every field at its Java default except mFavoriteId, which stays at -1.
     */
    public SessionDetails() {

    }

    /**
     * Session fields come from the view's getSession* getters. The program's title and id come
     * from the view's own getTitle and getId. Only the favorite id depends on the optional
     * subscribed session.
     */
    public SessionDetails(@NonNull ProgramDetailsView pView,
                          @Nullable SubscribedSessionView subscribedSession) {
        // Adds a breadcrumb to the Crashlytics log, so a later crash report shows which view this
        // object was built from.
        Crashlytics.log("Creating SessionDetails from ProgramDetailsView");

        mId = pView.getSessionId();
        mTitle = pView.getSessionTitle();
        mDescription = pView.getSessionDescription();
        mDurationSeconds = pView.getSessionDurationSeconds();
        mLanguageId = pView.getSessionLanguageId();
        mAccentId = pView.getSessionAccentId();

        mProgramTitle = pView.getTitle();
        mProgramId = pView.getId();
        mProgramTypeId = pView.getProgramTypeId();

        mModuleId = pView.getModuleId();
        mModuleTitle = pView.getModuleTitle();

        mSessionType = pView.getSessionType();
        mMeditationType = pView.getMeditationType();
        // A missing subscribed session gives 0 here, not the field's -1 default.
        mFavoriteId = (subscribedSession != null) ? subscribedSession.getFavoriteId() : 0;
        mPlayOrderNumber = pView.getImpliedSessionOrder();

        mSize = pView.getSessionSize();
        mOfflineStatus = pView.getOfflineStatus();
    }

    /**
     * In the up-next view getTitle() is the session's title; the program's is getProgramTitle().
     */
    public SessionDetails(SessionsUpNextView view) {
        Crashlytics.log("Creating SessionDetails from SessionsUpNextView");

        mProgramId = view.getProgramId();
        mId = view.getId();
        mTitle = view.getTitle();
        mDescription = view.getDescription();
        mLanguageId = view.getLanguageId();
        mAccentId = view.getAccentId();
        mDurationSeconds = view.getDurationSeconds();
        mProgramTitle = view.getProgramTitle();
        mProgramTypeId = view.getProgramTypeId();
        mModuleId = view.getModuleId();
        mModuleTitle = view.getModuleTitle();
        mSessionType = view.getSessionType();
        mMeditationType = view.getMeditationType();

        mFavoriteId = view.getFavoriteId();
        mPlayOrderNumber = view.getImpliedPlayOrder();
        mOfflineStatus = view.getOfflineStatus();
        mSize = view.getSize();

    }

    /**
     * Every session field comes from the program's next session.
     */
    public SessionDetails(SubscribedProgramView view) {
        Crashlytics.log("Creating SessionDetails from SubscribedProgramView");

        // Here the view's getId and getTitle give the program's id and title, while the session id
        // and title come from the next-session getters.
        mProgramId = view.getId();
        mId = view.getNextSessionId();
        mTitle = view.getNextSessionTitle();
        mDescription = view.getNextSessionDescription();
        mLanguageId = view.getNextSessionLanguageId();
        mAccentId = view.getNextSessionAccentId();
        mDurationSeconds = view.getNextSessionDurationInSeconds();
        mProgramTitle = view.getTitle();
        mProgramTypeId = view.getProgramTypeId();

        mModuleId = view.getNextSessionModuleId();
        mModuleTitle = view.getNextSessionModuleTitle();
        mSessionType = view.getNextSessionType();
        mMeditationType = view.getNextSessionMeditationType();
        mFavoriteId = view.getNextSessionFavouriteId();
        mPlayOrderNumber = view.getNextSessionImpliedOrder();
        mOfflineStatus = view.getNextSessionOfflineStatus();
        mSize = view.getNextSessionSize();

    }

    /**
     * A field-for-field copy; the program title and id come from the view's getProgramTitle and
     * getProgramId.
     */
    public SessionDetails(SubscribedSessionView view) {
        Crashlytics.log("Creating SessionDetails from SubscribedSessionView");

        mId = view.getId();
        mTitle = view.getTitle();
        mDescription = view.getDescription();
        mLanguageId = view.getLanguageId();
        mAccentId = view.getAccentId();

        mProgramTitle = view.getProgramTitle();
        mProgramId = view.getProgramId();
        mProgramTypeId = view.getProgramTypeId();

        mModuleId = view.getModuleId();
        mModuleTitle = view.getModuleTitle();

        mSessionType = view.getSessionType();
        mMeditationType = view.getMeditationType();
        mDurationSeconds = view.getDurationSeconds();

        mFavoriteId = view.getFavoriteId();
        mPlayOrderNumber = view.getImpliedPlayOrder();
        mOfflineStatus = view.getOfflineStatus();
        mSize = view.getSize();

    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public int getDurationSeconds() {
        return mDurationSeconds;
    }

    public void setDurationSeconds(int durationSeconds) {
        mDurationSeconds = durationSeconds;
    }

    public long getLanguageId() {
        return mLanguageId;
    }

    public void setLanguageId(long languageId) {
        mLanguageId = languageId;
    }

    public long getAccentId() {
        return mAccentId;
    }

    public void setAccentId(long accentId) {
        mAccentId = accentId;
    }

    public int getIsUpNext() {
        return mIsUpNext;
    }

    public void setIsUpNext(int isUpNext) {
        mIsUpNext = isUpNext;
    }

    public long getProgramId() {
        return mProgramId;
    }

    public void setProgramId(long programId) {
        mProgramId = programId;
    }

    public String getProgramTitle() {
        return mProgramTitle;
    }

    public void setProgramTitle(String programTitle) {
        mProgramTitle = programTitle;
    }

    public long getProgramTypeId() {
        return mProgramTypeId;
    }

    public void setProgramTypeId(long programTypeId) {
        mProgramTypeId = programTypeId;
    }

    public long getModuleId() {
        return mModuleId;
    }

    public void setModuleId(long moduleId) {
        mModuleId = moduleId;
    }

    public String getModuleTitle() {
        return mModuleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        mModuleTitle = moduleTitle;
    }

    public long getSessionType() {
        return mSessionType;
    }

    public void setSessionType(long sessionType) {
        mSessionType = sessionType;
    }

    public long getSize() {
        return mSize;
    }

    /**
     * Private, so mSize can be changed only by the view constructors and the Parcel constructor.
     */
    private void setSize(long size) {
        mSize = size;
    }

    public int getOfflineStatus() {
        return mOfflineStatus;
    }

    public void setOfflineStatus(int offlineStatus) {
        mOfflineStatus = offlineStatus;
    }

    /**
     * Returns -1 for any session type code other than the three constants, so callers must check
     * for -1 before using the result as a string resource.
     */
    @StringRes
    public int getStringResIdForSessionType() {
        // The constants are named by their full package because they live in a class with the same
        // simple name as this one.
        if (mSessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_MEDITATION) {
            return R.string.label_session_type_meditation;
        } else if (mSessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_ACTIVITY) {
            return R.string.label_session_type_activity;
        } else if (mSessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_LESSON) {
            return R.string.label_session_type_lesson;
        } else {
            return -1;
        }
    }

    /**
     * Uses the same three-way mapping as the string lookup, and returns -1 for an unknown code.
     */
    @DrawableRes
    public int getDrawableResIdForSessionType() {
        if (mSessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_MEDITATION) {
            return R.drawable.ic_meditation_session;
        } else if (mSessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_ACTIVITY) {
            return R.drawable.ic_activity_session;
        } else if (mSessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_LESSON) {
            return R.drawable.ic_lesson_session;
        } else {
            return -1;
        }
    }

    /**
     * Same mapping as getDrawableResIdForSessionType, but with the small icon variants.
     */
    @DrawableRes
    public int getSmallDrawableResIdForSessionType() {
        if (mSessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_MEDITATION) {
            return R.drawable.ic_meditation_session_small;
        } else if (mSessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_ACTIVITY) {
            return R.drawable.ic_activity_session_small;
        } else if (mSessionType == com.veltedor.core.model.SessionDetails.SESSION_TYPE_LESSON) {
            return R.drawable.ic_lesson_session_small;
        } else {
            return -1;
        }
    }

    public long getMeditationType() {
        return mMeditationType;
    }

    public void setMeditationType(long meditationType) {
        mMeditationType = meditationType;
    }

    /**
     * Maps the meditation type to a label. Any code other than audio, image or video gives -1.
     */
    @StringRes
    public int getStringResIdForMeditationType() {
        if (mMeditationType == com.veltedor.core.model.SessionDetails.MEDITATION_TYPE_AUDIO) {
            return R.string.label_meditation_type_audio;
        } else if (mMeditationType == com.veltedor.core.model.SessionDetails.MEDITATION_TYPE_IMAGE) {
            return R.string.label_meditation_type_image;
        } else if (mMeditationType == com.veltedor.core.model.SessionDetails.MEDITATION_TYPE_VIDEO) {
            return R.string.label_meditation_type_video;
        } else {
            return -1;
        }
    }

    /**
     * Same three-way meditation mapping as the string lookup, and returns -1 for an unknown code.
     */
    @DrawableRes
    public int getDrawableResIdForMeditationType() {
        if (mMeditationType == com.veltedor.core.model.SessionDetails.MEDITATION_TYPE_AUDIO) {
            return R.drawable.ic_audio_session;
        } else if (mMeditationType == com.veltedor.core.model.SessionDetails.MEDITATION_TYPE_IMAGE) {
            return R.drawable.ic_image_session;
        } else if (mMeditationType == com.veltedor.core.model.SessionDetails.MEDITATION_TYPE_VIDEO) {
            return R.drawable.ic_video_session;
        } else {
            return -1;
        }
    }

    public int getFavoriteId() {
        return mFavoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        mFavoriteId = favoriteId;
    }

    public int getPlayOrderNumber() {
        return mPlayOrderNumber;
    }

    public void setPlayOrderNumber(int playOrderNumber) {
        mPlayOrderNumber = playOrderNumber;
    }

    /**
     * Runs in the background. It finds this user's link to the session, finds the first unplayed
     * session elsewhere in the program, updates the program link's completed count and
     * next-session link, and stamps the session's last-played time last. If either link row is
     * missing, it logs a warning and stops before any write.
     */
    public void setAsCompleted(final long userId) {
        BackgroundRunner runner = new BackgroundRunner(() -> {

            // The row is matched on user, module and session together, so the same session under
            // another module is a separate link.
            SubscribedSessionLink currentSessionLink = ContentUtils.querySingle(
                    SubscribedSessionLink.CONTENT_URI, SubscribedSessionLink.class,
                    ConditionGroup.clause()
                            .and(SubscribedSessionLink_Table.user_id.eq(userId))
                            .and(SubscribedSessionLink_Table.mModuleContainer_id.eq(mModuleId))
                            .and(SubscribedSessionLink_Table.mSessionContainer_id.eq(mId)), null);

            if (currentSessionLink == null) {
                Log.w(TAG, "setAsCompleted: Could not find user session link " +
                                "for played session, may have been removed?"
                );
                // Nothing has been written yet, so an early return leaves the database unchanged.
                return;
            }

            // This must be read before the date is overwritten at the end of the task. For
            // example, if the session is completed a second time, the date is already above 0, so
            // the completed count is not raised again.
            boolean wasPreviouslyPlayed = currentSessionLink.getDateLastPlayed() > 0;

            // The selection excludes this session by id. Its own last-played date is still 0 at
            // this point, so without that exclusion it could be picked as its own next session.
            Cursor subscribedSessionCursor = FlowManager.getContext().getContentResolver().query(
                        SubscribedSessionView.CONTENT_URI,
                        null,
                        ConditionGroup.clause()
                                .and(SubscribedSessionView_ViewTable.program_id.eq(mProgramId))
                                .and(SubscribedSessionView_ViewTable.id.notEq(mId))
                                .and(SubscribedSessionView_ViewTable.session_last_played.eq(0L))
                                .getQuery(),
                        null,
                        OrderBy.fromProperty(SubscribedSessionView_ViewTable.implied_module_order).ascending().getQuery() +
                                ", " +
                                OrderBy.fromProperty(SubscribedSessionView_ViewTable.implied_session_order).ascending().getQuery()
                );

            SubscribedSessionView nextSessionInProgram = null;
            // Only the first row is loaded. A null cursor or an empty result leaves
            // nextSessionInProgram null, which the code below treats as the program being
            // finished.
            if (subscribedSessionCursor != null && subscribedSessionCursor.moveToFirst()) {
                nextSessionInProgram = FlowManager
                        .getModelViewAdapter(SubscribedSessionView.class)
                        .loadFromCursor(subscribedSessionCursor);
            }
            // The cursor is closed whether or not a row was loaded.
            if (subscribedSessionCursor != null) {
                subscribedSessionCursor.close();
            }

            // This link is selected by program id alone.
            SubscribedProgramLink currentProgramLink = ContentUtils.querySingle(
                    SubscribedProgramLink.CONTENT_URI, SubscribedProgramLink.class,
                    ConditionGroup.clause(SubscribedProgramLink_Table
                            .mProgramContainer_id.eq(mProgramId)), null);
            if (currentProgramLink == null) {
                Log.w(TAG, "setAsCompleted: Could not find user program link " +
                                "for played session, may have been removed?"
                );
                // Returning here also skips the last-played update at the end, so the session link
                // keeps its old date.
                return;
            }
            // With no unplayed session left, the next-session link is cleared and the completed
            // count grows by one only on a first play of this session.
            if (nextSessionInProgram == null) {
                Log.d(TAG, "setAsCompleted: No further sessions found for this program, " +
                                "the program is now complete"
                );
                if (!wasPreviouslyPlayed) {
                    currentProgramLink.setCompletedSessionCount(
                            currentProgramLink.getCompletedSessionCount() + 1);
                }
                currentProgramLink.setNextSessionLink(null);
                currentProgramLink.save();
            } else {
                // Looks up the module-session link for the chosen next session by its module and
                // session ids. If no row matches, querySingle gives null, and the next-session
                // link is cleared just as in the completed branch.
                ModuleSessionLink nextMSLink = ContentUtils.querySingle(
                        ModuleSessionLink.CONTENT_URI, ModuleSessionLink.class,
                        ConditionGroup.clause(ModuleSessionLink_Table
                                .mModuleContainer_id.eq(nextSessionInProgram.getModuleId()))
                                .and(ModuleSessionLink_Table.mSessionContainer_id
                                        .eq(nextSessionInProgram.getId())), null);

                // Same rule as in the completed branch: the count goes up by one only on a first
                // play. For example, a count of 3 becomes 4 the first time and stays 4 on a
                // replay.
                if (!wasPreviouslyPlayed) {
                    int completedSessions = currentProgramLink.getCompletedSessionCount();
                    currentProgramLink.setCompletedSessionCount(completedSessions + 1);
                }
                currentProgramLink.setNextSessionLink(nextMSLink);
                currentProgramLink.save();
            }

            // The date is set only after the program link is saved. A failure while saving the
            // program link therefore leaves the session counted as unplayed.
            currentSessionLink.setDateLastPlayed(System.currentTimeMillis());
            currentSessionLink.save();
        });
        runner.execute();
    }

    /**
     * Runs in the background. It gathers the URLs of every step of this session into one
     * DownloadTask titled with the session title, records an OfflineStatus row carrying the task's
     * tag, and then hands the task to LocalDownloadManager.
     */
    public void downloadSession(final Context context) {

        BackgroundRunner backgroundRunner = new BackgroundRunner(() -> {
            List<Step> steps = ContentUtils.queryList(Step.CONTENT_URI,
                    Step.class, ConditionGroup.clause()
                            .and(Step_Table.mSession_id.eq(mId)), null);
            DownloadTask.Builder taskBuilder = new DownloadTask.Builder(mTitle);
            taskBuilder.setNotificationIcon(R.drawable.ic_notify_download);
            for (int i = 0; i < steps.size(); i++) {
                // This tests the object's field, not the step. It therefore admits either every
                // step or none, and when mOfflineStatus is 1 the task is still built, recorded and
                // queued with no URLs added.
                if (mOfflineStatus != 1) {
                    Step step = steps.get(i);
                    // Null and empty URLs are skipped for assets, thumbnails and streams alike.
                    if ((step.getAssetUrl() != null) && (!step.getAssetUrl().isEmpty())) {
                        taskBuilder.addDownloadUrl(step.getAssetUrl());
                    }
                    if ((step.getThumbnailUrl() != null) && (!step.getThumbnailUrl().isEmpty())) {
                        taskBuilder.addDownloadUrl(step.getThumbnailUrl());
                    }
                    // A streaming URL identical to the asset URL is not added again, so that file
                    // is queued once. Thumbnail URLs are not compared with the others.
                    if (((step.getStreamingUrl() != null) && (!step.getStreamingUrl().isEmpty())) &&
                            (!step.getStreamingUrl().equals(step.getAssetUrl()))) {
                        taskBuilder.addDownloadUrl(step.getStreamingUrl());
                    }
                }
            }
            DownloadTask task = taskBuilder.build();

            // The row is built fresh rather than looked up. It stores the task tag, which
            // removeDownloadedSessions later uses to remove the download from the manager.
            OfflineStatus offlineStatus = new OfflineStatus();
            offlineStatus.setSession(mId);
            offlineStatus.setTag(task.getTag());
            offlineStatus.setStatus(1);
            offlineStatus.setQueueDate(System.currentTimeMillis());
            offlineStatus.save();

            // The task is queued only after its status row has been saved, so the tag is already
            // recorded when the download starts.
            new LocalDownloadManager(context).addDownloadToQueue(task);
            Crashlytics.log(3, TAG, "Downloading item" + task.getTag());
        });
        backgroundRunner.execute();
    }

    /**
     * Runs in the background. It reads the session's steps directly with SQLite rather than
     * through the content provider, and evicts each step's asset and thumbnail from the disk
     * cache. Streaming URLs are not passed to the cache.
     */
    public void removeDownloadedSessions(final Context context, final DiskCache diskCache) {
        BackgroundRunner backgroundRunner = new BackgroundRunner(() -> {
            List<Step> steps = SQLite.select()
                    .from(Step.class)
                    .where(Step_Table.mSession_id.eq(mId))
                    .queryList();
            for (int i = 0; i < steps.size(); i++) {
                Step step = steps.get(i);
                if ((step.getAssetUrl() != null) && (!step.getAssetUrl().isEmpty())) {
                    diskCache.remove(step.getAssetUrl());
                }
                if ((step.getThumbnailUrl() != null) && (!step.getThumbnailUrl().isEmpty())) {
                    diskCache.remove(step.getThumbnailUrl());
                }
            }
            // If no status row exists for the session, the download manager is not called, but the
            // cache entries have already been removed.
            OfflineStatus offlineStatus = ContentUtils.querySingle(
                    OfflineStatus.CONTENT_URI,
                    OfflineStatus.class,
                    ConditionGroup.clause().and(OfflineStatus_Table.mSessionContainer_id.eq(mId)),
                    null
            );
            if (offlineStatus != null) {
                // The tag saved by downloadSession names the task to remove, and the row is then
                // kept with status 0 rather than deleted.
                new LocalDownloadManager(context).removeDownload(offlineStatus.getTag());
                offlineStatus.setStatus(0);
                offlineStatus.save();
            }
        });
        backgroundRunner.execute();
    }

    /**
     * The annotation marks this as a main-thread entry point; the queries and the save run inside
     * the BackgroundRunner task.
     */
    @MainThread
    public void addAsFavorite(final long userId) {
        BackgroundRunner runner = new BackgroundRunner(() -> {
            // Both the module and the session rows must exist. If either is missing, nothing is
            // saved and no push is requested.
            Module module = ContentUtils.querySingle(
                    Module.CONTENT_URI,
                    Module.class,
                    ConditionGroup.clause().and(Module_Table.id.eq(getModuleId())),
                    null
            );
            Session session = ContentUtils.querySingle(
                    Session.CONTENT_URI,
                    Session.class,
                    ConditionGroup.clause().and(Session_Table.id.eq(getId())),
                    null
            );
            if (module != null && session != null) {
                // A new favorite row gets favorite status 0 and sync status 0. removeAsFavorite
                // sets the favorite status to 1 on the same kind of row, and both methods reset
                // the sync status to 0 before requesting a push.
                UserFavorites userFavorites = new UserFavorites();
                userFavorites.setUserId(userId);
                userFavorites.setModule(module);
                userFavorites.setSession(session);
                userFavorites.setSyncStatus(0);
                userFavorites.setFavoriteStatus(0);
                userFavorites.save();

                // The push is requested only after the row is saved, so the sync pass can find it.
                // mFavoriteId on this object is not updated here.
                SyncAdapter.requestFavouritesTablePush(FlowManager.getContext());
            }
        });
        runner.execute();
    }

    /**
     * Finds the favorite by user, session and module. If no row matches, nothing is changed and no
     * push is requested.
     */
    @MainThread
    public void removeAsFavorite(final long userId) {
        BackgroundRunner runner = new BackgroundRunner(() -> {
            UserFavorites userFavorites = ContentUtils.querySingle(
                    UserFavorites.CONTENT_URI,
                    UserFavorites.class,
                    ConditionGroup.clause().and(UserFavorites_Table.user_id.eq(userId))
                            .and(UserFavorites_Table.mSessionContainer_id.eq(mId))
                            .and(UserFavorites_Table.mModuleContainer_id.eq(mModuleId)),
                    null
            );
            if (userFavorites != null) {
                // The row is kept and marked with status 1 instead of being deleted, and its sync
                // status is reset to 0 so the push includes it.
                userFavorites.setFavoriteStatus(1);
                userFavorites.setSyncStatus(0);
                userFavorites.save();

                SyncAdapter.requestFavouritesTablePush(FlowManager.getContext());
            }
        });
        runner.execute();
    }

    /*
    Parcelable Implementation
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, ending with mOfflineStatus before mSize. A field
        // added here must be read at the same position in the Parcel constructor, or every later
        // value is read into the wrong field.
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeInt(mDurationSeconds);
        dest.writeLong(mLanguageId);
        dest.writeLong(mAccentId);
        dest.writeInt(mIsUpNext);
        dest.writeLong(mProgramId);
        dest.writeString(mProgramTitle);
        dest.writeLong(mProgramTypeId);
        dest.writeLong(mModuleId);
        dest.writeString(mModuleTitle);
        dest.writeLong(mSessionType);
        dest.writeLong(mMeditationType);
        dest.writeInt(mFavoriteId);
        dest.writeInt(mPlayOrderNumber);
        dest.writeInt(mOfflineStatus);
        dest.writeLong(mSize);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. It is used by CREATOR.
     */
    protected SessionDetails(Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
        mDescription = in.readString();
        mDurationSeconds = in.readInt();
        mLanguageId = in.readLong();
        mAccentId = in.readLong();
        mIsUpNext = in.readInt();
        mProgramId = in.readLong();
        mProgramTitle = in.readString();
        mProgramTypeId = in.readLong();
        mModuleId = in.readLong();
        mModuleTitle = in.readString();
        mSessionType = in.readLong();
        mMeditationType = in.readLong();
        mFavoriteId = in.readInt();
        mPlayOrderNumber = in.readInt();
        mOfflineStatus = in.readInt();
        mSize = in.readLong();
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel.
     */
    public static final Creator<SessionDetails> CREATOR = new Creator<SessionDetails>() {
        @Override
        public SessionDetails createFromParcel(Parcel in) {
            return new SessionDetails(in);
        }

        @Override
        public SessionDetails[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new SessionDetails[size];
        }
    };
}
