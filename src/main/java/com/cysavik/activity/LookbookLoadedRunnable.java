/*
 * Builds the list UI once lookbookInfo is ready. It attaches a LookbookAdapter, sets the counts,
 * the progress range and the favourite display, and posts FadeInRunnable after 350 ms. It then
 * picks the starting position: a matching photoId wins; otherwise a saved tagPosition above 2 is
 * restored when the bookmark preference allows it.
 */
package com.cysavik.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cysavik.adapter.LookbookAdapter;
import com.hq.adsdk.maindafa.R;
import com.zalnera.base.util.StringUtils;

final class LookbookLoadedRunnable implements Runnable {
	
	final LookbookItemsActivity activity;

	LookbookLoadedRunnable(LookbookItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

        activity.adapter = new LookbookAdapter(activity.lookbookInfo, activity);

        activity.itemList.setAdapter(activity.adapter);

        activity.onAdapterSet();

        if (activity.lookbookInfo.item != null) {
            // imageLoadCount is the item count plus two, e.g. 10 items give 12.
            // ScrollStateListener shows it as the total after the slash.
            activity.imageLoadCount = activity.lookbookInfo.item.size() + 2;
        }

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.background_floating_material_dark);
        activity.itemList.setAnimation(animation);

        if (activity.adapter != null) {
            activity.accountText.setText(activity.adapter.getCount() + "页");
        }

        activity.handler.postDelayed(new FadeInRunnable(this), 350L);

        if (activity.lookbookInfo.item != null) {
            // The progress range uses the same plus-two total and starts at 0. LookbookHandler's
            // message 7 later sets the progress from loadedCount.
            activity.progressBar.setMax(activity.lookbookInfo.item.size() + 2);
            activity.progressBar.setProgress(0);
        }

        if (activity.lookbookInfo.lookbook.fav != null && !activity.lookbookInfo.lookbook.fav.equals("0")) {
            activity.favoriteButton.setImageResource(R.drawable.switchPadding);
        } else {
            activity.favoriteButton.setImageResource(R.drawable.switchMinWidth);
        }

        // A null favcnt is set to "0" first, so the check below never meets null, and a count of
        // "0" shows as an empty label.
        if (activity.lookbookInfo.lookbook.favcnt == null) {
            activity.lookbookInfo.lookbook.setFavcnt("0");
        }

        if (activity.lookbookInfo.lookbook.favcnt.equals("0")) {
            activity.favoriteCountText.setText("");
        } else {
            activity.favoriteCountText.setText(activity.lookbookInfo.lookbook.favcnt);
        }

        if (!StringUtils.isEmpty(activity.lookbookInfo.lookbook.uname)) {
            activity.sourceText.setText("\"" + activity.lookbookInfo.lookbook.uname + "\" 的主页");
        }

        if (activity.lookbookInfo.item != null && !StringUtils.isEmpty(activity.photoId)) {
            for (int i = 0; i < activity.lookbookInfo.item.size(); i++) {
                // A match sets currentIndex to i + 1, so the item at index 2 gives 3. With no
                // match, currentIndex keeps its earlier value. Every item id must be non-null for
                // equals to be called on it.
                if (activity.lookbookInfo.item.get(i).id.equals(activity.photoId)) {
                    activity.currentIndex = i + 1;
                    break;
                }
            }

            activity.imageLoadCount = activity.lookbookInfo.item.size() + 2;
            activity.failedLoadCount = activity.currentIndex;
            activity.itemList.scrollTo(activity.getItemOffset(activity.currentIndex));
        } else {
            // bookmark defaults to 1 when unset, so restoring is on unless the preference holds
            // another value. Positions 1 and 2 are never restored.
            if (activity.tagPosition > 2 && activity.userPrefs.getInt("bookmark", 1) == 1) {
                activity.itemList.scrollTo(activity.getItemOffset(activity.tagPosition));
                activity.failedLoadCount = activity.tagPosition;
                LookbookItemsActivity.showTagLayout(activity);
            }
        }
    }
}
