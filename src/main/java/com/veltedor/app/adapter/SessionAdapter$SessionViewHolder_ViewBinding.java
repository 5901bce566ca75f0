/*
 * Fills the view fields of a SessionAdapter.SessionViewHolder from a row's view tree and clears
 * them again later, using ButterKnife's Unbinder contract. The constructor looks up twelve views
 * by id and stores each one in the matching holder field. unbind releases them and may be called
 * only once per binding.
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

public class SessionAdapter$SessionViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private SessionAdapter.SessionViewHolder target;

  @UiThread
  public SessionAdapter$SessionViewHolder_ViewBinding(SessionAdapter.SessionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the source tree by id and casts the view to the given class; a missing
    // id or a wrong type raises an error that names the field in the quoted text, so layout and
    // holder must stay in step.
    target.mLinearLayoutRow = Utils.findRequiredViewAsType(source, R.id.linearLayoutRow, "field 'mLinearLayoutRow'", LinearLayout.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewProgramTitle = Utils.findRequiredViewAsType(source, R.id.textViewProgramTitle, "field 'mTextViewProgramTitle'", TextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewDescription, "field 'mTextViewDescription'", TextView.class);
    target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.textViewDuration, "field 'mTextViewDuration'", TextView.class);
    target.mImageButtonFavorite = Utils.findRequiredViewAsType(source, R.id.imageButtonFavorite, "field 'mImageButtonFavorite'", ImageButton.class);
    target.mImageViewDateLastPlayed = Utils.findRequiredViewAsType(source, R.id.imageViewDateLastPlayed, "field 'mImageViewDateLastPlayed'", ImageView.class);
    target.mTextViewLastPlayed = Utils.findRequiredViewAsType(source, R.id.textViewLastPlayed, "field 'mTextViewLastPlayed'", TextView.class);
    target.mImageViewMeditationType = Utils.findRequiredViewAsType(source, R.id.imageViewMeditationType, "field 'mImageViewMeditationType'", ImageView.class);
    target.mTextViewMeditationType = Utils.findRequiredViewAsType(source, R.id.textViewMeditationType, "field 'mTextViewMeditationType'", TextView.class);
    target.mImageViewOfflineStatus = Utils.findRequiredViewAsType(source, R.id.imageViewOfflineStatus, "field 'mImageViewOfflineStatus'", ImageView.class);
    target.mTextViewOfflineStatus = Utils.findRequiredViewAsType(source, R.id.textViewOfflineStatus, "field 'mTextViewOfflineStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionAdapter.SessionViewHolder target = this.target;
    // The target is cleared before the fields are, so a second call fails this check rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views; using them after this
    // point would hit null.
    target.mLinearLayoutRow = null;
    target.mTextViewTitle = null;
    target.mTextViewProgramTitle = null;
    target.mTextViewDescription = null;
    target.mTextViewDuration = null;
    target.mImageButtonFavorite = null;
    target.mImageViewDateLastPlayed = null;
    target.mTextViewLastPlayed = null;
    target.mImageViewMeditationType = null;
    target.mTextViewMeditationType = null;
    target.mImageViewOfflineStatus = null;
    target.mTextViewOfflineStatus = null;
  }
}
