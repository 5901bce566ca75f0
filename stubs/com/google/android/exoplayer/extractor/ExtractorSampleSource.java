// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: no sound
// is decoded or played. See ExoPlayer for what it does.
package com.google.android.exoplayer.extractor;

import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.IOException;
import java.io.InputStream;

/** A track read from a URI by the first of its extractors that recognises the format. */
public final class ExtractorSampleSource implements SampleSource {
    private final Uri mUri;
    private final DefaultUriDataSource mDataSource;
    private final Extractor[] mExtractors;

    public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, Allocator allocator, int requestedBufferSize,
                                 Extractor... extractors) {
        mUri = uri;
        mDataSource = dataSource;
        mExtractors = extractors;
    }

    @Override
    public long prepare() throws IOException {
        for (Extractor extractor : mExtractors) {
            try (InputStream in = mDataSource.open(mUri)) {
                long durationUs = extractor.readDurationUs(in);
                if (durationUs != TrackRenderer.UNKNOWN_TIME_US) {
                    return durationUs;
                }
            }
        }
        throw new IOException("None of the extractors could read " + mUri);
    }

    @Override
    public boolean isRemote() {
        return "http".equals(mUri.getScheme()) || "https".equals(mUri.getScheme());
    }
}
