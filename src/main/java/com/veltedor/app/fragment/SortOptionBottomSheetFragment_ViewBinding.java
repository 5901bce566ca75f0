/*
 * Connects SortOptionBottomSheetFragment to the inflated sort sheet. The constructor finds six
 * required views by id, assigns them to the fragment's fields and gives each a debounced click
 * listener that calls the matching handler. unbind clears those fields and listeners exactly once.
 * The constructor must run on the UI thread with the content fully inflated, since every lookup
 * throws when an id is missing or a view is not a TextView.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class SortOptionBottomSheetFragment_ViewBinding implements Unbinder {
  private SortOptionBottomSheetFragment target;

  /**
   * Each of these keeps one clicked view so unbind can remove its listener. They are paired with
   * ids in the constructor, not in declaration order; for example, view2131362256 is assigned
   * last, for textViewDefault.
   */
  private View view2131362246;

  private View view2131362256;

  private View view2131362257;

  private View view2131362297;

  private View view2131362298;

  private View view2131362301;

  @UiThread
  public SortOptionBottomSheetFragment_ViewBinding(final SortOptionBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps so the plain view can be kept for unbind; castView throws
    // if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.textViewAsc, "field 'mTextViewAsc' and method 'onTitleAscSelected'");
    target.mTextViewAsc = Utils.castView(view, R.id.textViewAsc, "field 'mTextViewAsc'", TextView.class);
    view2131362246 = view;
    // Debounced, so a second click delivered before the main thread moves on is dropped; the
    // handler then highlights, reports and schedules the close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleAscSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewDesc, "field 'mTextViewDesc' and method 'onTitleDescSelected'");
    target.mTextViewDesc = Utils.castView(view, R.id.textViewDesc, "field 'mTextViewDesc'", TextView.class);
    view2131362257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleDescSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewTimeAsc, "field 'mTextViewTimeAsc' and method 'onTimeAscSelected'");
    target.mTextViewTimeAsc = Utils.castView(view, R.id.textViewTimeAsc, "field 'mTextViewTimeAsc'", TextView.class);
    view2131362297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeAscSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewTimeDesc, "field 'mTextViewTimeDesc' and method 'onTimeDescSelected'");
    target.mTextViewTimeDesc = Utils.castView(view, R.id.textViewTimeDesc, "field 'mTextViewTimeDesc'", TextView.class);
    view2131362298 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeDescSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewTrending, "field 'mTextViewTrending' and method 'onTrendAscSelected'");
    target.mTextViewTrending = Utils.castView(view, R.id.textViewTrending, "field 'mTextViewTrending'", TextView.class);
    view2131362301 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTrendAscSelected();
      }
    });
    // textViewDefault is bound even when setupDialog later hides it, so the layout must still
    // contain it.
    view = Utils.findRequiredView(source, R.id.textViewDefault, "field 'mTextViewDefault' and method 'onSortTypeDefault'");
    target.mTextViewDefault = Utils.castView(view, R.id.textViewDefault, "field 'mTextViewDefault'", TextView.class);
    view2131362256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortTypeDefault();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SortOptionBottomSheetFragment target = this.target;
    // target is cleared before anything else, so a repeated unbind throws instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewAsc = null;
    target.mTextViewDesc = null;
    target.mTextViewTimeAsc = null;
    target.mTextViewTimeDesc = null;
    target.mTextViewTrending = null;
    target.mTextViewDefault = null;

    // Removing the listeners lets go of the fragment each anonymous listener captured as target.
    view2131362246.setOnClickListener(null);
    view2131362246 = null;
    view2131362257.setOnClickListener(null);
    view2131362257 = null;
    view2131362297.setOnClickListener(null);
    view2131362297 = null;
    view2131362298.setOnClickListener(null);
    view2131362298 = null;
    view2131362301.setOnClickListener(null);
    view2131362301 = null;
    view2131362256.setOnClickListener(null);
    view2131362256 = null;
  }
}
