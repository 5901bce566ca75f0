// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: no sound
// is decoded or played. See ExoPlayer for what it does.
package com.google.android.exoplayer;

/** The position of playback, kept by the renderer that provides it. */
public interface MediaClock {
    long getPositionUs();
}
