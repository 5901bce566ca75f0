/*
 * Shows one program's modules and sessions for the selected member as a single scrolling list,
 * with a header above it and, while the member is subscribed, a remove-program row below it.
 * onResume restarts a database loader for the program's session rows. When that loader returns
 * rows for an unlocked program, it starts two more loaders: one for the member's session
 * subscriptions and one for the program subscription. Those loaders choose the header, the footer,
 * the progress decoration and mIsProgramInProgress. That flag and mProgram are filled by the
 * loaders and read by the options menu, session taps and download actions, whose unlock and
 * download results come back through onActivityResult.
 */
package com.veltedor.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.MaterialDialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import au.com.dormefen.localdownloadmanager.LocalDownloadManager;
import au.com.dormefen.localdownloadmanager.model.NetworkHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.activity.CorporateUnlockActivity;
import com.veltedor.app.activity.SessionDetailsActivity;
import com.veltedor.app.adapter.ProgramPathAdapter;
import com.veltedor.app.adapter.ProgramProgressItemDecorator;
import com.veltedor.app.adapter.VerticalDividerItemDecorator;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.OfflineStatus;
import com.veltedor.app.model.Preferences;
import com.veltedor.app.model.Program;
import com.veltedor.app.model.ProgramDetailsView;
import com.veltedor.app.model.ProgramDetailsView_ViewTable;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.Session;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.model.SubscribedProgramLink;
import com.veltedor.app.model.SubscribedProgramView;
import com.veltedor.app.model.SubscribedProgramView_ViewTable;
import com.veltedor.app.model.SubscribedSessionLink;
import com.veltedor.app.model.SubscribedSessionView;
import com.veltedor.app.model.SubscribedSessionView_ViewTable;
import com.veltedor.app.model.UnlockedCorporateProgram;
import com.veltedor.app.model.UserFavorites;
import com.veltedor.app.util.DBFlowModelLoader;
import com.veltedor.app.util.DiskCache;
import com.veltedor.app.util.LinearLayoutManager;
import com.veltedor.app.util.MergeAdapter;
import com.veltedor.app.util.ViewAdapter;
import com.veltedor.app.widget.CircularProgressView;

import java.util.List;
import java.util.Locale;

/**
 * Registered as the path adapter's listener, so taps and favourite toggles on session rows are
 * handled here.
 */
public class ProgramDetailsFragment extends Fragment implements ProgramPathAdapter.OnProgramPathSelectionListener {

    /**
     * ARG_SESSION_ID is set only by newDLInstance; with newInstance, Bundle.getLong returns 0 for
     * it and that 0 is what the path adapter receives.
     */
    private static final String ARG_PROGRAM_ID = "com.veltedor.app.fragment.ProgramDetailsFragment.ARG_PROGRAM_ID";
    private static final String ARG_SESSION_ID = "com.veltedor.app.fragment.ProgramDetailsFragment.ARG_SESSION_ID";

    /**
     * REQUEST_CODE_UNLOCK is used with startActivityForResult. REQUEST_DOWNLOAD is handed to the
     * download bottom sheet. onActivityResult uses them to tell the two results apart.
     */
    private static final int REQUEST_CODE_UNLOCK = 1;
    private static final int REQUEST_DOWNLOAD = 2;

    /**
     * Distinct loader ids let the three loaders exist side by side in one LoaderManager;
     * restarting an id replaces only that loader.
     */
    private static final int ID_PROGRAM_DETAILS = 0;
    private static final int ID_SUBSCRIBED_DETAILS = 1;
    private static final int ID_SUBSCRIBED_SESSION_DETAILS = 2;

    /**
     * Stored as the header adapter's view type, so getHeaderView can tell whether the header on
     * screen is already the kind requested.
     */
    private static final int LOCKED_HEADER_TYPE = 0;
    private static final int BEGIN_HEADER_TYPE= 1;
    private static final int INPROGRESS_HEADER_TYPE = 2;

