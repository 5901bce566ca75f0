/*
 * Shows one session passed in through the arguments and lets the member mark it as a favourite,
 * manage its offline download, pick an accent and start it. onCreateView binds the views and reads
 * the session and member id. onActivityCreated fills in the texts and icons. onCreateOptionsMenu
 * sets the favourite and download icons and starts the offline-status loader, and onStart starts
 * the accent loader. Each loader queries by one of the session's ids. Offline-status results are
 * written back into mSessionDetails and refresh the download icon, while accent results fill the
 * spinner that onBeginSession reads. mSessionDetails is shared by every path and is mutated by
 * them, so onCreateView must have run before any of them.
 */
package com.veltedor.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.MaterialDialogFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import au.com.dormefen.localdownloadmanager.LocalDownloadManager;
import au.com.dormefen.localdownloadmanager.model.NetworkHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.activity.EducationQuestionaireActivity;
import com.veltedor.app.activity.HealthProfessionalsQuestionaireActivity;
import com.veltedor.app.activity.NewMeditationWizardActivity;
import com.veltedor.app.adapter.AccentSpinnerAdapter;
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.OfflineStatus;
import com.veltedor.app.model.OfflineStatus_Table;
import com.veltedor.app.model.Preferences;
import com.veltedor.app.model.ProgramAccentsView;
import com.veltedor.app.model.ProgramAccentsView_ViewTable;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.util.DBFlowModelLoader;
import com.veltedor.app.util.DiskCache;
import com.veltedor.app.util.TimeFormatter;

import java.util.List;

public class SessionDetailsFragment extends Fragment {

    /*
         * ID for the Loaders
         */
    public static final int ID_OFFLINE_STATUS_LOADER = 13;
    public static final int ID_ACCENT_LOADER = 12;
    /**
     * Both argument keys carry the full class name as a prefix, so they cannot collide with keys
     * that other code puts into the same Bundle.
     */
    private static final String ARG_MEMBER_ID = "com.veltedor.app.fragment.SessionDetailsFragment.ARG_MEMBER_ID";
    private static final String ARG_SESSION_DETAILS = "com.veltedor.app.fragment.SessionDetailsFragment.ARG_SESSION_DETAILS";
    /**
     * Request code matched in onActivityResult; the extra it reads there decides between queueing
     * a download and deleting one.
     */
    private static final int REQUEST_DOWNLOAD = 1;
    @SuppressWarnings("NullableProblems") // Always set on create view.
    @BindView(R.id.textViewSessionTitle) TextView mTextViewSessionTitle;
    @SuppressWarnings("NullableProblems") // Always set on create view.
    @BindView(R.id.textViewTitle) TextView mTextViewTitle;
    @SuppressWarnings("NullableProblems") // Always set on create view.
    @BindView(R.id.textViewDescription) TextView mTextViewDescription;
    @SuppressWarnings("NullableProblems") // Always set on create view.
    @BindView(R.id.textViewDuration) TextView mTextViewDuration;
    @SuppressWarnings("NullableProblems") // Always set on create view.
    @BindView(R.id.imageViewMeditationType) ImageView mImageViewMeditationType;
    @SuppressWarnings("NullableProblems") // Always set on create view.
    @BindView(R.id.textViewMeditationType) TextView mTextViewMeditationType;
    @SuppressWarnings("NullableProblems") // Always set on create view.
    @BindView(R.id.imageViewMediaType) ImageView mImageViewMediaType;
    @SuppressWarnings("NullableProblems") // Always set on create view.
    @BindView(R.id.textViewMediaType) TextView mTextViewMediaType;
    @SuppressWarnings("NullableProblems") // Always set on create view.
    @BindView(R.id.buttonBeginSession) Button mButtonBeginSession;
    @SuppressWarnings("NullableProblems") // Always set on create view.
    @BindView(R.id.spinnerAccents) Spinner mSpinnerAccents;
    /**
     * Set only from the arguments in onCreateView; its favourite and offline state is then changed
     * in place by the menu actions and the offline-status loader.
     */
    private SessionDetails mSessionDetails;
    private Unbinder mBinder;
    private long mUserId;
    /**
     * Mirrors the favourite icon currently shown, and decides whether the next tap removes or adds
     * the favourite.
     */
    private boolean mIsLiked;
    /**
     * Kept so the offline-status loader can swap the icon later; it is assigned before that loader
     * is started, so the callback never sees it unset.
     */
    private MenuItem mDownloadMenuItem;
    /**
     * Created on the first accent load for each view and cleared in onDestroyView, so a recreated
     * spinner gets a fresh adapter.
     */
    private AccentSpinnerAdapter mAccentSpinnerAdapter;

