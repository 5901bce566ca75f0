/*
 * Binder that sets the support fragment's header image, body text and action button fields from
 * the inflated layout, and clears them on unbind. SupportInfoFragment creates it in onCreateView
 * and calls unbind once from onDestroyView.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class SupportInfoFragment_ViewBinding implements Unbinder {
  private SupportInfoFragment target;

  @UiThread
  public SupportInfoFragment_ViewBinding(SupportInfoFragment target, View source) {
    this.target = target;

    // The lookup fails, naming the quoted field, if the id is absent or the view is not the
    // expected type.
    target.mImageViewHeader = Utils.findRequiredViewAsType(source, R.id.imageViewHeader, "field 'mImageViewHeader'", ImageView.class);
    target.mTextViewBodyContent = Utils.findRequiredViewAsType(source, R.id.textViewBodyContent, "field 'mTextViewBodyContent'", TextView.class);
    target.mButtonAction = Utils.findRequiredViewAsType(source, R.id.buttonAction, "field 'mButtonAction'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportInfoFragment target = this.target;
    // Clearing target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewHeader = null;
    target.mTextViewBodyContent = null;
    target.mButtonAction = null;
  }
}
