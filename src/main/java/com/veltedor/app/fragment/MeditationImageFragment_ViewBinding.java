/*
 * Fills MeditationImageFragment's four view fields from its inflated layout. Each lookup throws
 * when the id is missing or the view has the wrong type. There are no click listeners, so unbind
 * only sets the fields to null, and a second call throws.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.veltedor.app.R;

public class MeditationImageFragment_ViewBinding implements Unbinder {
  private MeditationImageFragment target;

  @UiThread
  public MeditationImageFragment_ViewBinding(MeditationImageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step; its message names the field to report.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.textViewContent, "field 'mTextViewContent'", TextView.class);
    target.mImageViewHeader = Utils.findRequiredViewAsType(source, R.id.imageViewHeader, "field 'mImageViewHeader'", NetworkImageView.class);
    target.mLinearLayoutContentContainer = Utils.findRequiredViewAsType(source, R.id.linearLayoutContentContainer, "field 'mLinearLayoutContentContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeditationImageFragment target = this.target;
    // The target is cleared first, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after onDestroyView.
    target.mTextViewTitle = null;
    target.mTextViewContent = null;
    target.mImageViewHeader = null;
    target.mLinearLayoutContentContainer = null;
  }
}
