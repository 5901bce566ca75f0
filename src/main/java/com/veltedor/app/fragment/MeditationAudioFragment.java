/*
 * Shows one audio step of a meditation session as a page. While the page is visible it binds to
 * AudioService and loads the step's track, preferring the disk-cached copy, with a bundled
 * soundtrack as background audio. While resumed it polls the service every 16 ms to redraw
 * progress, duration and the play/pause and background-music icons. setUserVisibleHint,
 * onActivityCreated and the connection callbacks share mIsVisible and mIsServiceConnected to
 * decide when to bind. Leaving the page, or destroying it, shuts down the media named by
 * mAudioToken and unbinds. Button handlers drive the service, log analytics events and save the
 * background-music choice in Preferences.
 */
package com.veltedor.app.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.veltedor.app.R;
import com.veltedor.app.VelteDorApplication;
import com.veltedor.app.model.Preferences;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.service.AudioService;
import com.veltedor.app.util.TimeFormatter;
import com.veltedor.app.widget.ProgressButtonView;

public class MeditationAudioFragment extends Fragment {

    private static final String TAG = "MeditationAudioFragment";

    /**
     * Keys for the arguments Bundle built by newInstance; each is prefixed with the full class
     * name so it cannot clash with another fragment's keys.
     */
    private static final String ARG_STEP_COUNT = "com.veltedor.app.fragment.MeditationAudioFragment.ARG_STEP_COUNT";
    private static final String ARG_STEP_TOTAL = "com.veltedor.app.fragment.MeditationAudioFragment.ARG_STEP_TOTAL";
    private static final String ARG_AUDIO_URL = "com.veltedor.app.fragment.MeditationAudioFragment.ARG_AUDIO_URL";
    private static final String ARG_SESSION = "com.veltedor.app.fragment.MeditationAudioFragment.ARG_SESSION";

    @BindView(R.id.progressButtonView)
    ProgressButtonView mProgressButtonView;

    @BindView(R.id.textViewDuration)
    TextView mTextViewDuration;

    @BindView(R.id.imageButtonRewind)
    ImageButton mImageButtonRewind;

    @BindView(R.id.imageButtonFastForward)
    ImageButton mImageButtonFastForward;

    @BindView(R.id.imageButtonBackgroundMusic)
    ImageButton mImageButtonBackgroundMusic;

    @BindView(R.id.imageButtonLike)
    ImageButton mImageButtonLike;

    @BindView(R.id.spaceBackgroundMusic)
    Space mSpaceBackgroundMusic;

    @BindView(R.id.spaceFastForward)
    Space mSpaceFastForward;

    private Unbinder mBinder;

    /**
     * Read from the arguments in onCreateView, which throws when it is missing, so later code uses
     * it without a null check.
     */
    private SessionDetails mSession;

    /**
     * Local favorite state, seeded from the session's favorite id and flipped by onToggleLike; the
     * like icon is drawn from it.
     */
    private boolean mIsFavorite;

    private Preferences mPreferences;

    /**
     * Taken from the local binder on connect and not cleared on unbind or disconnect, so
     * mIsServiceConnected is the flag that says it may be used.
     */
    private AudioService mService;

    /**
     * Created in onCreateView with no Looper argument, so it posts to the thread that runs the
     * view callbacks.
     */
    private Handler mHandler;

    /**
     * A single Runnable instance is reused so that removeCallbacks in onPause cancels exactly the
     * posts made by onResume and onProgressUpdate.
     */
    private Runnable mUpdateProgress;

    private final ServiceConnection mConnection = new AudioServiceConnection();

    /**
     * Returned by initAudioMedia and handed back to shutdownService, so only this page's media is
     * shut down; null until a track has been loaded.
     */
    private String mAudioToken;

    /**
     * True from onServiceConnected until unbind or an unexpected disconnect; it guards service
     * calls and prevents binding twice.
     */
    private boolean mIsServiceConnected = false;

    /**
     * The last visibility hint, kept so onActivityCreated can bind when the hint came before the
     * fragment was added.
     */
    private boolean mIsVisible;

