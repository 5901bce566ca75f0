/*
 * Wraps caller content in an inner panel under a refresh spinner and a full-size overlay view, and
 * uses the spinner's refreshing state as the busy flag. setBusy shows or hides the spinner and
 * tints the overlay when locking is on. While busy with locking on, both touch hooks claim every
 * event, so the content cannot be used. Children added through the two overridden addView
 * overloads go into the inner panel.
 */
package com.veltedor.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veltedor.app.R;

/**
 * Encapsulates into a common layout with a RefreshSpinner at the top of the screen.
 * The layout provides a convenient way of locking the screen while a longer running process
 * is performing work.
 */
public class SpinnerProgressLayout extends FrameLayout {

    /**
     * Read live by both touch hooks, but the overlay tint only follows a change on the next
     * setBusy call.
     */
    private boolean mDoLockScreen = true;
    private FrameLayout mContentPanelLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mFadeOutOverlayView;

    public SpinnerProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    private void inflateView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching and added once below through super.addView, because
        // this.addView would forward it into its own inner panel.
        View inflatedView = inflater.inflate(R.layout.spinner_progress_view, this, false);
        mSwipeRefreshLayout = inflatedView.findViewById(R.id.spinnerProgressLayout);
        // Turns off the pull gesture, so the spinner appears only through setBusy.
        mSwipeRefreshLayout.setEnabled(false);
        mContentPanelLayout = inflatedView.findViewById(R.id.frameLayoutInternalPanel);
        mFadeOutOverlayView = inflatedView.findViewById(R.id.fadeOutOverlay);
        mFadeOutOverlayView.setBackgroundColor(Color.TRANSPARENT);
        super.addView(inflatedView);
    }

    public void enableScreenLocking(boolean enabled) {
        mDoLockScreen = enabled;
    }

    public void setProgressViewOffset(int offset) {
        // Start and end are the same value, so the spinner sits at one fixed distance from the
        // top.
        mSwipeRefreshLayout.setProgressViewOffset(true, offset, offset);
    }

    @Override
    public void addView(View child) {
        mContentPanelLayout.addView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        mContentPanelLayout.addView(child, params);
    }

    public void setBusy(boolean busy) {
        if (busy && mDoLockScreen) {
            mFadeOutOverlayView.setBackgroundResource(R.color.fadeout_overlay);
        } else {
            mFadeOutOverlayView.setBackgroundColor(Color.TRANSPARENT);
        }
        mSwipeRefreshLayout.setRefreshing(busy);
    }

    public boolean isBusy() {
        return mSwipeRefreshLayout.isRefreshing();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isBusy = isBusy();
        if (isBusy && mDoLockScreen) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isBusy = isBusy();
        // Intercepting keeps events from reaching the content panel, and onTouchEvent then
        // consumes them.
        if (isBusy && mDoLockScreen) {
            return true;
        }
        return false;
    }

}
