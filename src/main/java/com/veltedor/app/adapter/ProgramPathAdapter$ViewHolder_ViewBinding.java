/*
 * Wires a session row holder to the views of its inflated row layout. The constructor finds each
 * required view by id, checks its type and assigns it to the matching holder field; unbind later
 * nulls those same fields so the holder stops referencing the row. Calls pair up as one bind per
 * binding object followed by at most one unbind, since a second unbind throws.
 */
package com.veltedor.app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class ProgramPathAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind nulls it, and that null is how a repeated unbind is detected.
   */
  private ProgramPathAdapter.ViewHolder target;

  @UiThread
  public ProgramPathAdapter$ViewHolder_ViewBinding(ProgramPathAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist in the row with the given type, and the quoted field
    // name only describes a failure; the order here matches the clearing order in unbind.
    target.mLinearLayoutRow = Utils.findRequiredViewAsType(source, R.id.linearLayoutRow, "field 'mLinearLayoutRow'", LinearLayout.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewProgramTitle = Utils.findRequiredViewAsType(source, R.id.textViewProgramTitle, "field 'mTextViewProgramTitle'", TextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewDescription, "field 'mTextViewDescription'", TextView.class);
    target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.textViewDuration, "field 'mTextViewDuration'", TextView.class);
    target.mImageButtonFavorite = Utils.findRequiredViewAsType(source, R.id.imageButtonFavorite, "field 'mImageButtonFavorite'", ImageButton.class);
    target.mTextViewLastPlayed = Utils.findRequiredViewAsType(source, R.id.textViewLastPlayed, "field 'mTextViewLastPlayed'", TextView.class);
    target.mImageViewDateLastPlayed = Utils.findRequiredViewAsType(source, R.id.imageViewDateLastPlayed, "field 'mImageViewDateLastPlayed'", ImageView.class);
    target.mImageViewMeditationType = Utils.findRequiredViewAsType(source, R.id.imageViewMeditationType, "field 'mImageViewMeditationType'", ImageView.class);
    target.mTextViewMeditationType = Utils.findRequiredViewAsType(source, R.id.textViewMeditationType, "field 'mTextViewMeditationType'", TextView.class);
    target.mImageViewOfflineStatus = Utils.findRequiredViewAsType(source, R.id.imageViewOfflineStatus, "field 'mImageViewOfflineStatus'", ImageView.class);
    target.mTextViewOfflineStatus = Utils.findRequiredViewAsType(source, R.id.textViewOfflineStatus, "field 'mTextViewOfflineStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramPathAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding cannot be reused even while the
    // holder is still being reset below.
    this.target = null;

    // Each field set in the constructor is reset here, so adding a view means adding it in both
    // places.
    target.mLinearLayoutRow = null;
    target.mTextViewTitle = null;
    target.mTextViewProgramTitle = null;
    target.mTextViewDescription = null;
    target.mTextViewDuration = null;
    target.mImageButtonFavorite = null;
    target.mTextViewLastPlayed = null;
    target.mImageViewDateLastPlayed = null;
    target.mImageViewMeditationType = null;
    target.mTextViewMeditationType = null;
    target.mImageViewOfflineStatus = null;
    target.mTextViewOfflineStatus = null;
  }
}
