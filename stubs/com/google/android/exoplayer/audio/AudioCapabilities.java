// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: no sound
// is decoded or played. See ExoPlayer for what it does.
package com.google.android.exoplayer.audio;

/** The device's audio output formats; unused by the stand-in, which plays no sound. */
public final class AudioCapabilities {
}
