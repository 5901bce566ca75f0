package com.veltedor.app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltedor.app.R;

/**
 * A simple view wrapper adapter
 */
public class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.SimpleViewHolder> {

    private View mView;
    private final LayoutInflater mLayoutInflater;
    private int mViewType = 0;

    public ViewAdapter(LayoutInflater layoutInflater, View view, int viewType) {
        mLayoutInflater = layoutInflater;
        mView = view;
        mViewType = viewType;
    }

    public View getView() {
        return mView;
    }

    @Override
    public int getItemViewType(int position) {
        // Every holder uses type 0, so mViewType never affects recycling; it is only reported by
        // getViewType.
        return 0;
    }

    @Override
    public int getItemCount() {
        // The adapter holds at most one item, and none while no view is set.
        return mView == null ? 0 : 1;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View role = mLayoutInflater.inflate(R.layout.view_adapter_view_wrapper, parent, false);
        return new SimpleViewHolder(role);
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, int position) {
        ((ViewGroup) holder.itemView).removeAllViews();
        // A view can have only one parent, and addView throws if mView is still attached
        // elsewhere, such as to a holder bound earlier.
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        ((ViewGroup) holder.itemView).addView(mView);
    }

    /**
     * Get the current view type
     * @return The view type set with the current view
     */
    public int getViewType() {
        return mViewType;
    }

    public void swapView(View newView, int viewType) {
        View oldView = mView;
        mView = newView;
        mViewType = viewType;

        // Rebinds position 0 so the wrapper holder shows the new view; the item is inserted or
        // removed instead when the count changes between zero and one.
        if (oldView == null && newView != null) {
            notifyItemInserted(0);
        } else if (oldView != null && newView == null) {
            notifyItemRemoved(0);
        } else {
            notifyItemChanged(0);
        }
    }

    static class SimpleViewHolder extends RecyclerView.ViewHolder {

        public SimpleViewHolder(View view) {
            super(view);
        }
    }


}
