/*
 * Plays one session's audio track through a bound AudioService and shows its progress on a pager
 * page. When the page is visible and added, it binds to the service; on connection, initAudio
 * picks the cached copy or the remote URL and either reuses the track already playing or starts a
 * new one with a bundled soundtrack. Between onResume and onPause, a Handler polls the service
 * every 16 or 64 ms to update the progress button, the duration text and the background-music
 * icon. The same poll fires the listener's almost-complete and complete callbacks at most once
 * each. Hiding the page or destroying the fragment shuts down the service for this page's token
 * and unbinds.
 */
package com.veltedor.app.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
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
import com.veltedor.app.extension.ContextKt;
import com.veltedor.app.model.Preferences;
import com.veltedor.app.model.SelectedMember;
import com.veltedor.app.model.SessionDetails;
import com.veltedor.app.service.AudioService;
import com.veltedor.app.util.TimeFormatter;
import com.veltedor.app.widget.ProgressButtonView;

public class MeditationSessionAudioFragment extends Fragment {
    private static final String TAG = "MeditationAudioFragment";
    private static final String ARG_AUDIO_URL = "com.veltedor.app.fragment.MeditationAudioFragment.ARG_AUDIO_URL";
    private static final String ARG_SESSION = "com.veltedor.app.fragment.MeditationAudioFragment.ARG_SESSION";
    private static final String ARG_STEP_COUNT = "com.veltedor.app.fragment.MeditationAudioFragment.ARG_STEP_COUNT";
    private static final String ARG_STEP_TOTAL = "com.veltedor.app.fragment.MeditationAudioFragment.ARG_STEP_TOTAL";
    private static final String ARG_IS_MEDITATION = "com.veltedor.app.fragment.MeditationAudioFragment.ARG_IS_MEDITATION";

    /**
     * The same ServiceConnection instance is passed to bindService and unbindService, so it must
     * not be replaced between those calls.
     */
    private final ServiceConnection mConnection = new AudioServiceConnection();

    @BindView(R.id.progressButtonView) ProgressButtonView mProgressButtonView;
    @BindView(R.id.textViewDuration) TextView mTextViewDuration;
    @BindView(R.id.imageButtonRewind) ImageButton mImageButtonRewind;
    @BindView(R.id.imageButtonFastForward) ImageButton mImageButtonFastForward;
    @BindView(R.id.imageButtonBackgroundMusic) ImageButton mImageButtonBackgroundMusic;
    @BindView(R.id.imageButtonLike) ImageButton mImageButtonLike;
    @BindView(R.id.spaceBackgroundMusic) Space mSpaceBackgroundMusic;
    @BindView(R.id.spaceFastForward) Space mSpaceFastForward;
    @BindView(R.id.spaceLike) Space mSpaceLike;

    /**
     * Set in onServiceConnected and cleared on unbind or disconnect; start, pause, rewind and the
     * poll loop act only while it is true.
     */
    private boolean mIsServiceConnected = false;
    /**
     * Neither this flag nor mIsComplete is reset in this class, so each callback fires at most
     * once per fragment instance.
     */
    private boolean mIsAlmostComplete = false;
    private boolean mIsComplete = false;
    /**
     * setUserVisibleHint can arrive before the fragment is added, so the value is kept for
     * onActivityCreated to act on.
     */
    private boolean mIsVisible = false;
    private boolean mIsFavorite;
    private Handler mHandler;
    private Runnable mUpdateProgress;
    private AudioService mService;
    private Unbinder mBinder;
    private Preferences mPreferences;

    /**
     * Returned by initAudioMedia or getActiveToken once the service connects, and handed back to
     * shutdownService; it stays null until then.
     */
    private String mAudioToken;
    private SessionDetails mSession;
    /**
     * Compared against currentProgress, which runs from 0 to 100, so this resource is a
     * percentage.
     */
    private int mMeditationProgressForComplete;

