/*
 * Fills each widget field of an InProgressAdapter.ProgramViewHolder with the matching view from
 * one in-progress row, and later clears those references. The constructor looks up every view by
 * resource id under the given source view and stores it on the holder. unbind reverses this: it
 * nulls each field and drops the target, so calling it a second time throws. The constructor
 * always runs first, and unbind can succeed only once per instance.
 */
package com.veltedor.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.veltedor.app.R;
import com.veltedor.app.widget.CircularProgressView;

public class InProgressAdapter$ProgramViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. The constructor sets it and unbind clears it; unbind treats null as
   * meaning the bindings were already cleared.
   */
  private InProgressAdapter.ProgramViewHolder target;

  @UiThread
  public InProgressAdapter$ProgramViewHolder_ViewBinding(InProgressAdapter.ProgramViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with the given id to exist under source and to be of the stated
    // class. If either check fails, the ButterKnife helper throws and puts the quoted field name
    // in its message. A layout that lacks one of these ids, or uses a different widget type,
    // therefore fails here at bind time rather than later with a null field.
    target.mRelativeLayoutProgram = Utils.findRequiredViewAsType(source, R.id.relativeLayoutProgram, "field 'mRelativeLayoutProgram'", RelativeLayout.class);
    target.mNetworkImageView = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'mNetworkImageView'", NetworkImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewDescription, "field 'mTextViewDescription'", TextView.class);
    target.mCircularProgressView = Utils.findRequiredViewAsType(source, R.id.circularProgressView, "field 'mCircularProgressView'", CircularProgressView.class);
    target.mTextViewProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'mTextViewProgress'", TextView.class);
    target.mTextViewUpNext = Utils.findRequiredViewAsType(source, R.id.textViewUpNext, "field 'mTextViewUpNext'", TextView.class);
    target.mTextViewSessionTitle = Utils.findRequiredViewAsType(source, R.id.textViewSessionTitle, "field 'mTextViewSessionTitle'", TextView.class);
    target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.textViewDuration, "field 'mTextViewDuration'", TextView.class);
    target.mLinearLayoutUpNext = Utils.findRequiredViewAsType(source, R.id.linearLayoutUpNext, "field 'mLinearLayoutUpNext'", LinearLayout.class);
    target.mImageViewDownloadStatus = Utils.findRequiredViewAsType(source, R.id.imageViewDownloadStatus, "field 'mImageViewDownloadStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InProgressAdapter.ProgramViewHolder target = this.target;
    // The target is read into a local before the field is cleared. A repeated unbind hits this
    // guard and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the row's views, so the views are no longer reachable
    // through the holder.
    target.mRelativeLayoutProgram = null;
    target.mNetworkImageView = null;
    target.mTextViewTitle = null;
    target.mTextViewDescription = null;
    target.mCircularProgressView = null;
    target.mTextViewProgress = null;
    target.mTextViewUpNext = null;
    target.mTextViewSessionTitle = null;
    target.mTextViewDuration = null;
    target.mLinearLayoutUpNext = null;
    target.mImageViewDownloadStatus = null;
  }
}
