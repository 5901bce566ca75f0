/*
 * Syncs per-user data between the local content provider and the server API: the sync extras
 * decide whether locally changed rows are pushed or server state is pulled. Each pull method reads
 * the Member rows whose sync_status is 1 and calls the API once per member, blocking until it
 * answers. It builds model rows stamped with the time the pull started, bulk inserts them, and
 * then deletes rows whose last_sync is older than that time, so rows the server no longer returns
 * disappear. Each push method selects rows not yet marked as synced and calls an add or remove
 * endpoint for each one. It then records status 1 on success or -1 on failure and writes the row
 * back. Every method first fetches an auth token and returns without doing anything if there is
 * none.
 */
package com.veltedor.app.sync;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.crashlytics.android.Crashlytics;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.model.AggregatedStats;
import com.veltedor.app.model.AggregatedStats_Table;
import com.veltedor.app.model.Member;
import com.veltedor.app.model.Member_Table;
import com.veltedor.app.model.ModuleSessionLink;
import com.veltedor.app.model.ModuleSessionLink_Table;
import com.veltedor.app.model.Session;
import com.veltedor.app.model.Stats;
import com.veltedor.app.model.Stats_Table;
import com.veltedor.app.model.SubscribedProgramLink;
import com.veltedor.app.model.SubscribedProgramLink_Table;
import com.veltedor.app.model.SubscribedSessionLink;
import com.veltedor.app.model.SubscribedSessionLink_Table;
import com.veltedor.app.model.UnlockedCorporateProgram;
import com.veltedor.app.model.UnlockedCorporateProgram_Table;
import com.veltedor.app.model.UserFavorites;
import com.veltedor.app.model.UserFavorites_Table;
import com.veltedor.core.helper.ApiUtils;
import com.veltedor.core.model.DashboardStatistics;
import com.veltedor.core.model.FavoriteSession;
import com.veltedor.core.model.Program;
import com.veltedor.core.model.SessionDetails;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Sync for user data
 */
public class UserDataSync extends DataSync {

    /**
     * Tag shared by the logcat and Crashlytics messages in this class.
     */
    private static final String TAG = "UserDataSync";

    /**
     * Only passes the context on to DataSync.
     */
    public UserDataSync(Context context) {
        super(context);
    }

    /**
     * The refresh key is checked first, so when both the refresh key and the table-change key are
     * present, the table name drives a pull rather than a push. A push happens only when the
     * table-change key is present without the refresh key. When neither key is present, everything
     * is pulled.
     */
    @Override
    protected void onPerformSync(final Account account, long resultId, final Bundle extras, String authority,
                                 ContentProviderClient provider, final SyncResult syncResult) {

        //This sync should check with server, identify changes
        //Should then query data from server and update local data
        Crashlytics.log(Log.DEBUG, TAG, "onPerformSync: Performing sync on user data for " + account.name);

        if (extras.containsKey("com.veltedor.app.sync.ARGS_REFRESH_USER_DATA")) {
            Crashlytics.log(Log.DEBUG, TAG, "onPerformSync: Refreshing user data ");
            // If the refresh key arrives without a table name, getString returns null here, and
            // pullChanges turns that into a full pull.
            pullChanges(account, syncResult, extras.getString("com.veltedor.app.sync.ARGS_USER_TABLE_CHANGE"));
        } else if (extras.containsKey("com.veltedor.app.sync.ARGS_USER_TABLE_CHANGE")) {
            Crashlytics.log(Log.DEBUG, TAG, "onPerformSync: Pushing user data ");
            // The empty default matches no case in pushChanges, so a missing table name pushes
            // nothing.
            pushChanges(account, syncResult, extras.getString("com.veltedor.app.sync.ARGS_USER_TABLE_CHANGE", ""));
        } else {
            // An empty table name falls through to the default branch of pullChanges, which
            // refreshes all four datasets.
            pullChanges(account, syncResult, "");
        }
    }

    /**
     * Only user_favorites and subscribed_program_link have a push path; any other table name is
     * silently ignored.
     */
    private void pushChanges(Account account, SyncResult syncResult, String table) {
        switch (table) {
            case "user_favorites":
                pushUserFavoriteChanges(account, syncResult);
                break;
            case "subscribed_program_link":
                pushSubscribedProgramChanges(account, syncResult);
        }
    }

