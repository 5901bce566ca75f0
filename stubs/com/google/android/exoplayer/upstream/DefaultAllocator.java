// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: no sound
// is decoded or played. See ExoPlayer for what it does.
package com.google.android.exoplayer.upstream;

public final class DefaultAllocator implements Allocator {
    public DefaultAllocator(int individualAllocationSize) {
    }
}
