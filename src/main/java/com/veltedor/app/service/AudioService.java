package com.veltedor.app.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.media.session.MediaButtonReceiver;

import com.crashlytics.android.Crashlytics;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.extractor.Extractor;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.veltedor.app.R;
import com.veltedor.app.activity.LaunchActivity;
import com.veltedor.app.util.MediaCodecAudioTrackRenderer;
import com.veltedor.app.util.OnCompleteListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * This class is a foreground service responsible for playing both the foreground and background
 * audio streams. It also handles any and all media controls, requesting audio focus and updating
 * the notification when any change in state occurs.
 */
public class AudioService extends Service implements AudioManager.OnAudioFocusChangeListener {
    /**
     * Fixed id shared by startForeground, notify and cancel, so every update replaces the one
     * notification instead of adding another.
     */
    private static final String TAG = "AudioService";

    private static final int AUDIO_MEDIA_NOTIFICATION_ID = 12;
    /**
     * Each sample source may buffer up to BUFFER_SEGMENT_COUNT segments of this size: 256 * 65,536
     * = 16,777,216 bytes (16 MiB). With a background track, two sources draw from the one
     * allocator.
     */
    private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
    private static final int BUFFER_SEGMENT_COUNT = 256;
    /**
     * Seek step in milliseconds for rewind and fast forward: 30000 ms = 30 s.
     */
    private static final int STEP_TIME = 30000;

    /**
     * Only PLAYING and COMPLETE are checked directly. IDLE and PAUSED both render the play button.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_COMPLETE = 2;
    private static final int STATE_PAUSED = 3;

    /**
     * Handled in onStartCommand rather than by the media session. The notification sends it
     * straight to this service.
     */
    private static final String ACTION_TOGGLE_BACKGROUND = "com.veltedor.app.service.AudioService.ACTION_TOGGLE_BACKGROUND";

    /**
     * TYPE_GENERAL shows fast forward and starts the background track at volume 0. TYPE_MEDITATION
     * shows the background toggle and starts it at volume 1.
     */
    private static final int TYPE_GENERAL = 0;
    public static final int TYPE_MEDITATION = 1;

