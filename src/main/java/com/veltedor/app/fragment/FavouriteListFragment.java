/*
 * Shows the selected member's favourite sessions in a vertical list. The list comes from a loader
 * over the subscribed-session view, filtered to rows with a positive favourite id for that member
 * and ordered by the current sort type. The sort type is picked in a bottom sheet, comes back
 * through onActivityResult and is kept in the saved state; changing it restarts the loader so the
 * new order clause is used. Between onStart and onStop a content observer restarts the loader when
 * the selected member changes, and the loader also reloads on session, favourite and
 * offline-status changes. Favourite toggles and session taps come back from the adapter through
 * the listener callbacks, which update the favourite record, open details and log analytics
 * events.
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
import com.veltedor.app.activity.SessionDetailsActivity;
import com.veltedor.app.adapter.SessionAdapter;
import com.veltedor.app.adapter.VerticalDividerItemDecorator;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.OfflineStatus;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.Session;
import com.veltedor.app.model.Session_Table;
import com.veltedor.app.model.SubscribedSessionView;
import com.veltedor.app.model.SubscribedSessionView_ViewTable;
import com.veltedor.app.model.UserFavorites;
import com.veltedor.app.util.DBFlowModelLoader;

import java.util.List;

public class FavouriteListFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<List<SubscribedSessionView>>, SessionAdapter.OnSessionFavoriteChangeListener
{
    private static final String TAG = "SessionListFragment";

    /**
     * Bundle key under which onSaveInstanceState stores mSortType and from which onActivityCreated
     * restores it.
     */
    private static final String SAVED_STATE_SORT_TYPE = "com.veltedor.app.fragment.SessionListFragment.SAVED_STATE_SORT_TYPE";

    /**
     * Every start and restart of the favourites query uses this id, so destroying it and
     * initialising it again forces onCreateLoader to run with fresh sort and member values.
     */
    private static final int LOADER_ID_FAVOURITES = 3;
    /**
     * Request code handed to the sort bottom sheet; onActivityResult ignores results that do not
     * carry it.
     */
    private static final int REQUEST_SORT_ORDER = 1;


    @BindView( R.id.recyclerView )
    RecyclerView mRecyclerViewMain;
    @BindView( R.id.textViewWarning )
    TextView mTextViewWarning;

    /**
     * Index into getSortString, where 0 to 3 each select an order; it starts at 0 (title
     * ascending) when there is no saved state.
     */
    private int mSortType;
    private LinearLayoutManager mListLayoutManager;
    private SessionAdapter mSessionAdapter;

    private Unbinder mBinder;

    /**
     * One instance for the fragment's lifetime, so the object unregistered in onStop is the same
     * one registered in onStart.
     */
    private final ContentObserver mUserChangeObserver = new UserChangeObserver();

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState )
    {
        View view = inflater.inflate( R.layout.generic_list_view, container, false );
        // Without this, onCreateOptionsMenu is never called and the sort item does not appear.
        setHasOptionsMenu( true );

        mBinder = ButterKnife.bind( this, view );

        return view;
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );

        mListLayoutManager = new LinearLayoutManager( getContext() );
        mRecyclerViewMain.setLayoutManager( mListLayoutManager );
        mRecyclerViewMain.addItemDecoration( new VerticalDividerItemDecorator( getContext(), R.dimen.divider_height, android.R.color.transparent ) );

        // The sort type must be restored before initLoader below, because onCreateLoader reads it
        // through getSortString.
        if ( savedInstanceState != null )
        {
            mSortType = savedInstanceState.getInt( SAVED_STATE_SORT_TYPE, 0 );
        }
        else
        {
            mSortType = 0;
        }

        // With no selected member the loader is not started and the list stays empty until the
        // user-change observer starts it.
        if ( SelectedMember.getInstance() != null )
        {
            getLoaderManager().initLoader( LOADER_ID_FAVOURITES, null, this );
        }
    }

    @Override
    public void onCreateOptionsMenu( Menu menu, MenuInflater inflater )
    {
        inflater.inflate( R.menu.session_list_menu, menu );
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Passing true also reports changes on URIs below SelectedMember.CONTENT_URI, not only on
        // that exact URI.
        getContext().getContentResolver().registerContentObserver( SelectedMember.CONTENT_URI, true, mUserChangeObserver );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        if ( item.getItemId() == R.id.menuItemSort )
        {
            // The current sort type goes to the sheet so it can mark it. The sheet is shown as a
            // child fragment, and its choice is handled in onActivityResult under
            // REQUEST_SORT_ORDER.
            SortOptionBottomSheetFragment sortOptionFragment = SortOptionBottomSheetFragment.newInstance( mSortType, REQUEST_SORT_ORDER, false, false );
            sortOptionFragment.show( getChildFragmentManager(), sortOptionFragment.getTag() );

            ContextKt.getAnalyticsTracker( getContext()).logEvent(
                    "sort_favourites",
                    "Sort",
                    "ButtonPress", "Favourites",
                    null
                    );
        }

        // Even for the sort item the call falls through to super, so this method does not itself
        // mark the event as consumed.
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        if ( requestCode == REQUEST_SORT_ORDER )
        {
            // A missing extra gives -1, which matches no case in getSortString, so the next loader
            // gets a null sort string.
            mSortType = data.getIntExtra( "com.veltedor.app.fragment.SortOptionBottomSheetFragment.EXTRA_SORT_ORDER", -1 );

            String sortLabel = data.getStringExtra( "com.veltedor.app.fragment.SortOptionBottomSheetFragment.EXTRA_SORT_LABEL" );
            sendSortTypeToAnalytics( sortLabel );

            // initLoader on an existing id keeps the old loader and its old sort string;
            // destroying it first makes initLoader call onCreateLoader again.
            getLoaderManager().destroyLoader( LOADER_ID_FAVOURITES );
            getLoaderManager().initLoader( LOADER_ID_FAVOURITES, null, this );

            // Jumps back to the top so the user sees the start of the newly ordered list.
            mListLayoutManager.scrollToPosition( 0 );
        }

        super.onActivityResult( requestCode, resultCode, data );
    }

    /**
     * Logs the chosen sort label only when it is non-null and non-empty.
     */
    private void sendSortTypeToAnalytics( String sortLabel )
    {
        if ( sortLabel != null && !sortLabel.isEmpty() )
        {
            ContextKt.getAnalyticsTracker( getContext())
                    .logEvent(
                            "sort_favourites_selection",
                            "Sort",
                            "Favourites",
                            sortLabel,
                            null
                            );
        }
    }

    @Override
    public Loader<List<SubscribedSessionView>> onCreateLoader( int id, Bundle args )
    {

        // When no member is selected, -1 is used as the member id so the query can still be built.
        long memberId;
        if ( SelectedMember.getInstance() == null )
        {
            memberId = -1;
        }
        else
        {
            memberId = SelectedMember.getInstance().getMemberId();
        }

        // Keeps rows whose favorite_id is above 0 and whose member_id equals memberId, ordered by
        // the clause from getSortString.
        DBFlowModelLoader<SubscribedSessionView> dbFlowLoader = new DBFlowModelLoader<>( getContext(), SubscribedSessionView.CONTENT_URI, SubscribedSessionView.class, null,
                                                                                         ConditionGroup.clause().and( SubscribedSessionView_ViewTable.favorite_id.greaterThan( 0 ) ).and( SubscribedSessionView_ViewTable.member_id.eq( memberId ) ),
                                                                                         getSortString() );
        // These URIs make the loader reload when sessions, favourites or offline status change,
        // not only when the view's own URI changes.
        dbFlowLoader.addAdditionalChangeUri( Session.CONTENT_URI );
        dbFlowLoader.addAdditionalChangeUri( UserFavorites.CONTENT_URI );
        dbFlowLoader.addAdditionalChangeUri( OfflineStatus.CONTENT_URI );

        return dbFlowLoader;
    }

    @Override
    public void onLoadFinished( Loader<List<SubscribedSessionView>> loader, List<SubscribedSessionView> data )
    {
        // An empty result shows the no-favourites warning; any other result clears the text.
        if ( data.size() == 0 )
        {
            mTextViewWarning.setText( R.string.warning_no_favourites );
        }
        else
        {
            mTextViewWarning.setText( null );
        }

        // The adapter and its listener are set up once per view. Later loads only replace the
        // adapter's data.
        if ( mSessionAdapter == null )
        {
            mSessionAdapter = new SessionAdapter( getContext(), data );
            mSessionAdapter.setSessionFavoriteChangeListener( this );
            mRecyclerViewMain.setAdapter( mSessionAdapter );
        }
        else
        {
            mSessionAdapter.setData( data );
        }
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        super.onSaveInstanceState( outState );

        outState.putInt( SAVED_STATE_SORT_TYPE, mSortType );
    }

    @Override
    public void onSessionFavoriteChange( SubscribedSessionView session, boolean isFavorite )
    {
        // Assumes a selected member exists whenever the adapter reports a change.
        long memberId = SelectedMember.getInstance().getMemberId();

        if ( isFavorite )
        {
            // The event label joins session id and module id with an underscore; session 12 in
            // module 4 gives "12_4".
            ContextKt.getAnalyticsTracker( getContext())
                    .logEvent(
                            "add_favourites",
                            "AddFavourite",
                            "Favourites",
                            Long.toString( session.getId() ) + "_" + Long.toString( session.getModuleId() ),
                            null
                            );

            session.getSessionDetails().addAsFavorite( memberId );
        }
        else
        {
            session.getSessionDetails().removeAsFavorite( memberId );

            ContextKt.getAnalyticsTracker( getContext())
                    .logEvent(
                            "remove_favourites",
                            "RemoveFavourite",
                            "Favourites",
                            Long.toString( session.getId() ) + "_" + Long.toString( session.getModuleId() ),
                            null
                            );
        }
    }

    @Override
    public void onSessionSelected( SubscribedSessionView session )
    {
        // Opens the details screen for the tapped session and the selected member's id.
        startActivity( SessionDetailsActivity.getLaunchIntent( getContext(), session.getSessionDetails(), SelectedMember.getInstance().getMemberId() ) );

        ContextKt.getAnalyticsTracker( getContext())
                .logEvent( "view_session", "Session", "ViewSessionDetails", "Favourites", null );
    }

    @Override
    public void onLoaderReset( Loader<List<SubscribedSessionView>> loader )
    {
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // Pairs with the registration in onStart, so member changes are not handled while the
        // fragment is stopped.
        getContext().getContentResolver().unregisterContentObserver( mUserChangeObserver );
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        mBinder.unbind();
        // Clearing the adapter makes the first load for the next view build a new adapter and
        // attach it to the new RecyclerView, instead of calling setData on one bound to the
        // destroyed view.
        mSessionAdapter = null;
    }

    /**
     * Maps mSortType to an order clause: 0 title ascending, 1 title descending, 2 duration
     * ascending, 3 duration descending; any other value returns null.
     */
    private String getSortString()
    {
        String sortString = null;

        switch ( mSortType )
        {
            case 0:
            {
                sortString = Session_Table.title.toString() + " ASC ";
                break;
            }

            case 1:
            {
                sortString = Session_Table.title.toString() + " DESC ";
                break;
            }

            case 2:
            {
                sortString = Session_Table.duration_seconds.toString() + "  ASC ";
                break;
            }

            case 3:
            {
                sortString = Session_Table.duration_seconds.toString() + "  DESC  ";
                break;
            }
        }

        return sortString;
    }

    /**
     * The Handler takes the looper of the thread that creates the fragment, so onChange is
     * delivered on that thread.
     */
    private class UserChangeObserver extends ContentObserver
    {
        public UserChangeObserver()
        {
            super( new Handler() );
        }

        @Override
        public void onChange( boolean selfChange )
        {
            // Same destroy-then-init as after a sort change, so onCreateLoader reads the newly
            // selected member's id.
            getLoaderManager().destroyLoader( LOADER_ID_FAVOURITES );
            getLoaderManager().initLoader( LOADER_ID_FAVOURITES, null, FavouriteListFragment.this );
        }
    }
}
