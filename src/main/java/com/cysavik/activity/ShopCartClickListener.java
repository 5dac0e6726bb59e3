/*
 * One click handler for the cart screen's buttons, chosen by view id: back, the edit/done toggle,
 * the settle-or-delete button, select-all and a popup close button. The settle button first
 * rebuilds selectedNames from checkedMap. In normal mode it then checks stock and starts
 * SubmitOrderActivity with the checked items. In edit mode it asks for confirmation before
 * RemoveConfirmListener deletes them. Select-all recomputes the running total from scratch.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.zalnera.HttpClientHolder;

import com.cysavik.model.ShopCart;
import com.dailyshisk.activity.R;
import com.zalnera.base.util.ToastUtils;

import java.util.Map;

final class ShopCartClickListener implements View.OnClickListener
{
	final ShopCartActivity activity;
	
	ShopCartClickListener(ShopCartActivity activity){
		this.activity=activity;
	}

	/**
	 * The byte argument is ignored; this just delegates to the one-argument constructor.
	 */
	ShopCartClickListener(ShopCartActivity activity, byte b){
		this(activity);
	}

	@Override
	public final void onClick(View view) {
	   Map.Entry entry;
		switch (view.getId()) {
		case R.id.navigationBarBackImageButton:
			// Pending requests are cancelled, with interruption allowed, before the activity
			// finishes.
			HttpClientHolder.getAsyncClient().cancelAllRequests(true);
			activity.finish();
			break;
		case R.id.navigationBarDoneButton:
			// Edit mode hides the total and turns the settle button into a delete button; going
			// back restores them. The adapter is notified so every row rebinds in the new mode's
			// layout.
			if (activity.mode.equals("normal")) {
				activity.mode = "edit";
				activity.editButton.setText("完成");
				activity.totalLabel.setVisibility(View.GONE);
				activity.totalMoneyText.setVisibility(View.GONE);

				activity.settleText.setText("删除");
				activity.settleText.setBackgroundColor(Color.parseColor("#FA4B83"));
			} else {
				activity.mode = "normal";
				activity.editButton.setText("编辑");
				activity.totalLabel.setVisibility(View.VISIBLE);
				activity.totalMoneyText.setVisibility(View.VISIBLE);

				activity.settleText.setText("结算");
				activity.settleText.setBackgroundColor(ContextCompat.getColor(activity, R.color.green));
			}
			if(activity.client != null){
				activity.client.notifyDataSetChanged();
			}
			break;
		case R.id.settle_amount_tv:
			// Rebuilt from scratch on each tap, holding the item_id of every position whose map
			// value is true.
			activity.selectedNames.clear();
			for (Object o : activity.checkedMap
					.entrySet()) {
				entry = (Map.Entry) o;
				if (entry.getValue() != null) {
					if ((Boolean) entry.getValue() == true) {
						activity.selectedNames
								.add(activity.cartItems.get((Integer) entry
										.getKey()).getItem_id());
					}
				}
			}
			if (activity.selectedNames.size() > 0) {
				if (activity.mode.equals("normal")) {
					// sold-out or short items block the order
					boolean isNotabled = false;
					int i;
					// These loops index checkedMap from 0 to size-1 and unbox each value, so they
					// depend on initSelection having given every position an entry. A checked
					// non-preorder item blocks the order if its amount is 0 or less or its num
					// exceeds its amount; amount 2 with num 3 blocks, and preorders never do.
					for (int l = 0; l < activity.checkedMap.size(); l++) {
						if (activity.checkedMap.get(l) == true
								&& !activity.cartItems.get(l).getSale_mode()
										.equals("PREORDER")
								&& (Integer.parseInt(activity.cartItems.get(l)
										.getAmount()) <= 0 || Integer
										.parseInt(activity.cartItems.get(l)
												.getNum()) > Integer
										.parseInt(activity.cartItems.get(l)
												.getAmount()))) {

							isNotabled = true;
							ToastUtils.show(activity, "选择的商品已售罄或库存不足");

							break;

						}

					}
					if (!isNotabled) {
						i = 0;
						// The first pass counts checked rows to size the array; the second copies
						// each checked item's fields into a new ShopCart in list order.
						for (int l = 0; l < activity.checkedMap.size(); l++) {
							if (activity.checkedMap.get(l) == true) {
								i++;
							}
						}
						ShopCart[] goods = new ShopCart[i];
						int j = 0;
						for (int l = 0; l < activity.checkedMap.size(); l++) {
							if (activity.checkedMap.get(l) == true) {
								goods[j] = new ShopCart();
								goods[j].setItem_id(activity.cartItems.get(l)
										.getItem_id());
								goods[j].setGoods_id(activity.cartItems.get(l)
										.getGoods_id());
								goods[j].setNum(activity.cartItems.get(l)
										.getNum());
								goods[j].setSize(activity.cartItems.get(l)
										.getSize());
								goods[j].setAmount(activity.cartItems.get(l)
										.getAmount());
								goods[j].setFlag(activity.cartItems.get(l)
										.getFlag());
								goods[j].setName(activity.cartItems.get(l)
										.getName());
								goods[j].setPrice(activity.cartItems.get(l)
										.getPrice());
								goods[j].setSale_mode(activity.cartItems.get(l)
										.getSale_mode());
								goods[j].setThumb(activity.cartItems.get(l)
										.getThumb());
								j++;
							}
						}
						activity.orderIntent = new Intent(
                                activity,
								SubmitOrderActivity.class);
						activity.orderIntent.putExtra("submitgoods", goods);
						activity.startActivityForResult(activity.orderIntent,
								0);

					}
					break;
				} else if (activity.mode.equals("edit")) {
					// Deletion goes through a confirmation dialog; its negative button only
					// dismisses it.
					AlertDialog.Builder builder = new AlertDialog.Builder(
                            activity);
					builder.setTitle("提示");
					builder.setMessage("确定要删除选择的商品吗？");
					builder.setNegativeButton("取消", new CancelDialogListener(this));
					builder.setPositiveButton("确定", new RemoveConfirmListener(this));

					AlertDialog dialog = builder.create();
					dialog.show();
				}
				break;
			} else {
				ToastUtils.show(activity, "请选择商品哦");
				break;
			}
		case R.id.choseAll:
		  if(activity.cartItems != null){ 
			// The total is reset and summed again only when selecting, so unchecking all leaves 0;
			// checking all of price 10 x 2 and 5 x 1 gives 25.
			activity.totalMoney = 0.00;

			if (activity.allChecked) {
				activity.allChecked = false;
			} else {
				activity.allChecked = true;
			}
			for (int i = 0; i < activity.cartItems.size(); i++) {
				 activity.client.setChecked(i, activity.allChecked);
				if(activity.allChecked){
					activity.totalMoney += Double.parseDouble(activity.cartItems.get(i).getPrice())
							* Double.parseDouble(activity.cartItems.get(i).getNum());

				}
			}
			activity.selectAllRadio.setChecked(activity.allChecked);
			activity.totalMoneyText.setText(activity.priceFormat
					.format(activity.totalMoney) + "元");
		  	activity.client.notifyDataSetChanged();		
		}
			break;
		case R.id.shopcart_closeIB:
			if(activity.popupWindow !=null){
			activity.popupWindow.dismiss();
			}
			break;
		}
	}

}