    /**
     * Each known table name pulls its own dataset plus a related one, in the order listed. For
     * example, "aggregated_stats" fetches dashboard statistics and then subscribed programs.
     */
    private void pullChanges(Account account, SyncResult syncResult, String table) {
        // A switch on a null String throws NullPointerException, so null is turned into "" and
        // handled by the default branch.
        if (table == null) {
            table = "";
        }
        switch (table) {
            case "subscribed_program_link":
                pullSubscribedPrograms(account, syncResult);
                pullCorporateAccess(account, syncResult);
                break;
            case "aggregated_stats":
                pullDashboardStatistics(account, syncResult);
                pullSubscribedPrograms(account, syncResult);
                break;
            case "user_favorites":
                pullUserFavorites(account, syncResult);
                break;
            case "unlocked_corporate_program":
                pullCorporateAccess(account, syncResult);
                pullSubscribedPrograms(account, syncResult);
                break;
            // Reached for "" and for any table name not listed above; pulls favourites,
            // subscriptions, corporate access and statistics in that order.
            default:
                pullUserFavorites(account, syncResult);
                pullSubscribedPrograms(account, syncResult);
                pullCorporateAccess(account, syncResult);
                pullDashboardStatistics(account, syncResult);
        }
    }

    /**
     * Push any changes using the API that is temporarily storing states. These include programs that were either subscribed to ( added to list ) or removed
     *
     * @param account    User account to retrieve authcode
     * @param syncResult result for stats, etc
     */
    private void pushSubscribedProgramChanges(Account account, SyncResult syncResult) {
        // A null token means no request can carry a Bearer header, so the method returns before
        // reading the table.
        String authHeader = getAuthToken(account, syncResult);

        if (authHeader == null) return;

        //retrieve a list of things we need to post
        List<SubscribedProgramLink> links = ContentUtils.queryList(SubscribedProgramLink.CONTENT_URI, SubscribedProgramLink.class, ConditionGroup.clause().and(
                SubscribedProgramLink_Table.sync_status.notEq(1)), null);

        // Rows still at sync_status 0 and rows that failed earlier (-1) are both selected, because
        // the query excludes only status 1, so failed pushes are retried on every push.
        for (int i = 0; i < links.size(); i++) {
            SubscribedProgramLink link = links.get(i);
            try {
                // Sync operation 0 means the program was added and calls addToUser; any other
                // value is sent as a removal. blockingAwait runs the call on the sync thread and
                // throws if it fails.
                if (link.getSyncOperation() == 0) {
                    getApplication().getApi().getProgramApi().addToUser("Bearer " + authHeader, link.getUserId(), link.getProgram().getId()).blockingAwait();
                } else {
                    getApplication().getApi().getProgramApi().removeFromUser("Bearer " + authHeader, link.getUserId(), link.getProgram().getId()).blockingAwait();
                }
                // Status 1 keeps the row out of the next push query.
                link.setSyncStatus(1);
                syncResult.stats.numUpdates++;
            } catch (Exception e) {
                e.printStackTrace();
                // Status -1 still matches the push query, so this row is sent again on the next
                // push.
                link.setSyncStatus(-1);
                syncResult.stats.numIoExceptions++;
                if (link.getSyncOperation() == 0) {
                    Log.e(TAG, "pushSubscribedProgramChanges: Upstream sync failed (adding)", e);
                    Crashlytics.log(e.getMessage());
                } else {
                    Log.e(TAG, "pushSubscribedProgramChanges: Upstream sync failed (removing)", e);
                }
            }
            // Runs after both the success and the failure branch, so the new status is always
            // persisted, one row at a time.
            link.save();
        }
    }

