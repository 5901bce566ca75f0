/*
 * Wraps a Runnable in an AsyncTask so that it runs once on a background thread and returns no
 * result.
 */
package com.veltedor.app.util;

import android.os.AsyncTask;

public class BackgroundRunner extends AsyncTask<Void, Void, Void> {
    private final Runnable mRunnable;

    public BackgroundRunner(Runnable r) {
        mRunnable = r;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        mRunnable.run();
        return null;
    }
}
