/*
 * A bottom-sheet dialog that lets the user pick topics as filters from a grid of topics loaded in
 * ascending name order. The ids passed to newInstance set the starting selection. Submitting sends
 * the adapter's selected ids and names to the parent fragment's onActivityResult, using the
 * request code from the arguments and RESULT_OK, then dismisses. Dragging the sheet to hidden only
 * dismisses it and sends no result. The content view, menu and loader are all set up in
 * setupDialog.
 */
package com.veltedor.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.adapter.FilterAdapter;
import com.veltedor.app.model.Topic;
import com.veltedor.app.model.Topic_Table;
import com.veltedor.app.util.DBFlowModelLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class FilterBottomSheetFragment extends BottomSheetDialogFragment
        implements LoaderManager.LoaderCallbacks<List<Topic>>
{

    private static final String ARG_DEFAULT_FILTER_OPTIONS = "com.veltedor.app.fragment.FilterBottomSheetFragment.ARG_DEFAULT_FILTER_OPTIONS";
    private static final String ARG_REQUEST_CODE = "com.veltedor.app.fragment.FilterBottomSheetFragment.ARG_REQUEST_CODE";

    @BindView( R.id.recyclerViewFilters )
    RecyclerView mRecyclerViewMain;
    @BindView( R.id.toolbar )
    Toolbar mToolbar;

    public static final String EXTRA_FILTER_OPTIONS = "com.veltedor.app.fragment.FilterBottomSheetFragment.EXTRA_FILTER_OPTIONS";
    public static final String EXTRA_FILTER_NAME_OPTIONS = "com.veltedor.app.fragment.FilterBottomSheetFragment.EXTRA_FILTER_NAME_OPTIONS";
    private final HashSet<Long> mDefaultFilters = new HashSet<>();
    private Unbinder mBinder;
    private FilterAdapter mAdapter;

    /**
     * The default set is stored as a Serializable argument and copied into mDefaultFilters in
     * setupDialog; the request code is returned unchanged with the result.
     */
    public static FilterBottomSheetFragment newInstance( @NonNull HashSet<Long> defaultFilterOptions, int requestCode )
    {
        Bundle args = new Bundle();
        args.putSerializable( ARG_DEFAULT_FILTER_OPTIONS, defaultFilterOptions );
        args.putInt( ARG_REQUEST_CODE, requestCode );

        FilterBottomSheetFragment fragment = new FilterBottomSheetFragment();
        fragment.setArguments( args );
        return fragment;
    }

    @SuppressLint( "RestrictedApi" )
    @Override
    public void setupDialog( Dialog dialog, int style )
    {
        super.setupDialog( dialog, style );
        View contentView = View.inflate( getContext(), R.layout.filter_list_view, null );
        mBinder = ButterKnife.bind( this, contentView );

        // The column count comes from a resource, so it can differ between configurations.
        mRecyclerViewMain.setLayoutManager( new GridLayoutManager( getContext(), getResources().getInteger( R.integer.filter_columns ) ) );
        mToolbar.setOnMenuItemClickListener( this::onMenuItemSelected );
        mToolbar.inflateMenu( R.menu.filter_bottomsheet_menu );
        dialog.setContentView( contentView );

        if ( getArguments().containsKey( ARG_DEFAULT_FILTER_OPTIONS ) )
        {
            // Adds defaults only when the argument key exists; otherwise mDefaultFilters stays
            // empty.
            mDefaultFilters.addAll( (Collection<Long>) getArguments().getSerializable( ARG_DEFAULT_FILTER_OPTIONS ) );
        }

        // This has to run after dialog.setContentView, because only then does the content view
        // have the bottom-sheet parent whose layout params carry the behaviour.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ( (View) contentView.getParent() ).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();

        if ( behavior != null && behavior instanceof BottomSheetBehavior )
        {
            ( (BottomSheetBehavior) behavior ).setBottomSheetCallback( mBottomSheetBehaviorCallback );
        }

        // Loader id 0 loads the topic list; it starts here because this is where the RecyclerView
        // is bound.
        getLoaderManager().initLoader( 0, null, this );
    }

    private boolean onMenuItemSelected( MenuItem menuItem )
    {
        if ( menuItem.getItemId() == R.id.menuItemSubmit )
        {
            onSubmitFilter();
            return true;
        }

        // Items other than submit return false and are not handled here.
        return false;
    }

    private void onSubmitFilter()
    {
        // Get list of selected filters and callback to main fragment.
        if ( mAdapter != null && getParentFragment() != null )
        {
            Intent i = new Intent();
            i.putExtra( EXTRA_FILTER_OPTIONS, mAdapter.getActiveFilters() );
            i.putExtra( EXTRA_FILTER_NAME_OPTIONS, mAdapter.getActiveFilterNames() );

            // Calls the parent's onActivityResult directly rather than through an activity result,
            // so the result code is always RESULT_OK.
            getParentFragment().onActivityResult( getArguments().getInt( ARG_REQUEST_CODE ), Activity.RESULT_OK, i );
        }

        dismiss();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        mBinder.unbind();
    }

    @Override
    public Loader<List<Topic>> onCreateLoader( int id, Bundle args )
    {
        // Loads every topic with no selection clause, ordered by name ascending.
        return new DBFlowModelLoader<>( getContext(), Topic.CONTENT_URI, Topic.class, null, null, OrderBy.fromProperty( Topic_Table.name ).ascending() );
    }

    @Override
    public void onLoadFinished( Loader<List<Topic>> loader, List<Topic> data )
    {
        // The image loader is taken from the application object, which needs the fragment to be
        // attached to an activity.
        ImageLoader imageLoader = ( (VelteDorApplication) getActivity().getApplication() ).getImageLoader();

        // The default filters reach the adapter only when it is first built; later loads only
        // replace its data.
        if ( mAdapter == null )
        {
            mAdapter = new FilterAdapter( getContext(), imageLoader, mDefaultFilters, data );
            mRecyclerViewMain.setAdapter( mAdapter );
        }
        else
        {
            mAdapter.setData( data );
        }
    }

    @Override
    public void onLoaderReset( Loader<List<Topic>> loader )
    {
    }

    /**
     * Turns a drag to the hidden state into a dismiss; slide offsets are ignored.
     */
    private final BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback()
    {

        @Override
        public void onStateChanged( @NonNull View bottomSheet, int newState )
        {
            if ( newState == BottomSheetBehavior.STATE_HIDDEN )
            {
                dismiss();
            }
        }

        @Override
        public void onSlide( @NonNull View bottomSheet, float slideOffset )
        {
        }
    };
}
