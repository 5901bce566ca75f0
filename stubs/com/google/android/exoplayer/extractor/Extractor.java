// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: no sound
// is decoded or played. See ExoPlayer for what it does.
package com.google.android.exoplayer.extractor;

import java.io.IOException;
import java.io.InputStream;

/** Reads a container format; here only as far as the duration. */
public interface Extractor {
    /** The duration in microseconds of the media in the stream, or -1 when the stream is not in this format. */
    long readDurationUs(InputStream in) throws IOException;
}
