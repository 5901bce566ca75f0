/*
 * Lists programs from a database view in a RecyclerView, with sort order and topic filters picked
 * in bottom sheets. Loader 1 queries ProgramFilterView using a condition built from mFilterOptions
 * and an order built from mSortType, and it reloads when program or offline-status content
 * changes. The bottom sheets report back through onActivityResult, which stores the choice, logs
 * it, recreates the loader so the new query is used, and scrolls to the top. The adapter is
 * created on the first load and given new data after that.
 */
package com.veltedor.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.toolbox.ImageLoader;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.activity.ProgramDetailsActivity;
import com.veltedor.app.adapter.ProgramAdapter;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.OfflineStatus;
import com.veltedor.app.model.Program;
import com.veltedor.app.model.ProgramFilterView;
import com.veltedor.app.model.ProgramFilterView_ViewTable;
import com.veltedor.app.util.DBFlowModelLoader;

import java.util.HashSet;
import java.util.List;

public class ProgramListFragment extends Fragment implements LoaderManager.LoaderCallbacks< List< ProgramFilterView > > {

  /**
   * The request codes are passed to the bottom sheets and tell their results apart in
   * onActivityResult.
   */
  private static final int      REQUEST_SORT_ORDER      = 1;
  private static final int      REQUEST_FILTER_OPTIONS  = 2;

  /**
   * Bundle key for the sort type; only the sort type is saved, so a restored fragment starts with
   * no filters.
   */
  private static final String   SAVED_STATE_SORT_TYPE   = "com.veltedor.app.fragment.ProgramListFragment.SAVED_STATE_SORT_TYPE";

  @BindView( R.id.recyclerView)               RecyclerView        mRecyclerViewMain;

  private ProgramAdapter                      mProgramAdapter;
  private LinearLayoutManager                 mListLayoutManager;
  private Unbinder                            mBinder;
  /**
   * Values 0 to 3 select title or duration, ascending or descending, in getSortString; any other
   * value yields no sort string.
   */
  private int                                 mSortType           = 0; //Default Value
  /**
   * Topic ids chosen in the filter sheet; an empty set puts no topic limit on the query.
   */
  private HashSet<Long>                       mFilterOptions      = new HashSet<>();

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    //Inflate the top frame
    View topView = inflater.inflate(R.layout.generic_list_view, container, false);

    mBinder = ButterKnife.bind(this, topView);

    // Without this call, onCreateOptionsMenu is not called and the sort and filter items never
    // appear.
    setHasOptionsMenu(true);

    return topView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // A new layout manager is made for each new view. The adapter survives onDestroyView in the
    // fragment, so it is reattached here when it already exists.
    mListLayoutManager = new LinearLayoutManager(getContext());
    mRecyclerViewMain.setLayoutManager(mListLayoutManager);
    if (null != mProgramAdapter) {
      mRecyclerViewMain.setAdapter(mProgramAdapter);
    }

    // The sort type is restored before initLoader, so a newly created loader uses it in its query.
    if (null != savedInstanceState) {
      mSortType = savedInstanceState.getInt(SAVED_STATE_SORT_TYPE, 0);
    }

