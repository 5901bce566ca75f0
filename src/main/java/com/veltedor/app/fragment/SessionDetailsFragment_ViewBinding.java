/*
 * Fills SessionDetailsFragment's annotated view fields from the inflated layout and routes taps on
 * the begin button to onBeginSession. Each lookup throws if its id is missing or has the wrong
 * view type. unbind reverses every assignment and may run only once.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class SessionDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks bindings that are already cleared.
   */
  private SessionDetailsFragment target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View mButtonBeginSessionView;

  @UiThread
  public SessionDetailsFragment_ViewBinding(final SessionDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.mTextViewSessionTitle = Utils.findRequiredViewAsType(source, R.id.textViewSessionTitle, "field 'mTextViewSessionTitle'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewDescription, "field 'mTextViewDescription'", TextView.class);
    target.mTextViewDuration = Utils.findRequiredViewAsType(source, R.id.textViewDuration, "field 'mTextViewDuration'", TextView.class);
    target.mImageViewMeditationType = Utils.findRequiredViewAsType(source, R.id.imageViewMeditationType, "field 'mImageViewMeditationType'", ImageView.class);
    target.mTextViewMeditationType = Utils.findRequiredViewAsType(source, R.id.textViewMeditationType, "field 'mTextViewMeditationType'", TextView.class);
    target.mImageViewMediaType = Utils.findRequiredViewAsType(source, R.id.imageViewMediaType, "field 'mImageViewMediaType'", ImageView.class);
    target.mTextViewMediaType = Utils.findRequiredViewAsType(source, R.id.textViewMediaType, "field 'mTextViewMediaType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonBeginSession, "field 'mButtonBeginSession' and method 'onBeginSession'");
    target.mButtonBeginSession = Utils.castView(view, R.id.buttonBeginSession, "field 'mButtonBeginSession'", Button.class);
    mButtonBeginSessionView = view;
    // The debouncing listener ignores further taps that arrive in quick succession, so a double
    // tap starts the session only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBeginSession();
      }
    });
    target.mSpinnerAccents = Utils.findRequiredViewAsType(source, R.id.spinnerAccents, "field 'mSpinnerAccents'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionDetailsFragment target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewSessionTitle = null;
    target.mTextViewTitle = null;
    target.mTextViewDescription = null;
    target.mTextViewDuration = null;
    target.mImageViewMeditationType = null;
    target.mTextViewMeditationType = null;
    target.mImageViewMediaType = null;
    target.mTextViewMediaType = null;
    target.mButtonBeginSession = null;
    target.mSpinnerAccents = null;

    // Removing the listener stops the button from keeping a reference to the fragment after the
    // view is torn down.
    mButtonBeginSessionView.setOnClickListener(null);
    mButtonBeginSessionView = null;
  }
}
