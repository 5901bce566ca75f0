// Stand-in for ExoPlayer 1.x (com.google.android.exoplayer), a media player host that is not rebuilt: no sound
// is decoded or played. See ExoPlayer for what it does.
package com.google.android.exoplayer.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens the media of a URI: asset:/// (the app's assets), file:// or a plain path, content://, http(s)://. */
public final class DefaultUriDataSource {
    private final Context mContext;
    private final String mUserAgent;

    public DefaultUriDataSource(Context context, String userAgent) {
        mContext = context.getApplicationContext();
        mUserAgent = userAgent;
    }

    /**
     * ExoPlayer's data source opens a DataSpec, returns its length and is then read through
     * read(); this stub returns a plain InputStream that the caller must close.
     */
    public InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme() == null ? "file" : uri.getScheme();
        String path = uri.getPath() == null ? "" : uri.getPath();
        switch (scheme) {
            case "asset":
                return mContext.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
            case "file":
                if (path.startsWith("/android_asset/")) {
                    return mContext.getAssets().open(path.substring("/android_asset/".length()));
                }
                return new FileInputStream(path);
            case "content":
                InputStream in = mContext.getContentResolver().openInputStream(uri);
                if (in == null) {
                    throw new FileNotFoundException(uri.toString());
                }
                return in;
            case "http":
            case "https":
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setRequestProperty("User-Agent", mUserAgent);
                connection.setConnectTimeout(8000);
                connection.setReadTimeout(8000);
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    connection.disconnect();
                    throw new IOException("HTTP " + code + " for " + uri);
                }
                return connection.getInputStream();
            default:
                throw new IOException("Unsupported URI " + uri);
        }
    }
}
