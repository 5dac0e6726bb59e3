/*
 * Lays out one product's detail page as a list: three header rows, then one row per detail photo
 * and per size photo, then brand-story, Q&A and purchase-info rows. getItemViewType maps each
 * position to one of seven row kinds using photo counts captured in the constructor. getView
 * inflates one shared layout, wraps it in the holder class for that kind and fills it from
 * goodsInfo. For a recycled view it reads back the holder stored in the view's tag and binds it
 * again. The selectedTab field is shared with the purchase-tab click listeners, and several rows
 * send their clicks to the activity's clickListener.
 */
package com.cysavik.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.GoodsInfo;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;
import cn.zalnera.ScreenUtils;

final class GoodsDetailAdapter extends BaseAdapter {
	final GoodsActivity activity;
	
	/**
	 * Taken from the activity once, in the constructor; every row reads its data from this object.
	 */
	GoodsInfo goodsInfo;
	private android.content.Context context;
    private LayoutInflater inflater;

	/**
	 * Both counts are read only in the constructor, so getCount and getItemViewType follow the
	 * photo lists as they were then, and later changes to those lists do not move any rows.
	 */
	private int detailPhotoCount = 0;
    private int sizePhotoCount = 0;
    
    /**
     * Index of the purchase-info tab: 0, 1 or 2. The tab click listeners write it and the type-6
     * binding reads it; any other value leaves that row's text and colors as they were.
     */
    int selectedTab = 0;
    
	public GoodsDetailAdapter(GoodsActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
		
		// Precondition: the activity's goodsInfo must already be set, with non-null detail_photos
		// and size_photos lists, because their sizes are read on the next lines.
		this.goodsInfo = this.activity.goodsInfo;
		this.inflater = LayoutInflater.from(this.context);
		
		this.detailPhotoCount = this.goodsInfo.detail_photos.size();
        this.sizePhotoCount = this.goodsInfo.size_photos.size();
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType can return (0 through 6), because ListView keeps
		// a separate pool of recycled views for each type.
		return 7;
	}
	
	// Rows: cover, sizes, tab header, detail and size photos, brand story, Q&A, purchase info.
	@Override
	public int getItemViewType(int position) {
		// Example with 2 detail photos and 1 size photo: positions 0 to 2 are types 0 to 2,
		// positions 3 to 5 are type 3, 6 is type 4, 7 is type 5 and 8 is type 6.
		if (position < 3) {
			return position;
		} else {
			if (position >= 3 && position < detailPhotoCount + sizePhotoCount + 3) {
                return 3;
            } else if (position == detailPhotoCount + sizePhotoCount + 3) {
                return 4;
            } else if (position == detailPhotoCount + 4 + sizePhotoCount) {
                return 5;
            } else if (position == detailPhotoCount + 5 + sizePhotoCount) {
                return 6;
            }
		}
		
		// Reached only for a position past the last row, which would then be bound as a cover row.
		return 0;
	}
	
	@Override
	public int getCount() {
		// This is the 3 header rows, plus one row per photo, plus the 3 trailing rows, written as
		// 4 + photos + 2. With no photos the list has 6 rows; with 2 detail photos and 1 size
		// photo it has 9.
		return 4 + detailPhotoCount + sizePhotoCount + 2;
	}

