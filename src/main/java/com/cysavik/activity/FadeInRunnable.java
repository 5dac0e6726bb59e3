/*
 * Shows the page label, back button and menu with a 150 ms fade. LookbookLoadedRunnable posts this
 * runnable 350 ms after it sets the adapter, and the activity is reached through that parent.
 */
package com.cysavik.activity;

import android.content.res.Configuration;
import android.view.View;
import android.view.animation.AlphaAnimation;

final class FadeInRunnable implements Runnable {

    final LookbookLoadedRunnable parent;

    FadeInRunnable(LookbookLoadedRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.accountText.setVisibility(View.VISIBLE);
        parent.activity.backButton.setVisibility(View.VISIBLE);
        // In landscape the menu's visibility is left as it was, but the menu still gets the same
        // fade below.
        if (parent.activity.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            parent.activity.menuLayout.setVisibility(View.VISIBLE);
        }

        // All three views share one AlphaAnimation instance, so they fade in together.
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(150);
        parent.activity.accountText.startAnimation(animation);
        parent.activity.backButton.startAnimation(animation);
        parent.activity.menuLayout.startAnimation(animation);
    }
}
