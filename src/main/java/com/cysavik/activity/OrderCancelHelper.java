/*
 * Adapter that lays out an order's detail screen as one list, built from a single row layout with
 * five sections. The row count is the fixed rows plus one row per express entry. getItemViewType
 * maps each position to one of five types: status, gift, goods list, contact/message, and a shared
 * type 4 for tracking and payment rows. On first use, getView inflates the layout, builds the
 * matching holder and stores it as the view tag; on recycling it pulls the holder back and rebinds
 * it from the activity's orderInfo. Tracking and goods rows get click listeners that open other
 * activities through the activity.
 */
package com.cysavik.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.adapter.ShopCartAdapter;
import com.cysavik.model.User;
import com.cysavik.util.ImageOptions;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;
import cn.zalnera.AppHelper;

/**
 * The row counts are computed once in the constructor from activity.orderInfo, while getView reads
 * the activity's fields on each bind. A changed express list therefore does not change getCount
 * until a new adapter is built.
 */
final class OrderCancelHelper extends BaseAdapter {

	/**
	 * Owning activity; it supplies orderInfo, orderSn, the shared intent field and startActivity
	 * for the click listeners.
	 */
	final OrderInfoActivity activity;

	/**
	 * 快递条数
	 */
	private int expressCount = 0;

	/**
	 * 固定的列表项条数
	 */
	private int fixedRowCount = 8;
	/**
	 * Context used for the inflater, and by ExpressClickListener when it builds its Intent.
	 */
	Context context;
	private LayoutInflater inflater;

	/**
	 * Sets fixedRowCount to 8 for an order whose is_self is "1" and to 9 otherwise. The 9 rows are
	 * three top rows, the receiver and contact rows, an extra message row and three payment rows.
	 * expressCount becomes the size of orderInfo.express, or stays 0 when that list is null. When
	 * orderInfo itself is null, both defaults (8 and 0) stay.
	 */
	public OrderCancelHelper(OrderInfoActivity activity2, Context mContext) {
		activity = activity2;
		context = mContext;
		inflater = LayoutInflater.from(context);

		if (activity.orderInfo != null) {
			
			if (activity.orderInfo.getIs_self().equals("1")) {
				fixedRowCount = 8;
			} else {
				fixedRowCount = 9;
			}
			
			if (activity.orderInfo.express != null) {
				expressCount = activity.orderInfo.express.size();
			}
		}
	}

	@Override
	public int getCount() {
		// Example: a non-self order with two express entries gives 9 + 2 = 11 rows.
		return fixedRowCount + expressCount;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no separate data object, so the position itself is returned and getView reads
		// orderInfo directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires each type that getItemViewType returns to be below this count; the
		// types here run from 0 to 4.
		return 5;
	}

	/**
	 * 前三行各为一种类型，其后依次为快递行、联系信息行和支付信息行
	 */
	@Override
	public int getItemViewType(int position) {
		// Worked layout for a non-self order with two express entries (11 rows): positions 0-2
		// give types 0-2, and 3-4 are tracking rows of type 4. Positions 5-7 are the receiver,
		// contact and message rows of type 3, and 8-10 are the payment rows, again type 4. With no
		// express entries, the type-4 tracking range is empty and type 3 starts at position 3.
		int type = 0;
		if (position < 3) {
			type = position;
		} else if (position > 2 && position < expressCount + 3) {
			type = 4;
		} else if (position >= expressCount + 3
				&& position < fixedRowCount + expressCount - 3) {
			type = 3;
		} else if (position >= fixedRowCount + expressCount - 3
				&& position < fixedRowCount + expressCount) {
			// Tracking and payment rows share type 4, so one recycled view can move between the
			// two kinds; getView resets their fields on rebind.
			type = 4;
		}
		// A position at or past getCount() matches no branch and keeps type 0.
		return type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type picks both the holder class and the binding code. The same switch appears
		// twice, once for fresh views and once for recycled ones, so binding changes have to be
		// made in both to keep fresh and recycled rows looking the same.
		int format = getItemViewType(position);

		// A null convertView means there is nothing to recycle. The row layout is inflated, a
		// holder of the type's class is created, and the holder is stored with setTag so that the
		// else branch can cast getTag back to that same class.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_order_info_item,
					null);