    /**
     * Using the user API, get all subscribed programs for the user along with all known sessions.
     *
     * @param account    User to download subscribed programs for
     * @param syncResult result object for stats, etc
     */
    private void pullSubscribedPrograms(Account account, SyncResult syncResult) {
        // A null token means no request can be authorised, so nothing is fetched or deleted.
        String authHeader = getAuthToken(account, syncResult);
        if (authHeader == null) return;
        // Declared outside the try so the catch block can name the member whose request failed.
        Member member = null;

        // Anchor time: every link built below gets this last_sync, and the cleanup deletes compare
        // against it.
        long syncStart = System.currentTimeMillis();

        List<SubscribedProgramLink> subscribedProgramLinks = new ArrayList<>();
        List<SubscribedSessionLink> subscribedSessionLinks = new ArrayList<>();

        // Only members whose sync_status is 1 are fetched for.
        List<Member> members = ContentUtils.queryList(Member.CONTENT_URI, Member.class, ConditionGroup.clause().and(Member_Table.sync_status.eq(1)), null);
        // The loop only collects rows in memory. An exception for any member jumps straight to the
        // catch, before any insert or delete, so the stored links stay exactly as they were.
        try {
            for (int i = 0; i < members.size(); i++) {
                member = members.get(i);
                long userId = members.get(i).getId();

                Log.d(TAG, "pullUserFavorites: Retrieving subscribed programs for : " + member.getEmail());
                // blockingGet returns the member's subscribed programs or throws, which ends the
                // whole pull.
                List<Program> programs = getApplication().getApi().getProgramApi().getSubscribedPrograms("Bearer " + authHeader, userId).blockingGet();

                for (int j = 0; j < programs.size(); j++) {
                    Program program = programs.get(j);

                    //update subscribedProgramLink link
                    SubscribedProgramLink subscribedProgramLink = new SubscribedProgramLink();
                    subscribedProgramLink.setProgramId(program.getId());
                    subscribedProgramLink.setUserId(userId);
                    subscribedProgramLink.setLastSync(syncStart);
                    subscribedProgramLink.setCompletedSessionCount(program.getCompletedSessionCount());
                    // Operation 0 with status 1 marks the link as a subscription confirmed by the
                    // server, so the push query, which takes status other than 1, skips it.
                    subscribedProgramLink.setSyncOperation(0);
                    subscribedProgramLink.setSyncStatus(1);

                    // The next session is matched against the local ModuleSessionLink table by
                    // module id and session id. If no local link exists, the field is left unset
                    // rather than failing.
                    if (program.getNextSession() != null) {
                        Program.NextSession nextSession = program.getNextSession();
                        //getting the module/session link for the next session
                        ModuleSessionLink nextSessionLink = new Select().from(ModuleSessionLink.class)
                                .where(ModuleSessionLink_Table.mModuleContainer_id.eq(nextSession.getModuleId()))
                                .and(ModuleSessionLink_Table.mSessionContainer_id.eq(nextSession.getSessionId()))
                                .querySingle();
                        if (nextSessionLink != null) {
                            subscribedProgramLink.setNextSessionLink(nextSessionLink);
                        }
                    }
                    subscribedProgramLinks.add(subscribedProgramLink);

                    //update subscribedSessionLink links
                    List<com.veltedor.core.model.Module> modules = program.getModules();
                    // One SubscribedSessionLink is created for every session in every module of
                    // the program.
                    for (int y = 0; y < modules.size(); y++) {
                        com.veltedor.core.model.Module module = modules.get(y);
                        List<SessionDetails> sessions = module.getSessions();
                        for (int x = 0; x < sessions.size(); x++) {
                            SessionDetails sessionFromServer = sessions.get(x);
                            SubscribedSessionLink subscribedSessionLink = new SubscribedSessionLink();
                            subscribedSessionLink.setModule(module.getId());
                            subscribedSessionLink.setUserId(userId);
                            subscribedSessionLink.setSession(sessionFromServer.getId());
                            subscribedSessionLink.setLastSync(syncStart);
                            Calendar dateLastPlayed = sessionFromServer.getDateLastPlayed();
                            // A session with no last-played date from the server is stored as 0
                            // rather than null.
                            if (dateLastPlayed != null) {
                                subscribedSessionLink.setDateLastPlayed(dateLastPlayed.getTimeInMillis());
                            } else {
                                subscribedSessionLink.setDateLastPlayed(0L);
                            }
                            subscribedSessionLinks.add(subscribedSessionLink);
                        }
                    }
                }
            }

            //save to active SQL block - we do this last in case of exceptions so we don't lose data
            syncResult.stats.numInserts += ContentUtils.bulkInsert(getContext().getContentResolver(), SubscribedProgramLink.CONTENT_URI,
                    SubscribedProgramLink.class, subscribedProgramLinks);

            // Session links are inserted after the program links, using the same anchor time.
            syncResult.stats.numInserts += ContentUtils.bulkInsert(getContext().getContentResolver(), SubscribedSessionLink.CONTENT_URI,
                    SubscribedSessionLink.class, subscribedSessionLinks);

            //clean up the old anchored data and any failed operations
            syncResult.stats.numDeletes += getContext().getContentResolver().delete(SubscribedProgramLink.CONTENT_URI,
                    SubscribedProgramLink_Table.last_sync + " < " + syncStart + " AND " + SubscribedProgramLink_Table.sync_status + " != 0", null);

            // Session links are removed by age alone, with no status check.
            syncResult.stats.numDeletes += getContext().getContentResolver().delete(SubscribedSessionLink.CONTENT_URI,
                    SubscribedSessionLink_Table.last_sync + " < " + syncStart, null);

        } catch (Exception e) {
            // Only an exception whose direct cause is Volley's AuthFailureError counts as an auth
            // failure. Any other failure is logged to Crashlytics and counted as an IO error.
            if (e.getCause() instanceof AuthFailureError) {
                syncResult.stats.numAuthExceptions++;
            } else {
                Crashlytics.log(e.getMessage());
                syncResult.stats.numIoExceptions++;
            }
            Log.e(TAG, "pullSubscribedPrograms: Failed to retrieve api payload data for user " + member.getId(), e);
        }
    }

