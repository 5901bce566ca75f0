/*
 * Refreshes the local content-provider tables for topics, categories with featured programs,
 * programs with their modules, sessions and steps, and trending session counts, then queues
 * downloads for offline data that a database view reports as out of date. Each table sync takes
 * one timestamp and stamps every row built from the response with it. It bulk-inserts those rows
 * through the ContentResolver, then deletes rows whose last_sync is older, so rows missing from
 * the latest response are removed. A failed request makes a sync skip both the insert and the
 * delete, leaving earlier rows in place, and is counted in SyncResult as an auth or I/O failure.
 * syncProgram reuses the program path for a single program without the delete pass.
 */
package com.veltedor.app.sync;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.crashlytics.android.Crashlytics;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.model.Category;
import com.veltedor.app.model.Category_Table;
import com.veltedor.app.model.FeaturedProgram;
import com.veltedor.app.model.FeaturedProgram_Table;
import com.veltedor.app.model.ModuleSessionLink;
import com.veltedor.app.model.ModuleSessionLink_Table;
import com.veltedor.app.model.Module_Table;
import com.veltedor.app.model.OutOfDateOfflineDataView;
import com.veltedor.app.model.ProgramAccentLink;
import com.veltedor.app.model.ProgramAccentLink_Table;
import com.veltedor.app.model.ProgramCategoryLink;
import com.veltedor.app.model.ProgramCategoryLink_Table;
import com.veltedor.app.model.ProgramTopicLink;
import com.veltedor.app.model.ProgramTopicLink_Table;
import com.veltedor.app.model.Program_Table;
import com.veltedor.app.model.Session;
import com.veltedor.app.model.SessionTrendCount_Table;
import com.veltedor.app.model.Session_Table;
import com.veltedor.app.model.Step;
import com.veltedor.app.model.Step_Table;
import com.veltedor.app.model.Topic_Table;
import com.veltedor.core.model.CategoryFeaturedProgram;
import com.veltedor.core.model.Program;
import com.veltedor.core.model.SessionDetails;
import com.veltedor.core.model.SessionTrendCount;
import com.veltedor.core.model.StepDetails;
import com.veltedor.core.model.Topic;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ProgramDataSync extends DataSync {

    private static final String TAG = "ProgramDataSync";

    public ProgramDataSync(Context context) {
        super(context);
    }

    /**
     * The steps run one after another on the calling thread. Each fetches its own token and fails
     * on its own, so a failed topic request does not stop the program sync.
     * updateOutOfDateResources runs last, so it reads the rows the program sync has just written.
     */
    @Override
    protected void onPerformSync(Account account, long memberId, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        syncTopicData(account, syncResult);
        syncCategoryFeaturedProgramData(account, syncResult);
        syncProgramData(account, memberId, syncResult);
        syncTrendingData(account, memberId, syncResult);
        updateOutOfDateResources();
    }

    /**
     * Builds Category and FeaturedProgram rows from one categories request, then refreshes both
     * tables and adds a fixed browse-all row.
     */
    private void syncCategoryFeaturedProgramData(Account account, SyncResult syncResult) {



        // Taken before the request, so every row from this run is stamped with this value while
        // rows from earlier runs carry smaller stamps and fall to the deletes below.
        Long lastSync = System.currentTimeMillis();

        String authToken = getAuthToken(account, syncResult);
        if (authToken == null)
            return;

        List<Category> mCategoriesInsertionList = new ArrayList<>();
        List<FeaturedProgram> mFeaturedProgramInsertionList = new ArrayList<>();

        try {

            List<CategoryFeaturedProgram> categories = getApplication()
                    .getApi()
                    .getProgramApi()
                    .getCategories("Bearer " + authToken)
                    .blockingGet();

            // Runs inside the try, so any exception it throws is handled like a failed request.
            checkForEmptyDataset("categories", categories);

            for (int i = 0; i < categories.size(); i++) {

                CategoryFeaturedProgram categoryFeaturedProgram = categories.get(i);

                Category category = new Category(categoryFeaturedProgram);
                category.setLastSync(lastSync);
                mCategoriesInsertionList.add(category);
                Log.d(TAG, "ADD categoryList name: " + categoryFeaturedProgram.getName());

                // A category without featured programs adds only its Category row; otherwise one
                // FeaturedProgram row is built from the featured data and tagged with the category
                // id.
                if (categoryFeaturedProgram.getFeaturedPrograms() != null) {
                    FeaturedProgram featuredProgram = new FeaturedProgram(categoryFeaturedProgram.getFeaturedPrograms(), categoryFeaturedProgram.getId());
                    featuredProgram.setLastSync(lastSync);
                    mFeaturedProgramInsertionList.add(featuredProgram);
                    Log.d(TAG, "ADD FeaturedProgram name: " + featuredProgram.getName());
                }
            }

        } catch (Exception e) {
            // Only an exception whose cause is an AuthFailureError counts as an auth failure;
            // anything else, including an exception from the conversion loop, counts as an I/O
            // failure. Returning here skips the insert and delete, so the categories and featured
            // programs from the last good sync remain.
            if (e.getCause() instanceof AuthFailureError) {
                syncResult.stats.numAuthExceptions++;
            } else {
                syncResult.stats.numIoExceptions++;
            }
            Log.e(TAG, "syncCategoryFeaturedProgramData: Failed to retrieve api payload data", e);
            return;
        }

        Log.d(TAG, "INSERT mCategoriesInsertionList: " + mCategoriesInsertionList.size());

        //Add the special record
        Category c = new Category();
        c.setId(-99L); // Make valid but out of range
        c.setName("Browse all Programs");
        c.setDescription("");
        c.setIconUrl("");
        c.setLastSync(lastSync);
        // Added after the try, so it is re-stamped on every successful run. The bulk insert then
        // has to run before the delete, because the delete keeps only rows stamped with this run's
        // lastSync.
        mCategoriesInsertionList.add(c);

        //Insert / Update the received records
        syncResult.stats.numInserts += ContentUtils.bulkInsert(getContext().getContentResolver(), Category.CONTENT_URI, Category.class, mCategoriesInsertionList);

        //delete the old records
        syncResult.stats.numDeletes += getContext().getContentResolver().delete(Category.CONTENT_URI, Category_Table.last_sync.lessThan(lastSync).getQuery(),null);

        // Featured programs follow the same insert-then-delete order, so a category whose featured
        // data is gone from the response loses its old FeaturedProgram row.
        Log.d(TAG, "INSERT mFeaturedProgramInsertionList: " + mFeaturedProgramInsertionList.size());
        //Insert / Update the received records
        syncResult.stats.numInserts += ContentUtils.bulkInsert(getContext().getContentResolver(), FeaturedProgram.CONTENT_URI, FeaturedProgram.class, mFeaturedProgramInsertionList);

        //delete the old records
        syncResult.stats.numDeletes += getContext().getContentResolver().delete(FeaturedProgram.CONTENT_URI, FeaturedProgram_Table.last_sync.lessThan(lastSync).getQuery(), null);
    }

    private void syncTopicData(Account account, SyncResult syncResult) {

        // Uses the same stamp, insert and delete scheme as the category sync; the response's core
        // Topic objects are converted to the app's Topic model, which carries the stamp.
        Long lastSync = System.currentTimeMillis();

        String authToken = getAuthToken(account, syncResult);
        if (authToken == null)
            return;

        List<com.veltedor.app.model.Topic> topicsInsertionList = new ArrayList<>();

        try {

            List<Topic> topics = getApplication()
                    .getApi()
                    .getProgramApi()
                    .getTopics("Bearer " + authToken)
                    .blockingGet();

            checkForEmptyDataset("topics", topics);

            for (int i = 0; i < topics.size(); i++) {

                Topic apiTopic = topics.get(i);

                com.veltedor.app.model.Topic topic = new com.veltedor.app.model.Topic(apiTopic);
                topic.setLastSync(lastSync);
                topicsInsertionList.add(topic);

            }

        } catch (Exception e) {
            // Counted the same way as in the category sync; returning leaves the stored topics
            // untouched.
            if (e.getCause() instanceof AuthFailureError) {
                syncResult.stats.numAuthExceptions++;
            } else {
                syncResult.stats.numIoExceptions++;
            }
            Log.e(TAG, "syncTopicData: Failed to retrieve api payload data", e);
            return;
        }

        //Insert / Update the received records
        syncResult.stats.numInserts += ContentUtils.bulkInsert(getContext().getContentResolver(), com.veltedor.app.model.Topic.CONTENT_URI, com.veltedor.app.model.Topic.class, topicsInsertionList);

        //delete the old records
        syncResult.stats.numDeletes += getContext().getContentResolver().delete(com.veltedor.app.model.Topic.CONTENT_URI, Topic_Table.last_sync.lessThan(lastSync).getQuery(), null);
    }

    /**
     * Takes no timestamp itself: onSavePrograms stamps the rows and, with cleanup true, deletes
     * those left from earlier runs across all eight program tables.
     */
    private void syncProgramData(Account account, long memberId, SyncResult syncResult) {

        String authToken = getAuthToken(account, syncResult);
        if (authToken == null)
            return;

        try {

            List<com.veltedor.core.model.Program> programs = getApplication()
                    .getApi()
                    .getProgramApi()
                    .getPrograms("Bearer " + authToken, memberId)
                    .blockingGet();

            checkForEmptyDataset("prgrams", programs);

            onSavePrograms(new ArrayList<>(programs), syncResult, true);

        } catch (Exception e) {
            // Non-auth failures are also logged to Crashlytics. Because onSavePrograms runs inside
            // the try, an exception from the save itself is counted here too.
            if (e.getCause() instanceof AuthFailureError) {
                syncResult.stats.numAuthExceptions++;
            } else {
                Crashlytics.log(e.getMessage());
                syncResult.stats.numIoExceptions++;
            }
            Log.e(TAG, "syncProgramData: Failed to retrieve api payload data", e);
        }

    }

    /**
     * Refreshes one program outside a sync run, using the account id as the member id. With no
     * SyncResult, null goes to both getAuthToken and onSavePrograms. Cleanup is false because
     * deleting rows older than now would remove every program, module, session and link not in
     * this one-item list. Failures are only logged as a warning, without the exception.
     */
    public void syncProgram(Account account, long programId) {
        long memberId = VelteDorAuthenticator.Companion.getAccountId(getContext(), account);

        String authToken = getAuthToken(account, null);
        if (authToken == null)
            return;

        try {

            Program program = getApplication()
                    .getApi()
                    .getProgramApi()
                    .getProgram("Bearer " + authToken, memberId, programId)
                    .blockingGet();

            List<Program> programs = new ArrayList<>();
            programs.add(program);

            onSavePrograms(programs, null, false);

        } catch (Exception e) {
            Timber.w("Failed to get program");
        }

    }

    /**
     * Converts API programs into rows for eight tables in one pass: each program's modules,
     * sessions, steps and its accent, topic and category links, all stamped with the same
     * currentDate. The accent, topic, category, module and step lists and each step's accent are
     * used without null checks, so they must be present; only a module's session list may be null.
     */
    private void onSavePrograms(List<Program> programs, SyncResult syncResult, boolean cleanup) {

        // An empty list only logs. The method carries on, and with cleanup true the delete pass
        // then removes every stored row stamped before currentDate.
        if (programs.size() == 0)
            Log.e(TAG, "onSavePrograms: Attempt to save with no programs");

        List<com.veltedor.app.model.Program> programInsertList;
        List<ProgramAccentLink> accentLinkInsertList;
        List<ModuleSessionLink> mModuleSessionLinkList;
        List<ProgramTopicLink> mTopicLinkList;
        List<ProgramCategoryLink> mProgramCategoryLinkList;
        List<com.veltedor.app.model.Module> mModuleInsertionList;
        List<Session> mSessionInsertionList;
        List<Step> mStepsInsertionList;

        // One stamp for all eight tables, so the cleanup below treats a program and its whole tree
        // alike.
        long currentDate = System.currentTimeMillis();
        programInsertList = new ArrayList<>(programs.size());
        accentLinkInsertList = new ArrayList<>();
        mModuleSessionLinkList = new ArrayList<>();
        mTopicLinkList = new ArrayList<>();
        mProgramCategoryLinkList = new ArrayList<>();
        mModuleInsertionList = new ArrayList<>();
        mSessionInsertionList = new ArrayList<>();
        mStepsInsertionList = new ArrayList<>();


        for (int j = 0; j < programs.size(); j++) {
            Program p = programs.get(j);
            com.veltedor.app.model.Program program = new com.veltedor.app.model.Program(p);
            program.setLastSync(currentDate);

            program.setIconUrl(p.getIconUrl());

            programInsertList.add(program);
            Log.d(TAG, "ADD programInsertList name: " + program.getTitle());

            //process accent links
            List<Program.Accent> accentList = p.getAccents();
            for (int i = 0; i < accentList.size(); i++) {
                Program.Accent accent = accentList.get(i);

                //Accent links are a brand new list.  Any that we aren't updating are defunct
                ProgramAccentLink accentLink = new ProgramAccentLink();

                //associate these two together
                accentLink.setProgram(program);
                accentLink.setAccentById(accent.getId());
                accentLink.setLastSync(currentDate);
                accentLinkInsertList.add(accentLink);

            }

            //process program topic links
            List<Program.Topic> topicList = p.getTopics();
            for (int i = 0; i < topicList.size(); i++) {
                Program.Topic topic = topicList.get(i);

                //Topic links are a brand new list.  Any that we aren't updating are defunct
                ProgramTopicLink topicLink = new ProgramTopicLink();

                //associate these two together
                topicLink.setProgram(program);
                topicLink.setTopicId(topic.getId());
                topicLink.setLastSync(currentDate);
                mTopicLinkList.add(topicLink);
            }

            //process category links
            List<Program.Category> categoryList = p.getCategories();
            for (int i = 0; i < categoryList.size(); i++) {
                Program.Category category = categoryList.get(i);

                //Category links are a brand new list.  Any that we aren't updating are defunct
                ProgramCategoryLink categoryLink = new ProgramCategoryLink();

                //associate these two together
                categoryLink.setProgram(program);
                categoryLink.setCategoryId(category.getId());
                categoryLink.setLastSync(currentDate);
                mProgramCategoryLinkList.add(categoryLink);
                Log.d(TAG, "ADD categoryLinkInsertList program ID: " + program.getId() + " category ID: " + category.getId());
            }

            // The module count is the size of the API list, while sessionCount and totalDuration
            // (in seconds) sum over all modules of this program. Example: a first module with
            // sessions of 300 s and 600 s and a second with one of 120 s give sessionCount 3 and
            // totalDuration 1020.
            List<com.veltedor.core.model.Module> moduleList = p.getModules();
            program.setModuleCount(moduleList.size());
            int sessionCount = 0;
            int totalDuration = 0;

            for (int moduleIndex = 0; moduleIndex < moduleList.size(); moduleIndex++) {
                com.veltedor.app.model.Module module = new com.veltedor.app.model.Module();
                com.veltedor.core.model.Module apiModule = moduleList.get(moduleIndex);

                module.setId(apiModule.getId());
                module.setTitle(apiModule.getTitle());
                module.setDescription(apiModule.getDescription());
                module.setLastSync(currentDate);
                module.setOrder(apiModule.getSortOrder());

                //associate these two together
                program.associateModule(module);
                mModuleInsertionList.add(module);

                List<SessionDetails> sessionsList = apiModule.getSessions();
                // A module whose session list is null still gets its row but adds nothing to the
                // counts.
                if (sessionsList != null) {

                    for (int sessionIndex = 0; sessionIndex < sessionsList.size(); sessionIndex++) {

                        Session session = new Session();

                        SessionDetails sessionDetails = sessionsList.get(sessionIndex);
                        totalDuration += sessionDetails.getDurationInSec();

                        session.setId(sessionDetails.getId());
                        session.setTitle(sessionDetails.getTitle());
                        session.setDescription(sessionDetails.getDescription());
                        session.setDurationSeconds(sessionDetails.getDurationInSec());
                        // Sessions without their own language take the program's language id; a
                        // missing default accent is stored as -1 and a missing last-affected date
                        // as 0.
                        session.setLanguageId(sessionDetails.getLanguage() == null ? program.getLanguageId() : sessionDetails.getLanguage().getId());
                        session.setAccentId(sessionDetails.getDefaultAccent() == null ? -1L : sessionDetails.getDefaultAccent().getId());
                        session.setLastSync(currentDate);
                        session.setSessionType(sessionDetails.getSessionTypeId());
                        session.setMeditationType(sessionDetails.getMeditationTypeId());
                        session.setLastUpdated((sessionDetails.getDateLastAffected() == null ? 0L : sessionDetails.getDateLastAffected().getTimeInMillis()));
                        session.setSize(sessionDetails.getSize());

                        mSessionInsertionList.add(session);

                        //link the records
                        ModuleSessionLink moduleSessionLink = new ModuleSessionLink();
                        // One link is made per session per module, so a session listed under two
                        // modules gets two links.
                        moduleSessionLink.linkModelAndSession(module, session);
                        moduleSessionLink.setLastSync(currentDate);
                        mModuleSessionLinkList.add(moduleSessionLink);

                        //order needs to be set locally
                        moduleSessionLink.setImpliedModuleOrder(apiModule.getSortOrder());
                        moduleSessionLink.setImpliedSessionOrder(sessionDetails.getSortOrder());

                        sessionCount++;

                        List<StepDetails> stepsList = sessionDetails.getSteps();
                        for (int stepIndex = 0; stepIndex < stepsList.size(); stepIndex++) {
                            Step step = new Step();

                            StepDetails stepDetails = stepsList.get(stepIndex);

                            step.setId(stepDetails.getId());
                            step.setTitle(stepDetails.getTitle());
                            step.setContent(stepDetails.getContent());
                            step.setTextDirection(stepDetails.getTextDirection());

                            // A type 60 step at order 100 is stored under type 900
                            if (stepDetails.getOrder() == 100 && stepDetails.getTypeId() == StepDetails.STEP_TYPE_AUDIO) {
                                step.setTypeId(Step.STEP_TYPE_MEDITATION);
                            } else {
                                step.setTypeId(stepDetails.getTypeId());
                            }

                            step.setOrder(stepDetails.getOrder());
                            step.setStreamingUrl(stepDetails.getStreamingUrl());
                            step.setAssetUrl(stepDetails.getAssetUrl());
                            step.setSize(stepDetails.getSize());
                            step.setAccentId(stepDetails.getAccent().getId());
                            step.setThumbnailUrl(stepDetails.getThumbnailUrl());
                            step.setLastSync(currentDate);

                            //link the records
                            session.associateStep(step);
                            mStepsInsertionList.add(step);
                        }

                    }
                }
            }


            // Set after the module loop, once every session of every module has been counted; the
            // program object is already in programInsertList, so the insert below sees these
            // totals.
            program.setSessionCount(sessionCount);
            program.setTotalDuration(totalDuration);
        }

        // All eight bulk inserts run before any delete, so rows refreshed now already carry
        // currentDate when the less-than filter is applied.
        Log.d(TAG, "INSERT programInsertList: " + programInsertList.size());
        Log.d(TAG, "INSERT categoryLinkInsertList: " + mProgramCategoryLinkList.size());

        //Insert / Update the received records
        int inserted = ContentUtils.bulkInsert(getContext().getContentResolver(), com.veltedor.app.model.Program.CONTENT_URI, com.veltedor.app.model.Program.class, programInsertList);
        inserted += ContentUtils.bulkInsert(getContext().getContentResolver(), ProgramAccentLink.CONTENT_URI, ProgramAccentLink.class, accentLinkInsertList);
        inserted += ContentUtils.bulkInsert(getContext().getContentResolver(), ProgramTopicLink.CONTENT_URI, ProgramTopicLink.class, mTopicLinkList);
        inserted += ContentUtils.bulkInsert(getContext().getContentResolver(), ProgramCategoryLink.CONTENT_URI, ProgramCategoryLink.class, mProgramCategoryLinkList);
        inserted += ContentUtils.bulkInsert(getContext().getContentResolver(), Session.CONTENT_URI, Session.class, mSessionInsertionList);
        inserted += ContentUtils.bulkInsert(getContext().getContentResolver(), com.veltedor.app.model.Module.CONTENT_URI, com.veltedor.app.model.Module.class, mModuleInsertionList);
        inserted += ContentUtils.bulkInsert(getContext().getContentResolver(), Step.CONTENT_URI, Step.class, mStepsInsertionList);
        inserted += ContentUtils.bulkInsert(getContext().getContentResolver(), ModuleSessionLink.CONTENT_URI, ModuleSessionLink.class, mModuleSessionLinkList);

        // The insert total is reported only when a SyncResult exists; syncProgram passes null.
        if (syncResult != null) {
            syncResult.stats.numInserts += inserted;
        }

        // Each delete removes rows stamped before currentDate, that is, rows this call did not
        // rewrite, in every program-related table.
        if (cleanup) {
            //delete the old records
            int deletions = getContext().getContentResolver().delete(ModuleSessionLink.CONTENT_URI, ModuleSessionLink_Table.last_sync + " < " + currentDate, null);
            deletions += getContext().getContentResolver().delete(ProgramAccentLink.CONTENT_URI, ProgramAccentLink_Table.last_sync + " < " + currentDate, null);
            deletions += getContext().getContentResolver().delete(Step.CONTENT_URI, Step_Table.last_sync + " < " + currentDate, null);
            deletions += getContext().getContentResolver().delete(com.veltedor.app.model.Module.CONTENT_URI, Module_Table.last_sync + " < " + currentDate, null);
            deletions += getContext().getContentResolver().delete(Session.CONTENT_URI, Session_Table.last_sync + " < " + currentDate, null);
            deletions += getContext().getContentResolver().delete(ProgramTopicLink.CONTENT_URI, ProgramTopicLink_Table.last_sync + " < " + currentDate, null);
            deletions += getContext().getContentResolver().delete(ProgramCategoryLink.CONTENT_URI, ProgramCategoryLink_Table.last_sync + " < " + currentDate, null);
            deletions += getContext().getContentResolver().delete(com.veltedor.app.model.Program.CONTENT_URI, Program_Table.last_sync + " < " + currentDate, null);

            if (syncResult != null) {
                syncResult.stats.numDeletes += deletions;
            }
        }
    }

    /**
     * Queries the out-of-date offline data view and converts the cursor rows with DBFlow's model
     * view adapter. It closes the cursor, then calls queueForDownload on each row. A null cursor
     * ends the method without queueing anything.
     */
    private void updateOutOfDateResources() {
        Cursor c = getContext().getContentResolver().query(OutOfDateOfflineDataView.CONTENT_URI, null, null, null, null);
        if (c == null) {
            return;
        }

        List<OutOfDateOfflineDataView> outOfDate = FlowManager.getModelViewAdapter(OutOfDateOfflineDataView.class).getListModelLoader().convertToData(c, null);
        c.close();

        for (int i = 0; i < outOfDate.size(); i++) {
            OutOfDateOfflineDataView o = outOfDate.get(i);
            o.queueForDownload(getContext());
        }
    }

    /**
     * Uses the same stamp, insert and delete scheme as the other steps, but through the session
     * API. There is no checkForEmptyDataset call here, so an empty response inserts nothing and
     * the delete then removes every stored trend count.
     */
    private void syncTrendingData(Account account, long memberId, SyncResult syncResult) {

        String authToken = getAuthToken(account, syncResult);
        if (authToken == null)
            return;

        long currentDate = System.currentTimeMillis();
        List<com.veltedor.app.model.SessionTrendCount> sessionTrendCountList = new ArrayList<>();

        try {

            List<SessionTrendCount> sessionTrendCounts = getApplication()
                    .getApi()
                    .getSessionApi()
                    .getTrendingSessions("Bearer " + authToken, memberId)
                    .blockingGet();

            // Each API item becomes one app SessionTrendCount row, linked to its session through
            // setSessionFromId and holding its count.
            for (int i = 0; i < sessionTrendCounts.size(); i++) {
                SessionTrendCount sessionTrendCount = sessionTrendCounts.get(i);

                com.veltedor.app.model.SessionTrendCount c = new com.veltedor.app.model.SessionTrendCount();
                c.setSessionFromId(sessionTrendCount.getId());
                c.setTrendCount(sessionTrendCount.getCount());
                c.setLastSync(currentDate);

                sessionTrendCountList.add(c);
            }

        } catch (Exception e) {
            // Counted as in the program sync, with non-auth failures also sent to Crashlytics; the
            // return keeps the previous trend counts.
            if (e.getCause() instanceof AuthFailureError) {
                syncResult.stats.numAuthExceptions++;
            } else {
                Crashlytics.log(e.getMessage());
                syncResult.stats.numIoExceptions++;
            }
            Log.e(TAG, "syncTrendingData: Failed to retrieve api payload data", e);
            return;
        }

        //Insert / Update the received records
        syncResult.stats.numInserts += ContentUtils.bulkInsert(getContext().getContentResolver(), com.veltedor.app.model.SessionTrendCount.CONTENT_URI, com.veltedor.app.model.SessionTrendCount.class, sessionTrendCountList);

        //delete the old records
        syncResult.stats.numDeletes += getContext().getContentResolver().delete(com.veltedor.app.model.SessionTrendCount.CONTENT_URI, SessionTrendCount_Table.last_sync + " < " + currentDate, null);
    }

}
