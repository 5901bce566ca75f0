/*
 * Binds DonateInfoFragment to its layout. The header image, body text and action button are found
 * by ID and stored on the fragment, and button clicks call onDonateSelected through a debounced
 * listener. unbind clears those fields, detaches the listener and throws on a second call.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class DonateInfoFragment_ViewBinding implements Unbinder {
  private DonateInfoFragment target;

  /**
   * Keeps the action button so unbind can remove the listener from the view itself.
   */
  private View view7f0a003e;

  @UiThread
  public DonateInfoFragment_ViewBinding(final DonateInfoFragment target, final View source) {
    this.target = target;

    target.mImageViewHeader = Utils.findRequiredViewAsType(source,
        R.id.imageViewHeader, "field 'mImageViewHeader'", ImageView.class);
    target.mTextViewBodyContent = Utils.findRequiredViewAsType(source,
        R.id.textViewBodyContent, "field 'mTextViewBodyContent'", TextView.class);
    View view;
    // Found once and then cast, because the button is both a stored field and a click target.
    view = Utils.findRequiredView(source, R.id.buttonAction,
        "field 'mButtonAction' and method 'onDonateSelected'");
    target.mButtonAction = Utils.castView(view, R.id.buttonAction,
        "field 'mButtonAction'", Button.class);
    view7f0a003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onDonateSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final DonateInfoFragment target = this.target;
    // target is cleared on the first call, so any later call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mImageViewHeader = null;
    target.mTextViewBodyContent = null;
    target.mButtonAction = null;

    view7f0a003e.setOnClickListener(null);
    view7f0a003e = null;
  }
}
