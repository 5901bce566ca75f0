// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: no sound
// is decoded or played. See ExoPlayer for what it does.
package com.google.android.exoplayer;

import java.io.IOException;

/** A track's media, read when the player prepares. */
public interface SampleSource {
    /** Reads the track's duration in microseconds, or TrackRenderer.UNKNOWN_TIME_US. */
    long prepare() throws IOException;

    /** Whether reading needs the network. */
    boolean isRemote();
}
