/*
 * Runnable that hides RetrieveActivity's prompt layout with a 100 ms fade combined with an upward
 * slide.
 */
package com.cysavik.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

final class HideAnimationRunnable2 implements Runnable {
	final RetrieveActivity activity;
	
	HideAnimationRunnable2(RetrieveActivity a) {
		activity = a;
	}

	public final void run() {
		AnimationSet animationset = new AnimationSet(true);
		// Type 1 is relative-to-self, so the view moves from its own position up by its full
		// height.
		TranslateAnimation translateanimation = new TranslateAnimation(1, 0F, 1, 0F, 1, 0F, 1, -1F);
		translateanimation.setDuration(100L);
		AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0F);
		alphaanimation.setDuration(100L);
		animationset.addAnimation(alphaanimation);
		animationset.addAnimation(translateanimation);
		activity.promptLayout.startAnimation(animationset);
		// The view becomes GONE immediately, because no listener waits for the animation to end.
		activity.promptLayout.setVisibility(View.GONE);
	}
}