    private static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 4.0.3; ko-kr; LG-L160L Build/IML74K) AppleWebkit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_GENERAL, TYPE_MEDITATION})
    public @interface AudioType { }

    private final IBinder mBinder = new LocalBinder();

    private ExoPlayer mExoPlayer;
    private Allocator mAllocator;
    private BitmapDrawable mNotificationIcon;
    private AudioManager mAudioManager;

    private String mSessionName = "";
    private String mProgramName = "";
    private Uri mForegroundMedia;
    private MediaCodecAudioTrackRenderer mForegroundRenderer;
    private MediaCodecAudioTrackRenderer mBackgroundRenderer;

    // Component for handling incoming media button events
    private MediaSessionCompat mMediaSession;
    private final MediaSessionCompat.Callback mMediaPlayerCallback = new MediaCallback();

    // Various flags that describe the playback
    private int mState = STATE_IDLE;
    /**
     * Replaced on every initAudioMedia call, so tokens handed out by earlier calls no longer shut
     * the service down.
     */
    private String mActiveToken = "";
    private boolean mIsBackgroundTrackActive;
    /**
     * Set when focus is refused or lost while playing. A later AUDIOFOCUS_GAIN resumes playback
     * only while this is true.
     */
    private boolean mIsWaitingOnAudioFocus;
    private int mAudioType;

    @Override
    public void onCreate() {
        Crashlytics.log(Log.DEBUG, TAG, "Creating audio service");
        super.onCreate();

        // Creates allocator needed for the media players "module"
        mAllocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);

        // Loads notification icon
        mNotificationIcon = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.ic_notify, null);

        // Use the media session to relay media button events from the notification back to system
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        ComponentName mediaReceiver = new ComponentName(this, MediaButtonReceiver.class);
        mMediaSession = new MediaSessionCompat(this, TAG, mediaReceiver, null);
        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mMediaSession.setCallback(mMediaPlayerCallback);

        // Put the service into the foreground in order to present the notification
        startForeground(AUDIO_MEDIA_NOTIFICATION_ID, buildNotification());
    }

    /**
     * Returns true if this service is already playing
     *
     * @param mediaUri The media URI that is being requested
     */
    public boolean isRunning(Uri mediaUri) {
        // Compares only the foreground URI. The background track plays no part in the match.
        return mForegroundMedia != null && mForegroundMedia.equals(mediaUri);
    }

    /**
     * Loads the media to be played into the player at the reference
     *
     * @param sessionName The name of the session being played
     * @param programName The name of the program to be played
     * @param foreground The main foreground audio media track
     * @param background The optional background track
     * @param audioType The type of audio being played, indicates business logic that
     *                   control playback
     * @return The token that should be handed back to shutdown service
     */
    public String initAudioMedia(String sessionName,
                                 String programName,
                                 @NonNull Uri foreground,
                                 @Nullable Uri background,
                                 @AudioType int audioType) {
        Crashlytics.log("Audio service initialized, session name: " + sessionName);

        // Shutdown the player if one is running
        if (mExoPlayer != null) {
            mExoPlayer.release();
            mExoPlayer = null;
            mForegroundRenderer = null;
            mBackgroundRenderer = null;
        }

        // Initialize the player, this is not prepared yet
        mState = STATE_IDLE;
        // A fresh random token per load, so only the caller holding it can shut down this player.
        mActiveToken = UUID.randomUUID().toString();
        mAudioType = audioType;
        mForegroundMedia = foreground;
        mSessionName = sessionName;
        mProgramName = programName;
        // The renderer count must match the renderers passed to prepare below: 1 for foreground
        // only, 2 with a background track.
        mExoPlayer = ExoPlayer.Factory.newInstance(background == null ? 1 : 2);
        // Completion only changes the state. The notification is not rebuilt until the next call
        // that updates it.
        mExoPlayer.addListener(new OnCompleteListener() {
            @Override
            protected void onComplete() {
                mState = STATE_COMPLETE;
            }
        });

        // Create the foreground and background sample sources
        Context context = AudioService.this;
        DefaultUriDataSource foregroundDataSource = new DefaultUriDataSource(context, USER_AGENT);
        // Each stream gets its own data source and a buffer limit of BUFFER_SEGMENT_COUNT *
        // BUFFER_SEGMENT_SIZE bytes. Only MP3 is extracted.
        ExtractorSampleSource foregroundSampleSource = new ExtractorSampleSource(foreground, foregroundDataSource, mAllocator, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE, new Extractor[]{new Mp3Extractor()});
        mForegroundRenderer = new MediaCodecAudioTrackRenderer(foregroundSampleSource, MediaCodecSelector.DEFAULT);

        // Init the rendering for background sound
        if (background != null) {
            // Create the background renderer which is a repeating audio track
            mIsBackgroundTrackActive = true;
            DefaultUriDataSource backgroundDataSource = new DefaultUriDataSource(context, USER_AGENT);
            ExtractorSampleSource backgroundSampleSource = new ExtractorSampleSource(background, backgroundDataSource, mAllocator, BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE, new Extractor[]{new Mp3Extractor()});
            mBackgroundRenderer = new MediaCodecAudioTrackRenderer(backgroundSampleSource, MediaCodecSelector.DEFAULT);
            mBackgroundRenderer.setRepeating(true);
            mBackgroundRenderer.setParentTrack(mForegroundRenderer);

            // Prepare the player with both the foreground and background renderers
            mExoPlayer.prepare(mForegroundRenderer, mBackgroundRenderer);

            // Background volume depends on the audio type (message 1 sets the volume)
            if (mAudioType == TYPE_GENERAL) {
                mExoPlayer.sendMessage(mBackgroundRenderer, 1, 0f);
            } else {
                mExoPlayer.sendMessage(mBackgroundRenderer, 1, 1f);
            }
        } else {
            // Prepare the player, only the foreground renderer is needed
            mIsBackgroundTrackActive = false;
            mExoPlayer.prepare(mForegroundRenderer);
        }

        // Update the notification state
        updateNotification();

        // The caller must keep this token to stop the service later through shutdownService.
        return mActiveToken;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The background toggle action is handled internally by the service
        if (intent != null && ACTION_TOGGLE_BACKGROUND.equals(intent.getAction())) {
            // The notification button flips the current state. The notification is rebuilt so its
            // icon and label match.
            toggleBackgroundAudio(!mIsBackgroundTrackActive);
            updateNotification();
        } else {
            // Every other intent is treated as a media button intent and routed through the
            // session to MediaCallback.
            MediaButtonReceiver.handleIntent(mMediaSession, intent);
        }

        // START_STICKY lets the system recreate the service after it is killed and call this again
        // with a null intent, hence the null check above.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Hands out LocalBinder so in-process clients can call this service directly.
        return mBinder;
    }

    /**
     * Starts playback of the media and updates the notification UI. If audio focus isn't
     * granted at this time playback waits until focus is gained.
     */
    public void play() {
        Crashlytics.log("Play pressed from audio service");
        // Playback needs initAudioMedia first. Without it this is a logged no-op.
        if (mExoPlayer == null) {
            Log.w(TAG, "play: A call to play was made without initializing the media");
            return;
        }

        // Acquires audio focus
        int audioFocusRequest = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        Log.d(TAG, "play: Starting playback");
        // On refusal the state stays unchanged, and playback starts from onAudioFocusChange on a
        // later gain.
        if (audioFocusRequest != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // This should be reattempted at a later point once focus is granted
            mIsWaitingOnAudioFocus = true;
            Log.d(TAG, "play: AudioFocus was rejected, waiting on focus");
        } else {
            // Audio focus has been granted, so media can be played
            mIsWaitingOnAudioFocus = false;
            mState = STATE_PLAYING;
            mExoPlayer.setPlayWhenReady(true);
            Log.d(TAG, "play: AudioFocus was given, playing media");
        }

        // Notification UI may need to refresh
        updateNotification();
    }

    /**
     * Stops the audio player and kills the service if the token is correct
     *
     * @param token The token of the active media player
     */
    public void shutdownService(String token) {
        Crashlytics.log("Shutting down audio service");
        // If the given token doesn't match the current player its a no op
        if (!mActiveToken.equals(token)) {
            return;
        }

        // Update player state to complete
        mState = STATE_COMPLETE;

        // Releases the existing media player
        if (mExoPlayer != null) {
            // With the player cleared, play returns early and seeks do nothing until
            // initAudioMedia loads new media.
            mExoPlayer.release();
            mExoPlayer = null;
        }

        // Remove ourselves from the foreground and cancel the notification and audio focus
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(AUDIO_MEDIA_NOTIFICATION_ID);
        mAudioManager.abandonAudioFocus(this);

        // Releases the existing media session
        mMediaSession.release();
        mIsWaitingOnAudioFocus = false;

        // Kill the service
        stopSelf();
    }

    /**
     * Stops playback of the media and updates notification UI
     */
    public void pause() {
        Crashlytics.log("Pausing audio service");
        if (mExoPlayer != null) {
            mExoPlayer.setPlayWhenReady(false);
        }

        // Update the state and UI to render paused
        mState = STATE_PAUSED;
        updateNotification();
    }

    /**
     * Moves the running of the media back by 30 seconds, this cannot cause negative play back times
     */
    public void rewind() {
        Crashlytics.log("Rewind pressed in audio service");
        if (mExoPlayer != null) {
            // Clamped at 0. At 12,000 ms the seek goes to 0. At 45,000 ms it goes to 15,000.
            mExoPlayer.seekTo(Math.max(mExoPlayer.getCurrentPosition() - STEP_TIME, 0));
            updateNotification();
        }
    }

    /**
     * Moves the running of the media ahead by 30 seconds, this cannot cause times beyond the duration
     */
    public void fastForward() {
        Crashlytics.log("Fast forward pressed in audio service");
        if (mExoPlayer != null) {
            // Capped at getDuration(). At 100,000 ms into a 115,000 ms track, the seek goes to
            // 115,000.
            long duration = getDuration();
            long target = mExoPlayer.getCurrentPosition() + STEP_TIME;
            mExoPlayer.seekTo(duration == ExoPlayer.UNKNOWN_TIME ? target : Math.min(target, duration));
            updateNotification();
        }
    }

    /**
     * Toggles the background audio to be muted or unmuted. This has no effect when no background
     * track is loaded.
     *
     * @param on True when the background audio should be turned on
     */
    public void toggleBackgroundAudio(boolean on) {
        Crashlytics.log("Background audio toggled in audio service");
        // Needs both a background renderer and a player. Otherwise mIsBackgroundTrackActive is
        // left unchanged.
        if (mBackgroundRenderer != null && mExoPlayer != null) {
            mIsBackgroundTrackActive = on;
            // On means volume 0.5 and off means 0. This is the same message 1 that sets the volume
            // in initAudioMedia.
            mExoPlayer.sendMessage(mBackgroundRenderer,
                    1,
                    mIsBackgroundTrackActive ? 0.5f : 0.0f);
        }
    }

    /**
     * All of the getters for the play states
     *
     * isPlaying - Returns true if the current player is in a playing state
     * isComplete - Returns true if the player has ran to completion
     * isBackgroundAudioEnabled - Returns true if the background audio is enabled
     * getCurrentPosition - Returns the position of the play head
     * getDuration - Returns the total length of the track if known, otherwise will return 0
     * getActiveToken - Returns the active token, this may be empty when no media is loaded
     */
    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }
    public boolean isComplete() {
        return mState == STATE_COMPLETE;
    }
    public boolean isBackgroundAudioEnabled() { return mIsBackgroundTrackActive; }
    public long getCurrentPosition() { return mExoPlayer == null ? 0 : mExoPlayer.getCurrentPosition(); }
    public long getDuration() { return mExoPlayer == null ? 0 : mExoPlayer.getDuration(); }
    public String getActiveToken() { return mActiveToken; }

    /**
     * Rebuilds the audio notification and updates it UI presentation
     */
    private void updateNotification() {
        // Posting with the same id replaces the foreground notification in place.
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(AUDIO_MEDIA_NOTIFICATION_ID, buildNotification());
    }

    /**
     * Builds and returns the audio notification
     */
    private Notification buildNotification() {
        // Create notification channel O+
        if (!hasNotificationChannel("com.veltedor.app.channel.audio.player")) {
            // From API 26 a notification needs an existing channel, so the channel is created
            // before the builder uses its id.
            setupNotificationChannels("com.veltedor.app.channel.audio.player", getString(R.string.audio_channel_name));
        }

        // Creates pending intent to start the app's launch activity
        PendingIntent touchAction = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, LaunchActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Builds the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.veltedor.app.channel.audio.player")
                .setContentTitle(mSessionName)
                .setContentText(mProgramName)
                .setSmallIcon(R.drawable.ic_notify_small)
                .setContentIntent(touchAction)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // Skips audio style media configuration for those that are impacted by the bug
        if (!isAudioStyleBlacklisted()) {
            // The compact view shows only action index 2. In meditation the order is toggle,
            // rewind, play/pause, so index 2 is play/pause. In general the order is rewind,
            // play/pause, fast forward, so index 2 is fast forward. Adding or reordering actions
            // shifts this.
            builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(2)
                    .setMediaSession(mMediaSession.getSessionToken()));
        }

        // Only set large icon if the bitmap loaded successfully
        if (mNotificationIcon.getBitmap() != null) {
            builder.setLargeIcon(mNotificationIcon.getBitmap());
        }

        // Always display the media action buttons
        if (mAudioType == TYPE_MEDITATION) {
            addBackgroundMusicToggleAction(builder);
        }
        // Action order sets the index used by setShowActionsInCompactView(2) above.
        builder.addAction(new NotificationCompat.Action(
                R.drawable.ic_rewind,
                getString(R.string.description_rewind_meditation),
                getMediaActionPendingIntent(KeyEvent.KEYCODE_MEDIA_REWIND))
        );
        addAudioControl(builder);
        if (mAudioType == TYPE_GENERAL) {
            builder.addAction(new NotificationCompat.Action(
                    R.drawable.ic_fastforward,
                    getString(R.string.description_fastforward_meditation),
                    getMediaActionPendingIntent(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD))
            );
        }

        return builder.build();
    }

    /**
     * Returns true if the current device is blacklisted for audio style notifications
     */
    private boolean isAudioStyleBlacklisted() {
        // Both must hold: API 21 or 22, and a manufacturer name containing "huawei".
        boolean blacklisted = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1;
        boolean isHuawei = Build.MANUFACTURER.toLowerCase(Locale.getDefault()).contains("huawei");

        return blacklisted && isHuawei;
    }

    /**
     * Adds the appropriate audio control to the notification based on the current playback
     * state
     *
     * @param builder The notification builder
     */
    private void addAudioControl(NotificationCompat.Builder builder) {
        // Only PLAYING shows pause. IDLE, PAUSED and COMPLETE all show play.
        if (mState == STATE_PLAYING) {
            builder.addAction(new NotificationCompat.Action(
                    R.drawable.ic_pause,
                    getString(R.string.label_pause),
                    getMediaActionPendingIntent(KeyEvent.KEYCODE_MEDIA_PAUSE))
            );
        } else {
            builder.addAction(new NotificationCompat.Action(
                    R.drawable.ic_play,
                    getString(R.string.label_play),
                    getMediaActionPendingIntent(KeyEvent.KEYCODE_MEDIA_PLAY))
            );
        }
    }

    /**
     * Adds the appropriate background music control to the notification based on current state
     *
     * @param builder The notification builder
     */
    private void addBackgroundMusicToggleAction(NotificationCompat.Builder builder) {
        // The icon and label reflect the current state. Tapping sends ACTION_TOGGLE_BACKGROUND,
        // which flips it.
        if (mIsBackgroundTrackActive) {
            builder.addAction(new NotificationCompat.Action(
                    R.drawable.ic_background_music,
                    getString(R.string.description_disable_background_music),
                    getMediaActionPendingIntent(ACTION_TOGGLE_BACKGROUND))
            );
        } else {
            builder.addAction(new NotificationCompat.Action(
                    R.drawable.ic_background_music_disabled,
                    getString(R.string.description_enable_background_music),
                    getMediaActionPendingIntent(ACTION_TOGGLE_BACKGROUND))
            );
        }
    }

    /**
     * Returns a pending intent for the action that must be relayed to the audio service through
     * the notification UI.
     *
     * @param keyCode The keycode of the media button being clicked by user
     * @return The pending intent that broadcasts the media button event
     */
    private PendingIntent getMediaActionPendingIntent(int keyCode) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // The package is set so the broadcast goes only to receivers in this app.
        intent.setPackage(getPackageName());
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));

        // The key code doubles as the request code. PendingIntents whose intents differ only in
        // extras count as the same one, so distinct codes keep each button's key event.
        return PendingIntent.getBroadcast(this, keyCode, intent, 0);
    }

    /**
     * Returns a pending intent for the action that must be relayed to the audio service through
     * the notification UI.
     *
     * @param action The action of the labeling the service
     * @return The pending intent that starts the audio service
     */
    private PendingIntent getMediaActionPendingIntent(String action) {
        // Targets this service directly, so the action reaches onStartCommand without passing
        // through the media session.
        Intent intent = new Intent(this, AudioService.class);
        intent.setAction(action);
        intent.setPackage(getPackageName());

        // Only one service action exists, so a fixed request code is enough.
        return PendingIntent.getService(this, 1, intent, 0);
    }

    @Override
    public void onDestroy() {
        Crashlytics.log("Destroying audio service");

        // Repeats the shutdown cleanup so it also runs when the service ends without
        // shutdownService.
        mState = STATE_COMPLETE;

        // Releases the existing media player
        if (mExoPlayer != null) {
            mExoPlayer.release();
        }

        // Remove ourselves from the foreground and cancel the notification and audio focus
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(AUDIO_MEDIA_NOTIFICATION_ID);
        mAudioManager.abandonAudioFocus(this);

        // Releases the existing media session
        mMediaSession.release();
        mIsWaitingOnAudioFocus = false;
    }

    /**
     * AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK matches neither branch, so playback is left as it is.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Pause the track when focus is lost, or a fault with the focus request occurs
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS ||
                focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // Only pause if we are currently in a playing state
            if (mState == STATE_PLAYING) {
                // Set before pausing so the next AUDIOFOCUS_GAIN resumes playback.
                mIsWaitingOnAudioFocus = true;
                pause();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // Auto resume support
            if (mState != STATE_PLAYING && mIsWaitingOnAudioFocus) {
                // play() requests focus again. The state becomes PLAYING only if it is granted.
                play();
            }
        }
    }

    /**
     * Returns the service object itself, so only clients in the same process can use it.
     */
    public class LocalBinder extends Binder {
        /** Returns the audio service instance */
        public AudioService getService() { return AudioService.this; }
    }

    private class MediaCallback extends MediaSessionCompat.Callback {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            // Determines the publically available key event for this interaction
            KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Any key code other than the five below, KEYCODE_MEDIA_PLAY_PAUSE included, is
            // ignored.
            int keyCode = event.getKeyCode();
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }

            // Handle the media action that matched the button event
            switch (keyCode) {
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    onRewind();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                    onPlay();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    onPause();
                    break;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    onFastForward();
                    break;
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    onStop();
            }

            return false;
        }

        @Override
        public void onPlay() {
            play();
        }

        @Override
        public void onPause() {
            pause();
        }

        @Override
        public void onStop() {
            // Passes the current token, so a stop button always passes the token check.
            shutdownService(mActiveToken);
        }

        @Override
        public void onRewind() {
            rewind();
        }

        @Override
        public void onFastForward() {
            fastForward();
        }
    }

    /**
     * Returns true if the notification channel exists
     */
    @TargetApi(26)
    private Boolean hasNotificationChannel(String channelID) {
        // Channels do not exist below API 26. Reporting true makes the caller skip creation.
        if (Build.VERSION.SDK_INT < 26) { return true; }

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        List<NotificationChannel> channels = manager.getNotificationChannels();
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getId().equals(channelID)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Creates the necessary channels for system notifications
     */
    @TargetApi(26)
    private void setupNotificationChannels(String channelID, String channelName) {
        if (Build.VERSION.SDK_INT < 26) { return; }

        NotificationManager serviceManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Create channel for the app
        NotificationChannel appChannel = new NotificationChannel(channelID, channelName, NotificationManager.IMPORTANCE_LOW);
        // Low importance posts without sound. Lights and vibration are switched off as well.
        appChannel.enableLights(false);
        appChannel.enableVibration(false);

        // This call is a no op if the channel already exists
        serviceManager.createNotificationChannel(appChannel);
    }
}
