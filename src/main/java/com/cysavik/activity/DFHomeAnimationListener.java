/*
 * Animation callback that records the page index in DFHomeActivity.currentPage once the animation
 * has finished.
 */
package com.cysavik.activity;

import android.view.animation.Animation;

final class DFHomeAnimationListener implements Animation.AnimationListener {
    final DFHomeActivity activity;
    final int index;

    DFHomeAnimationListener(DFHomeActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Set at the end rather than the start, so currentPage keeps the old page while the
        // animation is running.
        activity.currentPage = index;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