	@Override
	public Object getItem(int position) {
		// No model object is attached to a row; the boxed position is returned, and getItemId
		// below uses the same number.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		
		if (convertView == null) {
			// Every row kind inflates this same layout; each case then hides the parts of it that
			// its row does not use.
			convertView = inflater.inflate(R.layout.activity_goods_items, null, true);
			switch (type) {
			case 0:
			{
				NameViewHolder holder = new NameViewHolder(this, convertView);
				
				// The cover image is made square, with both sides equal to the screen width in
				// pixels.
				ViewGroup.LayoutParams para = holder.image.getLayoutParams();
				
				para.width = ScreenUtils.getScreenSize(activity).x;
				para.height = ScreenUtils.getScreenSize(activity).x;
				holder.image.setLayoutParams(para);
				
				// cover_photos needs at least one element, since get(0) throws on an empty list.
				// An empty URL leaves the image view unloaded.
				if (!StringUtils.isEmpty(this.goodsInfo.cover_photos.get(0).photo)) {
					ImageLoader.getInstance().displayImage(this.goodsInfo.cover_photos.get(0).photo, holder.image);
				}
				
				holder.titleText.setText(this.goodsInfo.name);
				
				holder.subtitleText.getPaint().setFakeBoldText(true); // 加粗
				
				// parseInt throws NumberFormatException if flag is not integer text. A positive
				// value shows the off-shelf label in grey in place of the green price.
				if (Integer.parseInt(this.goodsInfo.flag) > 0) {
	                holder.subtitleText.setText("已下架");
	                holder.subtitleText.setTextColor(ContextCompat.getColor(activity, R.color.color_ccc));
	            } else {
	                holder.subtitleText.setText("￥ " + this.goodsInfo.price);
	                holder.subtitleText.setTextColor(ContextCompat.getColor(activity, R.color.green));
	            }

				convertView.setTag(holder);
				
				break;
			}
			case 1:
			{
				SizeViewHolder holder = new SizeViewHolder(this, convertView);
				
				holder.sizeText1.setText("商品编码");
				holder.sizeText2.setText("可选尺码");
				holder.sizeText3.setText(this.goodsInfo.code);
				holder.sizeText5.setText("没有你的尺码?");
	            
	            // For an off-shelf item the code and the size prompt turn grey, the size list is
	            // still shown, and the prompt gets no click handler.
	            if (Integer.parseInt(this.goodsInfo.flag) > 0) {
	            	holder.sizeText3.setTextColor(ContextCompat.getColor(activity, R.color.color_ccc));
	                holder.sizeText5.setTextColor(ContextCompat.getColor(activity, R.color.color_ccc));
	                
	                String display = "";
	                
	                // Pre-order items list size_set and others list op_sizes. Commas become three
	                // spaces, so "S,M,L" is shown as "S   M   L".
	                if (this.goodsInfo.sale_mode.equals("PREORDER")) {
	                	display = this.goodsInfo.size_set.replaceAll(",", "   ");
	                } else {
	                	display = this.goodsInfo.op_sizes.replaceAll(",", "   ");
	                }
	                
	                holder.sizeText4.setText(display);
	            } else {
	                // The sold-out label appears only when op_sizes is empty and the item is not
	                // pre-order; a pre-order item shows size_set even if op_sizes is empty.
	                if (this.goodsInfo.op_sizes.length() <= 0 && !this.goodsInfo.sale_mode.equals("PREORDER")) {
	                	holder.sizeText4.setText("已售罄");
	                } else {
	                	String display = "";
		                
		                if (this.goodsInfo.sale_mode.equals("PREORDER")) {
		                	display = this.goodsInfo.size_set.replaceAll(",", "   ");
		                } else {
		                	display = this.goodsInfo.op_sizes.replaceAll(",", "   ");
		                }
		                
		                holder.sizeText4.setText(display);
	                }
	                
	                holder.sizeText3.setTextColor(Color.parseColor("#4D4D4D"));
	                holder.sizeText5.setTextColor(ContextCompat.getColor(activity, R.color.green));
	                
	                // Stores the row position as the prompt's tag before it is handed to the
	                // activity's shared click listener.
	                holder.sizeText5.setTag(position);
	                holder.sizeText5.setOnClickListener(activity.clickListener);
	            }

				convertView.setTag(holder);
				
				break;
			}
			case 2:
			{
				DetailViewHolder holder = new DetailViewHolder(this, convertView);
				
				holder.detailTitle.setText("细节介绍");
				holder.detailSubtitle.setText("尺寸建议");
				
				// The header row shows only the two section titles; the photo, description,
				// divider and image block of the shared layout are hidden here.
				holder.detailText.setVisibility(View.GONE);
                holder.detailImage.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.detailLinear2.setVisibility(View.GONE);
				
				holder.detailTitle.setOnClickListener(activity.clickListener);
				holder.detailSubtitle.setOnClickListener(activity.clickListener);
				
				convertView.setTag(holder);
				
				break;
			}
			case 3:
			{
				DetailViewHolder holder = new DetailViewHolder(this, convertView);
				
				// Photo rows hide the title block that only the header row uses.
				holder.detailLinear1.setVisibility(View.GONE);
				
				// The divider shows only under the last photo row. With counts 2 and 1 that is
				// position 5. With no photos the target is position 2, which is not a photo row,
				// so no photo row shows it.
				if (position == detailPhotoCount + sizePhotoCount + 2) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
                
                // Positions are split into the two lists. With counts 2 and 1, positions 3 and 4
                // map to detail_photos indexes 0 and 1, and position 5 maps to size_photos index 5
                // - 2 - 3 = 0.
                if ((position - 3) < detailPhotoCount) {
                	// An empty photo URL hides only the image block; the description below can
                	// still appear.
                	if (this.goodsInfo.detail_photos.get(position-3).photo.equals("")) {
	                    holder.detailLinear2.setVisibility(View.GONE);
	                } else {
	                    holder.detailLinear2.setVisibility(View.VISIBLE);
	                    
	                    // The image view's tag holds the URL it was last given. When the URL
	                    // matches, resizing and reloading are both skipped.
	                    if (holder.detailImage.getTag() == null || !holder.detailImage.getTag().equals(this.goodsInfo.detail_photos.get(position-3).photo)) {
	                    	holder.detailImage.setTag(this.goodsInfo.detail_photos.get(position-3).photo);
	                    	
	                    	ViewGroup.LayoutParams para = holder.detailImage.getLayoutParams();
	                    	// A width of "0" keeps the view's current size and skips the division
	                    	// by zero. A width or height that is not integer text makes parseInt
	                    	// throw.
	                    	if (!this.goodsInfo.detail_photos.get(position-3).width.equals("0")) {
	                    		// The width is the screen width minus 36 dp converted to pixels
	                    		// with dpi / 160. For example, at 480 dpi the margin is 36 * 480 /
	                    		// 160 = 108, so on a 1080-pixel screen the width is 972.
	                    		para.width = ScreenUtils.getScreenSize(activity).x - 36 * CysavikApplication.screenDensityDpi / 160;
	                    		// The height keeps the photo's aspect ratio, in integer math with
	                    		// the multiply first. For example, a 800 by 600 photo at width 972
	                    		// gives 972 * 600 / 800 = 729.
	                    		para.height = (ScreenUtils.getScreenSize(activity).x - 36 * CysavikApplication.screenDensityDpi / 160) * Integer.parseInt(this.goodsInfo.detail_photos.get(position-3).height) / Integer.parseInt(this.goodsInfo.detail_photos.get(position-3).width);
	                    		
	                    		holder.detailImage.setLayoutParams(para);
	                    	}
	                    	ImageLoader.getInstance().displayImage(this.goodsInfo.detail_photos.get(position-3).photo, holder.detailImage);
	                    }
	                    
	                }
	                
	                // An empty description hides the text view, so a row with neither photo nor
	                // text collapses to the divider state alone.
	                if (this.goodsInfo.detail_photos.get(position-3).desc.equals("")) {
	                    holder.detailText.setVisibility(View.GONE);
	                } else {
	                    holder.detailText.setVisibility(View.VISIBLE);
	                    holder.detailText.setText(this.goodsInfo.detail_photos.get(position-3).desc);
	                }
                } else {
                	// Same steps as the detail-photo branch, applied to size_photos at an index
                	// shifted down by detailPhotoCount.
                	if (this.goodsInfo.size_photos.get(position-detailPhotoCount-3).photo.equals("")) {
	                    holder.detailLinear2.setVisibility(View.GONE);
	                } else {
	                    holder.detailLinear2.setVisibility(View.VISIBLE);
	                    
	                    if (holder.detailImage.getTag() == null || !holder.detailImage.getTag().equals(this.goodsInfo.size_photos.get(position-detailPhotoCount-3).photo)) {
	                    	holder.detailImage.setTag(this.goodsInfo.size_photos.get(position-detailPhotoCount-3).photo);
	                    	
	                    	ViewGroup.LayoutParams para = holder.detailImage.getLayoutParams();
	                    	if (!this.goodsInfo.size_photos.get(position-detailPhotoCount-3).width.equals("0")) {
	                    		para.width = ScreenUtils.getScreenSize(activity).x - 36 * CysavikApplication.screenDensityDpi / 160;
	                    		para.height = (ScreenUtils.getScreenSize(activity).x - 36 * CysavikApplication.screenDensityDpi / 160) * Integer.parseInt(this.goodsInfo.size_photos.get(position-detailPhotoCount-3).height) / Integer.parseInt(this.goodsInfo.size_photos.get(position-detailPhotoCount-3).width);
	                    		holder.detailImage.setLayoutParams(para);
	                    	}
	                    	
	                    	ImageLoader.getInstance().displayImage(this.goodsInfo.size_photos.get(position-detailPhotoCount-3).photo, holder.detailImage);
	                    }
	                }
	                
	                if (this.goodsInfo.size_photos.get(position-detailPhotoCount-3).desc.equals("")) {
	                    holder.detailText.setVisibility(View.GONE);
	                } else {
	                    holder.detailText.setVisibility(View.VISIBLE);
	                    holder.detailText.setText(this.goodsInfo.size_photos.get(position-detailPhotoCount-3).desc);
	                }
                }

				convertView.setTag(holder);
				
				break;
			}
			case 4:
			{
				BrandViewHolder holder = new BrandViewHolder(this, convertView);
				
				// With an empty brand story the row stays in the list, but its content and divider
				// are hidden, so it takes no visible space beyond the layout's other parts.
				if (this.goodsInfo.brand_story.equals("")) {
					holder.brandLayout.setVisibility(View.GONE);
					holder.divider.setVisibility(View.GONE);
				} else {
					holder.brandLayout.setVisibility(View.VISIBLE);
					holder.divider.setVisibility(View.VISIBLE);
					
					holder.brandText1.setText("品牌故事");
					holder.brandText2.setText("品牌主页");
					holder.brandText2.setOnClickListener(activity.clickListener);
					holder.brandText3.setText(this.goodsInfo.brand_story);
					
					// The vertical divider image is set only here, when the view is created; a
					// recycled type-4 view keeps whatever image it already has.
					holder.brandImage.setImageResource(com.hq.adsdk.maindafa.R.drawable.dividerVertical);
				}
				
				convertView.setTag(holder);
				
				break;
			}
			case 5:
			{
				BrandViewHolder holder = new BrandViewHolder(this, convertView);
				
				// The Q&A row reuses the brand holder, showing only its title, and the whole
				// relative layout is made clickable.
				holder.brandText3.setVisibility(View.GONE);
				holder.brandText2.setVisibility(View.GONE);
				holder.brandImage.setVisibility(View.GONE);
				
				holder.brandText1.setText("常见问题Q&A");
				holder.brandText1.setTextColor(ContextCompat.getColor(activity, R.color.green));
				holder.brandRelative.setOnClickListener(activity.clickListener);
				
				convertView.setTag(holder);
				
				break;
			}
			case 6:
			{
				BuyViewHolder holder = new BuyViewHolder(this, convertView);
				
				holder.introText.setText("购买说明");
				holder.flowText.setText("关于购买");
				holder.backText.setText("退换货说明");
				
				// The selected tab picks which goodsInfo text fills buyText, which label is green
				// and which icon uses its highlighted drawable.
				if (selectedTab == 0) {
                    //购买说明
                	holder.buyText.setText(this.goodsInfo.buy_intro);
                    holder.introText.setTextColor(ContextCompat.getColor(activity, R.color.green));
                    holder.flowText.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
                    holder.backText.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
                    holder.introImage.setImageResource(R.drawable.purchase_des1_g);
                    holder.flowImage.setImageResource(R.drawable.purchase_des2);
                    holder.backImage.setImageResource(R.drawable.purchase_des3);
                } else if (selectedTab == 1) {
                    //购买流程
                	holder.buyText.setText(this.goodsInfo.buy_flow);
                    holder.introText.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
                    holder.flowText.setTextColor(ContextCompat.getColor(activity, R.color.green));
                    holder.backText.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
                    holder.introImage.setImageResource(R.drawable.purchase_des1);
                    holder.flowImage.setImageResource(R.drawable.purchase_des2_g);
                    holder.backImage.setImageResource(R.drawable.purchase_des3);
                } else if (selectedTab == 2) {
                    //退换货说明
                	holder.buyText.setText(this.goodsInfo.buy_return);
                    holder.introText.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
                    holder.flowText.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
                    holder.backText.setTextColor(ContextCompat.getColor(activity, R.color.green));
                    holder.introImage.setImageResource(R.drawable.purchase_des1);
                    holder.flowImage.setImageResource(R.drawable.purchase_des2);
                    holder.backImage.setImageResource(R.drawable.purchase_des3_g);
                }
				
				
				// Each tab gets a listener bound to this adapter and this holder, so a tap
				// repaints this row directly and updates selectedTab for later binds.
				holder.introLayout.setOnClickListener(new BuyIntroTabListener(this, holder));
				holder.flowLayout.setOnClickListener(new BuyFlowTabClickListener(this, holder));
				holder.backLayout.setOnClickListener(new BuyReturnTabClickListener(this, holder));
				
				convertView.setTag(holder);
				
				break;
			}
			}
		} else {
			switch (type) {
			case 0:
			{
				// ListView hands back only a view created for the same view type, so the holder
				// stored in the tag matches this cast.
				NameViewHolder holder = (NameViewHolder) convertView.getTag();
				
				ViewGroup.LayoutParams para = holder.image.getLayoutParams();
				
				para.width = ScreenUtils.getScreenSize(activity).x;
				para.height = ScreenUtils.getScreenSize(activity).x;
				holder.image.setLayoutParams(para);
				
				if (!StringUtils.isEmpty(this.goodsInfo.cover_photos.get(0).photo)) {
					ImageLoader.getInstance().displayImage(this.goodsInfo.cover_photos.get(0).photo, holder.image);
				}
				
				holder.titleText.setText(this.goodsInfo.name);
				holder.subtitleText.getPaint().setFakeBoldText(true); // 加粗
				// On this path only the label text is set; the text color stays as it was set when
				// the view was created.
				if (Integer.parseInt(this.goodsInfo.flag) > 0) {
					holder.subtitleText.setText("已下架");
				} else {
					holder.subtitleText.setText("￥ " + this.goodsInfo.price);
				}
				
				break;
			}
			case 1:
			{
				SizeViewHolder holder = (SizeViewHolder) convertView.getTag();
				
				holder.sizeText1.setText("商品编码");
				holder.sizeText2.setText("可选尺码");
				holder.sizeText3.setText(this.goodsInfo.code);
	            
	            // Same size-row binding as on creation. The sizeText5 tag set at creation is not
	            // rewritten here.
	            if (Integer.parseInt(this.goodsInfo.flag) > 0) {
	            	holder.sizeText3.setTextColor(ContextCompat.getColor(activity, R.color.color_ccc));
	                holder.sizeText5.setTextColor(ContextCompat.getColor(activity, R.color.color_ccc));
	                
	                String display = "";
	                
	                if (this.goodsInfo.sale_mode.equals("PREORDER")) {
	                	display = this.goodsInfo.size_set.replaceAll(",", "   ");
	                } else {
	                	display = this.goodsInfo.op_sizes.replaceAll(",", "   ");
	                }
	                
	                holder.sizeText4.setText(display);
	            } else {
	                if (this.goodsInfo.op_sizes.length() <= 0 && !this.goodsInfo.sale_mode.equals("PREORDER")) {
	                	holder.sizeText4.setText("已售罄");
	                } else {
	                	String display = "";
		                
		                if (this.goodsInfo.sale_mode.equals("PREORDER")) {
		                	display = this.goodsInfo.size_set.replaceAll(",", "   ");
		                } else {
		                	display = this.goodsInfo.op_sizes.replaceAll(",", "   ");
		                }
		                
		                holder.sizeText4.setText(display);
	                }
	                
	                holder.sizeText3.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
	                holder.sizeText5.setTextColor(ContextCompat.getColor(activity, R.color.green));
	                
	                holder.sizeText5.setOnClickListener(activity.clickListener);
	            }

				break;
			}
			case 2:
			{
				DetailViewHolder holder = (DetailViewHolder) convertView.getTag();
				
				holder.detailTitle.setText("细节介绍");
				holder.detailSubtitle.setText("尺寸建议");
				
				holder.detailText.setVisibility(View.GONE);
                holder.detailImage.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.detailLinear2.setVisibility(View.GONE);
				
				holder.detailTitle.setOnClickListener(activity.clickListener);
				holder.detailSubtitle.setOnClickListener(activity.clickListener);

				break;
			}
			case 3:
			{
				DetailViewHolder holder = (DetailViewHolder) convertView.getTag();
				
				holder.detailLinear1.setVisibility(View.GONE);
				
				// Same photo-row binding as on creation. The URL tag check matters most here,
				// because a recycled image view may already show this URL or one from another row.
				if (position == detailPhotoCount + sizePhotoCount + 2) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
                
                if ((position - 3) < detailPhotoCount) {
                	if (this.goodsInfo.detail_photos.get(position-3).photo.equals("")) {
	                    holder.detailLinear2.setVisibility(View.GONE);
	                } else {
	                    holder.detailLinear2.setVisibility(View.VISIBLE);
	                    
	                    if (holder.detailImage.getTag() == null || !holder.detailImage.getTag().equals(this.goodsInfo.detail_photos.get(position-3).photo)) {
	                    	holder.detailImage.setTag(this.goodsInfo.detail_photos.get(position-3).photo);
	                    	
	                    	ViewGroup.LayoutParams para = holder.detailImage.getLayoutParams();
	                    	if (!this.goodsInfo.detail_photos.get(position-3).width.equals("0")) {
	                    		para.width = ScreenUtils.getScreenSize(activity).x - 36 * CysavikApplication.screenDensityDpi / 160;
	                    		para.height = (ScreenUtils.getScreenSize(activity).x - 36 * CysavikApplication.screenDensityDpi / 160) * Integer.parseInt(this.goodsInfo.detail_photos.get(position-3).height) / Integer.parseInt(this.goodsInfo.detail_photos.get(position-3).width);
	                    		
	                    		holder.detailImage.setLayoutParams(para);
	                    	}
	                    	ImageLoader.getInstance().displayImage(this.goodsInfo.detail_photos.get(position-3).photo, holder.detailImage);
	                    }
	                    
	                }
	                
	                if (this.goodsInfo.detail_photos.get(position-3).desc.equals("")) {
	                    holder.detailText.setVisibility(View.GONE);
	                } else {
	                    holder.detailText.setVisibility(View.VISIBLE);
	                    holder.detailText.setText(this.goodsInfo.detail_photos.get(position-3).desc);
	                }
                } else {
                	if (this.goodsInfo.size_photos.get(position-detailPhotoCount-3).photo.equals("")) {
	                    holder.detailLinear2.setVisibility(View.GONE);
	                } else {
	                    holder.detailLinear2.setVisibility(View.VISIBLE);
	                    
	                    if (holder.detailImage.getTag() == null || !holder.detailImage.getTag().equals(this.goodsInfo.size_photos.get(position-detailPhotoCount-3).photo)) {
	                    	holder.detailImage.setTag(this.goodsInfo.size_photos.get(position-detailPhotoCount-3).photo);
	                    	
	                    	ViewGroup.LayoutParams para = holder.detailImage.getLayoutParams();
	                    	if (!this.goodsInfo.size_photos.get(position-detailPhotoCount-3).width.equals("0")) {
	                    		para.width = ScreenUtils.getScreenSize(activity).x - 36 * CysavikApplication.screenDensityDpi / 160;
	                    		para.height = (ScreenUtils.getScreenSize(activity).x - 36 * CysavikApplication.screenDensityDpi / 160) * Integer.parseInt(this.goodsInfo.size_photos.get(position-detailPhotoCount-3).height) / Integer.parseInt(this.goodsInfo.size_photos.get(position-detailPhotoCount-3).width);
	                    		holder.detailImage.setLayoutParams(para);
	                    	}
	                    	
	                    	ImageLoader.getInstance().displayImage(this.goodsInfo.size_photos.get(position-detailPhotoCount-3).photo, holder.detailImage);
	                    }
	                }
	                
	                if (this.goodsInfo.size_photos.get(position-detailPhotoCount-3).desc.equals("")) {
	                    holder.detailText.setVisibility(View.GONE);
	                } else {
	                    holder.detailText.setVisibility(View.VISIBLE);
	                    holder.detailText.setText(this.goodsInfo.size_photos.get(position-detailPhotoCount-3).desc);
	                }
                }

				break;
			}
			case 4:
			{
				BrandViewHolder holder = (BrandViewHolder) convertView.getTag();
				
				// A recycled brand row goes through the same show or hide choice, so a story that
				// changes to empty still hides the row's content.
				if (this.goodsInfo.brand_story.equals("")) {
					holder.brandLayout.setVisibility(View.GONE);
					holder.divider.setVisibility(View.GONE);
				} else {
					holder.brandLayout.setVisibility(View.VISIBLE);
					holder.divider.setVisibility(View.VISIBLE);
					
					holder.brandText1.setText("品牌故事");
					holder.brandText2.setText("品牌主页");
					holder.brandText2.setOnClickListener(activity.clickListener);
					holder.brandText3.setText(this.goodsInfo.brand_story);
				}
				
				break;
			}
			case 5:
			{
				BrandViewHolder holder = (BrandViewHolder) convertView.getTag();
				
				holder.brandText3.setVisibility(View.GONE);
				holder.brandText2.setVisibility(View.GONE);
				holder.brandImage.setVisibility(View.GONE);
				
				holder.brandText1.setText("常见问题Q&A");
				holder.brandText1.setTextColor(ContextCompat.getColor(activity, R.color.green));
				holder.brandRelative.setOnClickListener(activity.clickListener);
				
				break;
			}
			case 6:
			{
				BuyViewHolder holder = (BuyViewHolder) convertView.getTag();
				
				holder.introText.setText("购买说明");
				holder.flowText.setText("关于购买");
				holder.backText.setText("退换货说明");
				
				// Rebinding reapplies the current selectedTab, so a tab chosen before the view was
				// recycled is still shown.
				if (selectedTab == 0) {
                    //购买说明
                	holder.buyText.setText(this.goodsInfo.buy_intro);
                    holder.introText.setTextColor(ContextCompat.getColor(activity, R.color.green));
                    holder.flowText.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
                    holder.backText.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
                    holder.introImage.setImageResource(R.drawable.purchase_des1_g);
                    holder.flowImage.setImageResource(R.drawable.purchase_des2);
                    holder.backImage.setImageResource(R.drawable.purchase_des3);
                } else if (selectedTab == 1) {
                    //购买流程
                	holder.buyText.setText(this.goodsInfo.buy_flow);
                    holder.introText.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
                    holder.flowText.setTextColor(ContextCompat.getColor(activity, R.color.green));
                    holder.backText.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
                    holder.introImage.setImageResource(R.drawable.purchase_des1);
                    holder.flowImage.setImageResource(R.drawable.purchase_des2_g);
                    holder.backImage.setImageResource(R.drawable.purchase_des3);
                } else if (selectedTab == 2) {
                    //退换货说明
                	holder.buyText.setText(this.goodsInfo.buy_return);
                    holder.introText.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
                    holder.flowText.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_searchview_description_search));
                    holder.backText.setTextColor(ContextCompat.getColor(activity, R.color.green));
                    holder.introImage.setImageResource(R.drawable.purchase_des1);
                    holder.flowImage.setImageResource(R.drawable.purchase_des2);
                    holder.backImage.setImageResource(R.drawable.purchase_des3_g);
                }
				
				// New listeners are attached on every rebind, each given this adapter and the
				// recycled holder, replacing the ones set before.
				holder.introLayout.setOnClickListener(new IntroTabClickListener(this, holder));
				holder.flowLayout.setOnClickListener(new FlowTabClickListener(this, holder));
				holder.backLayout.setOnClickListener(new ReturnTabClickListener(this, holder));
				
				break;
			}
			}
		}

		// The returned view carries the holder in its tag, either set above when the view was
		// created or kept from earlier, for the next recycle.
		return convertView;
	}
}
