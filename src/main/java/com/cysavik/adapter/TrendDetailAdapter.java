/*
 * Lays out one trend as a single list of three row kinds: one photo row per trend photo, then one
 * middle info row, then one row per related goods item. getItemViewType derives the kind from the
 * position, and getView inflates and binds the matching layout, caching a holder for each kind in
 * the row tag. The goods list and context are package-visible so that the click listeners created
 * for each goods row can read them to launch activities and post follow requests.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.text.span.SpanBuilder;
import com.cysavik.model.Photo;
import com.cysavik.model.RelatedGoods;
import com.cysavik.model.Trend;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;
import cn.zalnera.DensityUtils;
import cn.zalnera.ScreenUtils;

import java.util.List;

public class TrendDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<Photo> photos;

	/**
	 * GoodsCartClickListener and GoodsFollowClickListener index this list with the goods index
	 * bound into each row.
	 */
	List<RelatedGoods> goods;

	Context context;

	private Trend trend;

	private Point screenSize;
	
	static final String TAG = TrendDetailAdapter.class.getSimpleName();
	
	public TrendDetailAdapter(Trend trend, Context context) {
		super();
		this.context = context;
		this.trend = trend;
		this.photos = trend.photos;
		this.goods = trend.goods;
		inflater = LayoutInflater.from(context);
		// The screen size is read once here, and photo row widths are derived from its x.
		this.screenSize = ScreenUtils.getScreenSize(context);
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}
	
	@Override
	public int getCount() {
		// A null photo list yields no rows at all, even when goods exist. Otherwise, 3 photos and
		// 2 goods give 3 + 1 + 2 = 6 rows.
		if(photos != null) {
			int c = photos.size() + /* 1 + extra of middle info */1;
			if(goods != null)
				c += goods.size();
			return c;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	
	/**
	 * There are three kinds: 0 is a photo, 1 is the middle info row and 2 is a related goods row.
	 * The values returned by getItemViewType must stay below this count for view recycling to
	 * work.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Positions below photos.size() are photos, photos.size() itself is the middle row, and
		// later positions are goods. With 3 photos, position 3 is the middle row and position 4 is
		// the first goods row.
		if(position < photos.size())
			return 0;
		else if(position == photos.size())
			return 1;
		else if(position > photos.size() && goods.size() > 0)
			return 2;
		else
			return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrendPhotoHolder photoHolder = null;
		MiddleInfoHolder middleInfoHolder = null;
		RelatedGoodsHolder goodsHolder = null;

		int type = getItemViewType(position);
		if(type == 0) {
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.trendinfoitem, parent, false);
				photoHolder = new TrendPhotoHolder(this);
				photoHolder.brand = (TextView) convertView.findViewById(R.id.tv_brand);
				photoHolder.season = (TextView) convertView.findViewById(R.id.tv_season);
				photoHolder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
				convertView.setTag(photoHolder);
			} else {
				photoHolder = (TrendPhotoHolder) convertView.getTag();
			}
			
			ViewGroup.LayoutParams params = photoHolder.photo.getLayoutParams();
			int h = 0;
			// The photo width is the screen width less 30dp, and the height keeps the photo's
			// aspect ratio using integer division: a width of 990 and an 800-high, 600-wide photo
			// give 990 * 800 / 600 = 1320. Both strings must be decimal integers and the width
			// must be non-zero, or this throws. Without both sizes, the height stays whatever the
			// layout params already held.
			int w = screenSize.x - DensityUtils.dpToPx(context, 30.0F);
			params.width = w;
			if(!StringUtils.isEmpty(photos.get(position).width) && !StringUtils.isEmpty(photos.get(position).height)) {
				h = w * Integer.valueOf(photos.get(position).height) / Integer.valueOf(photos.get(position).width);
				params.height = h;
			}
			photoHolder.photo.setLayoutParams(params);
			
			if(!StringUtils.isEmpty(photos.get(position).photo))
				ImageLoader.getInstance().displayImage(photos.get(position).photo, photoHolder.photo);
			if(!StringUtils.isEmpty(photos.get(position).brand))
				photoHolder.brand.setText(photos.get(position).brand);
			// The English brand is appended after a comma only when it differs from the brand, so
			// a brand A with brand_en B shows "A, B".
			if(!StringUtils.isEmpty(photos.get(position).brand_en) && !photos.get(position).brand_en.equals(photos.get(position).brand))
				photoHolder.brand.append(", " + photos.get(position).brand_en);
			if (!StringUtils.isEmpty(photos.get(position).season))
				photoHolder.season.setText(photos.get(position).season);
		} else if(type == 1) {
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.middle_info, parent, false);
				middleInfoHolder = new MiddleInfoHolder(this, convertView);
				convertView.setTag(middleInfoHolder);
			} else {
				middleInfoHolder = (MiddleInfoHolder) convertView.getTag();
			}
			
			// A missing or empty trend.views counts as zero; otherwise it must be a decimal integer
			// string, or parseInt throws. A count of zero or less shows an empty label.
			int viewsCount = StringUtils.isEmpty(trend.views) ? 0 : Integer.parseInt(trend.views);
			if(viewsCount > 0)
				middleInfoHolder.views.setText(String.valueOf(viewsCount) + "阅读");
			else
				middleInfoHolder.views.setText("");
			
			// With no related goods, the description and short divider are hidden.
			if(goods != null && goods.size() > 0) {
				String desc = context.getString(R.string.related_goods);
				middleInfoHolder.desc.setText(desc);
			} else {
				middleInfoHolder.desc.setVisibility(View.GONE);
				middleInfoHolder.shortLine.setVisibility(View.GONE);
			}
		} else if(type == 2) {			
			if(convertView == null) {
				convertView = inflater.inflate(R.layout.listitem_related, parent, false);
				goodsHolder = new RelatedGoodsHolder(this, convertView);
				convertView.setTag(goodsHolder);
			} else {
				goodsHolder = (RelatedGoodsHolder) convertView.getTag();
			}
			
			// Goods start one row past the middle row, so the index subtracts photos.size() and 1;
			// with 3 photos, position 4 maps to goods index 0.
			int relatedIndex = position - 1 - photos.size();
			RelatedGoods relatedGoods = goods.get(relatedIndex);
			
			if(relatedGoods != null) {
				ImageLoader.getInstance().displayImage(relatedGoods.cover, goodsHolder.thumbView);
				
				// Name and price are built into one styled text. The name is in the
				// abc_search_hint colour and the price sits on a new line, prefixed with ¥, in
				// green; both are 14sp converted to pixels.
				SpanBuilder desc = new SpanBuilder();
				int nameColor = ContextCompat.getColor(context, com.hq.adsdk.maindafa.R.color.abc_search_hint);
				int priceColor = ContextCompat.getColor(context, R.color.green);
				if(relatedGoods.name != null && relatedGoods.name.length() > 0)
					desc.appendSpanned(relatedGoods.name, new ForegroundColorSpan(nameColor), 
								new AbsoluteSizeSpan(DensityUtils.spToPx(context, 14.0F)));
				if(relatedGoods.price != null && relatedGoods.price.length() > 0)
					desc.appendSpanned("\n¥" + relatedGoods.price, new ForegroundColorSpan(priceColor), new AbsoluteSizeSpan(DensityUtils.spToPx(context, 14.0F)));
				goodsHolder.descView.setText(desc);
			}
			goodsHolder.buyButton.setImageDrawable(ContextCompat.getDrawable(context, com.hq.adsdk.maindafa.R.drawable.paddingBottomNoButtons));
			// New listeners are attached on every bind so that a recycled row's buttons act on the
			// goods index of its current position.
			goodsHolder.buyButton.setOnClickListener(new GoodsCartClickListener(this, relatedIndex));
			goodsHolder.favButton.setOnClickListener(new GoodsFollowClickListener(this, relatedIndex));
			// A followed value of "1" picks overlapAnchor and anything else picks paddingEnd.
			// GoodsFollowResponseHandler swaps between the same pair after a confirmed toggle.
			if(relatedGoods.followed != null && relatedGoods.followed.equals("1"))
				goodsHolder.favButton.setImageDrawable(ContextCompat.getDrawable(context, com.hq.adsdk.maindafa.R.drawable.overlapAnchor));
			else
				goodsHolder.favButton.setImageDrawable(ContextCompat.getDrawable(context, com.hq.adsdk.maindafa.R.drawable.paddingEnd));
		}
		

		return convertView;
	}

}
