/*
 * Binds the views of NewMeditationWizardActivity's layout to its fields and wires the previous,
 * next and exit buttons to its navigation methods. The constructor looks up each required view by
 * id under a root view, and ButterKnife's Utils throws if one is missing or has the wrong type.
 * unbind reverses every binding and detaches the three listeners, and it may run only once,
 * because it nulls the target and a second call then throws.
 */
package com.veltedor.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedor.app.R;
import com.veltedor.app.widget.SpinnerProgressLayout;

public class NewMeditationWizardActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null, which is how a repeated unbind is
   * caught.
   */
  private NewMeditationWizardActivity target;

  /**
   * Kept only so unbind can detach the previous button's click listener; the next two fields do
   * the same for the next and exit buttons.
   */
  private View view1713;

  private View view1711;

  private View view1712;

  @UiThread
  public NewMeditationWizardActivity_ViewBinding(NewMeditationWizardActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMeditationWizardActivity_ViewBinding(final NewMeditationWizardActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbarNavigation = Utils.findRequiredViewAsType(source, R.id.toolbarNavigation, "field 'mToolbarNavigation'", Toolbar.class);
    // The view is looked up once as a plain View, then cast for the field, kept for unbind, and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.buttonPrevious, "field 'mButtonPrevious' and method 'onMoveToPrevious'");
    target.mButtonPrevious = Utils.castView(view, R.id.buttonPrevious, "field 'mButtonPrevious'", Button.class);
    view1713 = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a quick double tap does not call onMoveToPrevious twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveToPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'mButtonNext' and method 'onMoveToNext'");
    target.mButtonNext = Utils.castView(view, R.id.buttonNext, "field 'mButtonNext'", Button.class);
    view1711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveToNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageButtonExit, "field 'mImageViewExit' and method 'onExit'");
    target.mImageViewExit = Utils.castView(view, R.id.imageButtonExit, "field 'mImageViewExit'", ImageButton.class);
    view1712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExit();
      }
    });
    target.mTextViewProgramTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewProgramTitle'", TextView.class);
    target.mTextViewSessionTitle = Utils.findRequiredViewAsType(source, R.id.textViewSessionTitle, "field 'mTextViewSessionTitle'", TextView.class);
    target.mTextViewStep = Utils.findRequiredViewAsType(source, R.id.textViewStep, "field 'mTextViewStep'", TextView.class);
    target.mRelativeLayoutMeditationRoot = Utils.findRequiredViewAsType(source, R.id.relativeLayoutMeditationRoot, "field 'mRelativeLayoutMeditationRoot'", RelativeLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerSteps, "field 'mViewPager'", ViewPager.class);
    target.mSpinnerProgressLayout = Utils.findRequiredViewAsType(source, R.id.spinnerProgressLayout, "field 'mSpinnerProgressLayout'", SpinnerProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMeditationWizardActivity target = this.target;
    // A second unbind finds the target already cleared and fails here instead of touching fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarNavigation = null;
    target.mButtonPrevious = null;
    target.mButtonNext = null;
    target.mImageViewExit = null;
    target.mTextViewProgramTitle = null;
    target.mTextViewSessionTitle = null;
    target.mTextViewStep = null;
    target.mRelativeLayoutMeditationRoot = null;
    target.mViewPager = null;
    target.mSpinnerProgressLayout = null;

    // Detaching the listeners drops the anonymous callbacks, which hold a reference to the
    // activity.
    view1713.setOnClickListener(null);
    view1713 = null;
    view1711.setOnClickListener(null);
    view1711 = null;
    view1712.setOnClickListener(null);
    view1712 = null;
  }
}
