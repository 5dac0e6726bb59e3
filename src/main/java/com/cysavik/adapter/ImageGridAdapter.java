/*
 * A ViewPager adapter that builds each page from one GridImage in instantiateItem and removes it
 * in destroyItem; the page view itself is the page's key. A photo page loads its image through
 * ImageLoader. When goodsbool holds, it also gets its description and the button bar wired to the
 * shared click listener. A page without a photo shows text only.
 */
package com.cysavik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavik.callback.ActionCallback;
import com.cysavik.model.GridImage;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

import java.util.List;

/**
 * Pages of ImageGridActivity, one per GridImage: the photo (or, for a page without one, its text
 * or title) with the description and the page's buttons (comment, goods, like with count, more).
 * The buttons report to the activity's click listener; a tap on the photo closes the pager
 * through ActionCallback.onCancel2. Each page's view id is its position, which is how the
 * activity finds the like icon and count of the current page. The button bar is hidden while the
 * image's goodsbool is false (goods popup open).
 */
public final class ImageGridAdapter extends RefreshablePagerAdapter {

	private final List<GridImage> images;
	private final View.OnClickListener clickListener;
	private final ActionCallback closeCallback;

	public ImageGridAdapter(List<GridImage> images, View.OnClickListener clickListener,
			ActionCallback closeCallback) {
		this.images = images;
		this.clickListener = clickListener;
		this.closeCallback = closeCallback;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return images == null ? 0 : images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view as its key, so a view matches only its own page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridImage image = images.get(position);
		View page = LayoutInflater.from(container.getContext()).inflate(R.layout.imagegrid_item,
				container, false);
		// The id is the position when the page is built; pages are not renumbered if the list
		// later changes.
		page.setId(position);

		ImageView photoView = (ImageView) page.findViewById(R.id.iv_photo);
		TextView textView = (TextView) page.findViewById(R.id.tv_title);
		TextView descView = (TextView) page.findViewById(R.id.tv_pdes);
		View menuLayout = page.findViewById(R.id.ll_menus);

		// A null or empty photo makes a text page, with no image, no description and no buttons.
		boolean hasPhoto = !StringUtils.isEmpty(image.photo);
		if (hasPhoto) {
			textView.setVisibility(View.GONE);
			// Photos of a local draft are file paths.
			String uri = image.photo.startsWith("/") ? "file://" + image.photo : image.photo;
			ImageLoader.getInstance().displayImage(uri, photoView);
			photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeCallback.onCancel2();
				}
			});
		} else {
			photoView.setVisibility(View.GONE);
			// txt is shown when present; otherwise title is shown, even if it is empty.
			textView.setText(!StringUtils.isEmpty(image.txt) ? image.txt : image.title);
		}

		if (hasPhoto && !StringUtils.isEmpty(image.pdesc)) {
			descView.setText(image.pdesc);
		} else {
			descView.setVisibility(View.GONE);
		}

		// Only a photo page has the buttons.
		if (hasPhoto && image.goodsbool) {
			ImageView favoriteImage = (ImageView) page.findViewById(R.id.ibtn_favrite);
			// fav null or "0" means not liked and shows trackTint; any other value shows
			// trackTintMode.
			favoriteImage.setImageResource(image.fav == null || image.fav.equals("0")
					? com.hq.adsdk.maindafa.R.drawable.trackTint
					: com.hq.adsdk.maindafa.R.drawable.trackTintMode);
			// A zero or missing count shows as empty text, as after a like.
			TextView countView = (TextView) page.findViewById(R.id.big_tv_favrite_cnt);
			countView.setText(StringUtils.isEmpty(image.fs) || image.fs.equals("0") ? "" : image.fs);

			View goodsButton = page.findViewById(R.id.ibtn_goods);
			// The goods button is hidden when goods is empty or "0", but its listener is still
			// set.
			if (StringUtils.isEmpty(image.goods) || image.goods.equals("0")) {
				goodsButton.setVisibility(View.GONE);
			}
			goodsButton.setOnClickListener(clickListener);
			page.findViewById(R.id.ibtn_review).setOnClickListener(clickListener);
			page.findViewById(R.id.ibtn_favrite_bg).setOnClickListener(clickListener);
			page.findViewById(R.id.ibtn_more).setOnClickListener(clickListener);
		} else {
			menuLayout.setVisibility(View.GONE);
		}

		// The page must be added to the container before it is returned, because the pager shows
		// only views it contains.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
