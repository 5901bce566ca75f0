// Stand-in for MPAndroidChart (com.github.mikephil.charting, served by no registry here), a chart renderer that is
// not rebuilt: chart views that keep their data, axes, formatters and renderer and draw plainly. See charts/Chart.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/** Animates the chart in: the phase grows from 0 to 1, and the data is drawn scaled by it. */
public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener mListener;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            mPhaseY = (Float) animation.getAnimatedValue();
            mListener.onAnimationUpdate(animation);
        });
        animator.start();
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
