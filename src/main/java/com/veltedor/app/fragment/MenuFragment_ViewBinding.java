/*
 * Connects eleven text views in the menu fragment's layout to click handlers on that fragment, and
 * undoes the connection on unbind. The constructor looks up each view by id, keeps it in a field,
 * and installs a DebouncingOnClickListener whose doClick calls the matching fragment method.
 * unbind may run only once: it clears target, then detaches every listener and drops every view
 * reference, and a second call throws IllegalStateException.
 */
package com.veltedor.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class MenuFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose handlers are called; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MenuFragment target;

  /**
   * Each View field holds a view that got a listener, so unbind can later remove that listener.
   */
  private View view37f;

  private View view381;

  private View view380;

  private View view375;

  private View view374;

  private View view37e;

  private View view384;

  private View view390;

  private View view38f;

  private View view38e;

  private View view37b;

  @UiThread
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    // One local is reused for each lookup; the lasting reference goes into the matching field.
    View view;
    view = Utils.findRequiredView(source, R.id.textViewReminders, "method 'onDisplayReminderSetup'");
    view37f = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so each menu action starts once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the final constructor parameter, not the field, so the handler does not
        // depend on the field being set.
        target.onDisplayReminderSetup();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewSuppot, "method 'onDisplaySupport'");
    view381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisplaySupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewLegal, "method 'onDisplayLegal'");
    view380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisplayLegal();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewAbout, "method 'onDisplayAboutApp'");
    view375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisplayAboutApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewPartners, "method 'onDisplayPartnersPage'");
    view374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisplayPartnersPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewDonate, "method 'onDisplayDonate'");
    view37e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisplayDonate();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewFAQsHelp, "method 'onFAQHelpClick'");
    view384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFAQHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewAtWork, "method 'onAtWorkClick'");
    view390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAtWorkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewLabelSchools, "method 'onLabelSchoolClick'");
    view38f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelSchoolClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewContact, "method 'onDisplayContactUsForm'");
    view38e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisplayContactUsForm();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewBlog, "method 'onDisplayBlog'");
    view37b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisplayBlog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a double unbind; the fragment calls this from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the bindings as cleared even before the listeners below are
    // removed.
    target = null;

    // Removing each listener breaks the path from the view to the anonymous listener, which holds
    // the fragment.
    view37f.setOnClickListener(null);
    view37f = null;
    view381.setOnClickListener(null);
    view381 = null;
    view380.setOnClickListener(null);
    view380 = null;
    view375.setOnClickListener(null);
    view375 = null;
    view374.setOnClickListener(null);
    view374 = null;
    view37e.setOnClickListener(null);
    view37e = null;
    view384.setOnClickListener(null);
    view384 = null;
    view390.setOnClickListener(null);
    view390 = null;
    view38f.setOnClickListener(null);
    view38f = null;
    view38e.setOnClickListener(null);
    view38e = null;
    view37b.setOnClickListener(null);
    view37b = null;
  }
}
