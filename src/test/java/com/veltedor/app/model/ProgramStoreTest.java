/*
 * Writes one small program tree through VelteDorProvider with bulk inserts. It then checks the
 * tree by reading it back through DBFlowModelLoader queries on the program details, filter,
 * subscribed, up-next and step views. Before each test, setUp registers the provider, makes
 * background loader work run inline and saves the tree, so every test starts from the same three
 * sessions. The tests subscribe, unsubscribe and complete sessions through the view models and
 * check what the views and link tables show.
 */
package com.veltedor.app.model;

import android.content.ContentResolver;
import android.content.Context;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;
import com.veltedor.app.FlowTestApplication;
import com.veltedor.app.util.DBFlowModelLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A program tree written the way ProgramDataSync writes it (bulk inserts through VelteDorProvider)
 * and read back through the loaders and views the screens use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlowTestApplication.class)
public class ProgramStoreTest {

    /**
     * The member id that the subscribe, unsubscribe and completion calls act for; one test uses
     * USER + 1 as a second member.
     */
    private static final long USER = 42;
    private static final long PROGRAM = 1;

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Registers the provider under Database.AUTHORITY so the CONTENT_URIs used for inserts and
        // queries resolve to it.
        Robolectric.setupContentProvider(VelteDorProvider.class, Database.AUTHORITY);
        // BackgroundRunner work runs on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        saveProgram();
    }

    /** Program 1: module 11 holds sessions 101 and 102, module 12 holds 103; each session has steps. */
    private void saveProgram() {
        long now = System.currentTimeMillis();
        Program program = new Program();
        program.setId(PROGRAM);
        program.setTitle("Sleep well");
        program.setLanguageId(1);
        program.setProgramTypeId(Program.PROGRAM_TYPE_FREE);
        program.setModuleCount(2);
        program.setSessionCount(3);
        program.setLastSync(now);

        List<Module> modules = new ArrayList<>();
        List<Session> sessions = new ArrayList<>();
        List<ModuleSessionLink> links = new ArrayList<>();
        List<Step> steps = new ArrayList<>();
        // Entry m gives module 11 + m its number of sessions; sessionId keeps counting across
        // modules rather than restarting.
        int[] sessionsPerModule = {2, 1};
        long sessionId = 101;
        for (int m = 0; m < sessionsPerModule.length; m++) {
            Module module = new Module();
            module.setId(11 + m);
            module.setTitle("Module " + (m + 1));
            module.setOrder(m + 1);
            module.setLastSync(now);
            program.associateModule(module);
            modules.add(module);
            // Step ids are sessionId * 10 + n, so session 101 gets 1011 and 1012 for accent 1 and
            // 1013 for accent 2.
            for (int s = 0; s < sessionsPerModule[m]; s++, sessionId++) {
                Session session = new Session();
                session.setId(sessionId);
                session.setTitle("Session " + sessionId);
                session.setLanguageId(1);
                session.setAccentId(1);
                session.setDurationSeconds(300);
                session.setSize(1000);
                session.setLastSync(now);
                sessions.add(session);
                ModuleSessionLink link = new ModuleSessionLink();
                link.linkModelAndSession(module, session);
                // Implied orders are 1-based: session 102 gets module order 1 and session order 2,
                // and session 103 gets module order 2 and session order 1.
                link.setImpliedModuleOrder(m + 1);
                link.setImpliedSessionOrder(s + 1);
                link.setLastSync(now);
                links.add(link);
                // Both accents have a first step; only accent 1 has a second one.
                steps.add(step(session, sessionId * 10 + 1, 1, 1));
                steps.add(step(session, sessionId * 10 + 2, 2, 1));
                steps.add(step(session, sessionId * 10 + 3, 1, 2));
            }
        }
        ProgramTopicLink topicLink = new ProgramTopicLink();
        topicLink.setProgram(program);
        topicLink.setTopicId(7);
        topicLink.setLastSync(now);

        ContentResolver resolver = context.getContentResolver();
        ContentUtils.bulkInsert(resolver, Program.CONTENT_URI, Program.class, Collections.singletonList(program));
        ContentUtils.bulkInsert(resolver, ProgramTopicLink.CONTENT_URI, ProgramTopicLink.class, Collections.singletonList(topicLink));
        ContentUtils.bulkInsert(resolver, Session.CONTENT_URI, Session.class, sessions);
        ContentUtils.bulkInsert(resolver, Module.CONTENT_URI, Module.class, modules);
        ContentUtils.bulkInsert(resolver, Step.CONTENT_URI, Step.class, steps);
        ContentUtils.bulkInsert(resolver, ModuleSessionLink.CONTENT_URI, ModuleSessionLink.class, links);
    }

    private static Step step(Session session, long id, int order, long accentId) {
        Step step = new Step();
        step.setId(id);
        step.setTitle("Step " + id);
        step.setOrder(order);
        step.setAccentId(accentId);
        // associateStep ties the step to its session before the step is returned for bulk insert.
        session.associateStep(step);
        return step;
    }

    /** The loader ProgramDetailsFragment uses, on VelteDorProvider's per-user query. */
    private List<ProgramDetailsView> programDetails() {
        // Rows are the program's sessions for USER, kept only when accessible_by_user is USER or
        // null. They are ordered by module then session order, which yields sessions 101, 102 and
        // 103.
        return new DBFlowModelLoader<ProgramDetailsView>(context,
                ProgramDetailsView.getProgramDetailsForUser(PROGRAM, USER), ProgramDetailsView.class, null,
                ConditionGroup.clause()
                        .and(ProgramDetailsView_ViewTable.id.eq(PROGRAM))
                        .and(ConditionGroup.clause()
                                .and(ProgramDetailsView_ViewTable.accessible_by_user.eq(USER))
                                .or(ProgramDetailsView_ViewTable.accessible_by_user.isNull())),
                OrderBy.fromProperty(ProgramDetailsView_ViewTable.implied_module_order).ascending(),
                OrderBy.fromProperty(ProgramDetailsView_ViewTable.implied_session_order).ascending())
                .loadInBackground();
    }

    private List<SubscribedProgramView> subscribedPrograms() {
        // Subscribed programs filtered to member USER.
        return new DBFlowModelLoader<SubscribedProgramView>(context, SubscribedProgramView.CONTENT_URI,
                SubscribedProgramView.class, null,
                ConditionGroup.clause().and(SubscribedProgramView_ViewTable.member_id.eq(USER)))
                .loadInBackground();
    }

    @Test
    public void savedProgramReadsBackThroughDetailsFilterAndStepQueries() {
        List<ProgramDetailsView> details = programDetails();
        // Three rows, one per session, each carrying the program title alongside its own session
        // and module ids.
        assertEquals(3, details.size());
        long[] sessionIds = {101, 102, 103};
        long[] moduleIds = {11, 11, 12};
        for (int i = 0; i < 3; i++) {
            assertEquals(sessionIds[i], details.get(i).getSessionId());
            assertEquals(moduleIds[i], details.get(i).getModuleId());
            assertEquals("Sleep well", details.get(i).getTitle());
        }
        assertEquals("Module 2", details.get(2).getModuleTitle());

        // The LIKE '%7%' on topic_comma_list matches through the single topic link with topic 7
        // saved in saveProgram.
        List<ProgramFilterView> filtered = new DBFlowModelLoader<ProgramFilterView>(context,
                ProgramFilterView.CONTENT_URI, ProgramFilterView.class, null,
                ConditionGroup.clause().and(ProgramFilterView_ViewTable.topic_comma_list.like("%7%")))
                .loadInBackground();
        assertEquals(1, filtered.size());
        // Program size 3000 is the sum of the three sessions' size of 1000 each.
        assertEquals(3000, filtered.get(0).getProgramSize());

        // Steps of accent 2, plus accent 1's steps for the orders accent 2 lacks, in step order.
        List<Step> steps = new DBFlowModelLoader<Step>(context, Step.buildStepListByAccentUri(101, 1, 2),
                Step.class, null, null, Step_Table.order.toString()).loadInBackground();
        // Traced for session 101: order 1 exists for accent 2 (step 1013) and order 2 only for
        // accent 1 (step 1012), so two steps come back sorted by order.
        assertEquals(2, steps.size());
        assertEquals(1013, steps.get(0).getId());
        assertEquals(1012, steps.get(1).getId());
    }

    @Test
    public void subscribeShowsTheFirstSessionAsNextInSubscribedAndUpNextViews() {
        // Subscribing from the first details row subscribes USER to the whole program.
        programDetails().get(0).subscribe(USER);

        List<SubscribedProgramView> subscribed = subscribedPrograms();
        assertEquals(1, subscribed.size());
        assertEquals(PROGRAM, subscribed.get(0).getId());
        // With nothing played yet, the next session is the first by implied order, 101 in module
        // 1.
        assertEquals(101, subscribed.get(0).getNextSessionId());
        assertEquals("Module 1", subscribed.get(0).getNextSessionModuleTitle());

        // Ordered by program_last_played descending; with one subscription, only one row comes
        // back.
        List<SessionsUpNextView> upNext = new DBFlowModelLoader<SessionsUpNextView>(context,
                SessionsUpNextView.CONTENT_URI, SessionsUpNextView.class, null,
                ConditionGroup.clause().and(SessionsUpNextView_ViewTable.user_id.eq(USER)),
                OrderBy.fromProperty(SessionsUpNextView_ViewTable.program_last_played).descending())
                .loadInBackground();
        assertEquals(1, upNext.size());
        SessionDetails next = upNext.get(0).getSessionDetails();
        assertEquals(101, next.getId());
        assertEquals("Session 101", next.getTitle());
        assertEquals("Sleep well", next.getProgramTitle());
    }

    @Test
    public void unsubscribeDeletesTheSessionLinksThroughTheProvider() {
        ProgramDetailsView details = programDetails().get(0);
        details.subscribe(USER);
        // A second member subscribes to the same program, so the unsubscribe can be seen to touch
        // USER's rows only.
        details.subscribe(USER + 1);
        // Three session links per member, one for each of sessions 101, 102 and 103.
        assertEquals(3, ContentUtils.queryList(SubscribedSessionLink.CONTENT_URI, SubscribedSessionLink.class,
                ConditionGroup.clause().and(SubscribedSessionLink_Table.user_id.eq(USER)), null).size());

        details.unsubscribe(USER);
        // The other member's session links stay.
        assertEquals(3, ContentUtils.queryList(SubscribedSessionLink.CONTENT_URI, SubscribedSessionLink.class,
                ConditionGroup.clause().and(SubscribedSessionLink_Table.user_id.eq(USER + 1)), null).size());

        // After the unsubscribe, USER has no session links left at all.
        assertTrue(ContentUtils.queryList(SubscribedSessionLink.CONTENT_URI, SubscribedSessionLink.class,
                ConditionGroup.clause().and(SubscribedSessionLink_Table.user_id.eq(USER)), null).isEmpty());
        // The program link stays, flagged for the push, and drops out of the subscribed view.
        SubscribedProgramLink link = ContentUtils.querySingle(SubscribedProgramLink.CONTENT_URI,
                SubscribedProgramLink.class, ConditionGroup.clause().and(SubscribedProgramLink_Table.user_id.eq(USER)), null);
        assertEquals(1, link.getSyncOperation());
        assertTrue(subscribedPrograms().isEmpty());
    }

    @Test
    public void playingEverySessionCountsEachOneAsCompleted() {
        // Subscription comes first so that a subscribed program row exists to carry the completed
        // count.
        programDetails().get(0).subscribe(USER);

        for (ProgramDetailsView session : programDetails()) {
            // Each of the three details rows marks its own session completed for USER.
            session.getSessionDetails(null).setAsCompleted(USER);
        }

        // Three sessions completed gives a count of 3, one per setAsCompleted call.
        assertEquals(3, subscribedPrograms().get(0).getCompletedSessionCount());
    }
}
