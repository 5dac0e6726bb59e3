/*
 * Feeds Lookbook records into a ListView for LookbookListWeeklyActivity and reuses the
 * LookbookViewHolder stored in each row's tag. getView sets a fixed row height from the screen
 * width and builds the caption from the collector name and picture count. It shows or hides the
 * video and goods badges using counts parsed from string fields. It loads the cover and avatar
 * through ImageLoader and tags the avatar with the user id. The adapter is also the avatar's click
 * listener, and onClick opens UserHomeActivity for that user.
 */
package com.cysavik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.zalnera.DensityUtils;
import cn.zalnera.ScreenUtils;

import com.cysavik.model.Lookbook;
import com.cysavik.util.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 列表适配器
 * 
 */
final class LookbookAdapter extends BaseAdapter implements
		View.OnClickListener {
	
	/**
	 * 外层
	 */
	final LookbookListWeeklyActivity activity;
	
	/**
	 * 上下文
	 */
	private Context context;
	
	/**
	 * 列表
	 */
	private List<Lookbook> lookbooks;
	
	/**
	 * 装入器
	 */
	private LayoutInflater inflater;
	
	/**
	 * 宽度
	 */
	private int screenWidth;
	
	/**
	 * 高度
	 */
	private int screenHeight;
	
	/**
	 * 构造
	 * 
	 * @param activity 外层
	 * @param context 上下文
	 * @param lookbooks 列表
	 */
	public LookbookAdapter(LookbookListWeeklyActivity activity,
			Context context, List lookbooks) {
		super();
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.lookbooks = lookbooks;
		// The screen width is captured once here, and every row takes its height from it.
		this.screenWidth = ScreenUtils.getScreenSize(context).x;
		this.screenHeight = ScreenUtils.getScreenSize(context).y;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a row.
		return lookbooks == null ? 0 : lookbooks.size();
	}
	
	@Override
	public Object getItem(int pos) {
		return lookbooks.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View cv, ViewGroup parent) {
		View view;
		// Only a freshly inflated row gets a new holder; a recycled row keeps the one already in
		// its tag.
		if (cv == null) {
			view = inflater.inflate(com.dailyshisk.activity.R.layout.item_rec_lookbook, parent, false);
			view.setTag(new LookbookViewHolder(this.activity, view));
		} else {
			view = cv;
		}
		LookbookViewHolder vh = (LookbookViewHolder) view.getTag();
		Lookbook lookbook = lookbooks.get(pos);
		
		ViewGroup.LayoutParams parms = view.getLayoutParams();
		// Rows keep a 59:62 width-to-height ratio; e.g. a 1080-pixel screen gives 1080*62/59 =
		// 1134 after integer division.
		int h = (screenWidth * 62/59);
		parms.height = h;
		
		vh.titleView.setText(lookbook.title);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Collected by ");
		if (lookbook.uname != null) {
			stringBuilder.append(lookbook.uname);
		}
		// pcnt, vcnt and first_v must hold integer strings; a null or non-numeric value makes
		// parseInt throw and the row fails to bind.
		final int pcnt = Integer.parseInt(lookbook.pcnt);
		if (pcnt > 0) {
			// The picture count is added only when positive; e.g. uname "A" with pcnt "3" yields
			// "Collected by A，3图".
			stringBuilder.append("，").append(pcnt).append("图");
		}
		vh.descView.setText(stringBuilder);
		
		// 视频
		final int videoCount = Integer.parseInt(lookbook.vcnt) + Integer.parseInt(lookbook.first_v);
		// Adds vcnt and first_v, so the video badge shows when their sum is positive, e.g. 0 and 1
		// give 1.
		if (videoCount > 0) {
			vh.infoView.setVisibility(View.VISIBLE);
			vh.infoView.setText(com.dailyshisk.activity.R.string.has_video);
			Drawable videoFlagDrawable = ContextCompat.getDrawable(context, com.dailyshisk.activity.R.drawable.video_flag);
			// Drawables need explicit bounds before setCompoundDrawables; here the bounds are a
			// 10dp square.
			int w = DensityUtils.dpToPx(context, 10.0F);
			videoFlagDrawable.setBounds(0, 0, w, w);
			vh.infoView.setCompoundDrawables(videoFlagDrawable, null, null, null);
		} else {
			// Visibility is set in every branch because a recycled row may still show the badge
			// from its earlier item.
			vh.infoView.setVisibility(View.GONE);
		}
		
		// 商品标志
		if (!TextUtils.isEmpty(lookbook.goods_num)) {
			int flagNum = Integer.parseInt(lookbook.goods_num);
			if (flagNum > 0) {
				vh.flagView.setVisibility(View.VISIBLE);
				vh.flagView.setText(flagNum + context.getResources().getString(com.dailyshisk.activity.R.string.has_goods));
				Drawable flagDrawable = ContextCompat.getDrawable(context, com.hq.adsdk.maindafa.R.drawable.panelBackground);
				int w = DensityUtils.dpToPx(context, 10.0F);
				flagDrawable.setBounds(0, 0, w, w);
				vh.flagView.setCompoundDrawables(flagDrawable, null, null, null);
			} else {
				vh.flagView.setVisibility(View.GONE);
			}
		} else {
			vh.flagView.setVisibility(View.GONE);
		}
		
		// 加载封面资源
		String oldCover = (String) vh.coverView.getTag();
		// The cover URL is cached in the view tag, so a recycled row already showing the same
		// cover is not reloaded.
		if (oldCover == null || !oldCover.equals(lookbook.cover)) {
			ImageLoader.getInstance().displayImage(lookbook.cover, vh.coverView);
			vh.coverView.setTag(lookbook.cover);
		}

		// 加载头像资源
		vh.avatarView.setOnClickListener(this);
		// onClick reads this uid tag to choose the user, so it is reset on every bind.
		vh.avatarView.setTag(lookbook.uid);
		int r = DensityUtils.dpToPx(context, 20.0F);
		DisplayImageOptions options = ImageOptions
				.createPlaceholderRoundedOptions(com.hq.adsdk.maindafa.R.drawable.keylines, r);
		// Unlike the cover, the avatar is requested on every bind, with options built from a
		// placeholder drawable and the 20dp value.
		ImageLoader.getInstance().displayImage(lookbook.uavatar,
				vh.avatarView, options);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the avatar id is acted on, since the adapter registers itself on avatarView alone.
		switch (v.getId()) {
		case com.dailyshisk.activity.R.id.avatarImageView:
			// 跳转用户主页
			String uid = (String) v.getTag();
			Intent home = new Intent(context, UserHomeActivity.class);
			home.putExtra("uid", uid);
			// Starts the activity from the adapter's context, which WeeklyListHandler passes in as
			// the activity itself.
			context.startActivity(home);
			break;
		default:
			break;
		}
	}
}
