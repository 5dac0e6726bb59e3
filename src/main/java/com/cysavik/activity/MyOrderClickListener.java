/*
 * Single click handler for the order screen that dispatches on the clicked view's id: back,
 * cancel, customer service, order details and the two popups. Row buttons carry their row position
 * as a tag set by OrderListAdapter, and that tag indexes activity.orders. Cancelling a WAIT_PAY
 * order goes through a confirmation dialog and then the reason popup. Other statuses only get a
 * hint popup.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

import com.cysavik.model.DFMessage;
import com.dailyshisk.activity.R;

import cn.zalnera.HttpClientHolder;

public final class MyOrderClickListener implements View.OnClickListener {

	final MyOrderActivity activity;

	public MyOrderClickListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.navigationBarBackImageButton:
			// Cancels every pending request on the shared client, not only this screen's, before
			// closing.
			HttpClientHolder.getAsyncClient().cancelAllRequests(true);
			this.activity.finish();
			break;
		case R.id.myorder_text1:
			// The tag is the row position; for example, a tap on row 2's cancel button reads
			// orders.get(2).
			String order_status = activity.orders.get((Integer) view.getTag()).getOrder_status();
			if (order_status.equals("WAIT_PAY")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
				builder.setTitle("提示");
				builder.setMessage("确定要取消订单吗？");
				builder.setNegativeButton("再看看", new DialogDismissListener2(this));
				builder.setPositiveButton(com.hq.adsdk.maindafa.R.drawable.abc_ic_voice_search_api_material,
						new CancelOrderDialogListener(this, view));
				builder.show();
			} else {
				// The hint popup is created on first use and reused afterwards; initHintPopup also
				// sets up hintText1 and hintText2, which are written below.
				if (this.activity.hintPopup == null) {
					MyOrderActivity.initHintPopup(this.activity);
				}

				if (order_status.equals("WAIT_SEND")) {

					this.activity.hintText1.setText("该订单已支付，无法在线取消");
					this.activity.hintText2.setText("请联系客服申请退款");

				} else {
					this.activity.hintText1.setText("该订单已发货，无法在线取消");
					this.activity.hintText2.setText("请联系客服申请退货");
				}
				if (this.activity.hintPopup != null) {
					this.activity.hintPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				}
			}
			break;
		case R.id.hintInfo_close:
			if (this.activity.hintPopup != null && this.activity.hintPopup.isShowing()) {
				this.activity.hintPopup.dismiss();
			}
			break;

		case R.id.hintInfo_text3:
			if (this.activity.hintPopup != null && this.activity.hintPopup.isShowing()) {
				this.activity.hintPopup.dismiss();
			}
			// Opens a chat with a fixed shop contact; the service button case below builds the
			// same DFMessage.
			Intent intent = new Intent(activity, ChatActivity.class);

			this.activity.message = new DFMessage();
			this.activity.message.other_avatar = "http://www.shop.example/photo/avatar/201603/66_4204_1459328324.jpg";
			this.activity.message.other_id = "66";
			this.activity.message.other_name = "示例商店";
			intent.putExtra("msg", this.activity.message);
			activity.startActivity(intent);

			break;
		case R.id.myorder_text2:

			this.activity.intent = new Intent(activity, ChatActivity.class);

			this.activity.message = new DFMessage();
			this.activity.message.other_avatar = "http://www.shop.example/photo/avatar/201603/66_4204_1459328324.jpg";
			this.activity.message.other_id = "66";
			this.activity.message.other_name = "示例商店";
			this.activity.intent.putExtra("msg", this.activity.message);
			this.activity.startActivity(this.activity.intent);

			break;
		case R.id.myorder_text3:

			// simple is set to 0, the same value OrderItemClickListener passes when it opens
			// details from the goods list.
			this.activity.intent = new Intent(this.activity, OrderInfoActivity.class);
			this.activity.intent.putExtra("order_id",
					this.activity.orders.get(((Integer) view.getTag()).intValue()).getOrder_id());
			this.activity.intent.putExtra("simple", 0);
			this.activity.startActivity(this.activity.intent);

			break;
		case R.id.popup_text4:
			if (this.activity.cancelPopup != null && this.activity.cancelPopup.isShowing()) {
				this.activity.cancelPopup.dismiss();
			}
			break;
		}
	}

}
