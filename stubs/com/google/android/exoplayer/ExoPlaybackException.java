// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: no sound
// is decoded or played. See ExoPlayer for what it does.
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
