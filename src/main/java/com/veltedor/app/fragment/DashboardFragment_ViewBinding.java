/*
 * Binds DashboardFragment to its layout. The constructor fills the fragment's text, chart and
 * container fields from required views and wires two click-only views to onClose and
 * redirectWebpage. unbind clears those fields on the fragment, removes both listeners, and throws
 * if it is called again. Every lookup is required, so a layout missing one of these IDs fails at
 * bind time rather than leaving a null field.
 */
package com.veltedor.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.veltedor.app.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; the null check in unbind relies on it.
   */
  private DashboardFragment target;

  /**
   * Keeps the close view, and view7f0a0156 keeps the redirect view, so unbind can detach their
   * listeners. Neither view is stored on the fragment.
   */
  private View view7f0a0241;
  private View view7f0a0156;

  @UiThread
  public DashboardFragment_ViewBinding(final DashboardFragment target, final View source) {
    this.target = target;

    // findRequiredViewAsType both finds and type-checks the view. A view of the wrong class fails
    // with the quoted field name in the message.
    target.mTextViewSessionTitle = Utils.findRequiredViewAsType(source,
        R.id.textViewSessionTitle, "field 'mTextViewSessionTitle'", TextView.class);
    target.mTextViewSessionCount = Utils.findRequiredViewAsType(source,
        R.id.textViewSessionCount, "field 'mTextViewSessionCount'", TextView.class);
    target.mTextViewTimeTitle = Utils.findRequiredViewAsType(source,
        R.id.textViewTimeTitle, "field 'mTextViewTimeTitle'", TextView.class);
    target.mTextViewLargeTimeValue = Utils.findRequiredViewAsType(source,
        R.id.textViewLargeTimeValue, "field 'mTextViewLargeTimeValue'", TextView.class);
    target.mTextViewLargeTimeTitle = Utils.findRequiredViewAsType(source,
        R.id.textViewLargeTimeTitle, "field 'mTextViewLargeTimeTitle'", TextView.class);
    target.mTextViewSmallTimeTotal = Utils.findRequiredViewAsType(source,
        R.id.textViewSmallTimeTotal, "field 'mTextViewSmallTimeTotal'", TextView.class);
    target.mTextViewSmallTimeTitle = Utils.findRequiredViewAsType(source,
        R.id.textViewSmallTimeTitle, "field 'mTextViewSmallTimeTitle'", TextView.class);
    target.mTextViewStreakTitle = Utils.findRequiredViewAsType(source,
        R.id.textViewStreakTitle, "field 'mTextViewStreakTitle'", TextView.class);
    target.mTextViewStreakCount = Utils.findRequiredViewAsType(source,
        R.id.textViewStreakCount, "field 'mTextViewStreakCount'", TextView.class);
    // mChart comes from the chart ID as a CombinedChart. mChartView comes from the separate
    // combinedchart ID and must be a RelativeLayout.
    target.mChart = Utils.findRequiredViewAsType(source,
        R.id.chart, "field 'mChart'", CombinedChart.class);
    target.mChartView = Utils.findRequiredViewAsType(source,
        R.id.combinedchart, "field 'mChartView'", RelativeLayout.class);
    target.mLinearLayoutDashboard = Utils.findRequiredViewAsType(source,
        R.id.linearLayoutDashboard, "field 'mLinearLayoutDashboard'", LinearLayout.class);
    target.mTextViewTrending = Utils.findRequiredViewAsType(source,
        R.id.textViewTrending, "field 'mTextViewTrending'", TextView.class);
    target.mTextViewUpNext = Utils.findRequiredViewAsType(source,
        R.id.textViewUpNext, "field 'mTextViewUpNext'", TextView.class);
    target.mFrameLayoutNextUp = Utils.findRequiredViewAsType(source,
        R.id.frameLayoutNextUp, "field 'mFrameLayoutNextUp'", FrameLayout.class);
    target.mTextViewLastPlayed = Utils.findRequiredViewAsType(source,
        R.id.textViewLastPlayed, "field 'mTextViewLastPlayed'", TextView.class);
    target.mFrameLayoutLastPlayed = Utils.findRequiredViewAsType(source,
        R.id.frameLayoutLastPlayed, "field 'mFrameLayoutLastPlayed'", FrameLayout.class);
    target.mFrameLayoutTrending = Utils.findRequiredViewAsType(source,
        R.id.frameLayoutTrending, "field 'mFrameLayoutTrending'", FrameLayout.class);
    View view;
    // Click-only views are found without a cast, since only setOnClickListener is called on them.
    view = Utils.findRequiredView(source, R.id.warningMessageClose, "method 'onClose'");
    view7f0a0241 = view;
    // The listener is debounced, so rapid repeated taps do not call onClose several times in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.redirectWarningMessage, "method 'redirectWebpage'");
    view7f0a0156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View p0) {
        target.redirectWebpage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final DashboardFragment target = this.target;
    // A second unbind throws because target was nulled by the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls every bound field so the fragment keeps no reference to the destroyed view hierarchy.
    target.mTextViewSessionTitle = null;
    target.mTextViewSessionCount = null;
    target.mTextViewTimeTitle = null;
    target.mTextViewLargeTimeValue = null;
    target.mTextViewLargeTimeTitle = null;
    target.mTextViewSmallTimeTotal = null;
    target.mTextViewSmallTimeTitle = null;
    target.mTextViewStreakTitle = null;
    target.mTextViewStreakCount = null;
    target.mChart = null;
    target.mChartView = null;
    target.mLinearLayoutDashboard = null;
    target.mTextViewTrending = null;
    target.mTextViewUpNext = null;
    target.mFrameLayoutNextUp = null;
    target.mTextViewLastPlayed = null;
    target.mFrameLayoutLastPlayed = null;
    target.mFrameLayoutTrending = null;

    // Both listeners are detached before the references are dropped, so the views stop calling the
    // fragment.
    view7f0a0241.setOnClickListener(null);
    view7f0a0241 = null;
    view7f0a0156.setOnClickListener(null);
    view7f0a0156 = null;
  }
}
