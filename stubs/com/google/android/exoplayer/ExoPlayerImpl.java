// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: the
// player behind ExoPlayer.Factory (see ExoPlayer for what it does).
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

final class ExoPlayerImpl implements ExoPlayer {
    private static final long TICK_MS = 100;

    private final int mRendererCount;
    /**
     * All playback work runs on this looper or on the caller's thread, apart from preparing remote
     * tracks; ExoPlayer instead runs playback on its own internal thread.
     */
    private final Handler mHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final CopyOnWriteArraySet<Listener> mListeners = new CopyOnWriteArraySet<>();
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            synchronized (ExoPlayerImpl.this) {
                update();
                if (mState == STATE_READY && mPlayWhenReady) {
                    mHandler.postDelayed(this, TICK_MS);
                }
            }
        }
    };
    private TrackRenderer[] mRenderers = new TrackRenderer[0];
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private boolean mReleased;
    private long mLastUpdateMs;
    /** The position when no renderer provides a media clock. */
    private long mStandalonePositionUs;

    ExoPlayerImpl(int rendererCount) {
        mRendererCount = rendererCount;
    }

    @Override
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public synchronized void prepare(TrackRenderer... renderers) {
        if (renderers.length != mRendererCount) {
            throw new IllegalStateException("Expected " + mRendererCount + " renderers, got " + renderers.length);
        }
        mRenderers = renderers;
        mStandalonePositionUs = 0;
        setState(STATE_PREPARING);
        boolean remote = false;
        for (TrackRenderer renderer : renderers) {
            remote |= renderer.isRemote();
        }
        // Remote tracks are read off the calling thread, as network access on the main thread is refused.
        if (remote) {
            new Thread(this::prepareRenderers, "ExoPlayer:prepare").start();
        } else {
            prepareRenderers();
        }
    }

    private void prepareRenderers() {
        ExoPlaybackException error = null;
        try {
            for (TrackRenderer renderer : mRenderers) {
                renderer.prepare();
            }
        } catch (IOException e) {
            error = new ExoPlaybackException(e);
        }
        final ExoPlaybackException failure = error;
        mHandler.post(() -> {
            synchronized (this) {
                if (mReleased) {
                    return;
                }
                if (failure != null) {
                    setState(STATE_IDLE);
                    for (Listener listener : mListeners) {
                        listener.onPlayerError(failure);
                    }
                    return;
                }
                mLastUpdateMs = SystemClock.elapsedRealtime();
                setState(STATE_READY);
                startTicking();
            }
        });
    }

    /**
     * The target handles the message at once on the calling thread, and a failure is posted to the
     * listeners; ExoPlayer instead queues the message for its playback thread and returns before
     * it is handled.
     */
    @Override
    public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
        try {
            target.handleMessage(messageType, message);
        } catch (ExoPlaybackException e) {
            mHandler.post(() -> {
                for (Listener listener : mListeners) {
                    listener.onPlayerError(e);
                }
            });
        }
    }

    @Override
    public synchronized void setPlayWhenReady(boolean playWhenReady) {
        update();
        if (mPlayWhenReady == playWhenReady) {
            return;
        }
        mPlayWhenReady = playWhenReady;
        final int state = mState;
        mHandler.post(() -> {
            for (Listener listener : mListeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
            for (Listener listener : mListeners) {
                listener.onPlayWhenReadyCommitted();
            }
        });
        startTicking();
    }

    @Override
    public synchronized void seekTo(long positionMs) {
        update();
        try {
            for (TrackRenderer renderer : mRenderers) {
                renderer.seekTo(positionMs * 1000);
            }
        } catch (ExoPlaybackException e) {
            mHandler.post(() -> {
                for (Listener listener : mListeners) {
                    listener.onPlayerError(e);
                }
            });
        }
        mStandalonePositionUs = positionMs * 1000;
        if (mState == STATE_ENDED) {
            setState(STATE_READY);
            startTicking();
        }
    }

    @Override
    public synchronized long getCurrentPosition() {
        update();
        for (TrackRenderer renderer : mRenderers) {
            MediaClock clock = renderer.getMediaClock();
            if (clock != null) {
                return clock.getPositionUs() / 1000;
            }
        }
        return mStandalonePositionUs / 1000;
    }

    @Override
    public synchronized long getDuration() {
        if (mRenderers.length == 0) {
            return UNKNOWN_TIME;
        }
        long durationUs = 0;
        for (TrackRenderer renderer : mRenderers) {
            long rendererUs = renderer.getDurationUs();
            if (rendererUs == TrackRenderer.UNKNOWN_TIME_US) {
                return UNKNOWN_TIME;
            }
            durationUs = Math.max(durationUs, rendererUs);
        }
        return durationUs / 1000;
    }

    @Override
    public synchronized void release() {
        // Only the posted callbacks are dropped and the state is reset; the renderers are left as
        // they are, whereas ExoPlayer releases each of them on its playback thread.
        mReleased = true;
        mPlayWhenReady = false;
        mState = STATE_IDLE;
        mHandler.removeCallbacksAndMessages(null);
    }

    /** Plays on from the last update to now, and moves to ENDED when every renderer has ended. */
    private void update() {
        long now = SystemClock.elapsedRealtime();
        if (mState == STATE_READY && mPlayWhenReady) {
            long elapsedUs = (now - mLastUpdateMs) * 1000;
            mStandalonePositionUs += elapsedUs;
            boolean ended = true;
            for (TrackRenderer renderer : mRenderers) {
                renderer.advance(elapsedUs);
                ended &= renderer.isEnded();
            }
            if (ended) {
                setState(STATE_ENDED);
            }
        }
        mLastUpdateMs = now;
    }

    private void startTicking() {
        mHandler.removeCallbacks(mTick);
        if (mState == STATE_READY && mPlayWhenReady) {
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    private void setState(int state) {
        mState = state;
        final boolean playWhenReady = mPlayWhenReady;
        mHandler.post(() -> {
            for (Listener listener : mListeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        });
    }
}
