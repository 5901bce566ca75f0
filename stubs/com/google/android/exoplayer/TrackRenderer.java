// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: no sound
// is decoded or played. See ExoPlayer for what it does.
package com.google.android.exoplayer;

import java.io.IOException;

/** One track of the player. The player prepares it, lets it play on, seeks it and asks whether it has ended. */
public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {
    public static final long UNKNOWN_TIME_US = -1;

    /** The clock that times playback, or null when another renderer (or the player) keeps the time. */
    protected MediaClock getMediaClock() {
        return null;
    }

    protected abstract boolean isEnded();

    protected abstract long getDurationUs();

    protected abstract void seekTo(long positionUs) throws ExoPlaybackException;

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }

    abstract void prepare() throws IOException;

    abstract boolean isRemote();

    /** Plays on for elapsedUs microseconds. */
    abstract void advance(long elapsedUs);
}
