// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: no sound
// is decoded or played. See ExoPlayer for what it does.
package com.google.android.exoplayer.upstream;

/** The buffer memory a sample source reads into; the stand-in reads only the headers and needs none. */
public interface Allocator {
}
