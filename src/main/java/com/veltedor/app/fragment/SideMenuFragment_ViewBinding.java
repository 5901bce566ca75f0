/*
 * Connects SideMenuFragment to its inflated layout. The constructor looks up each annotated view
 * by id, stores it in the fragment's field and attaches click listeners that call
 * onAccountsMenuToggle and onOpenSettings. unbind reverses this once, clearing the fragment's
 * fields and the listeners so the fragment holds no views after its view is destroyed.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class SideMenuFragment_ViewBinding implements Unbinder {
  private SideMenuFragment target;

  /**
   * Keeps each clickable view so unbind can detach its listener after the fragment's field has
   * been cleared.
   */
  private View view2131362135;

  private View view2131362288;

  @UiThread
  public SideMenuFragment_ViewBinding(final SideMenuFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of another type makes binding throw with a
    // message naming the field, so the layout and the fields must stay in step.
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'mTextViewName'", TextView.class);
    target.mTextViewCaption = Utils.findRequiredViewAsType(source, R.id.textViewCaption, "field 'mTextViewCaption'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayoutAccountToggle, "field 'mRelativeLayoutAccountToggle' and method 'onAccountsMenuToggle'");
    target.mRelativeLayoutAccountToggle = Utils.castView(view, R.id.relativeLayoutAccountToggle, "field 'mRelativeLayoutAccountToggle'", RelativeLayout.class);
    view2131362135 = view;
    // The debouncing listener drops a second click delivered before the main thread has moved on,
    // so a quick double tap toggles the panel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountsMenuToggle();
      }
    });
    target.mFrameLayoutPanel = Utils.findRequiredViewAsType(source, R.id.frameLayoutPanel, "field 'mFrameLayoutPanel'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.textViewSettings, "field 'mTextViewSettings' and method 'onOpenSettings'");
    target.mTextViewSettings = Utils.castView(view, R.id.textViewSettings, "field 'mTextViewSettings'", TextView.class);
    view2131362288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenSettings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SideMenuFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewName = null;
    target.mTextViewCaption = null;
    target.mImageView = null;
    target.mRelativeLayoutAccountToggle = null;
    target.mFrameLayoutPanel = null;
    target.mTextViewSettings = null;

    // Listeners are removed as well as fields nulled, because each anonymous listener captures the
    // fragment and would keep it reachable from the views.
    view2131362135.setOnClickListener(null);
    view2131362135 = null;
    view2131362288.setOnClickListener(null);
    view2131362288 = null;
  }
}
