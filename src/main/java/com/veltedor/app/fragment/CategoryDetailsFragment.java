/*
 * Lists one category's programs from the local database, with the category's featured program
 * above them. The category id travels in the fragment arguments set by newInstance. onCreateView
 * binds the views, and onActivityCreated builds a merged adapter from the featured and program
 * adapters, then starts one loader for each. Each loader queries by the category id and pushes its
 * result into its adapter; the program loader also shows a warning when the category has no
 * programs. Tapping either kind of row opens the program details screen with that program's id and
 * type.
 */
package com.veltedor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.activity.ProgramDetailsActivity;
import com.veltedor.app.adapter.FeaturedProgramAdapter;
import com.veltedor.app.adapter.ProgramAdapter;
import com.veltedor.app.model.FeaturedProgram;
import com.veltedor.app.model.FeaturedProgram_Table;
import com.veltedor.app.model.OfflineStatus;
import com.veltedor.app.model.Program;
import com.veltedor.app.model.ProgramFilterView;
import com.veltedor.app.model.ProgramFilterView_ViewTable;
import com.veltedor.app.util.DBFlowModelLoader;
import com.veltedor.app.util.MergeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One category: its featured program on top, then the programs linked to it. A tap on either opens
 * the program's details.
 */
public class CategoryDetailsFragment extends Fragment {

    /**
     * Read back by getCategoryId, which returns -1 when the argument is absent.
     */
    private static final String ARG_CATEGORY_ID = "com.veltedor.app.fragment.CategoryDetailsFragment.ARG_CATEGORY_ID";

    /**
     * The two ids must differ, so that the two loaders under the same LoaderManager do not replace
     * each other.
     */
    private static final int LOADER_ID_FEATURED_PROGRAM = 1;
    private static final int LOADER_ID_PROGRAMS = 2;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerViewMain;
    @BindView(R.id.textViewWarning)
    TextView mTextViewWarning;

    /**
     * Created in onActivityCreated before the loaders start, because the loader callbacks write
     * into them.
     */
    private FeaturedProgramAdapter mFeaturedProgramAdapter;
    private ProgramAdapter mProgramAdapter;
    /**
     * Kept so onDestroyView can unbind and null the bound views.
     */
    private Unbinder mBinder;

    public static CategoryDetailsFragment newInstance(long categoryId) {
        Bundle args = new Bundle();
        args.putLong(ARG_CATEGORY_ID, categoryId);
        CategoryDetailsFragment fragment = new CategoryDetailsFragment();
        // Arguments survive recreation, so the id is still there when the system rebuilds the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.generic_list_view, container, false);
        // Binds the two view fields to this root.
        mBinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRecyclerViewMain.setLayoutManager(new LinearLayoutManager(getContext()));

        ImageLoader imageLoader = ((VelteDorApplication) getActivity().getApplication()).getImageLoader();
        // Starts with no featured program, so the row stays hidden until the loader delivers one.
        mFeaturedProgramAdapter = new FeaturedProgramAdapter(getContext(), null, imageLoader);
        mFeaturedProgramAdapter.setOnProgramClickedListener(featuredProgram ->
                openProgram(featuredProgram.getProgramId(), featuredProgram.getProgramTypeId()));
        // Starts empty; ProgramLoader supplies the rows.
        mProgramAdapter = new ProgramAdapter(getContext(), new ArrayList<>(), imageLoader);
        mProgramAdapter.setOnProgramClickedListener(program -> openProgram(program.getId(), program.getProgramTypeId()));

        // The featured row goes above the program rows.
        MergeAdapter mergeAdapter = new MergeAdapter();
        mergeAdapter.addAdapter(mFeaturedProgramAdapter);
        mergeAdapter.addAdapter(mProgramAdapter);
        mRecyclerViewMain.setAdapter(mergeAdapter);

        // initLoader reuses an existing loader with this id after a configuration change and
        // delivers its last result instead of creating a new loader.
        LoaderManager.getInstance(this).initLoader(LOADER_ID_FEATURED_PROGRAM, null, new FeaturedProgramLoader());
        LoaderManager.getInstance(this).initLoader(LOADER_ID_PROGRAMS, null, new ProgramLoader());
    }

