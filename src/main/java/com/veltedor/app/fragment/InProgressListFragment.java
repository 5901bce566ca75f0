/*
 * Lists the selected member's subscribed programs, loaded through a database loader that reloads
 * when the program view, subscription links or offline status change. The sort order is kept in
 * mSortType and the topic filters in mFilterOptions. The options menu opens bottom sheets whose
 * choices come back through onActivityResult, which stores them and restarts the loader so that
 * onCreateLoader builds a new query. A content observer, registered from onStart to onStop,
 * restarts the loader when the selected member changes. Results go to one adapter per view, and
 * its taps open the session or program detail screens.
 */
package com.veltedor.app.fragment;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.activity.ProgramDetailsActivity;
import com.veltedor.app.activity.SessionDetailsActivity;
import com.veltedor.app.adapter.InProgressAdapter;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.OfflineStatus;
import com.veltedor.app.model.Program_Table;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.model.SubscribedProgramLink;
import com.veltedor.app.model.SubscribedProgramView;
import com.veltedor.app.model.SubscribedProgramView_ViewTable;
import com.veltedor.app.util.DBFlowModelLoader;

import java.util.HashSet;
import java.util.List;

public class InProgressListFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<SubscribedProgramView>>, InProgressAdapter.OnSessionSelectedListener {
    /**
     * Only the sort type is saved under this key, so mFilterOptions starts empty again after the
     * fragment is recreated.
     */
    private static final String SAVED_STATE_SORT_TYPE = "com.veltedor.app.fragment.ProgramListFragment.SAVED_STATE_SORT_TYPE";
    /**
     * The one loader id used by every initLoader and destroyLoader call in this fragment,
     * including the observer's.
     */
    private static final int LOADER_ID_IN_PROGRESS = 2;

    /**
     * Request codes handed to the sort and filter sheets and matched in onActivityResult to tell
     * the two results apart.
     */
    private static final int REQUEST_SORT_ORDER = 1;
    private static final int REQUEST_FILTER_OPTIONS = 21;

    private LinearLayoutManager mListLayoutManager;

    private InProgressAdapter mProgramAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerViewMain;
    @BindView(R.id.textViewWarning)
    TextView mTextViewWarning;
    private final ContentObserver mUserChangeObserver = new UserChangeObserver();
    /**
     * 0 is title ascending, 1 title descending, 2 duration ascending and 3 duration descending, as
     * mapped in getSortString.
     */
    int mSortType = 0;
    private Unbinder mBinder;
    /**
     * Topic ids chosen in the filter sheet; an empty set means no topic restriction.
     */
    private HashSet<Long> mFilterOptions = new HashSet<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = layoutInflater.inflate(R.layout.generic_list_view, container, false);
        mBinder = ButterKnife.bind(this, fragmentView);
        // Without this call, onCreateOptionsMenu is never invoked for this fragment, and the sort
        // and filter items would not appear.
        setHasOptionsMenu(true);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewMain.setLayoutManager(mListLayoutManager);

        // Restores the sort before the loader starts, so the first query already uses it.
        if (savedInstanceState != null) {
            mSortType = savedInstanceState.getInt(SAVED_STATE_SORT_TYPE, 0);
        }

