/*
 * Connects the sample-meditation button to onLaunchSampleMeditation through a debouncing listener.
 * The button view is kept so unbind can remove that listener, and unbind throws if it has already
 * run.
 */
package com.veltedor.app.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltedor.app.R;

public class IntroSampleFragment_ViewBinding implements Unbinder {
    private IntroSampleFragment target;

    @UiThread
    public IntroSampleFragment_ViewBinding(IntroSampleFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.buttonTrySample, "method 'onLaunchSampleMeditation'");
        // This field is the only reference to the button here, and unbind uses it to detach the
        // listener.
        buttonTrySampleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLaunchSampleMeditation();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind has already run, so it fails instead of touching the cleared
        // view.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        buttonTrySampleView.setOnClickListener(null);
        buttonTrySampleView = null;

    }

    private View buttonTrySampleView;
}