    @BindView(R.id.recyclerView) RecyclerView mRecyclerViewMain;
    @BindView(R.id.textViewWarning) TextView mTextViewWarning;

    /**
     * Cached from the latest program row so that any header inflated later can be filled. The
     * counts are kept as already formatted strings.
     */
    private String mProgramTitle;
    private String mProgramDescription;
    private String mModuleCount;
    private String mSessionCount;

    private Unbinder mViewUnbinder;
    private ViewAdapter mHeaderAdapter;
    private ViewAdapter mFooterAdapter;
    /**
     * First row of the program loader, used for program-level values. It stays null until a load
     * returns rows. onCreateOptionsMenu checks for null, but the click and download handlers read
     * it directly and so rely on a finished load.
     */
    private ProgramDetailsView mProgram;
    private MergeAdapter mMergeAdapter = new MergeAdapter();

    /**
     * Set true only when the program-subscription loader finds a row; set false for a locked
     * program or when no subscription row exists. Drives menu visibility, what a session tap does
     * and which download options are offered.
     */
    private boolean mIsProgramInProgress;

    /**
     * Attached to the list only while the program is in progress and detached in the other cases.
     */
    private ProgramProgressItemDecorator mProgramProgressItemDecorator;
    private ProgramPathAdapter mProgramPathAdapter;

    /**
     * Captured in onCreateOptionsMenu; onOptionsItemSelected compares item ids against them, so it
     * needs the menu to have been created.
     */
    private MenuItem mMenuItemRemoveProgram;
    private MenuItem mMenuItemDownload;


    /**
     * Stores only the program id, so no session id is passed on to the path adapter.
     */
    public static ProgramDetailsFragment newInstance(long programId) {
        Bundle args = new Bundle();
        args.putLong(ARG_PROGRAM_ID, programId);
        ProgramDetailsFragment fragment = new ProgramDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("unused")
    public static ProgramDetailsFragment newDLInstance(long programId, long sessionId) {
        Bundle args = new Bundle();
        args.putLong(ARG_PROGRAM_ID, programId);
        args.putLong(ARG_SESSION_ID, sessionId);
        ProgramDetailsFragment fragment = new ProgramDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.generic_list_view, container, false);
        // Binds the @BindView fields to the inflated layout; the unbinder is kept so onDestroyView
        // can release them.
        mViewUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.program_details_menu, menu);
        mMenuItemRemoveProgram = menu.findItem(R.id.menuItemRemoveProgram);
        // The remove item shows only while the member is subscribed; the loaders call
        // invalidateOptionsMenu so this reruns after each load.
        mMenuItemRemoveProgram.setVisible(mIsProgramInProgress);

        mMenuItemDownload = menu.findItem(R.id.menuItemDownloadOptions);

