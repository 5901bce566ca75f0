// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: no sound
// is decoded or played. The player keeps its state (idle, preparing, ready, ended) and play-when-ready; preparing
// reads each track's duration from its MP3 frame headers (ExtractorSampleSource); while it plays, the position of
// each renderer advances with the clock (SystemClock, checked every 100 ms on the looper that created the
// player, so Robolectric's looper drives it); a renderer whose track runs out calls onOutputStreamEnded() (the
// app's repeating track seeks back there); when every renderer has ended the player is ENDED. Seeking, volume
// messages and the listeners' calls on each change (posted to the same looper) work as the app uses them.
package com.google.android.exoplayer;

public interface ExoPlayer {
    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;
    long UNKNOWN_TIME = -1;

    final class Factory {
        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount) {
            return new ExoPlayerImpl(rendererCount);
        }
    }

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    /** Something a message can be sent to (see sendMessage). */
    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    void addListener(Listener listener);

    void prepare(TrackRenderer... renderers);

    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    void setPlayWhenReady(boolean playWhenReady);

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    void release();
}
