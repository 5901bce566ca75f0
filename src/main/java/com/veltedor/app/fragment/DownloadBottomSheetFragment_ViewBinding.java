/*
 * Wires DownloadBottomSheetFragment's annotated fields and click handlers to views found in the
 * inflated sheet layout. The constructor looks up each required view, stores it into the
 * fragment's field and attaches a debouncing click listener that forwards to the matching handler.
 * The four clickable views are also kept here so that unbind can detach their listeners. unbind
 * clears the fragment's fields and the listeners, and it can run only once.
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

public class DownloadBottomSheetFragment_ViewBinding implements Unbinder {
  private DownloadBottomSheetFragment target;

  private View view7f0a01d4;

  private View view7f0a01d5;

  private View view7f0a01ec;

  private View view7f0a01ed;

  @UiThread
  public DownloadBottomSheetFragment_ViewBinding(DownloadBottomSheetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.textViewDownload, "field 'mTextViewDownload' and method 'onDownloadSelected'");
    target.mTextViewDownload = Utils.castView(view, R.id.textViewDownload, "field 'mTextViewDownload'", TextView.class);
    view7f0a01d4 = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one is handled, so
    // a double tap sends only one result.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadSelected();
      }
    });
    target.mDividerDownload = Utils.findRequiredView(source, R.id.dividerDownload, "field 'mDividerDownload'");
    view = Utils.findRequiredView(source, R.id.textViewDownloadAll, "field 'mTextViewDownloadAll' and method 'onDownloadAllSelected'");
    target.mTextViewDownloadAll = Utils.castView(view, R.id.textViewDownloadAll, "field 'mTextViewDownloadAll'", TextView.class);
    view7f0a01d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadAllSelected();
      }
    });
    target.mDividerDownloadAll = Utils.findRequiredView(source, R.id.dividerDownloadAll, "field 'mDividerDownloadAll'");
    view = Utils.findRequiredView(source, R.id.textViewRemove, "field 'mTextViewRemove' and method 'onRemoveSelected'");
    target.mTextViewRemove = Utils.castView(view, R.id.textViewRemove, "field 'mTextViewRemove'", TextView.class);
    view7f0a01ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveSelected();
      }
    });
    target.mDividerRemove = Utils.findRequiredView(source, R.id.dividerRemove, "field 'mDividerRemove'");
    view = Utils.findRequiredView(source, R.id.textViewRemoveAll, "field 'mTextViewRemoveAll' and method 'onRemoveAllSelected'");
    target.mTextViewRemoveAll = Utils.castView(view, R.id.textViewRemoveAll, "field 'mTextViewRemoveAll'", TextView.class);
    view7f0a01ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveAllSelected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadBottomSheetFragment target = this.target;
    // A second unbind fails here, because the first call nulls target before anything else is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewDownload = null;
    target.mDividerDownload = null;
    target.mTextViewDownloadAll = null;
    target.mDividerDownloadAll = null;
    target.mTextViewRemove = null;
    target.mDividerRemove = null;
    target.mTextViewRemoveAll = null;

    // Removing the listeners stops a late click from calling into a fragment whose fields are now
    // null.
    view7f0a01d4.setOnClickListener(null);
    view7f0a01d4 = null;
    view7f0a01d5.setOnClickListener(null);
    view7f0a01d5 = null;
    view7f0a01ec.setOnClickListener(null);
    view7f0a01ec = null;
    view7f0a01ed.setOnClickListener(null);
    view7f0a01ed = null;
  }
}