    /**
     * The session must be non-null, or onCreateView throws once the fragment is shown; the user id
     * is passed to favourite changes and to the player launch.
     */
    public static SessionDetailsFragment newInstance(SessionDetails sessionDetails, long userId) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_SESSION_DETAILS, sessionDetails);
        args.putLong(ARG_MEMBER_ID, userId);

        SessionDetailsFragment fragment = new SessionDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SessionDetailsFragment() {
        // Required Empty Constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View v = inflater.inflate(R.layout.session_details_view, container, false);
        // Without this call onCreateOptionsMenu is never invoked, and the favourite and download
        // items never appear.
        setHasOptionsMenu(true);

        // The Unbinder is kept so onDestroyView can release the bound views.
        mBinder = ButterKnife.bind(this, v);

        mUserId = getArguments().getLong(ARG_MEMBER_ID);
        mSessionDetails = getArguments().getParcelable(ARG_SESSION_DETAILS);

        // Fails fast here, because every later callback dereferences mSessionDetails without a
        // check.
        if (mSessionDetails == null) {
            throw new IllegalStateException("Session Details Screen requires a session details object");
        }

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Program type 40 or 15 opens the matching questionnaire only while its form has not yet
        // been shown; this fragment keeps filling its views underneath either way.
        if (mSessionDetails.getProgramTypeId() == 40 && !SelectedMember.getInstance().isEducationFormShown()) {
            startActivity(new Intent(getContext(), EducationQuestionaireActivity.class));
        } else if (mSessionDetails.getProgramTypeId() == 15 && !SelectedMember.getInstance().isHealthProfessionalFormShown()) {
            startActivity(new Intent(getContext(), HealthProfessionalsQuestionaireActivity.class));
        }


        mTextViewTitle.setText(mSessionDetails.getTitle());
        mTextViewSessionTitle.setText(mSessionDetails.getProgramTitle());
        mTextViewDescription.setText(mSessionDetails.getDescription());
        // The duration is stored in seconds and the formatter is given milliseconds, so a
        // 600-second session is passed as 600000.
        mTextViewDuration.setText(TimeFormatter.formatSecondsToTime(mSessionDetails.getDurationSeconds() * 1000));

        mImageViewMeditationType.setImageResource(mSessionDetails.getDrawableResIdForSessionType());
        int typeResId = mSessionDetails.getStringResIdForSessionType();
        // A resource id of -1 is treated as having no label, which leaves the text empty instead
        // of calling getText with an invalid id.
        mTextViewMeditationType.setText(typeResId == -1 ? "" : getText(typeResId));

        mImageViewMediaType.setImageResource(mSessionDetails.getDrawableResIdForMeditationType());
        int mediaTypeResId = mSessionDetails.getStringResIdForMeditationType();
        mTextViewMediaType.setText(mediaTypeResId == -1 ? "" : getText(mediaTypeResId));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.session_details_menu, menu);

        MenuItem heart = menu.findItem(R.id.menuItemFavorite);
        // Any favourite id of zero or below, for example 0 or -1, counts as not favourited.
        if (mSessionDetails.getFavoriteId() <= 0) {
            setAsUnFavorited(heart);
        } else {
            setAsFavourite(heart);
        }

        mDownloadMenuItem = menu.findItem(R.id.menuItemDownloadOptions);
        setupDownloadOptions();
        // initLoader reuses an existing loader when the menu is rebuilt, so cached rows are
        // delivered again instead of being queried again.
        getLoaderManager().initLoader(ID_OFFLINE_STATUS_LOADER, null, new OfflineStatusLoader());

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Started in onStart rather than with the menu, so the spinner fills even when no options
        // menu is created.
        getLoaderManager().initLoader(ID_ACCENT_LOADER, null, new AccentLoader());
    }

    /**
     * Status 1 shows the queued icon, 3 the complete icon and -1 the error icon; every other
     * value, for example 0 or 2, shows the download-available icon.
     */
    private void setupDownloadOptions() {
        if (mSessionDetails.getOfflineStatus() == 1) {
            mDownloadMenuItem.setIcon(R.drawable.ic_session_download_queued);
        } else if (mSessionDetails.getOfflineStatus() == 3) {
            mDownloadMenuItem.setIcon(R.drawable.ic_download_complete);
        } else if (mSessionDetails.getOfflineStatus() == -1) {
            mDownloadMenuItem.setIcon(R.drawable.ic_session_download_error);
        } else {
            mDownloadMenuItem.setIcon(R.drawable.ic_download_available);
        }
    }


    /**
     * Both setters keep mIsLiked and the item's title and icon in step; only onCreateOptionsMenu
     * and the favourite tap call them.
     */
    private void setAsFavourite(MenuItem item) {
        mIsLiked = true;
        item.setTitle(R.string.label_unfavorite_title);
        item.setIcon(R.drawable.ic_action_favorite);
    }


    private void setAsUnFavorited(MenuItem item) {
        mIsLiked = false;
        item.setTitle(R.string.label_favorite_title);
        item.setIcon(R.drawable.ic_action_unfavorite);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The favourite is persisted through mSessionDetails first and the menu is updated
        // afterwards; the analytics label joins session id and module id, for example "42_7".
        if (item.getItemId() == R.id.menuItemFavorite) {
            if (mIsLiked) {
                mSessionDetails.removeAsFavorite(mUserId);
                setAsUnFavorited(item);

                ContextKt.getAnalyticsTracker(getContext()).logEvent("remove_favourites","RemoveFavourite", "SessionDetails", Long.toString(mSessionDetails.getId()) + "_" + Long.toString(mSessionDetails.getModuleId()),null);
            } else {
                mSessionDetails.addAsFavorite(mUserId);
                setAsFavourite(item);

                ContextKt.getAnalyticsTracker(getContext()).logEvent("add_favourites","AddFavourite", "SessionDetails", Long.toString(mSessionDetails.getId()) + "_" + Long.toString(mSessionDetails.getModuleId()),null);

            }
            return true;
        }
        // Opening the sheet does not consume the event, so the return value comes from the
        // superclass.
        if (item.getItemId() == R.id.menuItemDownloadOptions) {
            displayDownloadOptions();
        }
        return super.onOptionsItemSelected(item);
    }

    private void displayDownloadOptions() {
        DownloadBottomSheetFragment optionsFragment;
        // Statuses 1, 2 and 3 open the sheet with 2 as its third argument and every other status
        // uses 0; these are the same two values that onActivityResult handles.
        if (mSessionDetails.getOfflineStatus() == 2 || mSessionDetails.getOfflineStatus() == 3 || mSessionDetails.getOfflineStatus() == 1) {
            optionsFragment = DownloadBottomSheetFragment.newInstance(1, mSessionDetails.getSize(), 2);
        } else {
            optionsFragment = DownloadBottomSheetFragment.newInstance(1, mSessionDetails.getSize(), 0);
        }

        // The child fragment manager ties the sheet to this fragment's lifecycle.
        optionsFragment.show(getChildFragmentManager(), optionsFragment.getTag());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_DOWNLOAD:
                // If the extra is missing, -1 is returned and neither branch runs.
                int downloadOption = data.getIntExtra("com.veltedor.app.fragment.FilterBottomSheetFragment.EXTRA_DOWNLOAD_OPTION", -1);
                if (downloadOption == 0) {
                    // User chose download - send analytics
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                    Bundle bundle = Bundle.EMPTY;
                    firebaseAnalytics.logEvent("SessionDownloadQueued", bundle);

                    onDownloadSession();

                } else if (downloadOption == 2) {
                    // User chose delete - send analytics
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
                    Bundle bundle = Bundle.EMPTY;
                    firebaseAnalytics.logEvent("SessionDownloadRemoved", bundle);

                    // User chose delete
                    DiskCache diskCache = ((VelteDorApplication) getActivity().getApplication()).getDiskCache();

                    mSessionDetails.removeDownloadedSessions(getContext(), diskCache);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onDownloadSession() {
        NetworkHelper helper = new NetworkHelper(getContext());
        Preferences preferences = new Preferences(getContext());
        // The dialog appears only when no download preference is stored yet and the connection
        // type is 2. Both buttons store the choice so the prompt is not shown again, and both
        // start the download; they differ only in the Wi-Fi-only flag, which positive sets to true
        // and negative to false.
        if (!preferences.hasUserSelectedDownloadPreference() && helper.getCurrentConnection() == 2) {
            final LocalDownloadManager localDownloadManager = new LocalDownloadManager(getContext());
            new MaterialDialogFragment.Builder(getContext())
                    .title(R.string.mobile_download_title)
                    .content(R.string.mobile_download_warning)
                    .positiveText(R.string.mobile_download_warning_opt_one)
                    .setOnPositiveCallback((dialog, which) -> {
                        preferences.setUserSelectedDownloadPreference(true);
                        localDownloadManager.setWifiOnlyDownload(true);
                        mSessionDetails.downloadSession(getContext());
                    })
                    .negativeText(R.string.mobile_download_warning_opt_two)
                    .setOnNegativeCallback((dialog, which) -> {
                        preferences.setUserSelectedDownloadPreference(false);
                        localDownloadManager.setWifiOnlyDownload(false);
                        mSessionDetails.downloadSession(getContext());
                    })
                    .build()
                    .show(getChildFragmentManager(), "DownloadDialog");
        } else {
            mSessionDetails.downloadSession(getContext());
        }
        // This event is logged as soon as the flow starts, even while the dialog is still waiting
        // for an answer.
        ContextKt.getAnalyticsTracker(getContext()).logEvent("download_session","Download", "Session", null, null);
    }

    @OnClick(R.id.buttonBeginSession)
    void onBeginSession() {
        // Without a connection, only a session with offline status 3 may start; otherwise a dialog
        // is shown and nothing is launched.
        if (!hasCurrentNetworkConnection() && mSessionDetails.getOfflineStatus() != 3) {
            // If user goes to begin without an active network connection and the session isn't downloaded, warn the user.
            new MaterialDialogFragment.Builder(getContext())
                    .title(R.string.error_session_not_avail_offline_title)
                    .content(R.string.error_session_not_avail_offline)
                    .positiveText(android.R.string.ok)
                    .build()
                    .show(getChildFragmentManager(), "dialog");

        } else {
            ProgramAccentsView accentsView = (ProgramAccentsView) mSpinnerAccents.getSelectedItem();
            // Accent id 1 is used when the spinner has no selection, for example before the accent
            // loader has delivered any rows.
            long accentId = 1;
            if (accentsView != null) {
                accentId = accentsView.getId();
            }
            ContextKt.getAnalyticsTracker(getContext()).logEvent("start_session_was_tapped","StartSession", Long.toString(mSessionDetails.getId()) + "_" + Long.toString(mSessionDetails.getModuleId()), Long.toString(accentId),null);

            startActivity(NewMeditationWizardActivity.getLaunchIntent(getContext(), mSessionDetails, mUserId, accentId));
            // The host activity is finished so that going back from the player does not return to
            // these details.
            getActivity().finish();
        }
    }

    /**
     * Checks the active network through ConnectivityManager; a network that is still connecting
     * also counts as available.
     */
    public boolean hasCurrentNetworkConnection() {
        ConnectivityManager networkInfo = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = networkInfo.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views. Clearing the adapter makes the next accent load build
        // one for the new spinner instead of filling the old spinner.
        mBinder.unbind();
        mAccentSpinnerAdapter = null;
        super.onDestroyView();
    }


    private class AccentLoader implements LoaderManager.LoaderCallbacks<List<ProgramAccentsView>> {

        @Override
        public Loader<List<ProgramAccentsView>> onCreateLoader(int id, Bundle args) {
            // Loads the accents whose program_id matches the session's program, watching
            // ProgramAccentsView.CONTENT_URI.
            return new DBFlowModelLoader<>(getContext(), ProgramAccentsView.CONTENT_URI, ProgramAccentsView.class, null
                    , ConditionGroup.clause().and(ProgramAccentsView_ViewTable.program_id.eq(mSessionDetails.getProgramId())));

        }

        @Override
        public void onLoadFinished(Loader<List<ProgramAccentsView>> loader, List<ProgramAccentsView> data) {
            // The adapter is created once per view. Later loads replace its contents in place, so the
            // spinner keeps the same adapter.
            if (mAccentSpinnerAdapter == null) {
                mAccentSpinnerAdapter = new AccentSpinnerAdapter(getContext(), data);
                mSpinnerAccents.setAdapter(mAccentSpinnerAdapter);
            } else {
                // clear and addAll each notify the spinner, so the current selection can change
                // when the data changes.
                mAccentSpinnerAdapter.clear();
                mAccentSpinnerAdapter.addAll(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<ProgramAccentsView>> loader) {
            // Not Required
        }
    }

    private class OfflineStatusLoader implements LoaderManager.LoaderCallbacks<List<OfflineStatus>> {

        @Override
        public Loader<List<OfflineStatus>> onCreateLoader(int id, Bundle args) {
            // Selects offline-status rows whose session container id equals this session's id.
            return new DBFlowModelLoader<>(getContext(), OfflineStatus.CONTENT_URI, OfflineStatus.class, null
                    , ConditionGroup.clause().and(OfflineStatus_Table.mSessionContainer_id.eq(mSessionDetails.getId())));

        }

        @Override
        public void onLoadFinished(Loader<List<OfflineStatus>> loader, List<OfflineStatus> data) {
            // Only the first row is used. An empty result leaves the status that came from the
            // arguments unchanged.
            if (data.size() > 0) {
                mSessionDetails.setOfflineStatus(data.get(0).getStatus());
                setupDownloadOptions();
            }
        }

        @Override
        public void onLoaderReset(Loader<List<OfflineStatus>> loader) {
            // Not Required
        }
    }


}