        // The order of checks matters. With 5 of 5 sessions downloaded the icon is complete; with
        // 2 of 5 it is incomplete; with 0 of 5 while subscribed it is available. Otherwise,
        // including a null mProgram, the item is hidden. A program with 0 sessions and 0 downloads
        // matches the first branch.
        if (mProgram != null && mProgram.getDownloadedSessions() == mProgram.getSessionCount()) {
            mMenuItemDownload.setIcon(R.drawable.ic_download_complete);
        } else if( mProgram != null && mProgram.getDownloadedSessions() > 0) {
            mMenuItemDownload.setIcon(R.drawable.ic_program_download_incomplete);
        } else if(mProgram != null && mIsProgramInProgress) {
            mMenuItemDownload.setIcon(R.drawable.ic_download_available);
        } else {
            mMenuItemDownload.setVisible(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 1 = vertical orientation
        mRecyclerViewMain.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        // Uses a transparent colour, so the divider appears only as a gap of divider_height
        // between rows.
        mRecyclerViewMain.addItemDecoration(new VerticalDividerItemDecorator(getContext(),
                R.dimen.divider_height,
                android.R.color.transparent));


        // Starts without a view; getHeaderView inflates the first real header and swapView
        // installs it.
        mHeaderAdapter = new ViewAdapter(LayoutInflater.from(getContext()), null, 0);
        // The remove-program row is built once here but joins the merge adapter only when the
        // subscription loader finds a subscription.
        View removeProgramView = LayoutInflater.from(getContext()).inflate(R.layout.remove_program_row_view,
                mRecyclerViewMain, false);
        removeProgramView.findViewById(R.id.buttonRemoveProgram).setOnClickListener((view) -> onRemoveProgram());
        mFooterAdapter = new ViewAdapter(LayoutInflater.from(getContext()), removeProgramView, 0);

        // Starts with no data; rows arrive from ProgramDetailsLoader through setData.
        mProgramPathAdapter = new ProgramPathAdapter(getContext(), null, getArguments().getLong(ARG_SESSION_ID));
        mProgramPathAdapter.setProgramPathSelectionListener(this);

        // The header adapter is added first, so it sits above the session path; the footer, when
        // added later, goes after both.
        mMergeAdapter = new MergeAdapter();
        mMergeAdapter.addAdapter(mHeaderAdapter);
        mMergeAdapter.addAdapter(mProgramPathAdapter);


        // Created now but attached only when a program subscription is found.
        mProgramProgressItemDecorator = new ProgramProgressItemDecorator(getContext(), mRecyclerViewMain);

        mRecyclerViewMain.setAdapter(mMergeAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // restartLoader rather than initLoader, so every resume rebuilds the query with the
        // currently selected member id and reloads from the database.
        getLoaderManager().restartLoader(ID_PROGRAM_DETAILS, null, new ProgramDetailsLoader());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful unlock, the unlock activity returns the session to start under this
        // extra. The member is then subscribed and that session opened.
        if(requestCode == REQUEST_CODE_UNLOCK && resultCode == Activity.RESULT_OK) {
            SessionDetails sessionDetails = data.getParcelableExtra("com.veltedor.app.activity.CorporateUnlockActivity.EXTRA_START_SESSION");
            onSubscribeToProgram(sessionDetails);
        } else if(requestCode == REQUEST_DOWNLOAD) {
            // -1 is the fallback when the extra is absent. Options 1 and 3 match the codes passed
            // to the bottom sheet in displayDownloadOptions; any other value is ignored.
            int downloadOption = data.getIntExtra("com.veltedor.app.fragment.FilterBottomSheetFragment.EXTRA_DOWNLOAD_OPTION", -1);
            // 1 = download sessions, 3 = remove downloaded sessions
            if (downloadOption == 1) {
                onDownloadProgramSessions();
            }else if (downloadOption == 3) {
                onRemoveAllSessions();
            }
        }
    }

    private void onRemoveProgram() {
        // No view changes here; the header, footer and menu change only when the loaders deliver
        // new rows.
        mProgram.unsubscribe(SelectedMember.getInstance().getMemberId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Matched by the ids of the items captured in onCreateOptionsMenu; unknown items return
        // false and fall through to other handlers.
        if(item.getItemId() ==  mMenuItemRemoveProgram.getItemId()) {
            onRemoveProgram();
            return true;
        } else if (item.getItemId() ==  mMenuItemDownload.getItemId()) {
            displayDownloadOptions();
            return true;
        }

        return false;
    }

    private void displayDownloadOptions() {

        DownloadBottomSheetFragment sheetFragment;
        // Refreshes the download icon with the same ordered checks as onCreateOptionsMenu before
        // the sheet opens.
        if (mProgram.getDownloadedSessions() == mProgram.getSessionCount()) {
            mMenuItemDownload.setIcon(R.drawable.ic_download_complete);
        } else if (mProgram.getDownloadedSessions() > 0) {
            mMenuItemDownload.setIcon(R.drawable.ic_program_download_incomplete);
        } else if (mIsProgramInProgress) {
            mMenuItemDownload.setIcon(R.drawable.ic_download_available);
        } else {
            mMenuItemDownload.setVisible(false);
        }

        // options: 1 = download sessions, 3 = remove downloaded sessions
        if (mProgram.getDownloadedSessions() == mProgram.getSessionCount()) {
            sheetFragment = DownloadBottomSheetFragment.newInstance(
                    REQUEST_DOWNLOAD,
                    mProgram.getProgramSize(),
                    3);
        } else if (mIsProgramInProgress && mProgram.getDownloadedSessions() > 0) {
            sheetFragment = DownloadBottomSheetFragment.newInstance(
                    REQUEST_DOWNLOAD,
                    mProgram.getProgramSize(),
                    1,
                    3);
        } else if( mProgram.getDownloadedSessions() > 0) {
            sheetFragment = DownloadBottomSheetFragment.newInstance(
                    REQUEST_DOWNLOAD,
                    mProgram.getProgramSize(),
                    3);
        } else {
            sheetFragment = DownloadBottomSheetFragment.newInstance(
                    REQUEST_DOWNLOAD,
                    mProgram.getProgramSize(),
                    1);
        }

        // The sheet is given REQUEST_DOWNLOAD, the code onActivityResult matches to read the
        // chosen option.
        sheetFragment.show(getChildFragmentManager(), sheetFragment.getTag());
    }

    @Override
    public void onSessionFavoriteChange(ProgramDetailsView programDetailsView,
            SubscribedSessionView subscribedSessionView, boolean isFavorite) {
        // Both branches log the session as "id_moduleId"; for example, session 12 in module 3 is
        // logged as "12_3".
        if(isFavorite) {
            programDetailsView.getSessionDetails(subscribedSessionView)
                    .addAsFavorite(SelectedMember.getInstance().getMemberId());

            ContextKt.getAnalyticsTracker(getContext()).logEvent("add_favourites", "AddFavourite", "ProgramDetails",
                    Long.toString(subscribedSessionView.getId())
                            + "_" + Long.toString(subscribedSessionView.getModuleId()),
                    null);

        } else {
            programDetailsView.getSessionDetails(subscribedSessionView)
                    .removeAsFavorite(SelectedMember.getInstance().getMemberId());

            ContextKt.getAnalyticsTracker(getContext()).logEvent("remove_favourites", "RemoveFavourite", "ProgramDetails",
                    Long.toString(subscribedSessionView.getId())
                            + "_" + Long.toString(subscribedSessionView.getModuleId())
                    ,null);

        }
    }

    @Override
    public void onSessionSelected(ProgramDetailsView programDetailsView, SubscribedSessionView subscribedSessionView) {
        // Resolves the tapped row into the session details needed to open or unlock it.
        SessionDetails sessionDetails = programDetailsView.getSessionDetails(subscribedSessionView);

        // A subscriber opens the session directly. Otherwise a locked program goes to the unlock
        // flow, and an unlocked one first asks to add it to the member's programs.
        if(mIsProgramInProgress) {
            startActivity(SessionDetailsActivity.getLaunchIntent(getContext(), sessionDetails,
                    SelectedMember.getInstance().getMemberId()));
        } else {
            if(mProgram.isProgramLocked()) {
                onUnlockProgram(sessionDetails);
            } else {
                MaterialDialogFragment fragment = new MaterialDialogFragment.Builder(getContext())
                        .title(R.string.content_add_to_myprograms_title)
                        .content(getString(R.string.content_add_to_myprograms_body,
                                sessionDetails.getTitle(),
                                sessionDetails.getProgramTitle()))
                        .positiveText(R.string.label_add_to_my_programs)
                        .negativeText(R.string.label_start_later)
                        .setOnPositiveCallback((dialog, which) -> {
                            // The lock is checked again inside the callback because mProgram may
                            // have been replaced by a reload while the dialog was open. The
                            // negative button has no callback, so it only dismisses.
                            if(mProgram.isProgramLocked()) {
                                onUnlockProgram(sessionDetails);
                            } else {
                                onSubscribeToProgram(sessionDetails);
                            }})
                        .build();
                fragment.show(getChildFragmentManager(), "addtoinprogressdialog");
            }

        }

        // Logged for every tap, whichever branch ran above.
        ContextKt.getAnalyticsTracker(getContext()).logEvent("view_session", "Session", "ViewSessionDetails", "ProgramDetails", null);
    }

    private void onSubscribeToProgram(SessionDetails sessionDetails) {
        // The session opens straight away, without waiting for the subscription loader to report
        // the new subscription.
        mProgram.subscribe(SelectedMember.getInstance().getMemberId());
        startActivity(SessionDetailsActivity.getLaunchIntent(getContext(), sessionDetails,
                SelectedMember.getInstance().getMemberId()));
    }

    private void onUnlockProgram(SessionDetails sessionDetails) {
        // Passes the program id and the session so the unlock activity can return that session
        // under EXTRA_START_SESSION.
        startActivityForResult(
                CorporateUnlockActivity.getLaunchIntent(getContext(), mProgram.getId(), sessionDetails), REQUEST_CODE_UNLOCK);
    }

    private void onDownloadProgramSessions() {
        NetworkHelper networkHelper = new NetworkHelper(getContext());
        Preferences preferences = new Preferences(getContext());
        // connection type 2 = mobile data
        if (preferences.hasUserSelectedDownloadPreference() || networkHelper.getCurrentConnection() != 2) {
            queueSessionsForDownload();

        } else {
            LocalDownloadManager localDownloadManager = new LocalDownloadManager(getContext());

            MaterialDialogFragment downloadOptions = new MaterialDialogFragment.Builder(getContext())
                    .title(R.string.mobile_download_title)
                    .content(R.string.mobile_download_warning)
                    .positiveText(R.string.mobile_download_warning_opt_one)
                    .negativeText(R.string.mobile_download_warning_opt_two)
                    .setOnPositiveCallback((dialog, which) -> {
                        // Either button records that a choice was made, so later downloads skip
                        // the dialog. The buttons differ only in the wifi-only setting, and both
                        // then queue the sessions.
                        preferences.setUserSelectedDownloadPreference(true);
                        localDownloadManager.setWifiOnlyDownload(true);
                        queueSessionsForDownload();
                    })
                    .setOnNegativeCallback((dialog, which) -> {
                        preferences.setUserSelectedDownloadPreference(false);
                        localDownloadManager.setWifiOnlyDownload(false);
                        queueSessionsForDownload();
                    })
                    .build();

            downloadOptions.show(getChildFragmentManager(), "DownloadDialog");
        }
        // Logged when the download is requested, even if the dialog is still waiting for an
        // answer.
        ContextKt.getAnalyticsTracker(getContext()).logEvent("download_program", "Download", "Program", null, null);
    }

    private void queueSessionsForDownload() {
        // Walks every row the path adapter holds, each a session of this program. Only statuses 0
        // and -1 are queued; rows with any other status are left alone.
        for(int i = 0, count = mProgramPathAdapter.getDataSetCount(); i < count; i++) {
            ProgramDetailsView session = mProgramPathAdapter.getDataSetItem(i).getProgramDetailsView();
            // offline status 0 or -1: not yet downloaded
            if(session.getOfflineStatus() == 0
                    || session.getOfflineStatus() == -1) {
                // Passing null makes the row's own session details the target of the download.
                session.getSessionDetails(null).downloadSession(getContext());
            }
        }
    }

    private void onRemoveAllSessions() {
        // The application's disk cache is passed along so the downloaded files for each session
        // can be deleted from it.
        DiskCache diskCache = ((VelteDorApplication)getActivity().getApplication()).getDiskCache();
        for(int i = 0, count = mProgramPathAdapter.getDataSetCount(); i < count; i++) {
            ProgramDetailsView session = mProgramPathAdapter.getDataSetItem(i).getProgramDetailsView();
            // Every row with a status other than 0 is cleared, which includes rows at -1.
            if(session.getOfflineStatus() != 0) {
                session.getSessionDetails(null).removeDownloadedSessions(getContext(), diskCache);
            }
        }

    }

    /**
     * Reuses the current header when its type matches and a view exists. The null check matters on
     * the first call: the adapter's initial type is 0, which equals LOCKED_HEADER_TYPE, so without
     * it no locked header would ever be inflated.
     */
    private View getHeaderView(int type) {
        View headerView = null;
        if(mHeaderAdapter.getViewType() != type || mHeaderAdapter.getView() == null) {
            if(type == LOCKED_HEADER_TYPE) {
                headerView = LayoutInflater.from(getContext()).inflate(R.layout.locked_program_header_view, mRecyclerViewMain, false);
                Button button = headerView.findViewById(R.id.buttonBeginProgram);

                button.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(),
                        R.drawable.ic_lock, getContext().getTheme()),
                        null,
                        null,
                        null);

            } else if (type == BEGIN_HEADER_TYPE) {
                headerView = LayoutInflater.from(getContext()).inflate(R.layout.program_header_view, mRecyclerViewMain, false);

                Button button = headerView.findViewById(R.id.buttonBeginProgram);

                button.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(),
                        R.drawable.ic_play_compound, getContext().getTheme()),
                        null,
                        null,
                        null);
            } else {
                headerView = LayoutInflater.from(getContext()).inflate(R.layout.inprogress_program_header_view, mRecyclerViewMain, false);
            }

            // The title, description and count fields exist in all three header layouts. They are
            // written only when a header is newly inflated.
            TextView textViewTitle = headerView.findViewById(R.id.textViewTitle);
            textViewTitle.setText(mProgramTitle);
            TextView textViewDescription = headerView.findViewById(R.id.textViewDescription);
            textViewDescription.setText(mProgramDescription);

            TextView textViewModuleCount = headerView.findViewById(R.id.textViewModuleCount);
            textViewModuleCount.setText(mModuleCount);
            TextView textViewSessionCount = headerView.findViewById(R.id.textViewSessionCount);
            textViewSessionCount.setText(mSessionCount);

        } else {
            headerView = mHeaderAdapter.getView();
        }

