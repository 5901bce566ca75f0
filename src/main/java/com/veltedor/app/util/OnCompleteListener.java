/*
 * Turns the ExoPlayer state callback into a single onComplete() call, made each time playback
 * reaches STATE_ENDED. The error and play-when-ready callbacks do nothing.
 */
package com.veltedor.app.util;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;

public abstract class OnCompleteListener implements ExoPlayer.Listener {
	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		if (playbackState == ExoPlayer.STATE_ENDED){
			onComplete();
		}
	}

	protected abstract void onComplete();

	@Override
	public void onPlayerError(ExoPlaybackException error) {

	}

	@Override
	public void onPlayWhenReadyCommitted() {

	}
}
