package com.veltedor.app.util;

import android.content.Context;

/**
 * The app's own linear layout manager for RecyclerViews, laid out like the androidx one.
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
