/*
 * Binds the sample meditation activity's view fields from a source view and attaches click
 * handlers for the exit, previous and next buttons. Each handler forwards a click to the matching
 * activity method. unbind clears every field and listener and may run only once per binding.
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

public class SampleMeditationWizardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind throw.
   */
  private SampleMeditationWizardActivity target;

  /**
   * Keeps the exit button so unbind can detach its click listener; the next two fields keep the
   * previous and next buttons the same way.
   */
  private View view2131361996;

  private View view2131361870;

  private View view2131361868;

  @UiThread
  public SampleMeditationWizardActivity_ViewBinding(SampleMeditationWizardActivity target) {
    // Uses the window's decor view as the source, so the activity's layout must already be set, as
    // ButterKnife.bind after setContentView ensures.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SampleMeditationWizardActivity_ViewBinding(final SampleMeditationWizardActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required; the description string names the field in the error raised when the
    // view is absent or of another type.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewSessionTitle = Utils.findRequiredViewAsType(source, R.id.textViewSessionTitle, "field 'mTextViewSessionTitle'", TextView.class);
    target.mTextViewStep = Utils.findRequiredViewAsType(source, R.id.textViewStep, "field 'mTextViewStep'", TextView.class);
    // Found and cast in two steps because the same view is both assigned to the field and kept for
    // the listener.
    view = Utils.findRequiredView(source, R.id.imageButtonExit, "field 'mImageButtonExit' and method 'onExitSession'");
    target.mImageButtonExit = Utils.castView(view, R.id.imageButtonExit, "field 'mImageButtonExit'", ImageButton.class);
    view2131361996 = view;
    // A debouncing listener keeps a rapid double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitSession();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonPrevious, "field 'mButtonPrevious' and method 'onMoveToPrevious'");
    target.mButtonPrevious = Utils.castView(view, R.id.buttonPrevious, "field 'mButtonPrevious'", Button.class);
    view2131361870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveToPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'mButtonNext' and method 'onMoveToNext'");
    target.mButtonNext = Utils.castView(view, R.id.buttonNext, "field 'mButtonNext'", Button.class);
    view2131361868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveToNext();
      }
    });
    target.mToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.toolbarNavigation, "field 'mToolbarNavigation'", Toolbar.class);
    target.mFrameLayoutInternalPanel = Utils.findRequiredViewAsType(source, R.id.frameLayoutInternalPanel, "field 'mFrameLayoutInternalPanel'", FrameLayout.class);
    target.mRelativeLayoutMeditationRoot = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMeditationRoot, "field 'mRelativeLayoutMeditationRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SampleMeditationWizardActivity target = this.target;
    // Calling unbind twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer refers to its views after unbinding.
    target.mTextViewTitle = null;
    target.mTextViewSessionTitle = null;
    target.mTextViewStep = null;
    target.mImageButtonExit = null;
    target.mButtonPrevious = null;
    target.mButtonNext = null;
    target.mToolbarNavigation = null;
    target.mFrameLayoutInternalPanel = null;
    target.mRelativeLayoutMeditationRoot = null;

    // Listeners are removed so the buttons no longer hold a reference back to the activity.
    view2131361996.setOnClickListener(null);
    view2131361996 = null;
    view2131361870.setOnClickListener(null);
    view2131361870 = null;
    view2131361868.setOnClickListener(null);
    view2131361868 = null;
  }
}
