/*
 * Binds the title and content text views of MeditationTextFragment by id, failing at bind time if
 * either is absent. unbind clears both fields, and a second call throws because the target
 * reference is cleared first.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class MeditationTextFragment_ViewBinding implements Unbinder {
  private MeditationTextFragment target;

  @UiThread
  public MeditationTextFragment_ViewBinding(MeditationTextFragment target, View source) {
    this.target = target;

    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.textViewContent, "field 'mTextViewContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeditationTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewContent = null;
  }
}
