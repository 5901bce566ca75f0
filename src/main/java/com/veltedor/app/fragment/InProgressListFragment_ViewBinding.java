/*
 * Finds the in-progress list's RecyclerView and warning TextView in the inflated layout and stores
 * them in the fragment's fields. unbind nulls those fields and throws if it is called a second
 * time.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class InProgressListFragment_ViewBinding implements Unbinder {
    private InProgressListFragment target;

    @UiThread
    public InProgressListFragment_ViewBinding(InProgressListFragment target, View source) {
        this.target = target;

        // Fails if either id is missing or the view found has a different class.
        target.mRecyclerViewMain = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerViewMain'", RecyclerView.class);
        target.mTextViewWarning = Utils.findRequiredViewAsType(source, R.id.textViewWarning, "field 'mTextViewWarning'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InProgressListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second call throws above.
        this.target = null;

        target.mRecyclerViewMain = null;
        target.mTextViewWarning = null;

    }
}