    /**
     * Will query the API for corporate program access. We can also use this data to figure out which programs the user has access to.
     *
     * @param account    User account for retrieving authcode header
     * @param syncResult result object for stats, etc
     */
    private void pullCorporateAccess(Account account, SyncResult syncResult) {

        // Without a token no request can be authorised, so the method returns before doing
        // anything.
        String authHeader = getAuthToken(account, syncResult);
        //if we don't have an auth header, we can't get data
        if (authHeader == null) return;
        Member member = null;
        // Anchor time stamped on every access row built below and used for the stale-row delete.
        long syncStart = System.currentTimeMillis();

        List<UnlockedCorporateProgram> accessedPrograms = new ArrayList<>();

        // Only members whose sync_status is 1 are fetched for.
        List<Member> members = ContentUtils.queryList(Member.CONTENT_URI, Member.class, ConditionGroup.clause().and(Member_Table.sync_status.eq(1)), null);
        try {
            for (int i = 0; i < members.size(); i++) {
                member = members.get(i);
                // Fetches the corporate programs unlocked for this member; a failure aborts all
                // members before anything is written.
                List<com.veltedor.core.model.UnlockedCorporateProgram> corporateProgramsForMember = getApplication().getApi().getCorporateApi().getUserAccess("Bearer " + authHeader, member.getId()).blockingGet();

                for (int j = 0; j < corporateProgramsForMember.size(); j++) {
                    com.veltedor.core.model.UnlockedCorporateProgram program = corporateProgramsForMember.get(j);
                    UnlockedCorporateProgram programAccess = new UnlockedCorporateProgram();
                    programAccess.setProgram(program.getProgramId());
                    programAccess.setUserId(member.getId());
                    // The expiry comes from the server as an ISO timestamp string and is converted
                    // to a Calendar here.
                    Calendar calendar = ApiUtils.convertFromIsoTimestamp(program.getDateExpire());
                    //the expiry date could not be parsed, skip this program and go on with the next one
                    if (calendar == null) {
                        Log.e(TAG, "pullCorporateAccess:Expiry date was unparsable, skipping " + program.getProgramId());
                        continue;
                    }
                    // The expiry is stored in epoch milliseconds.
                    programAccess.setExpiryDate(calendar.getTimeInMillis());
                    programAccess.setLastSync(syncStart);
                    accessedPrograms.add(programAccess);
                }
            }

            // New access rows are inserted before old ones are deleted, so the latest rows already
            // exist when stale ones are removed.
            syncResult.stats.numInserts += ContentUtils.bulkInsert(getContext().getContentResolver(), UnlockedCorporateProgram.CONTENT_URI, UnlockedCorporateProgram.class, accessedPrograms);
            // Deletes access rows from earlier syncs, meaning those whose last_sync is older than
            // this pull's start.
            syncResult.stats.numDeletes = getContext().getContentResolver().delete(UnlockedCorporateProgram.CONTENT_URI, UnlockedCorporateProgram_Table.last_sync + " < " + syncStart, null);

        } catch (Exception e) {
            // An auth failure is counted separately from other errors, which are logged to
            // Crashlytics and counted as IO errors.
            if (e.getCause() instanceof AuthFailureError) {
                syncResult.stats.numAuthExceptions++;
            } else {
                Crashlytics.log(e.getMessage());
                syncResult.stats.numIoExceptions++;
            }
            Log.e(TAG, "pullCorporateAccess: Failed to retrieve api payload data for user " + member.getId(), e);
        }
    }


