/*
 * Shows the selected member's subscribed sessions in a RecyclerView, loaded through a DBFlow
 * loader that filters by member id and orders rows by the chosen sort type. The loader is
 * destroyed and recreated whenever a sort choice comes back from the bottom sheet, or whenever the
 * selected member content changes (observed only between onStart and onStop). Each load result
 * goes to one adapter, created on the first load and refreshed with setData afterwards. Adapter
 * callbacks toggle favourites or open session details, and each logs an analytics event. The sort
 * type survives recreation through the saved instance state.
 */
package com.veltedor.app.fragment;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.veltedor.app.activity.SessionDetailsActivity;
import com.veltedor.app.adapter.SessionAdapter;
import com.veltedor.app.adapter.VerticalDividerItemDecorator;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.OfflineStatus;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.Session;
import com.veltedor.app.model.SubscribedSessionLink;
import com.veltedor.app.model.SubscribedSessionView;
import com.veltedor.app.model.SubscribedSessionView_ViewTable;
import com.veltedor.app.model.UserFavorites;
import com.veltedor.app.util.DBFlowModelLoader;

import java.util.List;

public class SessionListFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<SubscribedSessionView>>,
        SessionAdapter.OnSessionFavoriteChangeListener {

    private static final String TAG = "SessionListFragment";
    /**
     * Used both to start the loader and to destroy it, so every restart replaces the same loader.
     */
    private static final int LOADER_ID_SESSIONS = 1;
    /**
     * Handed to the sort bottom sheet; onActivityResult acts only on results carrying this code.
     */
    private static final int REQUEST_SORT_ORDER = 1;

    /**
     * Bundle key under which mSortType is saved in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String SAVED_STATE_SORT_TYPE =
            "com.veltedor.app.fragment.SessionListFragment.SAVED_STATE_SORT_TYPE";

    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are valid only
     * between those calls.
     */
    private Unbinder mBinder;
    /**
     * Stays null until the first onLoadFinished; later loads reuse it, so the RecyclerView keeps a
     * single adapter.
     */
    private SessionAdapter mSessionAdapter;
    private LinearLayoutManager mListLayoutManager;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerViewMain;
    @BindView(R.id.textViewWarning)
    TextView mTextViewWarning;

    /**
     * Registered in onStart and unregistered in onStop; any change restarts the session loader.
     */
    private final ContentObserver mUserChangeObserver = new UserChangeObserver();
    /**
     * Index into getSortString's cases 0 to 4; the default 0 sorts by title ascending.
     */
    private int mSortType = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.generic_list_view, container, false);
        // Without this, onCreateOptionsMenu is never called and the sort menu item would not
        // appear.
        setHasOptionsMenu(true);
        mBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewMain.setLayoutManager(mListLayoutManager);
        mRecyclerViewMain.
                addItemDecoration(new VerticalDividerItemDecorator(getContext(), R.dimen.divider_height, android.R.color.transparent));

        // Restored before the loader starts, because onCreateLoader reads mSortType through
        // getSortString.
        if (savedInstanceState != null) {
            mSortType = savedInstanceState.getInt(SAVED_STATE_SORT_TYPE, 0);
        }

        // onCreateLoader dereferences SelectedMember.getInstance() without a check, so the loader
        // starts only when a member exists; otherwise only UserChangeObserver can start it later.
        if (SelectedMember.getInstance() != null) {
            getLoaderManager().initLoader(LOADER_ID_SESSIONS, null, this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passing true also delivers changes for URIs below SelectedMember.CONTENT_URI.
        getContext().getContentResolver().registerContentObserver(SelectedMember.CONTENT_URI, true, mUserChangeObserver);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.session_list_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuItemSort) {
            SortOptionBottomSheetFragment fragment = SortOptionBottomSheetFragment.newInstance(mSortType,
                    REQUEST_SORT_ORDER, true, false);
            fragment.show(getChildFragmentManager(), fragment.getTag());
            ContextKt.getAnalyticsTracker(getContext()).logEvent(
                    "sort_all_sessions",
                    "Sort",
                    "ButtonPress",
                    "MySessions",
                    null);
        }
        // Reached for every item, the sort item included, so the superclass still sees each
        // selection.
        return super.onOptionsItemSelected(item);
    }

    // Maps the selected sort type to an ORDER BY clause; unknown types leave the order unspecified
    private String getSortString() {
        // For example, mSortType 3 yields the duration_seconds column followed by DESC, listing
        // the longest sessions first; the extra spaces do not change the SQL.
        switch (mSortType) {
            case 0:
                return SubscribedSessionView_ViewTable.title.toString() + " ASC ";
            case 1:
                return SubscribedSessionView_ViewTable.title.toString() + " DESC ";
            case 2:
                return SubscribedSessionView_ViewTable.duration_seconds.toString() + "  ASC ";
            case 3:
                return SubscribedSessionView_ViewTable.duration_seconds.toString() + "  DESC  ";
            case 4:
                return SubscribedSessionView_ViewTable.trend_count.toString() + "  DESC  ";
            default:
                return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SORT_ORDER) {
            // A result without this extra sets mSortType to -1, which falls to the default case in
            // getSortString.
            mSortType = data.getIntExtra("com.veltedor.app.fragment.SortOptionBottomSheetFragment.EXTRA_SORT_ORDER", -1);
            String sortLabel = data.getStringExtra("com.veltedor.app.fragment.SortOptionBottomSheetFragment.EXTRA_SORT_LABEL");
            sendSortTypeToAnalytics(sortLabel);

            // initLoader alone would reuse the existing loader and its old sort string, so
            // destroying first makes onCreateLoader run again with the new mSortType.
            getLoaderManager().destroyLoader(LOADER_ID_SESSIONS);
            getLoaderManager().initLoader(LOADER_ID_SESSIONS, null, this);
            // The order has changed, so the list jumps back to the top instead of keeping a stale
            // offset.
            mListLayoutManager.scrollToPosition(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendSortTypeToAnalytics(String sortLabel) {
        // A null or empty label logs nothing.
        if (sortLabel != null && (!sortLabel.isEmpty())) {
            ContextKt.getAnalyticsTracker(getContext()).logEvent(
                    "sort_allsesions_selection",
                    "Sort",
                    "AllSessions",
                    sortLabel,
                    null);
        }
    }

    @Override
    public Loader<List<SubscribedSessionView>> onCreateLoader(int id, Bundle args) {
        // Rows are limited to this member through the member_id condition below.
        long memberId = SelectedMember.getInstance().getMemberId();

        DBFlowModelLoader<SubscribedSessionView> loader = new DBFlowModelLoader<SubscribedSessionView>(getContext(),
                SubscribedSessionView.CONTENT_URI,
                SubscribedSessionView.class,
                null,
                ConditionGroup.clause().and(SubscribedSessionView_ViewTable.member_id.eq(memberId)),
                getSortString());

        // Extra content URIs are registered with the loader besides the view's own, covering the
        // session, favourite, subscription-link and offline-status tables.
        loader.addAdditionalChangeUri(Session.CONTENT_URI);
        loader.addAdditionalChangeUri(UserFavorites.CONTENT_URI);
        loader.addAdditionalChangeUri(SubscribedSessionLink.CONTENT_URI);
        loader.addAdditionalChangeUri(OfflineStatus.CONTENT_URI);

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<SubscribedSessionView>> loader, List<SubscribedSessionView> data) {

        // An empty result shows the warning text, and any other result clears it, so the message
        // never lingers after data arrives.
        if (data.size() == 0) {
            mTextViewWarning.setText(R.string.warning_no_in_progress);
        } else {
            mTextViewWarning.setText("");
        }

        // The first load creates the adapter and registers this fragment for its callbacks; later
        // loads just swap the data.
        if (mSessionAdapter == null) {
            mSessionAdapter = new SessionAdapter(getContext(), data);
            mSessionAdapter.setSessionFavoriteChangeListener(this);
            mRecyclerViewMain.setAdapter(mSessionAdapter);
        } else {
            mSessionAdapter.setData(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<SubscribedSessionView>> loader) {
        //No-op
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated fragment keeps the user's sort order.
        outState.putInt(SAVED_STATE_SORT_TYPE, mSortType);
    }

    @Override
    public void onSessionFavoriteChange(SubscribedSessionView model, boolean favorite) {

        // -1 stands for "no selected member", which happens once the account has been removed.
        long memberId = (SelectedMember.getInstance() == null) ? -1 :
                SelectedMember.getInstance().getMemberId();

        if (memberId == -1) {
            Log.wtf(TAG, "onSessionFavoriteChange: Account has been removed, skipping");
            return;
        }

        // The analytics label joins the session id and module id; for example, id 12 and module 3
        // give "12_3". The change is then saved through the session details for this member.
        if (favorite) {
            ContextKt.getAnalyticsTracker(getContext()).logEvent(
                    "add_favourites",
                    "AddFavourite",
                    "MySessions",
                    Long.toString(model.getId()) + "_" + Long.toString(model.getModuleId()),
                    null);
            model.getSessionDetails().addAsFavorite(memberId);
        } else {
            ContextKt.getAnalyticsTracker(getContext()).logEvent(
                    "remove_favourites",
                    "RemoveFavourite",
                    "MySessions",
                    Long.toString(model.getId()) + "_" + Long.toString(model.getModuleId()),
                    null);
            model.getSessionDetails().removeAsFavorite(memberId);
        }
    }

    @Override
    public void onSessionSelected(SubscribedSessionView model) {
        // Opens the details screen for the tapped session and the current member id, then logs the
        // view event.
        startActivity(SessionDetailsActivity.getLaunchIntent(getContext(),
                model.getSessionDetails(), SelectedMember.getInstance().getMemberId()));
        ContextKt.getAnalyticsTracker(getContext()).logEvent(
                "view_session",
                "Session",
                "ViewSessionDetails",
                "MySessions",
                null);
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart, so no restarts are triggered while the fragment
        // is stopped.
        getContext().getContentResolver().unregisterContentObserver(mUserChangeObserver);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields, so they must not be touched after this point.
        mBinder.unbind();
        super.onDestroyView();
    }

    /**
     * Restarts the session loader when the selected member changes; new Handler() binds to the
     * looper of the thread that constructs the fragment, and onChange is delivered there.
     */
    private class UserChangeObserver extends ContentObserver {

        public UserChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // Skipped when detached; otherwise the loader is recreated so onCreateLoader picks up
            // the new member id.
            if (!isDetached()) {
                getLoaderManager().destroyLoader(LOADER_ID_SESSIONS);
                getLoaderManager().initLoader(LOADER_ID_SESSIONS, null, SessionListFragment.this);
            }
        }
    }
}