        // With no selected member, no load starts here; a member change reported to the observer
        // starts one later.
        if (SelectedMember.getInstance() != null) {
            getLoaderManager().initLoader(LOADER_ID_IN_PROGRESS, null, this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.program_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuItemSort) {
            // The current sort is passed so the sheet can show it; onActivityResult reads the
            // choice under REQUEST_SORT_ORDER.
            SortOptionBottomSheetFragment bottomSheetFragment = SortOptionBottomSheetFragment.newInstance(mSortType, REQUEST_SORT_ORDER, false, false);
            bottomSheetFragment.show(getChildFragmentManager(), bottomSheetFragment.getTag());
            ContextKt.getAnalyticsTracker(getContext()).logEvent("sort_inprogress_programs", "Sort", "ButtonPress", "MyPrograms", null);


        } else if (item.getItemId() == R.id.menuItemFilter) {
            ContextKt.getAnalyticsTracker(getContext()).logEvent("filter_inprogress_programs", "Filter", "ButtonPress", "MyPrograms", null);

            // The current topic set is passed in, and the sheet's result later replaces it whole
            // in onActivityResult.
            FilterBottomSheetFragment bottomSheetFragment = FilterBottomSheetFragment.newInstance(mFilterOptions, REQUEST_FILTER_OPTIONS);
            bottomSheetFragment.show(getChildFragmentManager(), bottomSheetFragment.getTag());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With true, changes to URIs below SelectedMember.CONTENT_URI also notify; this is undone
        // in onStop.
        getContext().getContentResolver().registerContentObserver(SelectedMember.CONTENT_URI, true, mUserChangeObserver);
    }

    @Override
    public Loader<List<SubscribedProgramView>>  onCreateLoader(int id, Bundle args) {
        // The query is fixed here from mSortType and mFilterOptions, so changing either needs a
        // new loader rather than just a content change.
        DBFlowModelLoader<SubscribedProgramView> modelLoader = new DBFlowModelLoader<>(getContext(), SubscribedProgramView.CONTENT_URI, SubscribedProgramView.class, null, getFilterCondition(), getSortString());
        // These extra URIs make the loader reload when subscriptions or offline status change, not
        // only the view's own URI.
        modelLoader.addAdditionalChangeUri(SubscribedProgramLink.CONTENT_URI);
        modelLoader.addAdditionalChangeUri(OfflineStatus.CONTENT_URI);
        return modelLoader;
    }

    private String getSortString() {
        String result = null;
        // Any value outside 0–3, such as the -1 default read in onActivityResult, leaves result
        // null.
        switch (mSortType) {
            case 0:
                result = Program_Table.title.toString() + " ASC ";
                break;
            case 1:
                result = Program_Table.title.toString() + " DESC ";
                break;
            case 2:
                result = Program_Table.total_duration.toString() + "  ASC ";
                break;
            case 3:
                result = Program_Table.total_duration.toString() + "  DESC  ";
                break;
        }
        return result;
    }

    private ConditionGroup getFilterCondition() {

        // Falls back to -1 when no member is selected, so the member clause is always present.
        long memberId = SelectedMember.getInstance() == null ? -1L : SelectedMember.getInstance().getMemberId();
        ConditionGroup filter = ConditionGroup.clause().and(SubscribedProgramView_ViewTable.member_id.eq(memberId));
        // Each topic option is ORed into one topic group, which is ANDed with the member. Example:
        // option 12 yields LIKE patterns "12", "12,%", "%,12" and "%,12,%" on topic_comma_list.
        ConditionGroup topics = ConditionGroup.clause();
        for (Long option : mFilterOptions) {

            ConditionGroup option_filter = ConditionGroup.clause();
            topics.or(option_filter.and(SubscribedProgramView_ViewTable.topic_comma_list.like(String.valueOf(option)))
                    .or(SubscribedProgramView_ViewTable.topic_comma_list.like(option + ",%"))
                    .or(SubscribedProgramView_ViewTable.topic_comma_list.like("%," + option))
                    .or(SubscribedProgramView_ViewTable.topic_comma_list.like("%," + option + ",%")));
        }
        // With no options, only the member clause is returned, and the empty topics group is never
        // ANDed in.
        return mFilterOptions.isEmpty() ? filter : filter.and(topics);
    }

    @Override
    public void onLoadFinished(Loader<List<SubscribedProgramView>> loader, List<SubscribedProgramView> data) {

        // A null or empty result shows the no-programs warning; any rows clear it.
        if (data == null || data.size() == 0) {
            mTextViewWarning.setText(R.string.warning_no_in_progress);
        } else {
            mTextViewWarning.setText("");
        }

        // The adapter is created on the first result for each view. Later results swap its data,
        // keeping the same adapter and listener.
        if (mProgramAdapter == null) {
            mProgramAdapter = new InProgressAdapter(getContext(), data, ((VelteDorApplication) getActivity().getApplication()).getImageLoader());
            mRecyclerViewMain.setAdapter(mProgramAdapter);
            mProgramAdapter.setOnSessionSelectedListener(this);
        } else {
            mProgramAdapter.setData(data);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_SORT_ORDER) {
            // Defaults to -1 if the extra is absent, and getSortString maps -1 to null.
            int newSortType = data.getIntExtra("com.veltedor.app.fragment.SortOptionBottomSheetFragment.EXTRA_SORT_ORDER", -1);
            String sortType = data.getStringExtra("com.veltedor.app.fragment.SortOptionBottomSheetFragment.EXTRA_SORT_LABEL");
            mSortType = newSortType;
            sendSortTypeToAnalytics(sortType);
            // initLoader alone would reuse the existing loader with this id; destroying it first
            // makes onCreateLoader run again with the new sort.
            getLoaderManager().destroyLoader(LOADER_ID_IN_PROGRESS);
            getLoaderManager().initLoader(LOADER_ID_IN_PROGRESS, null, this);
            // Returns the list to its top because the order of every row may have changed.
            mListLayoutManager.scrollToPosition(0);
        } else if (requestCode == REQUEST_FILTER_OPTIONS) {
            // The names serve only analytics; the id set read below is what drives the query.
            HashSet<String> filterNameOptions = (HashSet<String>) data.getSerializableExtra("com.veltedor.app.fragment.FilterBottomSheetFragment.EXTRA_FILTER_NAME_OPTIONS");
            sendFiltersToAnalytics(filterNameOptions);
            // Replaces the whole set, so the sheet returns the full selection and not just the
            // changes.
            mFilterOptions = (HashSet<Long>) data.getSerializableExtra("com.veltedor.app.fragment.FilterBottomSheetFragment.EXTRA_FILTER_OPTIONS");
            getLoaderManager().destroyLoader(LOADER_ID_IN_PROGRESS);
            getLoaderManager().initLoader(LOADER_ID_IN_PROGRESS, null, this);
            mListLayoutManager.scrollToPosition(0);

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendSortTypeToAnalytics(String sortType) {

        // Nothing is logged when the sheet returns no label or an empty one.
        if(sortType != null && !sortType.isEmpty()){
            ContextKt.getAnalyticsTracker(getContext()).logEvent("sort_myprograms_selection", "Sort", "MyPrograms", sortType , null);
        }


    }

    private void sendFiltersToAnalytics(HashSet<String> filterNames) {
        // Logs one event for each selected filter name.
        for (String filterName : filterNames){

            ContextKt.getAnalyticsTracker(getContext()).logEvent("filter_selection_myprograms", "Filter", "MyPrograms", filterName , null);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<SubscribedProgramView>> loader) {

    }

    @Override
    public void onSessionSelected(SessionDetails session) {

        ContextKt.getAnalyticsTracker(getContext()).logEvent("MyPrograms_BeginProgram", "Session", "ViewSessionDetails", "MyPrograms_UpNext", null);

        // The member id is read when the session is tapped, not when the list was loaded.
        startActivity(SessionDetailsActivity.getLaunchIntent(getContext(), session, SelectedMember.getInstance().getMemberId()));
    }

    @Override
    public void onProgramSelected(SubscribedProgramView subscribedProgram) {
        // Both the program id and its type id are passed to the detail screen.
        startActivity(ProgramDetailsActivity.buildIntent(getContext(), subscribedProgram.getId(), subscribedProgram.getProgramTypeId()));
    }

    @Override
    public void onStop() {
        // Member changes are not seen while the fragment is stopped, and onStart registers again
        // without reloading.
        getContext().getContentResolver().unregisterContentObserver(mUserChangeObserver);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because the adapter is dropped, the next onLoadFinished builds and attaches a new one to
        // the new RecyclerView instead of calling setData on the old one.
        mBinder.unbind();
        mProgramAdapter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVED_STATE_SORT_TYPE, mSortType);
    }

    private class UserChangeObserver extends ContentObserver {
        public UserChangeObserver() {
            // The Handler uses the looper of the thread that creates it, and onChange is delivered
            // on that thread.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // The LoaderManager is used only while the fragment is added to an activity.
            if (isAdded()) {
                getLoaderManager().destroyLoader(LOADER_ID_IN_PROGRESS);
                getLoaderManager().initLoader(LOADER_ID_IN_PROGRESS, null, InProgressListFragment.this);
            }
        }
    }

}
