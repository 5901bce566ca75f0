package com.veltedor.app.util;

import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener whose callbacks do nothing, so callers override only the ones they need.
 */
public class SimpleAnimationListener extends AnimatorListenerAdapter {
}
