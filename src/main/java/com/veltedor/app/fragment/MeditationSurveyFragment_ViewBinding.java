/*
 * Connects MeditationSurveyFragment to its layout. The constructor looks up the recycler view and
 * the three comparison seek bars into the fragment's fields and routes skip button taps to
 * onClick, and unbind undoes both. Each lookup is required, so a layout lacking one of these ids
 * fails at bind time.
 */
package com.veltedor.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedor.app.R;
import com.veltedor.app.widget.ComparisonSeekBar;

public class MeditationSurveyFragment_ViewBinding implements Unbinder {
  private MeditationSurveyFragment target;

  /**
   * Kept so unbind can detach the click listener from the skip button.
   */
  private View view2131361872;

  @UiThread
  public MeditationSurveyFragment_ViewBinding(final MeditationSurveyFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSeekBarHappy = Utils.findRequiredViewAsType(source, R.id.seekBarHappy, "field 'mSeekBarHappy'", ComparisonSeekBar.class);
    target.mSeekBarContent = Utils.findRequiredViewAsType(source, R.id.seekBarContent, "field 'mSeekBarContent'", ComparisonSeekBar.class);
    target.mSeekBarAlert = Utils.findRequiredViewAsType(source, R.id.seekBarAlert, "field 'mSeekBarAlert'", ComparisonSeekBar.class);
    view = Utils.findRequiredView(source, R.id.buttonSkip, "method 'onClick'");
    view2131361872 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeditationSurveyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mSeekBarHappy = null;
    target.mSeekBarContent = null;
    target.mSeekBarAlert = null;

    view2131361872.setOnClickListener(null);
    view2131361872 = null;
  }
}
