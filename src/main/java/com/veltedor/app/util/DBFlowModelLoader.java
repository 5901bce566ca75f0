/*
 * An AsyncTaskLoader that queries a ContentProvider URI and turns the cursor into DBFlow models.
 * It uses the model class's ListModelLoader, taken from the view adapter for BaseModelView
 * subclasses and from the table adapter otherwise. During each load it drops its content observers
 * and registers fresh ones on every observable URI, so a later change notification calls
 * onContentChanged. Results are cached in mResults and delivered again on restart. Cancellation
 * reaches the provider query through a CancellationSignal guarded by the loader's monitor.
 */
package com.veltedor.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.core.content.ContentResolverCompat;
import androidx.core.os.CancellationSignal;
import androidx.core.os.OperationCanceledException;
import androidx.loader.content.AsyncTaskLoader;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.queriable.ListModelLoader;
import com.raizlabs.android.dbflow.structure.BaseModelView;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBFlowModelLoader<T extends Model> extends AsyncTaskLoader<List<T>> {
    /**
     * Records the observer registered for each URI so unregisterContentObservers can find it; it
     * is emptied after each unregister.
     */
    private final Map<Uri, ContentObserver> mObserverMap = new HashMap<>();
    /**
     * URIs to watch for changes. It starts with the query URI; addAdditionalChangeUri appends
     * more.
     */
    private final List<Uri> mObservableUris = new ArrayList<>();
    /**
     * Runs on the constructing thread's looper; observer callbacks and the delayed reload are
     * posted here.
     */
    private final Handler mHandler = new Handler();

    private ListModelLoader mListModelLoader;
    private List<T> mResults;
    private CancellationSignal mCancellationSignal;
    private Uri mUri;
    private String mOrderBy;
    private String[] mProjection;
    private ConditionGroup mConditionGroup;
    private Class mModelClass;


    private DBFlowModelLoader(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public DBFlowModelLoader(Context context, Uri uri, Class modelClass, @Nullable String[] projection,
                             @Nullable ConditionGroup conditionGroup, @Nullable OrderBy... orderBy) {
        this(context);
        mModelClass = modelClass;
        mUri = uri;
        mObservableUris.add(uri);
        mProjection = projection;
        mConditionGroup = conditionGroup;
        // Joins the order-by clauses with commas and trims the trailing one, so clauses a and b
        // become "a,b".
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < orderBy.length; i++) {
            sb.append(orderBy[i].toString()).append(",");
        }
        mOrderBy = sb.toString().substring(0, sb.length() - 1);

    }

    public DBFlowModelLoader(Context context, Uri uri, Class modelClass, @Nullable String[] projection,
                             @Nullable ConditionGroup conditionGroup) {
        this(context);
        mModelClass = modelClass;
        mProjection = projection;
        mConditionGroup = conditionGroup;
        mUri = uri;
        mObservableUris.add(uri);
        // A null order-by leaves row order to the provider.
        mOrderBy = null;
    }

    public DBFlowModelLoader(Context context, Uri uri, Class modelClass, @Nullable String[] projection,
                             @Nullable ConditionGroup conditionGroup, String orderBy) {
        this(context);
        mModelClass = modelClass;
        mUri = uri;
        mObservableUris.add(uri);
        mProjection = projection;
        mConditionGroup = conditionGroup;
        mOrderBy = orderBy;
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public List<T> loadInBackground() {
        List<T> results = null;
        // Checked under the same monitor as cancelLoadInBackground, so a cancel either comes
        // before the signal exists and throws here, or reaches the signal.
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            mCancellationSignal = new CancellationSignal();
        }

        try {
            // The selection is the condition group's query text, or empty for no filter. No
            // selection arguments are passed.
            final Cursor cursor = ContentResolverCompat.query(getContext().getContentResolver(), mUri,
                    mProjection, mConditionGroup != null ? mConditionGroup.getQuery() : "", null,
                    mOrderBy, mCancellationSignal);
            // Old observers are removed before the cursor is read, and a new set is registered
            // afterwards.
            unregisterContentObservers();
            if (cursor != null) {
                try {
                    results = (List<T>) getListModelLoader().load(cursor);
                } finally {
                    cursor.close();
                }
            }
            registerContentObservers();
        } finally {
            // Cleared even when the query throws, so a later cancel never reaches a finished
            // signal.
            mCancellationSignal = null;
        }
        return results;
    }

    private synchronized void unregisterContentObservers() {
        ContentResolver contentResolver = getContext().getContentResolver();
        for (Uri uri : mObservableUris) {
            ContentObserver contentObserver = mObserverMap.get(uri);
            if (contentObserver != null)
                contentResolver.unregisterContentObserver(contentObserver);
        }
        mObserverMap.clear();
    }

    private synchronized void registerContentObservers() {
        ContentResolver contentResolver = getContext().getContentResolver();
        for (int i = 0; i < mObservableUris.size(); i++) {
            ForceLoadContentObserver observer = new ForceLoadContentObserver(mHandler);
            mObserverMap.put(mObservableUris.get(i), observer);
            // Passing true means changes to descendant URIs also notify.
            contentResolver.registerContentObserver(mObservableUris.get(i), true, observer);
        }
    }

    @SuppressWarnings("unchecked")
    private ListModelLoader getListModelLoader() {
        if (mListModelLoader == null) {
            // DBFlow keeps separate adapters for views and tables. The result is cached after the
            // first lookup, so a later setModelClass does not replace it.
            if (BaseModelView.class.isAssignableFrom(mModelClass)) {
                mListModelLoader = FlowManager.getModelViewAdapter(mModelClass).getListModelLoader();
            } else {
                mListModelLoader = FlowManager.getModelAdapter(mModelClass).getListModelLoader();
            }
        }
        return mListModelLoader;
    }

    @Override
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();
        synchronized (this) {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
            }
        }
    }

    @Override
    public void deliverResult(List<T> results) {
        // Cached even while stopped, so onStartLoading can hand it over later.
        mResults = results;
        if (isStarted()) {
            super.deliverResult(results);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mResults != null) {
            deliverResult(mResults);
        }
        // Loads again when content changed while stopped, or when no result exists yet.
        if (takeContentChanged() || mResults == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        onStopLoading();
        // Removes the observers so a reset loader no longer reacts to data changes.
        unregisterContentObservers();

        mResults = null;
    }

    @Override
    public void onCanceled(List<T> cursor) {
        // Observers are dropped on cancel and come back only when a later load completes its
        // query.
        unregisterContentObservers();
        super.onCanceled(cursor);
    }

    public Class getModelClass() {
        return mModelClass;
    }

    public void setModelClass(Class mModelClass) {
        this.mModelClass = mModelClass;
    }

    public ConditionGroup getConditionGroup() {
        return mConditionGroup;
    }

    public void setConditionGroup(ConditionGroup mConditionGroup) {
        this.mConditionGroup = mConditionGroup;
    }

    public String[] getProjection() {
        return mProjection;
    }

    public void setProjection(String[] mProjection) {
        this.mProjection = mProjection;
    }

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri mUri) {
        this.mUri = mUri;
    }

    public String getOrderBy() {
        return mOrderBy;
    }

    public void setOrderBy(String mOrderBy) {
        this.mOrderBy = mOrderBy;
    }

    /**
     * Takes effect at the next load, when observers are registered again.
     */
    public synchronized void addAdditionalChangeUri(Uri uri) {
        mObservableUris.add(uri);
    }

    /**
     * Also empties the URI list, so later loads register no observers at all.
     */
    public synchronized void removeAllContentObservers() {
        unregisterContentObservers();
        mObservableUris.clear();
    }

    public final class ForceLoadContentObserver extends ContentObserver {
        /**
         * A single Runnable instance, so removeCallbacks can cancel the pending one.
         */
        private Runnable mDelayedPost = DBFlowModelLoader.this::onContentChanged;

        public ForceLoadContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Changes this app makes itself must also trigger a reload.
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            DBFlowModelLoader.this.mHandler.removeCallbacks(mDelayedPost);
            // Debounces notifications: each one cancels the pending reload and schedules another,
            // so a burst results in one onContentChanged 100 ms after the last notification.
            DBFlowModelLoader.this.mHandler.postDelayed(mDelayedPost, 100);
        }
    }
}
