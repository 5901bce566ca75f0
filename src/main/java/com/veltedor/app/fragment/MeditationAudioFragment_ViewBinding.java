/*
 * Connects MeditationAudioFragment's view fields and click handlers to its inflated layout. The
 * constructor finds each required view by id and casts it into the target's field. For five
 * buttons it also attaches a debouncing click listener that calls the matching handler, and it
 * keeps those views so unbind can remove the listeners again. unbind clears the fields and the
 * listeners, and it may run only once.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedor.app.R;
import com.veltedor.app.widget.ProgressButtonView;

public class MeditationAudioFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MeditationAudioFragment target;

  /**
   * Views holding click listeners, kept only so unbind can detach them.
   */
  private View progressButtonView;

  private View rewindButtonView;

  private View fastForwardButtonView;

  private View backgroundMusicButtonView;

  private View likeButtonView;

  @UiThread
  public MeditationAudioFragment_ViewBinding(MeditationAudioFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the message names the field
    // and the handler that needed it.
    view = Utils.findRequiredView(source, R.id.progressButtonView, "field 'mProgressButtonView' and method 'onToggleAudioMedia'");
    // castView throws when the view is not a ProgressButtonView, which surfaces a layout mismatch
    // at bind time.
    target.mProgressButtonView = Utils.castView(view, R.id.progressButtonView, "field 'mProgressButtonView'", ProgressButtonView.class);
    progressButtonView = view;
    // The debouncing listener filters out rapid repeated clicks before calling the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleAudioMedia();
      }
    });
    // Views with no click handler are looked up and cast in a single call, and no reference to
    // them is kept here.
    target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.textViewDuration, "field 'mTextViewDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageButtonRewind, "field 'mImageButtonRewind' and method 'onRewindAudio'");
    target.mImageButtonRewind = Utils.castView(view, R.id.imageButtonRewind, "field 'mImageButtonRewind'", ImageButton.class);
    rewindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewindAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonFastForward, "field 'mImageButtonFastForward' and method 'onFastForwardAudio'");
    target.mImageButtonFastForward = Utils.castView(view, R.id.imageButtonFastForward, "field 'mImageButtonFastForward'", ImageButton.class);
    fastForwardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFastForwardAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonBackgroundMusic, "field 'mImageButtonBackgroundMusic' and method 'onToggleBackgroundMusic'");
    target.mImageButtonBackgroundMusic = Utils.castView(view, R.id.imageButtonBackgroundMusic, "field 'mImageButtonBackgroundMusic'", ImageButton.class);
    backgroundMusicButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleBackgroundMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonLike, "field 'mImageButtonLike' and method 'onToggleLike'");
    target.mImageButtonLike = Utils.castView(view, R.id.imageButtonLike, "field 'mImageButtonLike'", ImageButton.class);
    likeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleLike();
      }
    });
    // The spacers are bound only so the fragment can hide them.
    target.mSpaceBackgroundMusic = Utils.findRequiredViewAsType(source, R.id.spaceBackgroundMusic, "field 'mSpaceBackgroundMusic'", Space.class);
    target.mSpaceFastForward = Utils.findRequiredViewAsType(source, R.id.spaceFastForward, "field 'mSpaceFastForward'", Space.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeditationAudioFragment target = this.target;
    // A second unbind fails here instead of acting on a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any call made after this point sees the bindings as released.
    this.target = null;

    target.mProgressButtonView = null;
    target.mTextViewDuration = null;
    target.mImageButtonRewind = null;
    target.mImageButtonFastForward = null;
    target.mImageButtonBackgroundMusic = null;
    target.mImageButtonLike = null;
    target.mSpaceBackgroundMusic = null;
    target.mSpaceFastForward = null;

    // Detaching each listener drops the view's reference to the fragment; the stored view is then
    // nulled as well.
    progressButtonView.setOnClickListener(null);
    progressButtonView = null;
    rewindButtonView.setOnClickListener(null);
    rewindButtonView = null;
    fastForwardButtonView.setOnClickListener(null);
    fastForwardButtonView = null;
    backgroundMusicButtonView.setOnClickListener(null);
    backgroundMusicButtonView = null;
    likeButtonView.setOnClickListener(null);
    likeButtonView = null;
  }
}
