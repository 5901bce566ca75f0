// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: no sound
// is decoded or played. See ExoPlayer for what it does.
package com.google.android.exoplayer.drm;

/** Access to protected content; the app's tracks are not protected and the stand-in ignores it. */
public interface DrmSessionManager {
}