			switch (format) {
			case 0:
				OrderStatusViewHolder orderStatusViewHolder = new OrderStatusViewHolder(
						this, convertView);
				// The status text is the label, an ASCII colon and activity.orderSn. The span
				// starts after that colon and runs to the end, so only the value after the label
				// is coloured.
				String orderStatusText = "订单状态: "+activity.orderSn;
				int strIndexEnd = orderStatusText.indexOf(":");
				ForegroundColorSpan spanOrderStatus;
				SpannableStringBuilder styleOrderStatus = new SpannableStringBuilder(
						orderStatusText);
				// WAIT_PAY uses a fixed parsed colour, PART_SENDED and SENDED use the green
				// resource, and every other status uses the white resource.
				if (activity.orderInfo.getOrder_status().equals("WAIT_PAY")) {
					spanOrderStatus = new ForegroundColorSpan(
							Color.parseColor("#FA4B83"));
					styleOrderStatus.setSpan(spanOrderStatus,
							strIndexEnd + 1, orderStatusText.length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				} else {
					if (activity.orderInfo.getOrder_status().equals("PART_SENDED") || activity.orderInfo.getOrder_status().equals("SENDED")) {
						spanOrderStatus = new ForegroundColorSpan(
								ContextCompat.getColor(activity,
										R.color.green));
						styleOrderStatus.setSpan(spanOrderStatus,
								strIndexEnd + 1, orderStatusText.length(),
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}else{
						spanOrderStatus = new ForegroundColorSpan(
								ContextCompat.getColor(activity,
										R.color.white));
						styleOrderStatus.setSpan(spanOrderStatus,
								strIndexEnd + 1, orderStatusText.length(),
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					
				}
				orderStatusViewHolder.statusText.setText(styleOrderStatus);
				orderStatusViewHolder.orderNoText.setText("订单号: "
						+ activity.orderInfo.getOrder_no());
				// Stored so that the recycled branch can retrieve this holder instead of looking
				// the views up again.
				convertView.setTag(orderStatusViewHolder);

				break;

			case 1:
				final GiftViewHolder giftViewHolder = new GiftViewHolder(this,
						convertView);
				// An is_self of "0" shows the friend label with the present drawable. Any other
				// value shows the self label with the current user's avatar, loaded by ImageLoader
				// with rounded options, or a fallback drawable when the avatar string is empty.
				if (activity.orderInfo.getIs_self().equals("0")) {
					giftViewHolder.nameText.setText("送给朋友");
					giftViewHolder.avatarImage.setImageResource(R.drawable.present);
				} else {
					giftViewHolder.nameText.setText("送给自己");
					if (!StringUtils.isEmpty(User.getCurrentUser().getAvatar())) {

						ImageLoader.getInstance().displayImage(
								User.getCurrentUser().getAvatar(),
								giftViewHolder.avatarImage,
								ImageOptions.createRoundedOptions(80));

					} else {
						giftViewHolder.avatarImage
								.setImageResource(com.hq.adsdk.maindafa.R.drawable.keylines);
					}
				}
				
				if (activity.orderInfo.getOrder_status().equals("WAIT_PAY")) {
					// Example: a left_time of 15 puts the digits at indices 2 and 3. indexOf finds
					// the character before them at 1 and the one after them at 4, so the span [2,
					// 4) colours exactly 15 green.
					String str = "请在" + activity.orderInfo.getLeft_time()
							+ "分钟内完成付款";
					int indexBegin = str.indexOf("在");
					int indexEnd = str.indexOf("分");

					ForegroundColorSpan span = new ForegroundColorSpan(
							ContextCompat.getColor(activity, R.color.green));
					SpannableStringBuilder style = new SpannableStringBuilder(
							str);
					style.setSpan(span, indexBegin + 1, indexEnd,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					giftViewHolder.titleText.setText(style);
					giftViewHolder.detailText.setText("逾期订单将自动取消");
					// The action area appears only for unpaid orders. For every other status it is
					// hidden, and the title and detail texts are left untouched.
					giftViewHolder.actionLayout.setVisibility(View.VISIBLE);
				} else {
					giftViewHolder.actionLayout.setVisibility(View.GONE);
				}
				convertView.setTag(giftViewHolder);
				break;

			case 2:
				final GoodsListViewHolder goodsListViewHolder = new GoodsListViewHolder(
						this, convertView);
				// A new ShopCartAdapter over orderInfo's items is attached each time the row is
				// bound. AppHelper.setListViewHeightByItems is then called on the nested list
				// after the adapter is in place.
				ShopCartAdapter adapter = new ShopCartAdapter(activity,
						activity.orderInfo.getItems(), 130, 1, "");
				goodsListViewHolder.goodsList.setAdapter(adapter);
				AppHelper.setListViewHeightByItems(goodsListViewHolder.goodsList);
				// Clicks on a nested item open GoodsActivity for that item; the recycled branch
				// attaches GoodsReuseClickListener, which does the same.
				goodsListViewHolder.goodsList
						.setOnItemClickListener(new GoodsClickListener2(this));
				convertView.setTag(goodsListViewHolder);
				break;
				
				
			case 3:
				final OrderInfoItem4Holder orderInfoItem4Holder = new OrderInfoItem4Holder(
						this, convertView);

				// Type-3 rows are told apart by their offset from the end of the tracking rows.
				// expressCount + 3 is the receiver and + 4 is the contact. + 5 is the friend
				// message, which getItemViewType gives type 3 only when fixedRowCount is 9.
				if (position == expressCount + 3) {
					orderInfoItem4Holder.item4Text1.setText("收货人");
					orderInfoItem4Holder.item4Text2.setText(activity.orderInfo.getReceiver_name()+" "+
							activity.orderInfo.getReceiver_mobile());
					orderInfoItem4Holder.item4Text3
							.setText(activity.orderInfo.getReceiver_address());
					orderInfoItem4Holder.item4Text3.setVisibility(View.VISIBLE);
					orderInfoItem4Holder.item4View1.setVisibility(View.VISIBLE);
				} else {
					if (position == expressCount + 4) {
						orderInfoItem4Holder.item4Text1.setText("联系人");
						orderInfoItem4Holder.item4Text2.setText(activity.orderInfo.getContact_user()+" "+
								activity.orderInfo.getContact_mobile());
						orderInfoItem4Holder.item4Text3
								.setVisibility(View.GONE);

						// For a friend order that carries a message, item4View1 stays visible
						// under the contact row, since the message row follows it. Otherwise
						// item4View1 is hidden and item4View2 is shown.
						if (activity.orderInfo.getIs_self().equals("0")
								&& !activity.orderInfo.getMessage().equals("")) {

							orderInfoItem4Holder.item4View1
									.setVisibility(View.VISIBLE);
						} else {
							orderInfoItem4Holder.item4View1
									.setVisibility(View.GONE);
							orderInfoItem4Holder.item4View2
									.setVisibility(View.VISIBLE);
						}

					} else {

						if (activity.orderInfo.getIs_self().equals("0")
								&& position == expressCount + 5) {
							// An empty message hides the whole section, leaving the row blank. The
							// recycled branch therefore sets item4Layout back to VISIBLE before
							// binding.
							if (StringUtils.isEmpty(activity.orderInfo.getMessage())) {
								orderInfoItem4Holder.item4Layout
										.setVisibility(View.GONE);
							} else {
								orderInfoItem4Holder.item4Text1
										.setText("给好友留言");
								orderInfoItem4Holder.item4Text2
										.setText(activity.orderInfo.getMessage());
								orderInfoItem4Holder.item4Text3
										.setVisibility(View.GONE);
								orderInfoItem4Holder.item4View1
										.setVisibility(View.GONE);
								orderInfoItem4Holder.item4View2
										.setVisibility(View.VISIBLE);
							}
						}

					}
				}

				convertView.setTag(orderInfoItem4Holder);
				break;

			case 4:
				final OrderInfoItem5Holder orderInfoItem5Holder = new OrderInfoItem5Holder(
						this, convertView);
				String TAG = OrderInfoActivity.TAG;
				// The range test already implies expressCount > 0. These rows show the company
				// name and tracking number, and get an ExpressClickListener carrying this
				// position.
				if (expressCount > 0 && position > 2
						&& position < expressCount + 3) {
					orderInfoItem5Holder.item5Text1.setVisibility(View.GONE);
					orderInfoItem5Holder.item5Image1.setVisibility(View.GONE);
					orderInfoItem5Holder.item5Text2.setText("快递单号");
					orderInfoItem5Holder.item5Text3
							.setText(activity.orderInfo.express.get(position - 3).com_name + "  "
									+ activity.orderInfo.express.get(position - 3).express_num);
					orderInfoItem5Holder.item5Image2
							.setVisibility(View.VISIBLE);
					orderInfoItem5Holder.item5Layout
							.setOnClickListener(new ExpressClickListener(this,
									position));
					// expressCount + 2 is the last tracking row. It hides item5View1 and shows
					// item5Text5, while the other tracking rows do the reverse.
					if (position == expressCount + 2) {
						orderInfoItem5Holder.item5View1
								.setVisibility(View.GONE);
						orderInfoItem5Holder.item5Text4.setVisibility(View.GONE);
						orderInfoItem5Holder.item5Text5
								.setVisibility(View.VISIBLE);

					} else {
						orderInfoItem5Holder.item5View1
								.setVisibility(View.VISIBLE);
						orderInfoItem5Holder.item5Text4.setVisibility(View.GONE);
						orderInfoItem5Holder.item5Text5.setVisibility(View.GONE);
					}

				}

				// The last three rows are payment rows. fixedRowCount + expressCount - 3 is the
				// section header with a fixed payment method text, - 2 is the shipping fee, and -
				// 1 is the total paid, shown in green. Example: with 11 rows these are positions
				// 8, 9 and 10.
				if (position == fixedRowCount + expressCount - 3) {
					orderInfoItem5Holder.item5Text1.setVisibility(View.VISIBLE);
					orderInfoItem5Holder.item5Image1.setVisibility(View.VISIBLE);
					orderInfoItem5Holder.item5Text1.setText("支付信息");
					orderInfoItem5Holder.item5Text2.setText("支付方式");
					orderInfoItem5Holder.item5Text3.setText("支付宝支付");
					orderInfoItem5Holder.item5Text3.setTextColor(ContextCompat
							.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_search_hint));
					orderInfoItem5Holder.item5View1.setVisibility(View.VISIBLE);
					orderInfoItem5Holder.item5Text4.setVisibility(View.GONE);
					orderInfoItem5Holder.item5Image2.setVisibility(View.GONE);

				} else {

					if (position == fixedRowCount + expressCount - 2) {
						orderInfoItem5Holder.item5Text1.setVisibility(View.GONE);
						orderInfoItem5Holder.item5Image1.setVisibility(View.GONE);
						orderInfoItem5Holder.item5Text2.setText("运送费用");
						// The fee is shown as the currency sign followed by orderInfo's value as
						// concatenated, with no number formatting here.
						orderInfoItem5Holder.item5Text3.setText("￥"
										+ activity.orderInfo.getExpress_fee());
						orderInfoItem5Holder.item5Text3.setTextColor(ContextCompat
								.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_search_hint));
						orderInfoItem5Holder.item5View1
								.setVisibility(View.VISIBLE);
						orderInfoItem5Holder.item5Text4.setVisibility(View.GONE);
						orderInfoItem5Holder.item5Image2.setVisibility(View.GONE);

					} else {
						if (position == fixedRowCount + expressCount - 1) {
							orderInfoItem5Holder.item5Text1
									.setVisibility(View.GONE);
							orderInfoItem5Holder.item5Image1
									.setVisibility(View.GONE);
							orderInfoItem5Holder.item5Text2.setText("实际支付金额");
							orderInfoItem5Holder.item5Text3
									.setText("￥" + activity.orderInfo.getTotal_fee());
							orderInfoItem5Holder.item5Text3.setTextColor(ContextCompat
									.getColor(activity, R.color.green));
							orderInfoItem5Holder.item5View1
									.setVisibility(View.GONE);
							orderInfoItem5Holder.item5Text4
									.setVisibility(View.VISIBLE);
							orderInfoItem5Holder.item5Image2
									.setVisibility(View.GONE);
						}
					}
				}

				convertView.setTag(orderInfoItem5Holder);

				break;
			default:
				break;
			}

		} else {
			// Recycled path: ListView only hands back views of the type that getItemViewType
			// reports. convertView therefore already carries a holder of the same type, and the
			// cast on getTag matches.
			switch (format) {
			case 0:
				OrderStatusViewHolder orderStatusViewHolder = (OrderStatusViewHolder) convertView
						.getTag();
				String orderStatusText = "订单状态: "+activity.orderSn;
				int strIndexEnd = orderStatusText.indexOf(":");
				ForegroundColorSpan spanOrderStatus;
				SpannableStringBuilder styleOrderStatus = new SpannableStringBuilder(
						orderStatusText);
				if (activity.orderInfo.getOrder_status().equals("WAIT_PAY")) {
					spanOrderStatus = new ForegroundColorSpan(
							Color.parseColor("#FA4B83"));

					styleOrderStatus.setSpan(spanOrderStatus,
							strIndexEnd + 1, orderStatusText.length(),
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				} else {
					if (activity.orderInfo.getOrder_status().equals("PART_SENDED") || activity.orderInfo.getOrder_status().equals("SENDED")) {
						spanOrderStatus = new ForegroundColorSpan(
								ContextCompat.getColor(activity,
										R.color.green));
						styleOrderStatus.setSpan(spanOrderStatus,
								strIndexEnd + 1, orderStatusText.length(),
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}else{
						spanOrderStatus = new ForegroundColorSpan(
								ContextCompat.getColor(activity,
										R.color.white));
						styleOrderStatus.setSpan(spanOrderStatus,
								strIndexEnd + 1, orderStatusText.length(),
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					
				}

				orderStatusViewHolder.statusText.setText(styleOrderStatus);
				orderStatusViewHolder.orderNoText.setText("订单号: "
						+ activity.orderInfo.getOrder_no());

				break;

			case 1:
				final GiftViewHolder giftViewHolder = (GiftViewHolder) convertView
						.getTag();
				if (activity.orderInfo.getIs_self().equals("0")) {
					giftViewHolder.nameText.setText("送给朋友");
					giftViewHolder.avatarImage.setImageResource(R.drawable.present);
				} else {
					giftViewHolder.nameText.setText("送给自己");
					if (!StringUtils.isEmpty(User.getCurrentUser().getAvatar())) {

						ImageLoader.getInstance().displayImage(
								User.getCurrentUser().getAvatar(),
								giftViewHolder.avatarImage,
								ImageOptions.createRoundedOptions(80));

					} else {
						giftViewHolder.avatarImage
								.setImageResource(com.hq.adsdk.maindafa.R.drawable.keylines);
					}
				}
				
				if (activity.orderInfo.getOrder_status().equals("WAIT_PAY")) {
					String str = "请在" + activity.orderInfo.getLeft_time()
							+ "分钟内完成付款";
					int indexBegin = str.indexOf("在");
					int indexEnd = str.indexOf("分");

					ForegroundColorSpan span = new ForegroundColorSpan(
							ContextCompat.getColor(activity, R.color.green));
					SpannableStringBuilder style = new SpannableStringBuilder(
							str);
					style.setSpan(span, indexBegin + 1, indexEnd,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					giftViewHolder.titleText.setText(style);
					giftViewHolder.detailText.setText("逾期订单将自动取消");
					giftViewHolder.actionLayout.setVisibility(View.VISIBLE);
				} else {
					giftViewHolder.actionLayout.setVisibility(View.GONE);
				}
				break;

			case 2:
				final GoodsListViewHolder goodsListViewHolder = (GoodsListViewHolder) convertView
						.getTag();
				ShopCartAdapter adapter = new ShopCartAdapter(activity,
						activity.orderInfo.getItems(), 130, 1, "");
				goodsListViewHolder.goodsList.setAdapter(adapter);
				AppHelper.setListViewHeightByItems(goodsListViewHolder.goodsList);
				goodsListViewHolder.goodsList
						.setOnItemClickListener(new GoodsReuseClickListener(
								this));
				break;
				
			case 3:
				final OrderInfoItem4Holder orderInfoItem4Holder = (OrderInfoItem4Holder) convertView
						.getTag();
				// A previous bind as the empty message row may have hidden this section, so it is
				// made visible first. The explicit item4View2 settings below likewise undo what an
				// earlier row left.
				orderInfoItem4Holder.item4Layout.setVisibility(View.VISIBLE);

				if (position == expressCount + 3) {
					orderInfoItem4Holder.item4Text1.setText("收货人");
					orderInfoItem4Holder.item4Text2.setText(activity.orderInfo.getReceiver_name()+" "+
							activity.orderInfo.getReceiver_mobile());
					orderInfoItem4Holder.item4Text3
							.setText(activity.orderInfo.getReceiver_address());
					orderInfoItem4Holder.item4Text3.setVisibility(View.VISIBLE);
					orderInfoItem4Holder.item4View1.setVisibility(View.VISIBLE);
					orderInfoItem4Holder.item4View2.setVisibility(View.GONE);
				} else {
					if (position == expressCount + 4) {
						orderInfoItem4Holder.item4Text1.setText("联系人");
						orderInfoItem4Holder.item4Text2.setText(activity.orderInfo.getContact_user()+" "+
								activity.orderInfo.getContact_mobile());
						orderInfoItem4Holder.item4Text3
								.setVisibility(View.GONE);

						if (activity.orderInfo.getIs_self().equals("0")
								&& !activity.orderInfo.getMessage().equals("")) {

							orderInfoItem4Holder.item4View1
									.setVisibility(View.VISIBLE);
							orderInfoItem4Holder.item4View2
									.setVisibility(View.GONE);
						} else {
							orderInfoItem4Holder.item4View1
									.setVisibility(View.GONE);
							orderInfoItem4Holder.item4View2
									.setVisibility(View.VISIBLE);
						}

					} else {

						if (activity.orderInfo.getIs_self().equals("0")
								&& position == expressCount + 5) {
							if (StringUtils.isEmpty(activity.orderInfo.getMessage())) {
								orderInfoItem4Holder.item4Layout
										.setVisibility(View.GONE);
							} else {
								orderInfoItem4Holder.item4Text1
										.setText("给好友留言");
								orderInfoItem4Holder.item4Text2
										.setText(activity.orderInfo.getMessage());
								orderInfoItem4Holder.item4Text3
										.setVisibility(View.GONE);
								orderInfoItem4Holder.item4View1
										.setVisibility(View.GONE);
								orderInfoItem4Holder.item4View2
										.setVisibility(View.VISIBLE);
							}
						}
					}
				}

				break;

			case 4:
				final OrderInfoItem5Holder orderInfoItem5Holder = (OrderInfoItem5Holder) convertView
						.getTag();
				if (expressCount > 0 && position > 2
						&& position < expressCount + 3) {
					orderInfoItem5Holder.item5Text1.setVisibility(View.GONE);
					orderInfoItem5Holder.item5Image1.setVisibility(View.GONE);
					orderInfoItem5Holder.item5Text2.setText("快递单号");
					orderInfoItem5Holder.item5Text3
							.setText(activity.orderInfo.express.get(position - 3).com_name + "  "
									+ activity.orderInfo.express.get(position - 3).express_num);
					orderInfoItem5Holder.item5Image2
							.setVisibility(View.VISIBLE);
					// A new listener replaces the old one on each bind, so the click follows the
					// row's current position.
					orderInfoItem5Holder.item5Layout
							.setOnClickListener(new ExpressClickListener(this,
									position));

					if (position == expressCount + 2) {
						orderInfoItem5Holder.item5View1
								.setVisibility(View.GONE);
						orderInfoItem5Holder.item5Text4
								.setVisibility(View.GONE);
						orderInfoItem5Holder.item5Text5
								.setVisibility(View.VISIBLE);

					} else {
						orderInfoItem5Holder.item5View1
								.setVisibility(View.VISIBLE);
						orderInfoItem5Holder.item5Text4
								.setVisibility(View.GONE);
						orderInfoItem5Holder.item5Text5
								.setVisibility(View.GONE);
					}

				}

				if (position == fixedRowCount + expressCount - 3) {
					orderInfoItem5Holder.item5Text1.setVisibility(View.VISIBLE);
					orderInfoItem5Holder.item5Image1.setVisibility(View.VISIBLE);
					orderInfoItem5Holder.item5Text1.setText("支付信息");
					orderInfoItem5Holder.item5Text2.setText("支付方式");
					orderInfoItem5Holder.item5Text3.setText("支付宝支付");
					orderInfoItem5Holder.item5Text3.setTextColor(ContextCompat
							.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_search_hint));
					orderInfoItem5Holder.item5View1.setVisibility(View.VISIBLE);
					orderInfoItem5Holder.item5Text4.setVisibility(View.GONE);
					orderInfoItem5Holder.item5Image2.setVisibility(View.GONE);
					// Only the last tracking row sets item5Text5, so payment rows clear it here in
					// case the recycled view last showed that row.
					orderInfoItem5Holder.item5Text5.setVisibility(View.GONE);
					

				} else {

					if (position == fixedRowCount + expressCount - 2) {
						orderInfoItem5Holder.item5Text1.setVisibility(View.GONE);
						orderInfoItem5Holder.item5Image1.setVisibility(View.GONE);
						orderInfoItem5Holder.item5Text2.setText("运送费用");
						orderInfoItem5Holder.item5Text3.setText("￥"
										+ activity.orderInfo.getExpress_fee());
						orderInfoItem5Holder.item5Text3.setTextColor(ContextCompat
								.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_search_hint));
						orderInfoItem5Holder.item5View1
								.setVisibility(View.VISIBLE);
						orderInfoItem5Holder.item5Text4.setVisibility(View.GONE);
						orderInfoItem5Holder.item5Image2.setVisibility(View.GONE);
						orderInfoItem5Holder.item5Text5.setVisibility(View.GONE);

					} else {
						if (position == fixedRowCount + expressCount - 1) {
							orderInfoItem5Holder.item5Text1
									.setVisibility(View.GONE);
							orderInfoItem5Holder.item5Image1
									.setVisibility(View.GONE);
							orderInfoItem5Holder.item5Text2.setText("实际支付金额");
							orderInfoItem5Holder.item5Text3
									.setText("￥" + activity.orderInfo.getTotal_fee());
							orderInfoItem5Holder.item5Text3.setTextColor(ContextCompat
									.getColor(activity, R.color.green));
							orderInfoItem5Holder.item5View1
									.setVisibility(View.GONE);
							orderInfoItem5Holder.item5Text4
									.setVisibility(View.VISIBLE);
							orderInfoItem5Holder.item5Image2
									.setVisibility(View.GONE);
							orderInfoItem5Holder.item5Text5
							.setVisibility(View.GONE);
						}
					}
				}

				
				break;
			default:
				break;
			}
		}

		// On a fresh view the holder is already in the tag; on a recycled view the existing tag is
		// kept.
		return convertView;
	}

}
