package com.veltedor.app.util;

import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.MediaClock;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.drm.DrmSessionManager;

/**
 * derived {@link com.google.android.exoplayer.MediaCodecAudioTrackRenderer} for simultaneous audio playback.<br/><br/>
 *
 * A track with a parent track set does not provide a media clock and takes its ended state and duration from
 * the parent track.
 * You can use {@link #setRepeating(boolean)} to have the track seek back to the start when its output ends.
 */
public class MediaCodecAudioTrackRenderer extends com.google.android.exoplayer.MediaCodecAudioTrackRenderer {

    /**
     * A standalone track has no parent, provides the media clock, does not repeat and is marked
     * seekable.
     */
    private MediaCodecAudioTrackRenderer mParentTrack;
    private boolean mDoProvideMediaClock = true;
    private boolean mIsRepeating = false;
    private boolean mIsSeekable = true;

    /**
     * @param source          The upstream source from which the renderer obtains samples.
     * @param mediaCodecSelector A decoder selector.
     */
    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector) {
        super(source, mediaCodecSelector);
    }

    /**
     * @param source          The upstream source from which the renderer obtains samples.
     * @param mediaCodecSelector A decoder selector.
     * @param eventHandler    A handler to use when delivering events to {@code eventListener}. May be null if
     *                        delivery of events is not required.
     * @param eventListener   A listener of events. May be null if delivery of events is not required.
     */
    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector, Handler eventHandler, EventListener eventListener) {
        super(source, mediaCodecSelector, eventHandler, eventListener);
    }

    /**
     * @param source          The upstream source from which the renderer obtains samples.
     * @param mediaCodecSelector A decoder selector.
     * @param playClearSamplesWithoutKeys Whether clear samples for which keys have been obtained should be
     *                                    played if the track is playing a protected content.
     */
    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector, DrmSessionManager drmSessionManager,
                                        boolean playClearSamplesWithoutKeys) {
        super(source, mediaCodecSelector, drmSessionManager, playClearSamplesWithoutKeys);
    }

    /**
     * @param source          The upstream source from which the renderer obtains samples.
     * @param mediaCodecSelector A decoder selector.
     * @param playClearSamplesWithoutKeys Whether clear samples for which keys have been obtained should be
     *                                    played if the track is playing a protected content.
     * @param eventHandler    A handler to use when delivering events to {@code eventListener}. May be null if
     *                        delivery of events is not required.
     * @param eventListener   A listener of events. May be null if delivery of events is not required.
     */
    public MediaCodecAudioTrackRenderer(SampleSource source,
                                        MediaCodecSelector mediaCodecSelector,
                                        DrmSessionManager drmSessionManager,
                                        boolean playClearSamplesWithoutKeys,
                                        Handler eventHandler,
                                        EventListener eventListener) {
        super(source, mediaCodecSelector, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener);
    }

    /**
     * @param source          The upstream source from which the renderer obtains samples.
     * @param mediaCodecSelector A decoder selector.
     * @param drmSessionManager For use with encrypted content. May be null if support for encrypted
     *                          content is not required.
     * @param playClearSamplesWithoutKeys Whether clear samples for which keys have been obtained should be
     *                                    played if the track is playing encrypted content.
     * @param eventHandler      A handler to use when delivering events to {@code eventListener}. May be null if
     *                          delivery of events is not required.
     * @param eventListener     A listener of events. May be null if delivery of events is not required.
     * @param audioCapabilities The audio capabilities to determine which audio formats are supported.
     *                          Default audio capabilities will be assumed if this parameter is set to {@code null}.
     * @param streamType        The type of the audio stream. One of {@link android.media.AudioManager#STREAM_VOICE_CALL},
     *                          {@link android.media.AudioManager#STREAM_SYSTEM}, {@link android.media.AudioManager#STREAM_RING},
     *                          {@link android.media.AudioManager#STREAM_MUSIC} and {@link android.media.AudioManager#STREAM_ALARM}
     */
    public MediaCodecAudioTrackRenderer(SampleSource source,
                                        MediaCodecSelector mediaCodecSelector,
                                        DrmSessionManager drmSessionManager,
                                        boolean playClearSamplesWithoutKeys,
                                        Handler eventHandler,
                                        EventListener eventListener,
                                        AudioCapabilities audioCapabilities,
                                        int streamType) {
        super(source, mediaCodecSelector, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener, audioCapabilities, streamType);
    }

    /**
     * @param sources The upstream sources from which the renderer obtains samples.
     * @param mediaCodecSelector A decoder selector.
     * @param drmSessionManager For use with encrypted content. May be null if support for encrypted
     *                          content is not required.
     * @param playClearSamplesWithoutKeys Whether clear samples for which keys have been obtained should be
     *                                    played if the track is playing encrypted content.
     * @param eventHandler      A handler to use when delivering events to {@code eventListener}. May be null if
     *                          delivery of events is not required.
     * @param listener          A listener of events. May be null if delivery of events is not required.
     * @param audioCapabilities The audio capabilities to determine which audio formats are supported.
     *                          Default audio capabilities will be assumed if this parameter is set to {@code null}.
     * @param streamType        The type of the audio stream. One of {@link android.media.AudioManager#STREAM_VOICE_CALL},
     *                          {@link android.media.AudioManager#STREAM_SYSTEM}, {@link android.media.AudioManager#STREAM_RING},
     *                          {@link android.media.AudioManager#STREAM_MUSIC} and {@link android.media.AudioManager#STREAM_ALARM}
     */
    public MediaCodecAudioTrackRenderer(SampleSource[] sources,
                                        MediaCodecSelector mediaCodecSelector,
                                        DrmSessionManager drmSessionManager,
                                        boolean playClearSamplesWithoutKeys,
                                        Handler eventHandler,
                                        EventListener listener,
                                        AudioCapabilities audioCapabilities,
                                        int streamType) {
        super(sources, mediaCodecSelector, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, listener, audioCapabilities, streamType);
    }

    /**
     * Set the parent track. This track then stops providing a media clock and reports the
     * parent's ended state and duration.
     * @param parentTrack the parent track to use.
     */
    public void setParentTrack(MediaCodecAudioTrackRenderer parentTrack) {
        // The clock stays off even if parentTrack is null. ExoPlayer accepts only one renderer
        // media clock, so when tracks play together, only the parent should supply it.
        mDoProvideMediaClock = false;
        mParentTrack = parentTrack;
    }

    /**
     * Sets whether the track seeks back to the start when its output stream ends.
     * @param isRepeating
     */
    public void setRepeating(boolean isRepeating) {
        // This is read each time the output stream ends, so it can be toggled during playback.
        mIsRepeating = isRepeating;
    }

    public boolean isSeekable() {
        return mIsSeekable;
    }

    public void setSeekable(boolean isSeekable) {
        this.mIsSeekable = isSeekable;
    }

    @Override
    protected MediaClock getMediaClock() {
        // Returning null leaves timing to another renderer's clock or to the player's standard
        // clock.
        if (mDoProvideMediaClock) {
            return super.getMediaClock();
        } else {
            return null;
        }
    }

    @Override
    protected void onOutputStreamEnded() {
        // Only this renderer is seeked back to 0 µs, so a short repeating child keeps looping
        // under a longer parent. The superclass method is called only when not repeating.
        if (mIsRepeating) {
            Log.e("TEST", "onOutputStreamEnded: looping to start");
            try {
                seekTo(0);
            } catch (ExoPlaybackException e) {
                e.printStackTrace();
            }
        } else {
            super.onOutputStreamEnded();
        }
    }

    @Override
    protected boolean isEnded() {
        // With a parent, this track reports ended exactly when the parent does, so a repeating
        // child does not end playback on its own.
        if (mParentTrack != null) {
            return mParentTrack.isEnded();
        } else {
            return super.isEnded();
        }
    }

    @Override
    protected long getDurationUs() {
        if (mParentTrack != null) {
            // The duration follows the parent. For example, a 600000000 µs parent makes a 30 s
            // child report 600000000. A track with the clock off and no parent reports 0.
            return mParentTrack.getDurationUs();
        } else if (!mDoProvideMediaClock) {
            return 0;
        } else {
            return super.getDurationUs();
        }
    }
}