    /**
     * Update the local data for any user favorites
     *
     * @param account    User account for user
     * @param syncResult result of the sync, by reference
     */
    private void pullUserFavorites(Account account, SyncResult syncResult) {
        String authHeader = getAuthToken(account, syncResult);

        //if we don't have an auth header, api calls are useless
        if (authHeader == null) return;

        // Anchor time for this pull; the cleanup compares last_sync against it.
        long syncStart = System.currentTimeMillis();

        // Only members whose sync_status is 1 are fetched for.
        List<Member> members = ContentUtils.queryList(Member.CONTENT_URI, Member.class, ConditionGroup.clause().and(Member_Table.sync_status.eq(1)), null);
        Member member = null;
        List<UserFavorites> userFavourites = new ArrayList<>();

        try {
            for (int i = 0; i < members.size(); i++) {
                member = members.get(i);
                long userId = members.get(i).getId();

                Log.d(TAG, "pullUserFavorites: Retrieving favourites for : " + member.getId());
                // Blocking request for the member's favourites; a throw skips the insert and
                // delete below.
                List<FavoriteSession> favourites = getApplication().getApi().getSessionApi().getFavourites("Bearer " + authHeader, userId).blockingGet();

                //for  each of the returned items, create a list of favoritedSession
                for (int j = 0; j < favourites.size(); j++) {
                    FavoriteSession favouritesFromServer = favourites.get(j);

                    UserFavorites favorites = new UserFavorites();
                    favorites.setUserId(userId);
                    favorites.setLastSync(syncStart);
                    // Status 1 marks the favourite as confirmed by the server, which makes it
                    // eligible for the stale-row delete on later pulls.
                    favorites.setSyncStatus(1);

                    // The Session and Module objects carry only the ids from the server entry.
                    Session session = new Session();
                    session.setId(favouritesFromServer.getId());
                    favorites.setSession(session);

                    com.veltedor.app.model.Module module = new com.veltedor.app.model.Module();
                    module.setId(favouritesFromServer.getModuleId());
                    favorites.setModule(module);
                    userFavourites.add(favorites);
                }
            }
            //write our list of faves
            syncResult.stats.numInserts += ContentUtils.bulkInsert(getContext().getContentResolver(), UserFavorites.CONTENT_URI, UserFavorites.class, userFavourites);
            //clean up anything old that wasn't retrieved --
            syncResult.stats.numDeletes += getContext().getContentResolver().delete(UserFavorites.CONTENT_URI,
                    UserFavorites_Table.last_sync + " < " + syncStart + " AND " + UserFavorites_Table.sync_status + " = 1", null);
        } catch (Exception e) {
            // Auth failures are counted separately; any other error is logged to Crashlytics and
            // counted as an IO error.
            if (e.getCause() instanceof AuthFailureError) {
                syncResult.stats.numAuthExceptions++;
            } else {
                Crashlytics.log(e.getMessage());
                syncResult.stats.numIoExceptions++;
            }
            Log.e(TAG, "pullUserFavorites: Failed retrieve favorites for user: " + member.getEmail(), e);
        }
    }