    /**
     * The step index is stored under ARG_STEP_COUNT. Everything goes into the arguments Bundle so
     * the values survive recreation of the fragment.
     */
    public static Fragment newInstance(SessionDetails session, String audioUrl, int stepIndex, int stepTotal) {
        Bundle args = new Bundle();
        args.putInt(ARG_STEP_COUNT, stepIndex);
        args.putInt(ARG_STEP_TOTAL, stepTotal);
        args.putString(ARG_AUDIO_URL, audioUrl);
        args.putParcelable(ARG_SESSION, session);
        Fragment fragment = new MeditationAudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The binding is made on the activity, so every unbind must also go through the activity.
     * BIND_AUTO_CREATE starts the service if needed, and the result arrives later in
     * AudioServiceConnection.
     */
    private void initService(Context context) {
        Intent service = new Intent(context, AudioService.class);
        requireActivity().bindService(service, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meditation_audio_page_view, container, false);
        mBinder = ButterKnife.bind(this, view);
        mHandler = new Handler();
        // The like button and the fast-forward spacer are hidden on this page in every case.
        mImageButtonLike.setVisibility(View.GONE);
        mSpaceFastForward.setVisibility(View.GONE);
        mSession = getArguments().getParcelable(ARG_SESSION);
        if (mSession == null) {
            throw new IllegalStateException("Meditation must contain an audio stream");
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPreferences = new Preferences(requireContext());
        // Any favorite id above zero counts as favorited: an id of 5 shows ic_favourite, while 0
        // shows ic_unfavorite.
        mIsFavorite = mSession.getFavoriteId() > 0;
        mImageButtonLike.setImageResource(mIsFavorite ? R.drawable.ic_favourite : R.drawable.ic_unfavorite);
        // Assigned here, before onResume posts it for the first time.
        mUpdateProgress = this::onProgressUpdate;
        // Covers a visible hint that arrived before the fragment was added, when
        // setUserVisibleHint skipped binding because isAdded was false.
        if (mIsVisible && !mIsServiceConnected) {
            initService(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the poll loop; after this, onProgressUpdate reposts itself.
        mHandler.postDelayed(mUpdateProgress, 16);
    }

    /**
     * Playback follows page visibility. Leaving the page shuts down this page's media and unbinds;
     * becoming visible binds again when not connected, or in onActivityCreated when the fragment
     * is not added yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Recorded before any other check, so onActivityCreated still sees the hint if binding
        // cannot happen yet.
        mIsVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && mIsServiceConnected) {
            // The media is shut down while the binding is still held, then unbound, and the flag
            // is cleared so a later visible hint binds again.
            mService.shutdownService(mAudioToken);
            requireActivity().unbindService(mConnection);
            mIsServiceConnected = false;
        } else if (isVisibleToUser && !mIsServiceConnected && isAdded()) {
            initService(getContext());
        }
    }

    private void onProgressUpdate() {
        // Once the fragment is detached or being removed, it stops reposting and the loop ends.
        if (!isDetached() && !isRemoving()) {
            if (mIsServiceConnected) {
                // Progress is a percentage of position over duration; for example, position 30
                // with duration 120 gives 0.25 × 100 = 25.
                float progress = ((float) mService.getCurrentPosition() / (float) mService.getDuration()) * 100f;
                mProgressButtonView.setProgressPercent(progress);
                mTextViewDuration.setText(TimeFormatter.formatSecondsToTime(mService.getDuration()));

                // The icons are redrawn on each tick from the service state, so changes made
                // outside this page show up within one cycle.
                if (mService.isBackgroundAudioEnabled()) {
                    mImageButtonBackgroundMusic.setImageResource(R.drawable.ic_background_music);
                } else {
                    mImageButtonBackgroundMusic.setImageResource(R.drawable.ic_background_music_disabled);
                }

                mProgressButtonView.setButtonDrawable(mService.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
            }
            // It reposts even when not connected, so the UI starts updating as soon as a
            // connection arrives.
            mHandler.postDelayed(mUpdateProgress, 16);
        }
    }

    // ProgressButtonView clicked should toggle between pause and play
    @OnClick(R.id.progressButtonView)
    public void onToggleAudioMedia() {
        // The choice between pause and play follows the service's playing state, not the icon
        // currently shown.
        if (mService != null) {
            if (mService.isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    }

    private void start() {
        if (!mIsServiceConnected) {
            return;
        }
        // A finished track is loaded again through initAudioService, which replaces mAudioToken,
        // before play is called.
        if (mService.isComplete()) {
            initAudioService();
        }
        mService.play();
        mProgressButtonView.setButtonDrawable(R.drawable.ic_pause);
        // The event name follows the saved preference, not the service's current background-audio
        // state.
        FirebaseAnalytics.getInstance(getContext())
                .logEvent(mPreferences.isBackgroundMusicEnabled() ? "track_start (background music)" : "track_start", Bundle.EMPTY);
    }

    private void initAudioService() {
        String url = getArguments().getString(ARG_AUDIO_URL, null);
        // The disk cache is asked for a local copy of the URL; when it returns null, the remote
        // URL string is used instead.
        Uri cachedUri = ((VelteDorApplication) getActivity().getApplication()).getDiskCache().getUri(url);
        String uri = cachedUri != null ? cachedUri.toString() : url;
        // The step's track is passed along with an asset: URI for the bundled soundtrack, and the
        // returned token is kept for shutdown.
        mAudioToken = mService.initAudioMedia(mSession.getTitle(), mSession.getProgramTitle(),
                Uri.parse(uri), new Uri.Builder()
                        .scheme("asset")
                        .authority("")
                        .path("meditation_soundtrack.mp3")
                        .build(), 1);

        // The saved preference is applied to the newly loaded media.
        mService.toggleBackgroundAudio(mPreferences.isBackgroundMusicEnabled());
    }

    private void pause() {
        // The play icon is set even when not connected; the service is only paused while
        // connected.
        mProgressButtonView.setButtonDrawable(R.drawable.ic_play);
        if (mIsServiceConnected) {
            mService.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the poll while the fragment is not resumed; this also runs before onDestroyView
        // clears the bound views.
        mHandler.removeCallbacks(mUpdateProgress);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null, so nothing may touch the views after this.
        mBinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Handles a page that is destroyed while still connected, for example when it was never
        // hidden first.
        if (mIsServiceConnected) {
            mService.shutdownService(mAudioToken);
            getActivity().unbindService(mConnection);
            mIsServiceConnected = false;
        }
        super.onDestroy();
    }

    @OnClick(R.id.imageButtonRewind)
    public void onRewindAudio() {
        if (mIsServiceConnected) {
            FirebaseAnalytics.getInstance(getContext()).logEvent("rewind_button_was_tapped", Bundle.EMPTY);
            mService.rewind();
        }
    }

    @OnClick(R.id.imageButtonFastForward)
    public void onFastForwardAudio() {
        if (mIsServiceConnected) {
            FirebaseAnalytics.getInstance(getContext()).logEvent("forward_button_was_tapped", Bundle.EMPTY);
            mService.fastForward();
        }
    }

    @OnClick(R.id.imageButtonBackgroundMusic)
    public void onToggleBackgroundMusic() {
        if (mIsServiceConnected) {
            // Flips the service's state, then reads the new value back for the analytics event and
            // for the saved preference.
            mService.toggleBackgroundAudio(!mService.isBackgroundAudioEnabled());
            FirebaseAnalytics.getInstance(getContext())
                    .logEvent(mService.isBackgroundAudioEnabled() ? "turn_on_background_music" : "turn_off_background_music", Bundle.EMPTY);
            mPreferences.setBackgroundMusicEnabled(mService.isBackgroundAudioEnabled());
        }
    }

    @OnClick(R.id.imageButtonLike)
    public void onToggleLike() {
        // The local flag is flipped first, and the session is told to add or remove the favorite
        // for the selected member's id.
        mIsFavorite = !mIsFavorite;
        if (mIsFavorite) {
            mSession.addAsFavorite(SelectedMember.getInstance().getMemberId());
        } else {
            mSession.removeAsFavorite(SelectedMember.getInstance().getMemberId());
        }
        mImageButtonLike.setImageResource(mIsFavorite ? R.drawable.ic_favourite : R.drawable.ic_unfavorite);
    }

    /**
     * Receives the asynchronous result of bindService made in initService.
     */
    private class AudioServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIsServiceConnected = true;
            // The cast holds only when the binder is the service's own LocalBinder, that is, when
            // it runs in the same process.
            AudioService.LocalBinder binder = (AudioService.LocalBinder) service;
            mService = binder.getService();

            String audioUrl = getArguments().getString(ARG_AUDIO_URL, null);
            // Loads the track only when the service is not already running it (the disk-cached
            // copy when there is one, as initAudioService loads), so rebinding on a revisit leaves
            // current playback alone.
            Uri cachedUri = ((VelteDorApplication) getActivity().getApplication()).getDiskCache().getUri(audioUrl);
            // With no URL, nothing is loaded and mAudioToken keeps its previous value.
            if (audioUrl != null && !mService.isRunning(cachedUri != null ? cachedUri : Uri.parse(audioUrl))) {
                initAudioService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called only when the connection is lost unexpectedly; the flag stops service calls
            // while mService still holds the old reference.
            mIsServiceConnected = false;
        }
    }
}
