/*
 * Drives the order screens end to end under Robolectric against a stub backend that is started
 * once per class. Orders are placed through the cart and submit screens. They are then opened in
 * the detail, tracking, thank-you and my-orders activities, and the tests check status, popups and
 * the intents those screens start. placeOrder, openOrder and openMyOrders each block in
 * Backend.waitFor until the asynchronous load has landed, so assertions read activity fields only
 * after the server has answered. Paid and shipped states are set directly on the stub server with
 * payOrder and shipOrder rather than through the UI.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cysavik.model.DFMessage;
import com.cysavik.testing.Backend;
import com.dailyshisk.activity.R;
import com.dailyshisk.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** order detail, payment, cancel, tracking, thank-you page and my orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/**
	 * Shared by every test and helper. Tests call payOrder and shipOrder on it to move an order
	 * into states the UI alone does not reach here.
	 */
	static StubServer server;

	@BeforeClass
	public static void startBackend() {
		server = Backend.start();
	}

	/** Places an order of one cart line through the cart and the confirm screen; returns its id. */
	static String placeOrder(String goodsId, String size) {
		// addToCart returns the cart line id, which locates the row. That row's check box must be
		// ticked before settle, so only this line is submitted.
		String line = ShopJobsTest.addToCart(goodsId, size, 1);
		ShopCartActivity cart = ShopJobsTest.openCart();
		ShopJobsTest.cartRow(cart, line).findViewById(R.id.chose_goods).performClick();
		cart.settleText.performClick();
		// Settling only queues SubmitOrderActivity for result. The queued intent is replayed by
		// building that activity by hand.
		Intent request = shadowOf(cart).getNextStartedActivityForResult().intent;
		SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, request).setup().get();
		// Submit rows 1 and 2 each open a picker for result. receiveResult feeds back a chosen
		// contact, so both fields are filled before the order is submitted.
		ShopJobsTest.submitRow(submit, 1).findViewById(R.id.submit_order_item2).performClick();
		ShadowActivity.IntentForResult address = shadowOf(submit).getNextStartedActivityForResult();
		shadowOf(submit).receiveResult(address.intent, Activity.RESULT_OK, ShopJobsTest.chooseContact(address.intent));
		ShopJobsTest.submitRow(submit, 2).findViewById(R.id.submit_order_item2).performClick();
		ShadowActivity.IntentForResult contact = shadowOf(submit).getNextStartedActivityForResult();
		shadowOf(submit).receiveResult(contact.intent, Activity.RESULT_OK, ShopJobsTest.chooseContact(contact.intent));
		submit.findViewById(R.id.submit_textview).performClick();
		// The submit screen finishes only after the server accepts the order, and its result
		// intent then carries the new order id.
		Backend.waitFor("order placed", submit::isFinishing);
		return shadowOf(submit).getResultIntent().getStringExtra("order_id");
	}

	static OrderInfoActivity openOrder(String orderId) {
		// simple is 0, the same value the my-orders list sends when it opens a detail.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
				.putExtra("order_id", orderId).putExtra("simple", 0);
		OrderInfoActivity detail = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
		// orderInfo stays null until the detail's load returns, so callers may read it right after
		// this.
		Backend.waitFor("order " + orderId, () -> detail.orderInfo != null);
		return detail;
	}

	static String next(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Returns null when nothing was started, which lets callers assert that a click opened no
		// screen.
		return next == null ? null : next.getComponent().getClassName();
	}

	// an unpaid order shows the pay bar; the pay stand-in answers unpaid (failed), and a
	// paid answer for this order reloads it and opens the thank-you page
	@Test
	public void payingAnOrderShowsFailureThenThanks() {
		Backend.loginAlice();
		String orderId = placeOrder("4", "M");
		OrderInfoActivity detail = openOrder(orderId);
		assertEquals("WAIT_PAY", detail.orderInfo.getOrder_status());
		assertEquals(View.VISIBLE, detail.alipayLayout.getVisibility());
		assertEquals("取消订单", detail.doneButton.getText().toString());
		assertTrue(detail.listView.getAdapter().getCount() > 0);

		// Drains whatever detail has queued, so that later reads of started activities see only
		// what the pay clicks start.
		while (shadowOf(detail).getNextStartedActivity() != null) {
			// drop the screens started while placing the order
		}
		detail.alipayTextView.performClick();
		Backend.waitFor("unpaid answer", () -> "支付失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, next(detail));

		// A one-element array, because the anonymous receiver can only capture an effectively
		// final variable but still needs to count.
		int[] updates = {0};
		LocalBroadcastManager.getInstance(detail).registerReceiver(new android.content.BroadcastReceiver() {
			@Override
			public void onReceive(android.content.Context context, Intent intent) {
				updates[0]++;
			}
		}, new android.content.IntentFilter("cn.cysavik.order.UPDATE"));
		// The server marks the order paid first, so the reload after a successful pay answer
		// returns WAIT_SEND.
		server.payOrder(Integer.parseInt(orderId));
		// The next pay answer names this order's order_no as out_trade_no with code 10000, so the
		// detail treats it as a paid answer for this order.
		PayTask.setNextResultPaid("{\"alipay_trade_app_pay_response\":{\"app_id\":\"YOUR_ALIPAY_APP_ID\",\"out_trade_no\":\""
				+ detail.orderInfo.getOrder_no() + "\",\"code\":\"10000\"}}");
		detail.alipayTextView.performClick();
		// Waits for exactly one order update broadcast from the paid answer. Only after that is
		// the thank-you intent checked.
		Backend.waitFor("paid answer", () -> updates[0] == 1);
		Intent thanks = shadowOf(detail).getNextStartedActivity();
		assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
		assertEquals("1", thanks.getStringExtra("is_self"));
		Backend.waitFor("reloaded as paid", () -> "WAIT_SEND".equals(detail.orderInfo.getOrder_status()));
		assertEquals(View.GONE, detail.alipayLayout.getVisibility());

		// The thank-you screen is built from the captured intent. Its close button finishes it.
		ThankYouActivity thankYou = Robolectric.buildActivity(ThankYouActivity.class, thanks).setup().get();
		assertEquals("你可以在个人主页查询订单状态", ((TextView) thankYou.findViewById(R.id.hintInfo_text1)).getText().toString());
		assertEquals("我们会尽快将货品发出", ((TextView) thankYou.findViewById(R.id.hintInfo_text2)).getText().toString());
		thankYou.findViewById(R.id.hintInfo_close).performClick();
		assertTrue(thankYou.isFinishing());
	}

	// the cancel popup closes without cancelling, and a reason cancels the order
	@Test
	public void orderDetailCancelsWithReason() {
		Backend.loginAlice();
		String orderId = placeOrder("3", "M");
		OrderInfoActivity detail = openOrder(orderId);
		detail.doneButton.performClick();
		assertTrue(detail.popupWindow.isShowing());
		// popup_text4 only closes the popup. A freshly opened detail confirms on the server that
		// the order is still unpaid.
		detail.popupWindow.getContentView().findViewById(R.id.popup_text4).performClick();
		assertFalse(detail.popupWindow.isShowing());
		assertEquals("WAIT_PAY", openOrder(orderId).orderInfo.getOrder_status());

		detail.doneButton.performClick();
		// An ACTION_DOWN at (10000, 10000) lies far outside the popup content, so it dismisses the
		// popup without choosing a reason.
		detail.popupWindow.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000, 10000, 0));
		assertFalse(detail.popupWindow.isShowing());
		detail.doneButton.performClick();
		// popup_text2 is a cancel reason. Choosing it cancels the order, and the detail reloads
		// itself to FINISHED_CANCELED.
		detail.popupWindow.getContentView().findViewById(R.id.popup_text2).performClick();
		assertFalse(detail.popupWindow.isShowing());
		Backend.waitFor("cancelled", () -> "FINISHED_CANCELED".equals(detail.orderInfo.getOrder_status()));
		assertEquals(View.GONE, detail.alipayLayout.getVisibility());
		assertEquals("FINISHED_CANCELED", openOrder(orderId).orderInfo.getOrder_status());
	}

	// a shipped order's parcel row opens its tracking; an item opens its goods
	@Test
	public void shippedOrderOpensTrackingAndGoods() {
		Backend.loginAlice();
		String orderId = placeOrder("4", "L");
		server.payOrder(Integer.parseInt(orderId));
		// shipOrder returns the express id. The parcel row must pass that id on as the express_id
		// extra.
		int expressId = server.shipOrder(Integer.parseInt(orderId), "顺丰速运", "SF1234567");
		OrderInfoActivity detail = openOrder(orderId);
		ListView list = detail.listView;

		// The detail list has fixed rows. Position 3 is the parcel row and position 2 the goods
		// row, and each is built fresh through getView.
		View parcel = list.getAdapter().getView(3, null, list);
		parcel.findViewById(R.id.order_info_item5).performClick();
		Intent track = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderExpressActivity.class.getName(), track.getComponent().getClassName());
		assertEquals("顺丰速运", track.getStringExtra("com"));
		assertEquals(String.valueOf(expressId), track.getStringExtra("express_id"));
		assertEquals("SF1234567", track.getStringExtra("nu"));

		OrderExpressActivity express = Robolectric.buildActivity(OrderExpressActivity.class, track).setup().get();
		// The tracking adapter is set only once the tracking steps have loaded. The stub answers
		// with one step.
		Backend.waitFor("tracking steps", () -> express.adapter != null);
		assertEquals("顺丰速运", ((TextView) express.findViewById(R.id.order_express_company)).getText().toString());
		assertEquals("运单号：SF1234567", ((TextView) express.findViewById(R.id.order_express_expressno)).getText().toString());
		assertEquals(1, express.adapter.getCount());

		View goodsRow = list.getAdapter().getView(2, null, list);
		ListView goods = (ListView) ((ViewGroup) goodsRow).findViewById(R.id.order_info_item3_listview);
		// The first goods item opens the goods page for the goods id that was ordered, 4.
		shadowOf(goods).performItemClick(0);
		Intent opened = shadowOf(detail).getNextStartedActivity();
		assertEquals(GoodsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("4", opened.getStringExtra("goods_id"));
	}

	static MyOrderActivity openMyOrders() {
		MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		// Waits for a non-empty list, so the logged-in user must already have at least one order.
		Backend.waitFor("my orders", () -> !mine.orders.isEmpty());
		return mine;
	}

	/**
	 * Linear search by order id that returns -1 when the id is absent. Callers recompute it on
	 * every use because the list can reload.
	 */
	static int position(MyOrderActivity mine, String orderId) {
		for (int i = 0; i < mine.orders.size(); i++) {
			if (mine.orders.get(i).getOrder_id().equals(orderId)) {
				return i;
			}
		}
		return -1;
	}

	static View orderRow(MyOrderActivity mine, String orderId) {
		ListView list = (ListView) mine.findViewById(R.id.myorder_listview);
		return mine.adapter.getView(position(mine, orderId), null, list);
	}

	/**
	 * Cancels an unpaid order from the list. Its cancel button opens a confirm dialog, the
	 * positive button then shows the reason popup, and any reason cancels the order.
	 */
	static void cancelFromList(MyOrderActivity mine, String orderId, int reasonId) {
		orderRow(mine, orderId).findViewById(R.id.myorder_text1).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要取消订单吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.waitFor("reason popup", () -> mine.cancelPopup != null && mine.cancelPopup.isShowing());
		mine.cancelPopup.getContentView().findViewById(reasonId).performClick();
		// Polls the list entry itself and looks its position up again on each poll, since the
		// cancel reloads the list.
		Backend.waitFor("cancelled in list", () -> "FINISHED_CANCELED".equals(mine.orders.get(position(mine, orderId)).getOrder_status()));
	}

	// my orders list; unpaid orders cancel after a confirm and a reason, each its own order
	@Test
	public void myOrdersCancelsEachChosenUnpaidOrder() {
		Backend.loginBob();
		String first = placeOrder("3", "L");
		String second = placeOrder("3", "M");
		MyOrderActivity mine = openMyOrders();
		assertTrue(position(mine, first) >= 0 && position(mine, second) >= 0);

		// a touch outside the reasons closes the popup without cancelling
		orderRow(mine, first).findViewById(R.id.myorder_text1).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.waitFor("reason popup", () -> mine.cancelPopup != null && mine.cancelPopup.isShowing());
		// An ACTION_DOWN far outside the content closes the reason popup, and the order stays
		// WAIT_PAY.
		mine.cancelPopup.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10000, 10000, 0));
		assertFalse(mine.cancelPopup.isShowing());
		assertEquals("WAIT_PAY", mine.orders.get(position(mine, first)).getOrder_status());

		cancelFromList(mine, first, R.id.popup_text1);
		cancelFromList(mine, second, R.id.popup_text3);
		// Opening each order from the server shows that each cancel reached its own order and not
		// just the list.
		assertEquals("FINISHED_CANCELED", openOrder(first).orderInfo.getOrder_status());
		assertEquals("FINISHED_CANCELED", openOrder(second).orderInfo.getOrder_status());

		// the list reloads on the order broadcast
		String third = placeOrder("3", "L");
		// The same order update action that the detail sends makes the list reload.
		LocalBroadcastManager.getInstance(mine).sendBroadcast(new Intent("cn.cysavik.order.UPDATE"));
		Backend.waitFor("list reloaded", () -> position(mine, third) >= 0);
		// the row shown for the new order lists that order's goods, not those of the order it showed before
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) mine.findViewById(R.id.myorder_listview);
		ListView goods = (ListView) list.getChildAt(position(mine, third) - list.getFirstVisiblePosition())
				.findViewById(R.id.myorder_item_listview);
		// The inner goods list wraps its adapter in HeaderViewListAdapter. assertSame proves the
		// row is bound to this order's own item object.
		assertSame(mine.orders.get(position(mine, third)).getItems().get(0),
				((HeaderViewListAdapter) goods.getAdapter()).getWrappedAdapter().getItem(0));
	}

	// paid, a paid order can't be cancelled online and points to customer service;
	// logistics opens the order detail
	@Test
	public void myOrdersPaidOrderHintsServiceAndOpensDetail() {
		Backend.loginBob();
		String paid = placeOrder("3", "M");
		server.payOrder(Integer.parseInt(paid));
		String shipped = placeOrder("3", "L");
		server.payOrder(Integer.parseInt(shipped));
		server.shipOrder(Integer.parseInt(shipped), "顺丰速运", "SF7654321");
		MyOrderActivity mine = openMyOrders();

		// On a paid order the cancel button shows the hint popup instead of the confirm dialog.
		orderRow(mine, paid).findViewById(R.id.myorder_text1).performClick();
		assertTrue(mine.hintPopup.isShowing());
		assertEquals("该订单已支付，无法在线取消", mine.hintText1.getText().toString());
		assertEquals("请联系客服申请退款", mine.hintText2.getText().toString());
		mine.hintCloseButton.performClick();
		assertFalse(mine.hintPopup.isShowing());

		orderRow(mine, shipped).findViewById(R.id.myorder_text1).performClick();
		assertEquals("该订单已发货，无法在线取消", mine.hintText1.getText().toString());
		// hintText3 closes the hint and opens chat with the shop. The message carries the shop's
		// other_id 66 and its name.
		mine.hintText3.performClick();
		assertFalse(mine.hintPopup.isShowing());
		Intent chat = shadowOf(mine).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		DFMessage shop = chat.getParcelableExtra("msg");
		assertEquals("66", shop.other_id);
		assertEquals("示例商店", shop.other_name);

		// myorder_text2 also opens chat with the same shop.
		orderRow(mine, paid).findViewById(R.id.myorder_text2).performClick();
		assertEquals("66", ((DFMessage) shadowOf(mine).getNextStartedActivity().getParcelableExtra("msg")).other_id);

		// myorder_text3 opens the order detail with simple 0, the same extras openOrder builds.
		orderRow(mine, shipped).findViewById(R.id.myorder_text3).performClick();
		Intent info = shadowOf(mine).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(shipped, info.getStringExtra("order_id"));
		assertEquals(0, info.getIntExtra("simple", -1));
		assertEquals("SENDED", openOrder(shipped).orderInfo.getOrder_status());
	}
}
