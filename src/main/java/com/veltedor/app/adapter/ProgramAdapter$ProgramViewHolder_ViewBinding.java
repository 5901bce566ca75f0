/*
 * Fills and clears the seven widget fields of a ProgramAdapter.ProgramViewHolder from one program
 * row, following the same pattern as the in-progress binding. The constructor resolves each view
 * by id under source and stores it on the holder. unbind nulls them all once, and any later call
 * throws.
 */
package com.veltedor.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.veltedor.app.R;

public class ProgramAdapter$ProgramViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run, and the guard in unbind checks for exactly that.
   */
  private ProgramAdapter.ProgramViewHolder target;

  @UiThread
  public ProgramAdapter$ProgramViewHolder_ViewBinding(ProgramAdapter.ProgramViewHolder target,
      View source) {
    this.target = target;

    // Every view is required. A missing id, or a widget of a different class, makes the lookup
    // throw with the field's name in the message.
    target.mRelativeLayoutRow = Utils.findRequiredViewAsType(source, R.id.relativeLayoutRow, "field 'mRelativeLayoutRow'", RelativeLayout.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewDescription, "field 'mTextViewDescription'", TextView.class);
    target.mTextViewModuleCount = Utils.findRequiredViewAsType(source, R.id.textViewModuleCount, "field 'mTextViewModuleCount'", TextView.class);
    target.mTextViewSessionCount = Utils.findRequiredViewAsType(source, R.id.textViewSessionCount, "field 'mTextViewSessionCount'", TextView.class);
    target.mNetworkImageView = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'mNetworkImageView'", NetworkImageView.class);
    target.mImageViewDownloadStatus = Utils.findRequiredViewAsType(source, R.id.imageViewDownloadStatus, "field 'mImageViewDownloadStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramAdapter.ProgramViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the holder keeps no references to the row's
    // views.
    target.mRelativeLayoutRow = null;
    target.mTextViewTitle = null;
    target.mTextViewDescription = null;
    target.mTextViewModuleCount = null;
    target.mTextViewSessionCount = null;
    target.mNetworkImageView = null;
    target.mImageViewDownloadStatus = null;
  }
}