    private MeditationAudioStateChangeListener mStateChangeListener;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
    }

    /**
     * The session must be non-null, because onCreateView throws without it; the URL may be null,
     * in which case initAudio reuses the service's active token.
     */
    public static Fragment newInstance(
            final SessionDetails session,
            final String url,
            final int stepIndex,
            final int stepCount
    ) {
        final Bundle coreArgs = new Bundle();
        coreArgs.putInt(ARG_STEP_COUNT, stepIndex);
        coreArgs.putInt(ARG_STEP_TOTAL, stepCount);
        coreArgs.putString(ARG_AUDIO_URL, url);
        coreArgs.putParcelable(ARG_SESSION, session);

        final Fragment audioFragment = new MeditationSessionAudioFragment();
        audioFragment.setArguments(coreArgs);

        return audioFragment;
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; the result arrives later through
     * AudioServiceConnection. The binding is made on the activity, which is why the unbind calls
     * also go through requireActivity().
     */
    private void initService(final Context context) {
        final Intent intent = new Intent(context, AudioService.class);
        requireActivity().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.meditation_audio_page_view, container, false);
        mBinder = ButterKnife.bind(this, view);
        mHandler = new Handler();

        // Fast-forward is always hidden here, although its click handler stays wired in the
        // binding class.
        mImageButtonFastForward.setVisibility(View.GONE);
        mSpaceFastForward.setVisibility(View.GONE);

        mPreferences = new Preferences(getContext());

        mSession = getArguments().getParcelable(ARG_SESSION);

        if (mSession == null) {
            throw new IllegalStateException("Meditation must contain an audio stream");
        }

        // onToggleLike reads the selected member's id, so the like button is hidden when no member
        // is selected.
        if (SelectedMember.getInstance() == null) {
            mImageButtonLike.setVisibility(View.GONE);
            mSpaceBackgroundMusic.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Covers a visibility hint that arrived before the fragment was added, when
        // setUserVisibleHint skipped binding because isAdded() was false.
        if (mIsVisible && !mIsServiceConnected && isAdded()) {
            initService(getContext());
        }

        mMeditationProgressForComplete = getResources().getInteger(R.integer.meditation_progress_for_complete);
        // A favorite id above 0 counts as favorited; 0 or a negative id shows the unfavorite icon.
        mIsFavorite = mSession.getFavoriteId() > 0;
        mImageButtonLike.setImageResource(mIsFavorite ? R.drawable.ic_favourite : R.drawable.ic_unfavorite);

        // A single Runnable instance is stored so that removeCallbacks in onPause matches the one
        // posted; a fresh lambda would not be removed.
        mUpdateProgress = this::onProgressUpdate;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts the poll loop. onProgressUpdate reschedules itself until onPause removes it.
        mHandler.postDelayed(mUpdateProgress, 16);
    }

    private void onProgressUpdate() {
        // Returns without rescheduling, which ends the loop once the fragment is detached or being
        // removed.
        if (this.isDetached() || this.isRemoving()) {
            return;
        }

        if (mIsServiceConnected) {
            // This is the ratio of position to duration, scaled to a percentage; for example, 45
            // of 60 gives 75.0.
            float currentProgress = (float) mService.getCurrentPosition() / mService.getDuration() * 100f;
            mProgressButtonView.setProgressPercent(currentProgress);
            mTextViewDuration.setText(TimeFormatter.formatSecondsToTime(mService.getDuration()));

            if (mService.isBackgroundAudioEnabled()) {
                mImageButtonBackgroundMusic.setImageResource(R.drawable.ic_background_music);
            } else {
                mImageButtonBackgroundMusic.setImageResource(R.drawable.ic_background_music_disabled);
            }

            // After completion the ic_complete drawable set below is left in place, and only the
            // animation is stopped.
            if (!mIsComplete && mService.isPlaying()) {
                mProgressButtonView.startAnimation();
                mProgressButtonView.setButtonDrawable(R.drawable.ic_pause);
            } else if (!mIsComplete && !mService.isPlaying()) {
                mProgressButtonView.stopAnimation();
                mProgressButtonView.setButtonDrawable(R.drawable.ic_play);
            } else {
                mProgressButtonView.stopAnimation();
            }

            // The listener must be set for the flag to latch, so completion is reported on a later
            // tick if the listener is attached late. For example, 119.5 of 120 is 99.58%, which
            // already counts as complete.
            if (currentProgress >= 99.5 && mStateChangeListener != null && !mIsComplete) {
                mIsComplete = true;
                Log.d(TAG, "onProgressUpdate: Notifying audio complete");
                mProgressButtonView.setButtonColor(R.color.progress_button_color_complete);
                mProgressButtonView.setButtonDrawable(R.drawable.ic_complete);
                mStateChangeListener.onComplete();

            } else if (currentProgress > mMeditationProgressForComplete && mStateChangeListener != null && !mIsAlmostComplete) {

                // Because this is an else branch, a jump straight past 99.5 fires onComplete
                // first. onAlmostComplete then follows on the next tick, once mIsComplete makes
                // the first branch fail.
                mIsAlmostComplete = true;
                mStateChangeListener.onAlmostComplete();
                Log.d(TAG, "onProgressUpdate: Notifying audio almost complete");
            }
        }

        // Delay is 16 ms (about 60 updates a second) or 64 ms (about 15 a second).
        mHandler.postDelayed(mUpdateProgress, getUIUpdateDelay());
    }

    // Polls less often when system animations are turned off
    private int getUIUpdateDelay() {
        float ratio;

        // The Settings.Global key exists from API 17; older releases read it from Settings.System.
        // Both reads default to 1.0 when the setting is unset.
        if (Build.VERSION.SDK_INT >= 17) {
            ratio = Settings.Global.getFloat(
                    getContext().getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f);
        } else {
            ratio = Settings.System.getFloat(
                    getContext().getContentResolver(),
                    Settings.System.ANIMATOR_DURATION_SCALE, 1.0f);
        }

        // Any positive scale, such as 0.5 or 10, gives 16 ms; only a scale of 0 or below gives 64
        // ms.
        if (ratio > 0) {
            return 16;
        }

        return 64;
    }

    @OnClick(R.id.progressButtonView)
    public void onToggleAudioMedia() {
        // Does nothing while no service has been obtained or after the service reports completion;
        // start and pause also require the connected flag.
        if (mService != null && !mService.isComplete()) {
            if (mService.isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    }

    public void setOnMeditationStateChangeListener(final MeditationAudioStateChangeListener listener) {
        mStateChangeListener = listener;
    }

    private void start() {
        if (mIsServiceConnected) {
            mService.play();
            mProgressButtonView.startAnimation();
            mProgressButtonView.setButtonDrawable(R.drawable.ic_pause);

            final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
            // The event name follows the stored preference, not the service's current
            // background-audio state.
            final String eventName = mPreferences.isBackgroundMusicEnabled() ? "track_start (background music)" : "track_start";
            analytics.logEvent(eventName, Bundle.EMPTY);
        }
    }

    private void pause() {
        if (mIsServiceConnected) {
            mService.pause();
            mProgressButtonView.stopAnimation();
            mProgressButtonView.setButtonDrawable(R.drawable.ic_play);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops polling before the view can be unbound in onDestroyView, since onProgressUpdate
        // touches the bound views.
        mHandler.removeCallbacks(mUpdateProgress);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mBinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Shuts down this token's audio before unbinding; clearing the flag keeps
        // setUserVisibleHint from unbinding a second time.
        if (mIsServiceConnected) {
            mService.shutdownService(mAudioToken);
            requireActivity().unbindService(mConnection);
            mIsServiceConnected = false;
        }

        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        mIsVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);

        // Leaving the page stops its audio. Returning binds again, and initAudio then starts the
        // track anew unless the service reports it still running.
        if (!isVisibleToUser && mIsServiceConnected) {
            mService.shutdownService(mAudioToken);
            requireActivity().unbindService(mConnection);
            mIsServiceConnected = false;
        } else if (isVisibleToUser && !mIsServiceConnected && isAdded()) {
            initService(getContext());
        }
    }

    @OnClick(R.id.imageButtonRewind)
    public void onRewindAudio() {
        if (mIsServiceConnected) {
            ContextKt.getAnalyticsTracker(getActivity()).logEvent("rewind_button_was_tapped", "Session", "Rewind", null, null);

            mService.rewind();
        }
    }

    @OnClick(R.id.imageButtonFastForward)
    public void onFastForwardAudio() {
        if (mIsServiceConnected) {
            mService.fastForward();
        }
    }

    @OnClick(R.id.imageButtonBackgroundMusic)
    public void onToggleBackgroundMusic() {
        if (mIsServiceConnected) {
            // Both the event name and the label are computed before the toggle: when music is off,
            // this logs turn_on_background_music with the label On.
            ContextKt.getAnalyticsTracker(getActivity()).logEvent(
                    !mService.isBackgroundAudioEnabled() ? "turn_on_background_music" : "turn_off_background_music",
                    "Session",
                    "Music",
                    !mService.isBackgroundAudioEnabled() ? "On" : "Off",
                    null);

            mService.toggleBackgroundAudio(!mService.isBackgroundAudioEnabled());
            // The saved value is read back from the service after the toggle, so the next start or
            // initAudio uses the state that actually took effect.
            mPreferences.setBackgroundMusicEnabled(mService.isBackgroundAudioEnabled());
        }
    }

    @OnClick(R.id.imageButtonLike)
    public void onToggleLike() {
        // The local flag drives the icon and the choice of call. The analytics label joins the
        // session and module ids, for example 12_3.
        mIsFavorite = !mIsFavorite;
        if (mIsFavorite) {
            mSession.addAsFavorite(SelectedMember.getInstance().getMemberId());
            ContextKt.getAnalyticsTracker(getContext()).logEvent("add_favourites", "AddFavourite", "SessionPlay", Long.toString(mSession.getId()) + "_" + Long.toString(mSession.getModuleId()), null);
        } else {
            mSession.removeAsFavorite(SelectedMember.getInstance().getMemberId());
            ContextKt.getAnalyticsTracker(getContext()).logEvent("remove_favourites", "RemoveFavourite", "SessionPlay", Long.toString(mSession.getId()) + "_" + Long.toString(mSession.getModuleId()), null);
        }

        mImageButtonLike.setImageResource(mIsFavorite ? R.drawable.ic_favourite : R.drawable.ic_unfavorite);
    }

    /**
     * The platform delivers these callbacks on the main thread, so the fields they set are read by
     * the poll loop on that same thread.
     */
    private class AudioServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            mIsServiceConnected = true;

            if (getActivity() != null) {
                // The cast to LocalBinder works only because the service is bound within the same
                // process.
                final AudioService.LocalBinder binder = (AudioService.LocalBinder) service;
                mService = binder.getService();

                initAudio();
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // Called only when the connection is lost unexpectedly; mService keeps its last
            // reference.
            mIsServiceConnected = false;
        }
    }

    /**
     * Runs once per connection. A cached file URI takes precedence over the remote URL.
     */
    private void initAudio() {
        final Bundle args = getArguments();
        final String audioUrl = args.getString(ARG_AUDIO_URL, null);

        final VelteDorApplication application = (VelteDorApplication) getActivity().getApplication();
        final Uri cachedUri = application.getDiskCache().getUri(audioUrl);

        // Prefer the locally cached copy when one exists
        final String audioUri = cachedUri != null ? cachedUri.toString() : audioUrl;

        // When the service is already running this exact URI, for example after the page is shown
        // again, the active track is kept and its token reused instead of restarting playback.
        if (audioUri == null || mService.isRunning(Uri.parse(audioUri))) {
            mAudioToken = mService.getActiveToken();
        } else {
            // Passes the title, the program title, the main track and a background soundtrack from
            // the app's assets.
            mAudioToken = mService.initAudioMedia(
                    mSession.getTitle(),
                    mSession.getProgramTitle(),
                    Uri.parse(audioUri),
                    new Uri.Builder().scheme("asset")
                            .authority("")
                            .path("meditation_soundtrack.mp3")
                            .build(),
                    1);

            // The saved background-music preference is applied only to newly started media; a
            // reused track keeps whatever state the service already has.
            mService.toggleBackgroundAudio(mPreferences.isBackgroundMusicEnabled());
        }
    }

    /**
     * Both methods are called from the main-thread poll loop, at most once each per fragment
     * instance.
     */
    public interface MeditationAudioStateChangeListener {
        void onAlmostComplete();
        void onComplete();
    }
}
