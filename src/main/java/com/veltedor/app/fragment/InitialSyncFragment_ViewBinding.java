/*
 * Stores the initial sync fragment's loading-message TextView in its field and nulls it on unbind;
 * a second unbind throws because the target is already null.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public final class InitialSyncFragment_ViewBinding implements Unbinder {
  private InitialSyncFragment target;

  @UiThread
  public InitialSyncFragment_ViewBinding(InitialSyncFragment target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a TextView.
    target.textViewLoadingMessage = Utils.findRequiredViewAsType(source, R.id.textViewLoadingMessage, "field 'textViewLoadingMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    InitialSyncFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewLoadingMessage = null;
  }
}