    /**
     * Pushes any local user favorite changes to the API.
     *
     * @param account    User account used for authentication header.
     * @param syncResult result of the sync
     */
    private void pushUserFavoriteChanges(Account account, SyncResult syncResult) {
        // Without a token no request can be authorised, so nothing is pushed.
        String authHeader = getAuthToken(account, syncResult);

        if (authHeader == null) return;

        // Selects rows whose status is neither -1 nor 1, so rows that failed an earlier push are
        // not retried here. This differs from the subscribed-program push, which retries failed
        // rows.
        List<UserFavorites> favorites = ContentUtils.queryList(UserFavorites.CONTENT_URI, UserFavorites.class,
                ConditionGroup.clause().and(UserFavorites_Table.sync_status.notEq(-1))
                        .and(UserFavorites_Table.sync_status.notEq(1)), null, (String[]) null);
        // Success stamps last_sync with this time, so a later pull's delete of status 1 rows older
        // than its own start can remove the favourite if the server stops returning it.
        long syncStart = System.currentTimeMillis();
        for (int i = 0; i < favorites.size(); i++) {
            UserFavorites favorite = favorites.get(i);
            try {
                //push the change to the API
                if (favorite.getFavoriteStatus() == 0) {
                    getApplication().getApi().getSessionApi().favourite("Bearer " + authHeader, favorite.getUserId(), favorite.getSession().getId(), favorite.getModule().getId()).blockingAwait();
                } else {
                    getApplication().getApi().getSessionApi().unfavourite("Bearer " + authHeader, favorite.getUserId(), favorite.getSession().getId(), favorite.getModule().getId()).blockingAwait();
                }
                // Status 1 takes the row out of the push query and into the set that pulls may
                // clean up.
                favorite.setSyncStatus(1);
                favorite.setLastSync(syncStart);
                syncResult.stats.numUpdates++;
            } catch (Exception e) {
                if (e.getCause() instanceof AuthFailureError) {
                    syncResult.stats.numAuthExceptions++;
                } else {
                    Crashlytics.log(e.getMessage());
                    syncResult.stats.numIoExceptions++;
                }
                if (favorite.getFavoriteStatus() == 0) {
                    Log.e(TAG, "pushUserFavoriteChanges: Upstream sync failed (adding)", e);
                } else {
                    Log.e(TAG, "pushUserFavoriteChanges: Upstream sync failed (removing)", e);
                }
                // Status -1 excludes the row from every later push query.
                favorite.setSyncStatus(-1);
            }
            // Writes the row back through the content provider with its new status, after both
            // success and failure.
            ContentUtils.insert(UserFavorites.CONTENT_URI, favorite);
        }
    }

