/*
 * Slides the tag layout up by its own height while fading it out over 200 ms, then sets it to
 * GONE. Both animations run together in one AnimationSet that shares a single interpolator.
 */
package com.cysavik.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

final class HideAnimationRunnable implements Runnable {

    final LookbookItemsActivity activity;

    HideAnimationRunnable(LookbookItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AnimationSet animSet = new AnimationSet(true);

        // Y goes from 0 to -1.0 of the view's own height, so the layout leaves upward by exactly
        // its height; X stays at 0.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        translateAnimation.setDuration(200);

        //渐变
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);

        animSet.addAnimation(alphaAnimation);
        animSet.addAnimation(translateAnimation);

        activity.tagLayout.startAnimation(animSet);
        // Visibility is set right after the animation starts, not in an animation-end callback.
        activity.tagLayout.setVisibility(View.GONE);
    }
}