    private void openProgram(long programId, long programTypeId) {
        // Both adapters route taps here, using the id and type from the tapped row.
        startActivity(ProgramDetailsActivity.buildIntent(getContext(), programId, programTypeId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null.
        mBinder.unbind();
    }

    private long getCategoryId() {
        return getArguments().getLong(ARG_CATEGORY_ID, -1);
    }

    private class FeaturedProgramLoader implements LoaderManager.LoaderCallbacks<List<FeaturedProgram>> {

        @NonNull
        @Override
        public Loader<List<FeaturedProgram>> onCreateLoader(int id, @Nullable Bundle args) {
            // Selects FeaturedProgram rows whose categoryId equals this fragment's category id.
            return new DBFlowModelLoader<>(getContext(), FeaturedProgram.CONTENT_URI, FeaturedProgram.class, null,
                    ConditionGroup.clause().and(FeaturedProgram_Table.categoryId.eq(getCategoryId())));
        }

        @Override
        public void onLoadFinished(@NonNull Loader<List<FeaturedProgram>> loader, List<FeaturedProgram> data) {
            // A category has at most one featured program; none hides the row.
            mFeaturedProgramAdapter.setData(data == null || data.isEmpty() ? null : data.get(0));
        }

        /**
         * Nothing to release. The adapter keeps its last data when the loader resets.
         */
        @Override
        public void onLoaderReset(@NonNull Loader<List<FeaturedProgram>> loader) {
        }
    }

    private class ProgramLoader implements LoaderManager.LoaderCallbacks<List<ProgramFilterView>> {

        @NonNull
        @Override
        public Loader<List<ProgramFilterView>> onCreateLoader(int id, @Nullable Bundle args) {
            // category_comma_list holds the program's category ids joined by commas, so the id is
            // matched as the whole list, or as its first, last or a middle entry.
            String categoryId = String.valueOf(getCategoryId());
            // For id 7, the four patterns match '7', '7,12', '3,7' and '3,7,12', but not '17' or
            // '70', because every pattern except the exact match needs a comma next to the id.
            ConditionGroup conditionGroup = ConditionGroup.clause()
                    .and(ProgramFilterView_ViewTable.category_comma_list.like(categoryId))
                    .or(ProgramFilterView_ViewTable.category_comma_list.like(categoryId + ",%"))
                    .or(ProgramFilterView_ViewTable.category_comma_list.like("%," + categoryId))
                    .or(ProgramFilterView_ViewTable.category_comma_list.like("%," + categoryId + ",%"));

            // Rows come back sorted by title, ascending.
            DBFlowModelLoader<ProgramFilterView> modelLoader = new DBFlowModelLoader<>(getContext(),
                    ProgramFilterView.CONTENT_URI, ProgramFilterView.class, null, conditionGroup,
                    ProgramFilterView_ViewTable.title.toString() + " ASC ");
            // Registers the Program and OfflineStatus URIs with the loader, in addition to the
            // view's own URI.
            modelLoader.addAdditionalChangeUri(Program.CONTENT_URI);
            modelLoader.addAdditionalChangeUri(OfflineStatus.CONTENT_URI);
            return modelLoader;
        }

        @Override
        public void onLoadFinished(@NonNull Loader<List<ProgramFilterView>> loader, List<ProgramFilterView> data) {
            // An empty or null result shows the no-programs warning and gives the adapter an empty
            // list, so the adapter never receives null. A later non-empty load clears the warning.
            if (data == null || data.isEmpty()) {
                mTextViewWarning.setText(R.string.warning_no_programs);
                data = new ArrayList<>();
            } else {
                mTextViewWarning.setText("");
            }
            mProgramAdapter.setData(data);
        }

        /**
         * Nothing to release. The adapter keeps its last rows when the loader resets.
         */
        @Override
        public void onLoaderReset(@NonNull Loader<List<ProgramFilterView>> loader) {
        }
    }
}