    /**
     * Query API for dashboard statistics and store in the dashboard stats table
     */
    private void pullDashboardStatistics(Account account, SyncResult syncResult) {
        // Without a token no request can be authorised, so nothing is fetched.
        String authHeader = getAuthToken(account, syncResult);

        //if we don't have an auth header, we can't get data
        if (authHeader == null) return;

        TimeZone timezone = TimeZone.getDefault();
        // Offset of the default time zone in milliseconds at the current instant, including
        // daylight saving. For example, 19,800,000 ms divided by 3,600,000 gives 5.5 hours, which
        // is sent to the API.
        double offset = timezone.getOffset(new Date().getTime());

        //Java uses an int to describe the offset from the getter.. we want one decimal place. So we use this ugly little old school approach
        double hours = offset / (60 * 60 * 1000D);

        // Anchor time stamped on the aggregated stats and graph rows and used for deleting older
        // ones.
        long syncStart = System.currentTimeMillis();

        List<Stats> statsUpdateList = new ArrayList<>();
        List<Member> members = ContentUtils.queryList(Member.CONTENT_URI, Member.class, ConditionGroup.clause().and(Member_Table.sync_status.eq(1)), null);

        try {
            for (int i = 0; i < members.size(); i++) {
                //main object to the server for a user - basically contains everything
                Member member = members.get(i);
                // One blocking request per member, passing the fractional hour offset along with
                // the member id.
                DashboardStatistics stats = getApplication().getApi().getUserApi().getDashboardStatistics("Bearer " + authHeader, member.getId(), hours).blockingGet();

                //aggregated stats is the number data
                DashboardStatistics.Week stat = stats.getWeek();
                AggregatedStats aggregatedStats = new AggregatedStats();

                //convert the week ending date to something DBFlow can store
                Calendar calendar = ApiUtils.convertFromIsoTimestamp(stat.getWeekEnding());
                // An unparsable week-ending date is counted as a parse exception. The thrown
                // exception then lands in the catch, where it is also counted as an IO error, and
                // it stops the remaining members.
                if (calendar == null) {
                    syncResult.stats.numParseExceptions++;
                    throw new InterruptedException("End date was in an invalid format");
                }

                aggregatedStats.setWeekEndingDate(calendar.getTimeInMillis());
                aggregatedStats.setUserId(member.getId());
                aggregatedStats.setStreak(stat.getStreak());
                aggregatedStats.setTotalDurationSec(stat.getTotalDurationInSec());
                aggregatedStats.setTotalSessionCount(stat.getSessionCount());
                aggregatedStats.setLastSync(syncStart);
                Log.d(TAG, "pullDashboardStatistics: Inserting aggregated stats records");
                // Inserted at once rather than batched, so aggregated rows for members handled
                // before a failure stay stored even though the stale-row deletes below are
                // skipped.
                ContentUtils.insert(AggregatedStats.CONTENT_URI, aggregatedStats);

                List<DashboardStatistics.Graph> graphs = stat.getGraphData();
                for (int j = 0; j < graphs.size(); j++) {
                    //process graph data - we create a stats object for each graph item
                    DashboardStatistics.Graph dataFromApi = graphs.get(j);

                    Stats graph = new Stats();

                    // Each graph point refers to the aggregated stats object that was just
                    // inserted.
                    graph.setAggregatedStats(aggregatedStats);
                    graph.setDurationInSec(dataFromApi.getDurationInSeconds());
                    graph.setAverageMoodValue(dataFromApi.getAverageMood());
                    graph.setLastSync(syncStart);

                    //date of this graph item, counted back in days from the week ending date
                    Calendar newCal = Calendar.getInstance();
                    newCal.setTimeInMillis(calendar.getTimeInMillis());
                    // The day is counted back in the default time zone and keeps the time of day
                    // of the week-ending timestamp. For example, a week ending on day D with
                    // dateOffset 3 gives day D minus 3.
                    newCal.add(Calendar.DAY_OF_YEAR, -dataFromApi.getDateOffset());
                    graph.setDate(newCal.getTimeInMillis());

                    statsUpdateList.add(graph);
                }
            }

            //insert our stat update list
            Log.d(TAG, "pullDashboardStatistics: Inserting new stats records");
            // All graph rows for every member are inserted in one batch, after the loop has
            // finished without error.
            syncResult.stats.numInserts += ContentUtils.bulkInsert(getContext().getContentResolver(), Stats.CONTENT_URI, Stats.class, statsUpdateList);

            //once saved up, delete any out of date stats
            Log.d(TAG, "pullDashboardStatistics: Deleting old stat records");
            // Graph rows are deleted before aggregated rows; both deletes use this pull's start
            // time as the cutoff.
            syncResult.stats.numDeletes += getContext().getContentResolver().delete(Stats.CONTENT_URI, Stats_Table.last_sync + " < " + syncStart, null);

            Log.d(TAG, "pullDashboardStatistics: Deleting old AggregatedStats records");
            syncResult.stats.numDeletes += getContext().getContentResolver().delete(AggregatedStats.CONTENT_URI, AggregatedStats_Table.last_sync + " < " + syncStart, null);
        } catch (Exception e) {
            Log.e(TAG, "pullDashboardStatistics: Failed to get API payload", e);
            // Auth failures are counted separately; any other error, including the date parse
            // failure, is logged to Crashlytics and counted as an IO error.
            if (e.getCause() instanceof AuthFailureError) {
                syncResult.stats.numAuthExceptions++;
            } else {
                Crashlytics.log(e.getMessage());
                syncResult.stats.numIoExceptions++;
            }
        }
    }
}
