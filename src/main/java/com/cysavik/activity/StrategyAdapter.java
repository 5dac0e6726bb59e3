/*
 * Shows one strategy as a single list: its photos first, then one middle info row, then one row
 * per related good. getCount and getItemViewType both work out the row kind from photos.size(),
 * and getView turns a position back into a photo index or a goods index with the same arithmetic,
 * so these three must change together. Each kind has its own holder, kept as the view's tag.
 * getViewTypeCount returns 3, so the list only hands back a recycled view of the matching kind.
 * The buttons on goods rows pass the goods index to listeners tied to StrategyActivity.
 */
package com.cysavik.activity;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.model.RelatedGoods;
import com.cysavik.model.Strategy;
import com.cysavik.model.StrategyPhoto;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.text.span.SpanBuilder;

import cn.zalnera.DensityUtils;
import cn.zalnera.ScreenUtils;

final class StrategyAdapter extends BaseAdapter {
    final StrategyActivity activity;
    private Context    context;
    /**
     * Read once in the constructor and used to size every photo to the screen width.
     */
    private Point screenSize;
    private LayoutInflater    inflater;
    private Strategy strategy;

    public StrategyAdapter(StrategyActivity activity, Context context, Strategy strategy) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.strategy = strategy;
        this.screenSize = ScreenUtils.getScreenSize(this.context);
    }

    @Override
    public final int getCount() {
        // Example: 3 photos and 2 goods give 1 + 3 + 2 = 6 rows. With no photos list the count is
        // 0, so not even the goods are shown; a null goods list only drops the goods rows.
        int i = 0;
        if (this.strategy.photos != null) {
            i = 1 + this.strategy.photos.size();
            if (this.strategy.goods != null) {
                i += this.strategy.goods.size();
            }
        }
        return i;
    }

    @Override
    public final Object getItem(int position) {
        // Rows carry no item object; getItemId returns the raw position instead.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    // 0: photo, 1: middle info row, 2: related goods
    @Override
    public final int getItemViewType(int idx) {
        // Positions below photos.size() are photos (0), the position equal to it is the middle row
        // (1), and later positions are goods (2) when goods is non-empty. Example with 3 photos:
        // positions 0–2 give 0, position 3 gives 1, and 4 and up give 2. getCount is 0 when photos
        // is null, so no position reaches this method in that case.
        int i = 0;
        if (idx >= this.strategy.photos.size()) {
            if (idx == this.strategy.photos.size()) {
                i = 1;
            } else if (idx > this.strategy.photos.size() 
            		&& this.strategy.goods.size() > 0) {
                i = 2;
            }
        }
        return i;
    }

    @Override
    public final View getView(int idx, View convertView, ViewGroup parent) {
        int type = getItemViewType(idx);
        StrategyItemHolder photoHolder;
        // convertView is reused only when non-null; it is always of the same kind because
        // getItemViewType and getViewTypeCount keep the three kinds apart.
        if (type == 0) {
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.item_strategy, null);
                photoHolder = new StrategyItemHolder(this, convertView);
                convertView.setTag(photoHolder);
            }
            photoHolder = (StrategyItemHolder)convertView.getTag();
            StrategyPhoto photo = this.strategy.photos.get(idx);
            // Visibility is set in both branches so a recycled row does not keep the state of an
            // earlier photo.
            if (!TextUtils.isEmpty(photo.desc)) {
                photoHolder.contentText.setVisibility(View.VISIBLE);
                photoHolder.contentText.setText(photo.desc);
            } else {
                photoHolder.contentText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(photo.med_photo)) {
                photoHolder.photo.setVisibility(View.VISIBLE);
                // The display width is the screen width minus 40dp, converted to pixels.
                int picWidth = this.screenSize.x - DensityUtils.dpToPx(this.context, 40.0F);
                int photoHeight = 0;
                int picHeight = 0;
                int photoWidth = 0;
                // width and height arrive as strings and are parsed only when both are present; a
                // missing or zero value leaves the height at 0.
                if ((photo.height != null) && (photo.width != null)) {
                	picHeight = Integer.parseInt(photo.height);
                	photoWidth = Integer.parseInt(photo.width);
                }
                if ((photoWidth > 0) && (picHeight > 0)) {
                	// Keeps the photo's aspect ratio. A photo 800 wide and 600 high, shown 1000px
                	// wide, gets 600 / 800 × 1000 = 750px of height. The double math avoids
                	// integer division, which would give 0 here.
                	photoHeight = (int)(picHeight * 1.0D / photoWidth * picWidth);
                }
                // The layout params are changed in place before the image loads, so the row takes
                // its final size before the bitmap arrives.
                ViewGroup.LayoutParams photoLayoutParams = photoHolder.photo.getLayoutParams();
                photoLayoutParams.width = picWidth;
                photoLayoutParams.height = photoHeight;
                ImageLoader.getInstance().displayImage(photo.med_photo, photoHolder.photo);
                if (!TextUtils.isEmpty(photo.source)) {
                    photoHolder.infoText.setVisibility(View.VISIBLE);
                    photoHolder.infoText.setText(photo.source);
                } else {
                    photoHolder.infoText.setVisibility(View.GONE);
                }
            } else {
                // With no medium photo, the source line is hidden along with the photo.
                photoHolder.photo.setVisibility(View.GONE);
                photoHolder.infoText.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            MiddleInfoHolder middleHolder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.middle_info, parent, false);
                middleHolder = new MiddleInfoHolder(this, convertView);
                convertView.setTag(middleHolder);
            }
            middleHolder = (MiddleInfoHolder)convertView.getTag();
            // An empty or missing views string counts as 0 and leaves the text blank. A
            // non-numeric string makes Integer.parseInt throw.
            int viewNum = TextUtils.isEmpty(this.strategy.views) ? 0 : Integer.parseInt(this.strategy.views);
            if (viewNum > 0) {
            	middleHolder.viewsText.setText(String.valueOf(viewNum) + "阅读");
            } else {
            	middleHolder.viewsText.setText("");
            }
            // When there are goods, the caption shows the related_goods string; otherwise the
            // caption and the short line are hidden.
            if (this.strategy.goods != null && this.strategy.goods.size() > 0) {
            	String BN = this.context.getString(R.string.related_goods);
                middleHolder.descText.setText(BN);
            } else {
            	middleHolder.descText.setVisibility(View.GONE);
            	middleHolder.shortLine.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            RelatedGoodsHolder goodsHolder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.listitem_related, parent, false);
                goodsHolder = new RelatedGoodsHolder(this, convertView);
                convertView.setTag(goodsHolder);
            }
            goodsHolder = (RelatedGoodsHolder)convertView.getTag();
            // The goods index skips all photo rows and the middle row: with 3 photos, position 4
            // maps to goods index 0.
            int goodsIdx = idx - 1 - this.strategy.photos.size();
            RelatedGoods goods = this.strategy.goods.get(goodsIdx);
            // A null entry skips the image and text binding; the buttons below are bound either
            // way.
            if (goods != null) {
                ImageLoader.getInstance().displayImage(goods.cover, goodsHolder.thumb);
                SpanBuilder sb = new SpanBuilder();
                // Name and price are appended as separate 14sp spans. The price goes on its own
                // line, prefixed with ¥ and drawn in the green colour; for example name "Tea" and
                // price "12" give "Tea\n¥12".
                int nameColor = ContextCompat.getColor(this.context, com.hq.adsdk.maindafa.R.color.abc_search_hint);
                int priceColor = ContextCompat.getColor(this.context, R.color.green);
                if ((goods.name != null) && (goods.name.length() > 0)) {
                    sb.append(goods.name, new ForegroundColorSpan(nameColor), new AbsoluteSizeSpan(DensityUtils.spToPx(this.context, 14.0F)));
                }
                if ((goods.price != null) && (goods.price.length() > 0)) {
                    sb.append("\n" + "¥" 
                           + goods.price, new ForegroundColorSpan(priceColor), 
                           new AbsoluteSizeSpan(DensityUtils.spToPx(this.context, 14.0F)));
                }
                goodsHolder.desc.setText(sb);
            }
            goodsHolder.buyButton.setImageDrawable(ContextCompat.getDrawable(this.context, com.hq.adsdk.maindafa.R.drawable.paddingBottomNoButtons));
            // The listeners get the goods index, not the list position, so they can index
            // strategy.goods directly; the new listeners replace those of the recycled row.
            goodsHolder.buyButton.setOnClickListener(new JoinCartClickListener(this.activity, goodsIdx));
            goodsHolder.favButton.setOnClickListener(new GoodsFollowClickListener(this.activity, goodsIdx));
            // A followed value of exactly "1" picks one drawable; anything else, including null,
            // picks the other.
            if ((goods != null) && (goods.followed != null) && (goods.followed.equals("1"))) {
            	goodsHolder.favButton.setImageDrawable(ContextCompat.getDrawable(this.context, com.hq.adsdk.maindafa.R.drawable.overlapAnchor));
            } else {
            	goodsHolder.favButton.setImageDrawable(ContextCompat.getDrawable(this.context, com.hq.adsdk.maindafa.R.drawable.paddingEnd));
            }
        }
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        // Must equal the number of kinds getItemViewType returns (0, 1 and 2), because the list
        // keeps a separate recycle pool for each type below this count.
        return 3;
    }
}