        return headerView;
    }

    @Override
    public void onDestroyView() {
        // Unbinds before super so the bound views are released while the view is torn down.
        mViewUnbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Loads this program's session rows for the selected member. It keeps rows whose id is the
     * program and whose accessible_by_user is either this member or null, ordered by module and
     * then session, so the rows follow the path order.
     */
    private class ProgramDetailsLoader implements LoaderManager.LoaderCallbacks<List<ProgramDetailsView>> {

        @Override
        public Loader<List<ProgramDetailsView>> onCreateLoader(int id, Bundle args) {
            DBFlowModelLoader<ProgramDetailsView> loader = new DBFlowModelLoader<>(getContext(),
                    ProgramDetailsView.getProgramDetailsForUser(getArguments().getLong(ARG_PROGRAM_ID),
                            SelectedMember.getInstance().getMemberId()), ProgramDetailsView.class, null,
                    ConditionGroup.clause()
                            .and(ProgramDetailsView_ViewTable.id.eq(getArguments().getLong(ARG_PROGRAM_ID)))
                            .and(ConditionGroup.clause()
                                    .and(ProgramDetailsView_ViewTable.accessible_by_user.eq(SelectedMember.getInstance().getMemberId()))
                                    .or(ProgramDetailsView_ViewTable.accessible_by_user.isNull()))
                    ,
                    OrderBy.fromProperty(ProgramDetailsView_ViewTable.implied_module_order).ascending(),
                    OrderBy.fromProperty(ProgramDetailsView_ViewTable.implied_session_order).ascending());
            // The loader also reloads when any of these content URIs change, so subscribing,
            // unlocking or changing offline status refreshes the rows.
            loader.addAdditionalChangeUri(Program.CONTENT_URI);
            loader.addAdditionalChangeUri(Session.CONTENT_URI);
            loader.addAdditionalChangeUri(SubscribedSessionLink.CONTENT_URI);
            loader.addAdditionalChangeUri(SubscribedProgramLink.CONTENT_URI);
            loader.addAdditionalChangeUri(UnlockedCorporateProgram.CONTENT_URI);
            loader.addAdditionalChangeUri(UnlockedCorporateProgram.CONTENT_URI);

            loader.addAdditionalChangeUri(OfflineStatus.CONTENT_URI);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<List<ProgramDetailsView>> loader, List<ProgramDetailsView> data) {
            // On an empty result the header, flags and menu keep their previous state, but the
            // adapter still receives the empty list.
            if(data.size() > 0) {
                mProgram = data.get(0);
                mProgramTitle = mProgram.getTitle();
                mProgramDescription = mProgram.getDescription();
                mModuleCount = String.format(Locale.ENGLISH, "%d", mProgram.getModuleCount());
                mSessionCount = String.format(Locale.ENGLISH, "%d", mProgram.getSessionCount());

                // For a locked program the subscription loaders are not started. The locked header
                // is installed, and the footer, the progress decoration and the in-progress flag
                // are cleared.
                if (mProgram.isProgramLocked()) {
                    View headerView = getHeaderView(LOCKED_HEADER_TYPE);

                    mMergeAdapter.removeAdapter(mFooterAdapter);
                    mRecyclerViewMain.removeItemDecoration(mProgramProgressItemDecorator);

                    mIsProgramInProgress = false;

                    getActivity().invalidateOptionsMenu();

                    Button button = headerView.findViewById(R.id.buttonBeginProgram);

                    button.setCompoundDrawablesWithIntrinsicBounds(VectorDrawableCompat.create(getResources(),
                            R.drawable.ic_lock, getContext().getTheme()),
                            null,
                            null,
                            null);
                    // The begin button starts the unlock flow with the program's own session
                    // details.
                    headerView.findViewById(R.id.buttonBeginProgram).setOnClickListener((view) -> onUnlockProgram(mProgram.getSessionDetails(null)));
                    mHeaderAdapter.swapView(headerView, LOCKED_HEADER_TYPE);
                } else {
                    // For an unlocked program the two subscription loaders decide between the
                    // begin and in-progress headers.
                    getLoaderManager().restartLoader(ID_SUBSCRIBED_SESSION_DETAILS, null, new SubscribedSessionLoader());
                    getLoaderManager().restartLoader(ID_SUBSCRIBED_DETAILS, null, new SubscriptionProgramLoader());
                }
            }

            // Runs on every load, so the list always reflects the latest rows, even when the
            // header did not change.
            mProgramPathAdapter.setData(data);
        }

        @Override
        public void onLoaderReset(Loader<List<ProgramDetailsView>> loader) {

        }
    }

    /**
     * Loads the member's session subscriptions for this program in the same module and session
     * order. It also reloads when favourites change; an empty result is passed to the adapter as
     * null.
     */
    private class SubscribedSessionLoader implements LoaderManager.LoaderCallbacks<List<SubscribedSessionView>> {

        @Override
        public Loader<List<SubscribedSessionView>> onCreateLoader(int id, Bundle args) {
            DBFlowModelLoader<SubscribedSessionView> loader = new DBFlowModelLoader<>(getContext(),
                    SubscribedSessionView.CONTENT_URI, SubscribedSessionView.class, null,
                    ConditionGroup.clause().and(SubscribedSessionView_ViewTable.member_id.eq(SelectedMember.getInstance().getMemberId()))
                            .and(SubscribedSessionView_ViewTable.program_id.eq(getArguments().getLong(ARG_PROGRAM_ID))),
                    OrderBy.fromProperty(SubscribedSessionView_ViewTable.implied_module_order).ascending(),
                    OrderBy.fromProperty(SubscribedSessionView_ViewTable.implied_session_order).ascending());
            loader.addAdditionalChangeUri(UserFavorites.CONTENT_URI);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<List<SubscribedSessionView>> loader, List<SubscribedSessionView> data) {
            if(data.size() > 0) {
                mProgramPathAdapter.setSubscribedData(data);
            } else {
                mProgramPathAdapter.setSubscribedData(null);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<SubscribedSessionView>> loader) {

        }
    }

    /**
     * Looks up the member's subscription to this program; only the first row is used.
     */
    private class SubscriptionProgramLoader implements LoaderManager.LoaderCallbacks<List<SubscribedProgramView>> {

        @Override
        public Loader<List<SubscribedProgramView>> onCreateLoader(int id, Bundle args) {
            DBFlowModelLoader<SubscribedProgramView> loader = new DBFlowModelLoader<>(getContext(),
                    SubscribedProgramView.CONTENT_URI, SubscribedProgramView.class, null,
                    ConditionGroup.clause()
                            .and(SubscribedProgramView_ViewTable.id.eq(getArguments().getLong(ARG_PROGRAM_ID)))
                            .and(SubscribedProgramView_ViewTable.member_id.eq(SelectedMember.getInstance().getMemberId())
                    ));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<List<SubscribedProgramView>> loader, List<SubscribedProgramView> data) {

            if(data.size() >= 1) {
                // Load results can arrive many times, so the footer is added only if the merge
                // adapter does not already hold it.
                if(!mMergeAdapter.containsAdapter(mFooterAdapter)) {
                    mMergeAdapter.addAdapter(mFooterAdapter);
                }
                mIsProgramInProgress = true;

                View headerView = getHeaderView(INPROGRESS_HEADER_TYPE);

                SubscribedProgramView subscribedProgramView = data.get(0);

                // The decorator is removed before it is added, so repeated loads never attach it
                // twice; setUpNextSession first points it at the next session and its module.
                mRecyclerViewMain.invalidateItemDecorations();

                mProgramProgressItemDecorator.setUpNextSession(subscribedProgramView.getNextSessionId(), subscribedProgramView.getNextSessionModuleId());
                mRecyclerViewMain.removeItemDecoration(mProgramProgressItemDecorator);
                mRecyclerViewMain.addItemDecoration(mProgramProgressItemDecorator);

                TextView textViewProgress = headerView.findViewById(R.id.textViewProgress);
                CircularProgressView circularProgressView = headerView.findViewById(R.id.circularProgressView);
                circularProgressView.setProgressColor(Color.WHITE);

                textViewProgress.setText(String.format(Locale.ENGLISH, getString(R.string.format_in_progress),
                        subscribedProgramView.getCompletedSessionCount(), subscribedProgramView.getSessionCount()));
                // Float division gives a percentage; for example, 3 of 12 sessions completed gives
                // 0.25 × 100 = 25.
                circularProgressView.setProgress(
                        ((float) subscribedProgramView.getCompletedSessionCount() /
                        (float) subscribedProgramView.getSessionCount()) * 100);

                mHeaderAdapter.swapView(headerView, INPROGRESS_HEADER_TYPE);

            } else {
                // Without a subscription the begin header is shown, the footer and decoration are
                // removed, and the begin button subscribes, starting from the program's own
                // session details.
                View headerView = getHeaderView(BEGIN_HEADER_TYPE);

                mMergeAdapter.removeAdapter(mFooterAdapter);
                mRecyclerViewMain.removeItemDecoration(mProgramProgressItemDecorator);
                mIsProgramInProgress = false;

                headerView.findViewById(R.id.buttonBeginProgram).setOnClickListener((view) -> onSubscribeToProgram(mProgram.getSessionDetails(null)));

                mHeaderAdapter.swapView(headerView, BEGIN_HEADER_TYPE);
            }

            // Rebuilding the menu in both branches keeps the remove item and the download icon in
            // step with the updated flag.
            getActivity().invalidateOptionsMenu();
        }

        @Override
        public void onLoaderReset(Loader<List<SubscribedProgramView>> loader) {

        }
    }
}
