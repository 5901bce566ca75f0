/*
 * Wires a MeditationVideoFragment to its inflated layout. The constructor looks up the title and
 * content text views, the play button and the network thumbnail by id and stores them in the
 * fragment's fields. It also routes debounced clicks on the play button to onPlayVideo. unbind
 * reverses this once: it nulls the fragment's view fields and detaches the click listener, and a
 * second call throws.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.volley.toolbox.NetworkImageView;
import com.veltedor.app.R;

public class MeditationVideoFragment_ViewBinding implements Unbinder {
  private MeditationVideoFragment target;

  /**
   * Holds the play button so unbind can still remove its click listener after the fragment's own
   * field has been nulled.
   */
  private View view7f0a00d0;

  @UiThread
  public MeditationVideoFragment_ViewBinding(final MeditationVideoFragment target, View source) {
    this.target = target;

    View view;
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.textViewContent, "field 'mTextViewContent'", TextView.class);
    // findRequiredView throws if the id is absent from source, and its message names both the
    // field and the click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.imageButtonPlayVideo, "field 'mImageButtonPlayVideo' and method 'onPlayVideo'");
    target.mImageButtonPlayVideo = Utils.castView(view, R.id.imageButtonPlayVideo, "field 'mImageButtonPlayVideo'", ImageButton.class);
    view7f0a00d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayVideo();
      }
    });
    target.mImageViewThumbnail = Utils.findRequiredViewAsType(source, R.id.imageViewThumbnail, "field 'mImageViewThumbnail'", NetworkImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeditationVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewContent = null;
    target.mImageButtonPlayVideo = null;
    target.mImageViewThumbnail = null;

    view7f0a00d0.setOnClickListener(null);
    view7f0a00d0 = null;
  }
}
