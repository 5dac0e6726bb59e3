/*
 * Binds one LookbookInfo to a list of cells. Position 0 is a cover cell showing the lookbook title
 * and video badge, positions 1 to item.size() show item position - 1, and the last position is an
 * end cell. Items whose numeric type is 0 or more show a photo sized to the item's aspect ratio.
 * The photo is loaded from a local file, from the network, or, when offline, from the lookbook's
 * saved folder. Negative types show text instead. Cell sizes are fixed fractions of the screen
 * width chosen by the hosting LookbookItemsActivity's orientation, and every bind attaches a
 * VideoClickListener to the video icon.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysavik.activity.LookbookItemsActivity;
import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.GlobalData;
import com.cysavik.model.LookbookInfo;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.loadimage.ImageCache;
import com.zalnera.base.loadimage.ImageFetcher;
import com.zalnera.base.loadimage.ImageWorker;
import com.zalnera.base.util.ObjectUtils;
import com.zalnera.base.util.StringUtils;

import java.io.File;

public final class LookbookAdapter extends BaseAdapter {

	/**
	 * These sizes are computed once, when the class loads, so screenWidth must already be set by
	 * then. With a width of 1080 they come to large 1215, mid 864, small 810 and tiny 540.
	 */
	private static final int largeSize = (int) (CysavikApplication.screenWidth * 1.5 * 0.75);
	private static final int midSize = (int) (CysavikApplication.screenWidth * 0.8);
	private static final int smallSize = (int) (CysavikApplication.screenWidth * 0.75);
	private static final int tinySize = (int) (CysavikApplication.screenWidth * 0.5);

	/**
	 * Every getView replaces this with a new animation, so it only holds the one built by the
	 * latest bind.
	 */
	private RotateAnimation spinAnimation = null;
	private Handler handler;
	/**
	 * Gates all photo loading in getView. When it is false, image cells keep only the spinning
	 * progress view.
	 */
	private boolean showPhotos = true;
	ImageWorker imageFetcher;
	/**
	 * Package-private so that VideoClickListener can read the context and lookbookInfo and store
	 * its intent in videoIntent. getView casts the context to LookbookItemsActivity, so it must be
	 * that activity.
	 */
	Context context;
	LookbookInfo lookbookInfo;
	private BitmapFactory.Options decodeOptions;
	Intent videoIntent;
	private int type = 1;
	private ImageCache imageCache;

	private LayoutInflater inflater;

	@SuppressWarnings("deprecation")
	public LookbookAdapter(LookbookInfo lookbookInfo, Context context) {

		super();

		this.context = context;
		this.lookbookInfo = lookbookInfo;

		inflater = LayoutInflater.from(context);
		handler = new Handler();
		decodeOptions = new BitmapFactory.Options();

		imageCache = ImageCache.getInstance(context);
		imageFetcher = new ImageFetcher(context);
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, with no alpha channel.
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;

	}

	@Override
	public final int getCount() {
		// Two extra cells wrap the items. For example, 3 items give a count of 5: cover 0, items 1
		// to 3, and end cell 4.
		return lookbookInfo.item.size() + 2;
	}

	@Override
	public final Object getItem(int i) {
		// Returns the boxed position itself, not the item data.
		return i;
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		LookbookViewHolder lookbookViewHolder;

		if (convertView == null) {

			// Inflated with a null parent; the holder is stored as the tag so that recycled views
			// skip the findViewById lookups.
			convertView = inflater.inflate(R.layout.lookbook_item, null);
			lookbookViewHolder = new LookbookViewHolder(this);

			lookbookViewHolder.downView = (ImageView) convertView.findViewById(R.id.iv_down);
			lookbookViewHolder.onView = (ImageView) convertView.findViewById(R.id.iv_on);
			lookbookViewHolder.thumbView = (ImageView) convertView.findViewById(R.id.iv_thumb);
			lookbookViewHolder.videoIconView = (ImageView) convertView.findViewById(R.id.iv_video);
			lookbookViewHolder.txtView = (TextView) convertView.findViewById(R.id.tv_txt);
			lookbookViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			lookbookViewHolder.videoLabelView = (TextView) convertView.findViewById(R.id.tv_video);
			lookbookViewHolder.endLayout = (RelativeLayout) convertView.findViewById(R.id.rl_end);
			lookbookViewHolder.lineView = convertView.findViewById(R.id.view_line);
			lookbookViewHolder.progressView = (ImageView) convertView.findViewById(R.id.iv_progess);
			lookbookViewHolder.lookbookLayout = (LinearLayout) convertView.findViewById(R.id.ll_lookbook);
			convertView.setTag(lookbookViewHolder);

		} else {
			lookbookViewHolder = (LookbookViewHolder) convertView.getTag();
		}

		// Recycled views keep the visibility and text size of whatever cell they showed before, so
		// everything is reset here. Each branch below then shows only what its cell needs, and the
		// spinner stays visible until a branch hides it.
		lookbookViewHolder.downView.setVisibility(View.GONE);
		lookbookViewHolder.onView.setVisibility(View.GONE);
		lookbookViewHolder.thumbView.setVisibility(View.GONE);
		lookbookViewHolder.videoIconView.setVisibility(View.GONE);
		lookbookViewHolder.txtView.setVisibility(View.GONE);
		lookbookViewHolder.endLayout.setVisibility(View.GONE);
		lookbookViewHolder.titleView.setVisibility(View.GONE);
		lookbookViewHolder.progressView.setVisibility(View.VISIBLE);
		lookbookViewHolder.videoLabelView.setVisibility(View.GONE);
		ViewGroup.LayoutParams thumbLayoutParams = lookbookViewHolder.thumbView.getLayoutParams();
        lookbookViewHolder.txtView.setTextSize(14);
		ImageView progress = lookbookViewHolder.progressView;
		// Spins the progress view around its own centre (relative mode 1, pivot 0.5), one turn
		// every 3.5 seconds, repeating without end (count -1).
		spinAnimation = new RotateAnimation(0.0F, -360.0F, 1, 0.5F, 1, 0.5F);
		spinAnimation.setInterpolator(new LinearInterpolator());
		spinAnimation.setDuration(3500L);
		spinAnimation.setFillAfter(true);
		spinAnimation.setRepeatCount(-1);
		progress.setAnimation(spinAnimation);
		spinAnimation.cancel();
		spinAnimation.startNow();

		// Portrait uses small by large, and landscape uses tiny by mid. A 1080 width gives
		// 810x1215 in portrait or 540x864 in landscape.
		int width = smallSize;
		int height = largeSize;
		if (!((LookbookItemsActivity) context).isPortrait()) {
			width = tinySize;
			height = midSize;
		}

		// Cover cell, sized width + 10 by height - 20, for example 820x1195 in portrait. When the
		// lookbook has a video, txtView is blanked and the title shows in titleView next to the
		// video icon and label instead.
		if (position == 0) {
			lookbookViewHolder.progressView.setVisibility(View.GONE);
			thumbLayoutParams.height = height - 20;
			lookbookViewHolder.txtView.setVisibility(View.VISIBLE);
			thumbLayoutParams.width = width + 10;
			lookbookViewHolder.txtView.setLayoutParams(thumbLayoutParams);
			lookbookViewHolder.txtView.setTextSize(16);

			if (!StringUtils.isEmpty(lookbookInfo.lookbook.title)) {
				lookbookViewHolder.txtView.setText(lookbookInfo.lookbook.title);
				lookbookViewHolder.titleView
						.setText(lookbookInfo.lookbook.title);
			}

			if (!StringUtils.isEmpty(lookbookInfo.lookbook.video)) {
				lookbookViewHolder.videoIconView.setVisibility(View.VISIBLE);
				lookbookViewHolder.titleView.setVisibility(View.VISIBLE);
				lookbookViewHolder.videoLabelView.setVisibility(View.VISIBLE);
				lookbookViewHolder.txtView.setText("");
			}

		} else if (position == lookbookInfo.item.size() + 1) {
			// The end cell gets the same size as the cover cell.
			thumbLayoutParams.height = height - 20;
			thumbLayoutParams.width = width + 10;
			lookbookViewHolder.progressView.setVisibility(View.GONE);
			lookbookViewHolder.endLayout.setLayoutParams(thumbLayoutParams);
			lookbookViewHolder.endLayout.setVisibility(View.VISIBLE);
		} else {
			
			new StringBuilder().append('p')
					.append(position)
					.append("  ")
					.append(lookbookInfo.item.get(position - 1).width)
					.append("  ")
					.append(lookbookInfo.item.get(position - 1).height)
					.toString();
			// An item with an empty type shows only the spinner. A non-numeric type makes
			// Integer.valueOf throw NumberFormatException.
			if (!StringUtils.isEmpty(lookbookInfo.item.get(position - 1).type)) {

				if (Integer.valueOf(lookbookInfo.item.get(position - 1).type) >= 0) {
					lookbookViewHolder.thumbView.setVisibility(View.VISIBLE);
					thumbLayoutParams.height = height - 20;

					// Missing or non-positive item dimensions fall back to the fixed cell width
					// plus 10.
					if (StringUtils.isEmpty(lookbookInfo.item.get(position - 1).width)
							|| StringUtils.isEmpty(lookbookInfo.item.get(position - 1).height)
							|| Integer.parseInt(lookbookInfo.item.get(position - 1).width) <= 0
							|| Integer.parseInt(lookbookInfo.item.get(position - 1).height) <= 0) {

						thumbLayoutParams.width = width + 10;

					} else {

						int originWidth = Integer.parseInt(lookbookInfo.item.get(position - 1).width);
						int originHeight = Integer.parseInt(lookbookInfo.item.get(position - 1).height);
						// Keeps the item's aspect ratio at the fixed height. For example, a
						// 600x900 item at height 1195 gives 1195 * 600 / 900 = 796 after integer
						// division, plus 10 = 806.
						thumbLayoutParams.width = thumbLayoutParams.height * originWidth / originHeight + 10;
					}
					lookbookViewHolder.thumbView.setLayoutParams(thumbLayoutParams);
					if (!StringUtils.isEmpty(lookbookInfo.item.get(position - 1).video)) {
						lookbookViewHolder.videoIconView.setVisibility(View.VISIBLE);
						lookbookViewHolder.videoIconView.setOnClickListener(new LookbookNoopClickListener(this));
					}

					if (!StringUtils.isEmpty(lookbookInfo.item.get(position - 1).photo)) {

						if (showPhotos) {
							// A photo string naming an existing file is displayed directly.
							// Otherwise the network state decides between the URL and the saved
							// offline copy.
							if (new File(lookbookInfo.item.get(position - 1).photo)
									.exists()) {
								ImageLoader.getInstance().displayImage(
										lookbookInfo.item.get(position - 1).photo,
										lookbookViewHolder.thumbView);
							} else {
								NetworkInfo activeNetworkInfo = null;
								// A null context counts as no network, which sends the bind to the
								// offline copy.
								if (context != null) {
									activeNetworkInfo = ((ConnectivityManager) context
											.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
								}
								boolean networkAvailable = activeNetworkInfo != null && activeNetworkInfo.isAvailable();

								if (networkAvailable) {

									if (!ObjectUtils.isEquals(lookbookViewHolder.thumbView.getTag(), null)) {
										String loookUrlTag = lookbookViewHolder.thumbView.getTag().toString();
										ImageLoader.getInstance().getMemoryCache().clear();
										ImageLoader.getInstance().cancelDisplayTask(lookbookViewHolder.thumbView);
										ImageLoader.getInstance().clearMemoryCache();
										ImageLoader.getInstance().getMemoryCache().remove(lookbookViewHolder.thumbView.getTag().toString());
									}
									// A placeholder drawable shows while the new load runs.
									lookbookViewHolder.thumbView.setImageResource(com.hq.adsdk.maindafa.R.drawable.suggestionRowLayout);

									ImageLoader.getInstance().clearMemoryCache();
									ImageLoader.getInstance().displayImage(lookbookInfo.item.get(position - 1).photo, lookbookViewHolder.thumbView);
									// The tag records the URL requested for this view, so the next
									// bind of the recycled view can see what it last loaded.
									lookbookViewHolder.thumbView.setTag(lookbookInfo.item.get(position - 1).photo);

								} else {
									// offline: fall back to the copy saved under the lookbook's storage folder
									if ((new File(
											GlobalData.StoragePath
													+ lookbookInfo.lookbook.lookbook_id
													+ "/"
													+ lookbookInfo.item
															.get(position - 1).photo
															.substring(lookbookInfo.item
																	.get(position - 1).photo
																	.lastIndexOf("/") + 1))).exists())

										ImageLoader
												.getInstance()
												.displayImage(
														"file://"
																+ GlobalData.StoragePath
																+ lookbookInfo.lookbook.lookbook_id
																+ "/"
																+ lookbookInfo.item
																		.get(position - 1).photo
																		.substring(lookbookInfo.item
																				.get(position - 1).photo
																				.lastIndexOf("/") + 1),
														lookbookViewHolder.thumbView);
								}
							}
						}
					}
				} else {

					// A negative type makes a text cell sized screenHeight / 3 by smallSize, for
					// example 640x810 on a 1920x1080 screen, with onView and downView shown.
					lookbookViewHolder.txtView.setVisibility(View.VISIBLE);
					lookbookViewHolder.progressView.setVisibility(View.GONE);

					thumbLayoutParams.height = CysavikApplication.screenHeight / 3;
					thumbLayoutParams.width = smallSize;
					lookbookViewHolder.txtView.setLayoutParams(thumbLayoutParams);

					lookbookViewHolder.onView.setVisibility(View.VISIBLE);
					lookbookViewHolder.downView.setVisibility(View.VISIBLE);
					if (!StringUtils.isEmpty(lookbookInfo.item.get(position - 1).txt)) {
						// A txt_type above 0 raises the text to 16; otherwise it keeps the 14 set
						// during the reset. A non-numeric txt_type throws NumberFormatException.
						if (Integer.valueOf(lookbookInfo.item.get(position - 1).txt_type) > 0)
							lookbookViewHolder.txtView.setTextSize(16);
						lookbookViewHolder.txtView.setText(lookbookInfo.item.get(position - 1).txt);
					}

				}
			}
		}
		
		ViewGroup.LayoutParams lineParams = lookbookViewHolder.lineView
				.getLayoutParams();
		// The divider line is always 2 px wide and largeSize tall, whatever the orientation.
		lineParams.width = 2;
		lineParams.height = largeSize;
		lookbookViewHolder.lineView.setLayoutParams(lineParams);
		
		// Installed on every cell, last, so it replaces any listener set above; VideoClickListener
		// decides from the position whether a video exists.
		lookbookViewHolder.videoIconView.setOnClickListener(new VideoClickListener(
				this, position));

		return convertView;
	}
}
