/*
 * Connects the activity's annotated fields and click handlers to the views under a root view. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it. For
 * Previous, Next and exit, it also installs a debouncing listener that calls the matching activity
 * method. unbind clears every field and listener and can run only once.
 */
package com.veltedor.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class MeditationWizardActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind detects that null and fails.
   */
  private MeditationWizardActivity target;

  /**
   * Kept so unbind can detach the Previous button's click listener.
   */
  private View view7f0a004e;

  /**
   * Kept so unbind can detach the Next button's click listener.
   */
  private View view7f0a004c;

  /**
   * Kept so unbind can detach the exit button's click listener.
   */
  private View view7f0a00cc;

  @UiThread
  public MeditationWizardActivity_ViewBinding(MeditationWizardActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set; onCreate
    // binds after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeditationWizardActivity_ViewBinding(final MeditationWizardActivity target, View source) {
    this.target = target;

    View view;
    target.mFrameLayoutPanel = Utils.findRequiredViewAsType(source, R.id.frameLayoutInternalPanel, "field 'mFrameLayoutPanel'", FrameLayout.class);
    target.mToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.toolbarNavigation, "field 'mToolbarNavigation'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.buttonPrevious, "field 'mButtonPrevious' and method 'onMoveToPrevious'");
    target.mButtonPrevious = Utils.castView(view, R.id.buttonPrevious, "field 'mButtonPrevious'", Button.class);
    view7f0a004e = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // move the wizard twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoveToPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'mButtonNext' and method 'onMoveToNext'");
    target.mButtonNext = Utils.castView(view, R.id.buttonNext, "field 'mButtonNext'", Button.class);
    view7f0a004c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoveToNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonExit, "field 'mImageViewExit' and method 'onExitSession'");
    target.mImageViewExit = Utils.castView(view, R.id.imageButtonExit, "field 'mImageViewExit'", ImageButton.class);
    view7f0a00cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExitSession();
      }
    });
    target.mTextViewProgramTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewProgramTitle'", TextView.class);
    target.mTextViewSessionTitle = Utils.findRequiredViewAsType(source, R.id.textViewSessionTitle, "field 'mTextViewSessionTitle'", TextView.class);
    target.mTextViewStep = Utils.findRequiredViewAsType(source, R.id.textViewStep, "field 'mTextViewStep'", TextView.class);
    target.mRelativeLayoutMeditationRoot = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMeditationRoot, "field 'mRelativeLayoutMeditationRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeditationWizardActivity target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayoutPanel = null;
    target.mToolbarNavigation = null;
    target.mButtonPrevious = null;
    target.mButtonNext = null;
    target.mImageViewExit = null;
    target.mTextViewProgramTitle = null;
    target.mTextViewSessionTitle = null;
    target.mTextViewStep = null;
    target.mRelativeLayoutMeditationRoot = null;

    // Removes the click listeners, so the views stop holding the activity through them.
    view7f0a004e.setOnClickListener(null);
    view7f0a004e = null;
    view7f0a004c.setOnClickListener(null);
    view7f0a004c = null;
    view7f0a00cc.setOnClickListener(null);
    view7f0a00cc = null;
  }
}
