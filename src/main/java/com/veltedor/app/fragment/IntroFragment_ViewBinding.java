/*
 * Wires the intro fragment to its layout. It stores the pager and the page indicator in the
 * fragment's fields, and it routes taps on the create-account and login buttons to onCreateAccount
 * and onSwitchToLogin through debouncing listeners. The button views are kept only so that unbind
 * can detach their listeners. unbind also nulls the fragment's fields and throws if it has already
 * run.
 */
package com.veltedor.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedor.app.R;
import com.viewpagerindicator.CirclePageIndicator;

public class IntroFragment_ViewBinding implements Unbinder {
    private IntroFragment target;

    @UiThread
    public IntroFragment_ViewBinding(IntroFragment target, View source) {
        this.target = target;

        target.mViewPagerIntro = Utils.findRequiredViewAsType(source, R.id.viewPagerIntro, "field 'mViewPagerIntro'", ViewPager.class);
        target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.circlePageIndicator, "field 'mCirclePageIndicator'", CirclePageIndicator.class);
        View view;
        view = Utils.findRequiredView(source, R.id.buttonCreateAccount, "method 'onCreateAccount'");
        // Kept so unbind can remove the listener, since the fragment holds no field for this
        // button.
        buttonCreateAccountView = view;
        // The debouncing listener ignores repeat taps until the current one has been handled, so
        // one double tap does not start the switch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateAccount();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonLogin, "method 'onSwitchToLogin'");
        buttonLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchToLogin();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntroFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind throws instead of detaching again.
        this.target = null;

        target.mViewPagerIntro = null;
        target.mCirclePageIndicator = null;

        // Detaching the listeners stops the old views from calling into the fragment after its
        // view is gone.
        buttonCreateAccountView.setOnClickListener(null);
        buttonCreateAccountView = null;
        buttonLoginView.setOnClickListener(null);
        buttonLoginView = null;

    }

    private View buttonCreateAccountView;
    private View buttonLoginView;
}