    // Id 1 must match the destroyLoader and initLoader calls in onActivityResult.
    LoaderManager.getInstance(this).initLoader(1, null, this);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);

  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.program_list_menu, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    //
    // Sorting
    //
    if (item.getItemId() == R.id.menuItemSort) {
      // The current sort is passed in and the result returns under REQUEST_SORT_ORDER.
      SortOptionBottomSheetFragment sortOptionFragment = SortOptionBottomSheetFragment.newInstance(mSortType, REQUEST_SORT_ORDER, false, false);

      sortOptionFragment.show(getChildFragmentManager(), sortOptionFragment.getTag());

      ContextKt.getAnalyticsTracker(getContext())
          .logEvent("sort_all_programs", "Sort", "ButtonPress", "AllPrograms", null);

    }

    //
    // Filter
    //
    else if (item.getItemId() == R.id.menuItemFilter) {
      ContextKt.getAnalyticsTracker(getContext())
          .logEvent("filter_all_programs", "Filter", "ButtonPress", "AllPrograms", null);
      // The current filter set is passed so the sheet can show it, and the result returns under
      // REQUEST_FILTER_OPTIONS.
      FilterBottomSheetFragment filterBottomSheetFragment = FilterBottomSheetFragment.newInstance(mFilterOptions, REQUEST_FILTER_OPTIONS);
      filterBottomSheetFragment.show(getChildFragmentManager(), filterBottomSheetFragment.getTag());
    }

    return super.onOptionsItemSelected(item);
  }


  @Override
  @NonNull
  public Loader< List< ProgramFilterView > > onCreateLoader(int id, Bundle args) {

    DBFlowModelLoader< ProgramFilterView > modelLoader = new DBFlowModelLoader<>(getContext(),
        ProgramFilterView.CONTENT_URI, ProgramFilterView.class, null,
        getFilterCondition(),
        getSortString());
    // Extra URIs make the list reload when program or offline-status data change, not only the
    // view's own URI.
    modelLoader.addAdditionalChangeUri(Program.CONTENT_URI);
    modelLoader.addAdditionalChangeUri(OfflineStatus.CONTENT_URI);

    return modelLoader;
  }

  /**
   * Builds the ORDER BY text from the column name plus a direction; for example, mSortType 3 gives
   * the total_duration column followed by DESC. The extra spaces do not matter to SQL.
   */
  private String getSortString() {
    switch (mSortType) {
      case 0:
        return ProgramFilterView_ViewTable.title.toString() + " ASC ";
      case 1:
        return ProgramFilterView_ViewTable.title.toString() + " DESC ";
      case 2:
        return ProgramFilterView_ViewTable.total_duration.toString() + "  ASC ";
      case 3:
        return ProgramFilterView_ViewTable.total_duration.toString() + "  DESC  ";
    }

    return null;
  }

  /**
   * An empty filter set gives an empty clause group. Each id adds its own OR group; for id 7 the
   * patterns are "7", "7,%", "%,7" and "%,7,%".
   */
  private ConditionGroup getFilterCondition() {
    ConditionGroup conditionGroup = ConditionGroup.clause();
    for(Long filterId: mFilterOptions) {
      // The four patterns match the id as the whole list, the first item, the last item, or a
      // middle item. Matching on comma boundaries means id 7 does not match a list such as "17,3"
      // or "70".
      ConditionGroup inner = ConditionGroup.clause()
          .and(ProgramFilterView_ViewTable.topic_comma_list.like(String.valueOf(filterId)))
          .or(ProgramFilterView_ViewTable.topic_comma_list.like(filterId + ",%"))
          .or(ProgramFilterView_ViewTable.topic_comma_list.like( "%," + filterId))
          .or(ProgramFilterView_ViewTable.topic_comma_list.like("%," + filterId + ",%"));

      // Groups are joined with OR, so a program is kept when it has any one of the selected
      // topics.
      conditionGroup.or(inner);
    }

    return conditionGroup;
  }

  @Override
  public void onLoadFinished(@NonNull Loader< List< ProgramFilterView > > loader, List< ProgramFilterView > data) {
    //
    //  Create the adapter if not set yet
    //
    if (null == mProgramAdapter) {
      // The image loader comes from the app's Application subclass; the cast requires that class
      // to be the running application.
      ImageLoader imageLoader = ((VelteDorApplication)getActivity().getApplication()).getImageLoader();
      mProgramAdapter = new ProgramAdapter( getContext(), data, imageLoader);

      mRecyclerViewMain.setAdapter(mProgramAdapter);

      // The click listener is set once, when the adapter is created, and later loads only swap the
      // data.
      mProgramAdapter.setOnProgramClickedListener( this::onProgramSelected );
    }
    else {
      // Later loads, such as after a sort or filter change or a content-change reload, replace the
      // adapter's data in place.
      mProgramAdapter.setData(data);
    }
  }

  private void onProgramSelected(ProgramFilterView programSelected) {
    final Bundle programParams = new Bundle();
    // The program type id is logged under the key program_id.
    programParams.putLong( "program_id", programSelected.getProgramTypeId());
    FirebaseAnalytics.getInstance(getContext()).logEvent( "view_Program", programParams );

    //Navigate to the program detail
    startActivity(ProgramDetailsActivity.buildIntent(getContext(), programSelected.getId(), programSelected.getProgramTypeId()));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_SORT_ORDER) {
      // If the sort extra is missing the value is -1, for which getSortString returns null.
      mSortType = data.getIntExtra("com.veltedor.app.fragment.SortOptionBottomSheetFragment.EXTRA_SORT_ORDER", -1);

      sendSortTypeToAnalytics(data.getStringExtra("com.veltedor.app.fragment.SortOptionBottomSheetFragment.EXTRA_SORT_LABEL"));

      // initLoader alone would reuse the existing loader and its old query. Destroying it first
      // makes onCreateLoader run again with the new sort or filter.
      LoaderManager.getInstance(this).destroyLoader(1);
      LoaderManager.getInstance(this).initLoader(1, null, this);

      // Scrolls to the top because the item order or contents have changed.
      mListLayoutManager.scrollToPosition(0);


    } else if (requestCode == REQUEST_FILTER_OPTIONS) {
      // The filter names are used only for analytics; the id set read below drives the query.
      HashSet<String> filterOptionNames = (HashSet<String>) data.getSerializableExtra("com.veltedor.app.fragment.FilterBottomSheetFragment.EXTRA_FILTER_NAME_OPTIONS");
      sendFiltersToAnalytics(filterOptionNames);

      // Replaces the whole filter set with the one chosen in the sheet.
      mFilterOptions =  (HashSet<Long>) data.getSerializableExtra("com.veltedor.app.fragment.FilterBottomSheetFragment.EXTRA_FILTER_OPTIONS");

      LoaderManager.getInstance(this).destroyLoader(1);
      LoaderManager.getInstance(this).initLoader(1, null, this);

      mListLayoutManager.scrollToPosition(0);
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  private void sendSortTypeToAnalytics(final String sortType) {
    // Null or empty labels are not logged.
    if (sortType != null && !sortType.isEmpty()) {
      ContextKt.getAnalyticsTracker(getContext())
          .logEvent("sort_all_programs_selection", "Sort", "AllPrograms", sortType, null);
    }
  }

  private void sendFiltersToAnalytics(HashSet<String> filterOptions) {
    // Logs one event per selected filter name.
    for (String filterOption : filterOptions) {
      ContextKt.getAnalyticsTracker(getContext())
          .logEvent("filter_selection_all_programs", "Filter", "AllPrograms", filterOption, null);
    }
  }

  @Override
  public void onLoaderReset(@NonNull Loader< List< ProgramFilterView > > loader) {}


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls mRecyclerViewMain. The adapter and layout manager fields are kept and set again in
    // onActivityCreated.
    mBinder.unbind();
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    // mSortType is written so onActivityCreated can restore it after recreation.
    outState.putInt(SAVED_STATE_SORT_TYPE, mSortType);
  }
}
