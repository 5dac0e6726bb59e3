/*
 * Backs the six-row order submission list. Row 0 offers two options with the user's avatar and a
 * remark box. Rows 1 and 2 show the receiver and the contact person, and row 3 previews the goods.
 * Rows 4 and 5 show the shipping fee and the amount to pay. Every row reads its data from fields
 * on the owning SubmitOrderActivity, and the listeners and watchers attached here write back into
 * those fields. getView inflates one shared layout per new row, keeps a per-type holder in the
 * view's tag, and reuses that holder when the view is recycled.
 */
package com.cysavik.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.model.ShopCart;
import com.cysavik.model.User;
import com.cysavik.util.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;

/*订单界面布局*/
final class SubmitOrderAdapter extends BaseAdapter {

	/**
	 * Owning screen; the rows read their data from it, and each attached listener reaches it
	 * through this field.
	 */
	final SubmitOrderActivity activity;

	private Context context;

	/**
	 * Built once from the given context and used to inflate every row.
	 */
	private LayoutInflater inflater;

	public SubmitOrderAdapter(SubmitOrderActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// The row count is fixed at six, whatever the number of goods in the order.
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover each value getItemViewType returns, 0 through 3, so that the ListView keeps a
		// separate recycle pool for each holder type.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps positions 0, 1–2, 3 and 4–5 to types 0, 1, 2 and 3; for example, position 2 gives
		// type 1 and position 5 gives type 3.
		switch (position) {
			case 0:
				return 0;
			case 1:
			case 2:
				return 1;
			case 3:
				return 2;
			default:
				if (position > 3) return 3;
		}
		// Reached only for negative positions, which map to type 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		// A null convertView means a fresh row: inflate it, build the holder for its type, and
		// store the holder as the tag. The else branch casts that tag back, so the holder class
		// must match the type the view was created for.
		if (convertView == null) {
			// Every type inflates the same layout; each holder picks out the widgets its type
			// uses.
			convertView = inflater.inflate(com.dailyshisk.activity.R.layout.activity_submit_order_item, null, true);
			switch (type) {
				case 0:
					ItemOneHolder itemOne = new ItemOneHolder(this, convertView);
					itemOne.item1Title.setText("给自己");
					itemOne.item1Subtitle.setText("送朋友");

					// The tag remembers the avatar URL already applied, so the image reloads only
					// when there is no tag or the current user's avatar differs.
					if (itemOne.item1Image1.getTag() == null
							|| (itemOne.item1Image1.getTag() != null && !itemOne.item1Image1.getTag().equals(
							User.getCurrentUser().getAvatar()))) {
						itemOne.item1Image1.setTag(User.getCurrentUser().getAvatar());
						// An empty avatar falls back to a bundled drawable instead of a network
						// load.
						if (!StringUtils.isEmpty(User.getCurrentUser().getAvatar()))
							ImageLoader.getInstance().displayImage(User.getCurrentUser().getAvatar(), itemOne.item1Image1,
									ImageOptions.createRoundedOptions(80));
						else
							itemOne.item1Image1.setImageResource(com.hq.adsdk.maindafa.R.drawable.keylines);
					}

					// Container taps set quantity to 1 and sub-container taps set it to 0, each
					// toggling which widgets of this holder are visible.
					itemOne.item1Container.setOnClickListener(new ExpandSenderClickListener(this, itemOne));
					itemOne.item1SubContainer.setOnClickListener(new CollapseSenderClickListener(this, itemOne));

					// Restores the remark already stored on the activity; the watcher then copies
					// later edits back into it.
					itemOne.item1Edit.setText(activity.remark);
					itemOne.item1Edit.addTextChangedListener(new RemarkTextWatcherTwo(this));

					convertView.setTag(itemOne);
					break;

				case 1:
					ItemTwoHolder itemTwo = new ItemTwoHolder(this, convertView);
					// The receiver row shows the address line and hides the divider; the contact
					// row below does the reverse.
					if (position == 1) { // 收货人
						itemTwo.item2Text1.setText("收货人");
						itemTwo.submitOrderDivide.setVisibility(View.GONE);
						itemTwo.item2Text3.setVisibility(View.VISIBLE);

						itemTwo.item2Container.setOnClickListener(new ReceiverContactClickListenerTwo(this));

						if (activity.shippingContact != null) {
							// The texts show the name and mobile separated by three spaces, and
							// the address line is the city followed directly by the address.
							itemTwo.item2Text2.setText(activity.shippingContact.getFullname() + "   "
									+ activity.shippingContact.getMobile());
							itemTwo.item2Text3.setText(activity.shippingContact.getCity()
									+ activity.shippingContact.getAddress());
						}

					} else if (position == 2) { // 联系人
						itemTwo.item2Text1.setText("联系人");
						itemTwo.submitOrderDivide.setVisibility(View.VISIBLE);
						itemTwo.item2Text3.setVisibility(View.GONE);

						itemTwo.item2Container.setOnClickListener(new ContactPersonClickListenerTwo(this));

						if (activity.billingContact != null) {
							itemTwo.item2Text2.setText(activity.billingContact.getFullname() + "   "
									+ activity.billingContact.getMobile());
						}
					}
					convertView.setTag(itemTwo);
					break;

				case 2:
					ItemThreeHolder itemThree = new ItemThreeHolder(this, convertView);
					// Caps the preview at three thumbnails: 5 goods gives goodsNum 3, while 2
					// goods fills only coverImage1 and coverImage2.
					int goodsNum = activity.goods.length < 3 ? activity.goods.length : 3;
					for (int i = 0; i < goodsNum; i++) {
						// Each entry is cast to ShopCart and stored in the activity's cartItem
						// field, which ends up holding the last entry shown.
						activity.cartItem = (ShopCart) activity.goods[i];
						switch (i) {
							case 0:
								if (!StringUtils.isEmpty(activity.cartItem.getThumb())) {
									// The tag records the thumbnail URL already requested, so
									// binding the same URL again skips the reload; an empty URL
									// leaves both the image and the tag untouched.
									if (itemThree.coverImage1.getTag() == null
											|| !itemThree.coverImage1.getTag().equals(activity.cartItem.getThumb()))
										ImageLoader.getInstance().displayImage(activity.cartItem.getThumb(),
												itemThree.coverImage1);
									itemThree.coverImage1.setTag(activity.cartItem.getThumb());
								}
								break;
							case 1:
								if (!StringUtils.isEmpty(activity.cartItem.getThumb())) {
									if (itemThree.coverImage2.getTag() == null
											|| !itemThree.coverImage2.getTag().equals(activity.cartItem.getThumb()))
										ImageLoader.getInstance().displayImage(activity.cartItem.getThumb(),
												itemThree.coverImage2);
									itemThree.coverImage2.setTag(activity.cartItem.getThumb());
								}
								break;
							case 2:
								if (!StringUtils.isEmpty(activity.cartItem.getThumb())) {
									if (itemThree.coverImage3.getTag() == null
											|| !itemThree.coverImage3.getTag().equals(activity.cartItem.getThumb()))
										ImageLoader.getInstance().displayImage(activity.cartItem.getThumb(),
												itemThree.coverImage3);
									itemThree.coverImage3.setTag(activity.cartItem.getThumb());
								}
								break;
						}
					}

					// Count and subtotal come from the activity's totals, not from the previewed
					// entries.
					itemThree.item3Text1.setText("共" + activity.totalCount + "件");
					itemThree.item3Text3.setText("商品小计：");
					itemThree.item3Text4.setText("￥" + activity.priceFormat.format(activity.totalPrice));

					itemThree.item3Container.setOnClickListener(new OrderGoodsClickListenerTwo(this));

					convertView.setTag(itemThree);
					break;

				case 3:
					ItemFourHolder itemFour = new ItemFourHolder(this, convertView);
					// Position 4 shows the fee and an info icon that opens the shipping rules
					// dialog; position 5 hides the icon and shows item4View2.
					if (position == 4) { // 运送费用
						itemFour.item4Text1.setText("运送费用");
						itemFour.item4Text2.setText("￥" + String.valueOf(activity.shippingFee));
						itemFour.item4View2.setVisibility(View.GONE);
						itemFour.item4Image.setVisibility(View.VISIBLE);
						itemFour.item4Image.setOnClickListener(new ShippingFeeDialogClickListener(this));
					} else if (position == 5) { // 订单实付金额
						itemFour.item4Text1.setText("订单实付金额");
						// The amount payable is the subtotal plus the shipping fee, e.g. 280.5 +
						// 10 = 290.5, before priceFormat renders it.
						Double totalMoney = activity.totalPrice + activity.shippingFee;
						itemFour.item4Text2.setText("￥" + activity.priceFormat.format(totalMoney));
						itemFour.item4View2.setVisibility(View.VISIBLE);
						itemFour.item4Image.setVisibility(View.GONE);
						itemFour.item4Text2.setTextColor(ContextCompat.getColor(activity, com.dailyshisk.activity.R.color.green));
					}
					convertView.setTag(itemFour);
					break;
			}
		} else {
			switch (type) {
				case 0:
					ItemOneHolder itemOne = (ItemOneHolder) convertView.getTag();
					itemOne.item1Title.setText("给自己");
					itemOne.item1Subtitle.setText("送朋友");

					if (itemOne.item1Image1.getTag() == null
							|| (itemOne.item1Image1.getTag() != null && !itemOne.item1Image1.getTag().equals(
							User.getCurrentUser().getAvatar()))) {
						itemOne.item1Image1.setTag(User.getCurrentUser().getAvatar());
						if (!StringUtils.isEmpty(User.getCurrentUser().getAvatar()))
							ImageLoader.getInstance().displayImage(User.getCurrentUser().getAvatar(), itemOne.item1Image1,
									ImageOptions.createRoundedOptions(80));
						else
							itemOne.item1Image1.setImageResource(com.hq.adsdk.maindafa.R.drawable.keylines);
					}

					// setOnClickListener replaces the listener attached when the view was
					// inflated, so each view keeps one click handler per container.
					itemOne.item1Container.setOnClickListener(new ExpandSenderTagClickListener(this, itemOne));
					itemOne.item1SubContainer.setOnClickListener(new CollapseSenderTagClickListener(this, itemOne));

					itemOne.item1Edit.setText(activity.remark);
					itemOne.item1Edit.addTextChangedListener(new RemarkTextWatcher(this));

					break;

				case 1:
					ItemTwoHolder itemTwo = (ItemTwoHolder) convertView.getTag();
					// Positions 1 and 2 share view type 1, so a recycled view may come from either
					// row; the divider and address-line visibility are therefore reset on each
					// bind.
					if (position == 1) { // 收货人
						itemTwo.item2Text1.setText("收货人");
						itemTwo.submitOrderDivide.setVisibility(View.GONE);
						itemTwo.item2Text3.setVisibility(View.VISIBLE);

						itemTwo.item2Container.setOnClickListener(new ReceiverContactClickListener(this));

						// With no receiver chosen, the texts keep whatever this view showed
						// before.
						if (activity.shippingContact != null) {
							itemTwo.item2Text2.setText(activity.shippingContact.getFullname() + "   "
									+ activity.shippingContact.getMobile());
							itemTwo.item2Text3.setText(activity.shippingContact.getCity()
									+ activity.shippingContact.getAddress());
						}
					} else if (position == 2) { // 联系人
						itemTwo.item2Text1.setText("联系人");
						itemTwo.submitOrderDivide.setVisibility(View.VISIBLE);
						itemTwo.item2Text3.setVisibility(View.GONE);

						itemTwo.item2Container.setOnClickListener(new ContactPersonClickListener(this));

						if (activity.billingContact != null) {
							itemTwo.item2Text2.setText(activity.billingContact.getFullname() + "   "
									+ activity.billingContact.getMobile());
						}
					}
					break;

				case 2:
					ItemThreeHolder itemThree = (ItemThreeHolder) convertView.getTag();
					// Applies the same three-thumbnail cap and URL-tag check as when the row was
					// inflated.
					int goodsNum = activity.goods.length < 3 ? activity.goods.length : 3;
					for (int i = 0; i < goodsNum; i++) {
						activity.cartItem = (ShopCart) activity.goods[i];
						switch (i) {
							case 0:
								if (!StringUtils.isEmpty(activity.cartItem.getThumb())) {
									if (itemThree.coverImage1.getTag() == null
											|| !itemThree.coverImage1.getTag().equals(activity.cartItem.getThumb()))
										ImageLoader.getInstance().displayImage(activity.cartItem.getThumb(),
												itemThree.coverImage1);
									itemThree.coverImage1.setTag(activity.cartItem.getThumb());
								}
								break;
							case 1:
								if (!StringUtils.isEmpty(activity.cartItem.getThumb())) {
									if (itemThree.coverImage2.getTag() == null
											|| !itemThree.coverImage2.getTag().equals(activity.cartItem.getThumb()))
										ImageLoader.getInstance().displayImage(activity.cartItem.getThumb(),
												itemThree.coverImage2);
									itemThree.coverImage2.setTag(activity.cartItem.getThumb());
								}
								break;
							case 2:
								if (!StringUtils.isEmpty(activity.cartItem.getThumb())) {
									if (itemThree.coverImage3.getTag() == null
											|| !itemThree.coverImage3.getTag().equals(activity.cartItem.getThumb()))
										ImageLoader.getInstance().displayImage(activity.cartItem.getThumb(),
												itemThree.coverImage3);
									itemThree.coverImage3.setTag(activity.cartItem.getThumb());
								}
								break;
						}
					}
					itemThree.item3Text1.setText("共" + activity.totalCount + "件");
					itemThree.item3Text3.setText("商品小计：￥");
					itemThree.item3Text4.setText(activity.priceFormat.format(activity.totalPrice));
					itemThree.item3Container.setOnClickListener(new OrderGoodsClickListener(this));
					break;

				case 3:
					ItemFourHolder itemFour = (ItemFourHolder) convertView.getTag();
					if (position == 4) { // 运送费用
						itemFour.item4Text1.setText("运送费用");
						itemFour.item4Text2.setText("￥" + String.valueOf(activity.shippingFee));
						itemFour.item4View2.setVisibility(View.GONE);
						itemFour.item4Image.setVisibility(View.VISIBLE);
					} else if (position == 5) { // 订单实付金额
						itemFour.item4Text1.setText("订单实付金额");
						// Applies the same subtotal-plus-fee sum as on inflation, and the text is
						// recoloured green on every bind.
						Double totalMoney = activity.totalPrice + activity.shippingFee;
						itemFour.item4Text2.setText("￥" + activity.priceFormat.format(totalMoney));
						itemFour.item4View2.setVisibility(View.VISIBLE);
						itemFour.item4Image.setVisibility(View.GONE);
						itemFour.item4Text2.setTextColor(ContextCompat.getColor(activity, com.dailyshisk.activity.R.color.green));
					}
					break;
			}
		}

		// The same view object is returned whether it was inflated or recycled, with its holder
		// still in the tag.
		return convertView;
	}
}
