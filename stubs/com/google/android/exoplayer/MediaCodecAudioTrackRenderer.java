// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: no sound
// is decoded or played. See ExoPlayer for what it does.
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.drm.DrmSessionManager;

import java.io.IOException;

/**
 * An audio track: it keeps its position (its own media clock), its volume (MSG_SET_VOLUME with a Float) and
 * whether its output has ended, which happens when the position reaches the duration of its sources.
 */
public class MediaCodecAudioTrackRenderer extends TrackRenderer implements MediaClock {
    public static final int MSG_SET_VOLUME = 1;

    /** Events of the decoder and audio track; the stand-in has neither and sends none. */
    public interface EventListener {
    }

    private final SampleSource[] mSources;
    private long mSourceDurationUs = UNKNOWN_TIME_US;
    private long mPositionUs;
    private boolean mOutputEnded;
    private float mVolume = 1f;

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector) {
        this(source, mediaCodecSelector, null, true);
    }

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector, Handler eventHandler,
                                        EventListener eventListener) {
        this(source, mediaCodecSelector, null, true, eventHandler, eventListener);
    }

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector,
                                        DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys) {
        this(source, mediaCodecSelector, drmSessionManager, playClearSamplesWithoutKeys, null, null);
    }

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector,
                                        DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys,
                                        Handler eventHandler, EventListener eventListener) {
        this(source, mediaCodecSelector, drmSessionManager, playClearSamplesWithoutKeys, eventHandler, eventListener,
                null, android.media.AudioManager.STREAM_MUSIC);
    }

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector mediaCodecSelector,
                                        DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys,
                                        Handler eventHandler, EventListener eventListener,
                                        AudioCapabilities audioCapabilities, int streamType) {
        this(new SampleSource[]{source}, mediaCodecSelector, drmSessionManager, playClearSamplesWithoutKeys,
                eventHandler, eventListener, audioCapabilities, streamType);
    }

    public MediaCodecAudioTrackRenderer(SampleSource[] sources, MediaCodecSelector mediaCodecSelector,
                                        DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys,
                                        Handler eventHandler, EventListener eventListener,
                                        AudioCapabilities audioCapabilities, int streamType) {
        // Only the sources are kept; the codec selector, DRM manager, event handler and listener,
        // audio capabilities and stream type are ignored here, whereas ExoPlayer uses them to pick
        // and drive the decoder and the audio track.
        mSources = sources;
    }

    @Override
    void prepare() throws IOException {
        long durationUs = 0;
        for (SampleSource source : mSources) {
            long sourceUs = source.prepare();
            if (sourceUs == UNKNOWN_TIME_US) {
                durationUs = UNKNOWN_TIME_US;
                break;
            }
            durationUs = Math.max(durationUs, sourceUs);
        }
        mSourceDurationUs = durationUs;
    }

    @Override
    boolean isRemote() {
        for (SampleSource source : mSources) {
            if (source.isRemote()) {
                return true;
            }
        }
        return false;
    }

    @Override
    void advance(long elapsedUs) {
        if (mOutputEnded) {
            return;
        }
        mPositionUs += elapsedUs;
        if (mSourceDurationUs != UNKNOWN_TIME_US && mPositionUs >= mSourceDurationUs) {
            mPositionUs = mSourceDurationUs;
            mOutputEnded = true;
            onOutputStreamEnded();
        }
    }

    @Override
    protected MediaClock getMediaClock() {
        return this;
    }

    @Override
    public long getPositionUs() {
        return mPositionUs;
    }

    /** Called once the output reaches the end of the track. */
    protected void onOutputStreamEnded() {
    }

    @Override
    protected boolean isEnded() {
        // The track counts as ended as soon as its position reaches the duration; in ExoPlayer it
        // also waits until the audio track has played out the data it still holds.
        return mOutputEnded;
    }

    @Override
    protected long getDurationUs() {
        return mSourceDurationUs;
    }

    @Override
    protected void seekTo(long positionUs) throws ExoPlaybackException {
        if (positionUs < 0) {
            throw new ExoPlaybackException("Negative seek position " + positionUs);
        }
        mPositionUs = mSourceDurationUs == UNKNOWN_TIME_US ? positionUs : Math.min(positionUs, mSourceDurationUs);
        mOutputEnded = false;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_VOLUME) {
            // The volume is only stored, since no audio track exists; ExoPlayer passes it on to
            // the audio track.
            mVolume = (Float) message;
        }
    }
}
