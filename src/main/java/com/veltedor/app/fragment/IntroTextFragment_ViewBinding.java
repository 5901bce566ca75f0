/*
 * Assigns IntroTextFragment's two TextView fields from the inflated view tree and clears them on
 * unbind. A missing id, or a view of another type, makes the lookup fail at bind time.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class IntroTextFragment_ViewBinding implements Unbinder {
  private IntroTextFragment target;

  @UiThread
  public IntroTextFragment_ViewBinding(IntroTextFragment target, View source) {
    this.target = target;

    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.textViewContent, "field 'mTextViewContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroTextFragment target = this.target;
    // target is cleared on the first unbind, so a second call on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewContent = null;
  }
}
