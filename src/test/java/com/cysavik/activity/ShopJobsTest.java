/*
 * Robolectric tests for the goods screen, the shopping FAQ, add-to-cart, the cart and checkout,
 * run against a Backend whose data lasts across tests. Helpers open each screen and wait until its
 * loaded data shows (an adapter, a field or a label), and build list rows through the adapter's
 * getView so their click handlers can be run. Because cart lines from earlier tests stay on the
 * server, tests add their own lines with addToCart, find them by item id rather than by position,
 * and compare counts with values read first. The checkout test cancels the order it places so the
 * stock it used comes back.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ListView;

import com.cysavik.model.DFMessage;
import com.cysavik.model.ShopCart;
import com.cysavik.model.User;
import com.cysavik.testing.Backend;
import com.dailyshisk.activity.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** goods detail, FAQ, add to cart. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

	@BeforeClass
	public static void startBackend() {
		// The returned server is not kept; these tests check results through the screens and the
		// current User.
		Backend.start();
	}

	/**
	 * A non-null adapter on goodsList is the sign that the goods data has loaded.
	 */
	static GoodsActivity openGoods(String goodsId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("goods_id", goodsId);
		GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class, intent).setup().get();
		Backend.waitFor("goods " + goodsId, () -> activity.goodsList.getAdapter() != null);
		return activity;
	}

	/**
	 * Pops the next started intent, so each call returns a different screen; null when nothing was
	 * started.
	 */
	static String next(android.app.Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Row view of the goods list at a position, as the list builds it. */
	static View row(GoodsActivity activity, int position) {
		// Builds a fresh row with no recycled view; its click handlers run even though it is not
		// attached to the list.
		ListView list = activity.goodsList;
		return list.getAdapter().getView(position, null, list);
	}

	// view the goods, then its cart, chat, cart and FAQ/brand actions
	@Test
	public void goodsShowsAndOpensCartChatFaqAndBrand() {
		Backend.loginAlice();
		GoodsActivity activity = openGoods("1");
		assertEquals("真丝长裙", activity.goodsInfo.name);
		assertEquals("加入购物车", activity.addCartView.getText().toString());
		// purchase tabs: intro, flow, returns
		View buy = row(activity, activity.sizeAdapter.getCount() - 1);
		TextView buyText = (TextView) buy.findViewById(R.id.BuyRL_tv);
		assertEquals("下单后 3 天内发货。", buyText.getText().toString());
		buy.findViewById(R.id.Flow_RL).performClick();
		assertEquals("选择尺码 - 加入购物车 - 提交订单 - 支付宝付款", buyText.getText().toString());
		buy.findViewById(R.id.Back_RL).performClick();
		assertEquals("7 天无理由退换。", buyText.getText().toString());

		activity.addCartLayout.performClick();
		Intent cart = shadowOf(activity).getNextStartedActivity();
		assertEquals(JoinShopCartActivity.class.getName(), cart.getComponent().getClassName());
		assertEquals("1", cart.getStringExtra("goods_id"));
		assertEquals("真丝长裙", cart.getStringExtra("goods_name"));
		assertEquals("899.00", cart.getStringExtra("goods_price"));

		activity.customerLayout.performClick();
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("66", ((DFMessage) chat.getParcelableExtra("msg")).other_id);

		activity.shopcartButton.performClick();
		assertEquals(ShopCartActivity.class.getName(), next(activity));

		// Rows are counted past all detail and size photos plus 3. For example, 2 detail and 1
		// size photo put the brand row at 6, and the FAQ row follows at 7.
		int brandRow = activity.goodsInfo.detail_photos.size() + activity.goodsInfo.size_photos.size() + 3;
		View brand = row(activity, brandRow);
		brand.findViewById(R.id.BrandRL_tv2).performClick();
		Intent retrieve = shadowOf(activity).getNextStartedActivity();
		assertEquals(RetrieveActivity.class.getName(), retrieve.getComponent().getClassName());
		assertEquals(activity.goodsInfo.brand_id, ((com.cysavik.model.Brand) retrieve.getParcelableExtra("brand")).brand_id);
		View faq = row(activity, brandRow + 1);
		faq.findViewById(R.id.BrandRL_RL).performClick();
		assertEquals(CommonDescActivity.class.getName(), next(activity));

		// the cart badge follows the cart broadcast
		User.getCurrentUser().setCart_items(0);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("cn.cysavik.shopcart.UPDATE"));
		Backend.waitFor("badge hidden", () -> activity.shopcartBadge.getVisibility() == View.GONE);
		User.getCurrentUser().setCart_items(2);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("cn.cysavik.shopcart.UPDATE"));
		Backend.waitFor("badge shown", () -> activity.shopcartBadge.getVisibility() == View.VISIBLE);
	}

	// the FAQ page opens in the screen's WebView
	@Test
	public void faqShowsShoppingQaPage() {
		// No extras are needed; the page URL is fixed.
		CommonDescActivity faq = Robolectric.buildActivity(CommonDescActivity.class).setup().get();
		WebView web = (WebView) faq.findViewById(R.id.common_desc_webview);
		assertEquals("http://www.qa-site.example/sale_qa/", shadowOf(web).getLastLoadedUrl());
	}

	// cart, follow, chat and the arrival notice need a login
	@Test
	public void goodsActionsAskForLoginWhenLoggedOut() {
		// When logged out, every guarded action starts LoginActivity. next() consumes each intent
		// so the following check sees only the next one.
		Backend.logout();
		GoodsActivity activity = openGoods("1");
		activity.addCartLayout.performClick();
		assertEquals(LoginActivity.class.getName(), next(activity));
		activity.favLayout.performClick();
		assertEquals(LoginActivity.class.getName(), next(activity));
		activity.customerLayout.performClick();
		assertEquals(LoginActivity.class.getName(), next(activity));
		activity.shopcartButton.performClick();
		assertEquals(LoginActivity.class.getName(), next(activity));
		GoodsActivity soldOut = openGoods("2");
		soldOut.addCartLayout.performClick();
		assertEquals(LoginActivity.class.getName(), next(soldOut));
		// The sold-out goods send the user to login without showing the arrival notice popup.
		assertFalse(soldOut.noticePopup.isShowing());
	}

	// sold out → arrival notice popup, a size is required, then marked
	@Test
	public void soldOutGoodsTakesArrivalNoticeForChosenSize() {
		Backend.loginBob();
		GoodsActivity activity = openGoods("2");
		assertEquals("到货通知", activity.addCartView.getText().toString());
		activity.addCartLayout.performClick();
		assertTrue(activity.noticePopup.isShowing());

		// Clearing the chosen size makes the notice button hit its size check.
		activity.selectedSize = "";
		activity.noticePopup.getContentView().findViewById(R.id.notice_tv).performClick();
		assertEquals("请选择尺码！", ShadowToast.getTextOfLatestToast());

		// The second size cell is "M".
		activity.sizeViews.get(1).performClick();
		assertEquals("M", activity.selectedSize);
		activity.noticePopup.getContentView().findViewById(R.id.notice_tv).performClick();
		// The server's answer arrives asynchronously, so the test waits for the toast; the popup
		// then closes.
		Backend.waitFor("notice marked", () -> "标记成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.noticePopup.isShowing());

		// the size row of the list opens the same popup
		row(activity, 1).findViewById(R.id.SizeRL_tv5).performClick();
		assertTrue(activity.noticePopup.isShowing());

		// the queue count now shows on a fresh view of the goods
		GoodsActivity again = openGoods("2");
		// The queue text must match digits surrounded by the fixed words, whatever the count left
		// by earlier runs.
		assertTrue(again.addCartView2.getText().toString().matches("有\\d+人在排队"));
		assertEquals(View.VISIBLE, again.addCartView2.getVisibility());
	}

	// follow the goods and unfollow it again
	@Test
	public void followTogglesGoods() {
		Backend.loginAlice();
		GoodsActivity activity = openGoods("4");
		// followed is "0" or "1"; the test flips it from whatever state earlier tests left.
		String before = activity.goodsInfo.followed;
		activity.favLayout.performClick();
		Backend.waitFor("follow toggled", () -> !before.equals(activity.goodsInfo.followed));
		// A freshly opened screen confirms that the server stored the flipped value.
		assertEquals(before.equals("0") ? "1" : "0", openGoods("4").goodsInfo.followed);
		activity.favLayout.performClick();
		Backend.waitFor("follow toggled back", () -> before.equals(activity.goodsInfo.followed));
	}

	static JoinShopCartActivity openJoin(String goodsId) {
		// Only goods_id matters to the load; the other extras are placeholders for display.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinShopCartActivity.class).putExtra("goods_id", goodsId)
				.putExtra("goods_name", "n").putExtra("goods_cover", "").putExtra("goods_price", "1");
		JoinShopCartActivity join = Robolectric.buildActivity(JoinShopCartActivity.class, intent).setup().get();
		// Loading ends either with size cells or with the sold-out label.
		Backend.waitFor("sizes of " + goodsId, () -> !join.sizeViews.isEmpty() || "已售罄".equals(join.submitText.getText().toString()));
		return join;
	}

	/**
	 * Clicks the first cell whose text equals the size; throws AssertionError when there is none.
	 */
	static void pickSize(List<TextView> cells, String size) {
		for (TextView cell : cells) {
			if (cell.getText().toString().equals(size)) {
				cell.performClick();
				return;
			}
		}
		throw new AssertionError("no size " + size);
	}

	/** Adds a cart line through the add-to-cart screen and returns its item id (the newest line). */
	static String addToCart(String goodsId, String size, int num) {
		JoinShopCartActivity join = openJoin(goodsId);
		pickSize(join.sizeViews, size);
		join.amountView.setText(String.valueOf(num));
		join.submitText.performClick();
		Backend.waitFor("added to cart", join::isFinishing);
		String newest = "0";
		for (ShopCart line : openCart().cartItems) {
			if (Integer.parseInt(line.getItem_id()) > Integer.parseInt(newest)) {
				newest = line.getItem_id();
			}
		}
		return newest;
	}

	static ShopCartActivity openCart() {
		ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ShopCartActivity.class)).setup().get();
		// A non-null client adapter means the cart lines have loaded.
		Backend.waitFor("cart", () -> cart.client != null);
		return cart;
	}

	/**
	 * Returns -1 when the item id is not in cartItems.
	 */
	static int position(ShopCartActivity cart, String itemId) {
		for (int i = 0; i < cart.cartItems.size(); i++) {
			if (cart.cartItems.get(i).getItem_id().equals(itemId)) {
				return i;
			}
		}
		return -1;
	}

	static View cartRow(ShopCartActivity cart, String itemId) {
		return cart.client.getView(position(cart, itemId), null, cart.listView);
	}

	// sizes and stock load; a size is required; the line is added and the cart count rises
	@Test
	public void joinCartLoadsSizesAndAddsChosenSize() {
		Backend.loginAlice();
		// Sold-out goods 2 shows the sold-out label and hides the quantity view.
		JoinShopCartActivity soldOut = openJoin("2");
		assertEquals("已售罄", soldOut.submitText.getText().toString());
		assertEquals(View.GONE, soldOut.amountView.getVisibility());

		JoinShopCartActivity join = openJoin("4");
		assertEquals(3, join.sizeViews.size());
		join.submitText.performClick();
		// Submitting without a size shows a toast and keeps the screen open.
		assertEquals("请选择尺码！", ShadowToast.getTextOfLatestToast());
		assertFalse(join.isFinishing());

		int before = User.getCurrentUser().getCart_items();
		int lines = openCart().cartItems.size();
		pickSize(join.sizeViews, "L");
		join.amountView.setText("2");
		join.submitText.performClick();
		Backend.waitFor("added", join::isFinishing);
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		// The cart count rises by one per line added, not by quantity; this line has a quantity of
		// 2.
		assertEquals(before + 1, User.getCurrentUser().getCart_items());
		ShopCartActivity cart = openCart();
		assertEquals(lines + 1, cart.cartItems.size());
		// The newly added line is expected at the end of the reloaded list.
		ShopCart added = cart.cartItems.get(cart.cartItems.size() - 1);
		assertEquals("L", added.getSize());
		assertEquals("2", added.getNum());
	}

	// the cart lists the lines; ticking keeps a running total; select all; a line opens its goods
	@Test
	public void cartTicksLinesKeepsTotalAndOpensGoods() {
		Backend.loginAlice();
		String shirt = addToCart("4", "M", 2);
		String dress = addToCart("1", "S", 1);
		ShopCartActivity cart = openCart();
		cartRow(cart, shirt).findViewById(R.id.chose_goods).performClick();
		// Shirt line: 2 × 399.00 = 798.00. Adding the dress (899.00) gives 1697.00; unticking the
		// shirt leaves 899.00.
		assertEquals("798.00元", cart.totalMoneyText.getText().toString());
		cartRow(cart, dress).findViewById(R.id.chose_goods).performClick();
		assertEquals("1697.00元", cart.totalMoneyText.getText().toString());
		cartRow(cart, shirt).findViewById(R.id.chose_goods).performClick();
		assertEquals("899.00元", cart.totalMoneyText.getText().toString());

		// Select all ticks every line, including lines from earlier tests, so the expected total
		// is computed from cartItems and formatted with the screen's own priceFormat.
		cart.selectAllRadio.performClick();
		double all = 0;
		for (ShopCart line : cart.cartItems) {
			all += Double.parseDouble(line.getPrice()) * Integer.parseInt(line.getNum());
		}
		assertEquals(cart.priceFormat.format(all) + "元", cart.totalMoneyText.getText().toString());
		assertTrue(cart.checkedMap.get(position(cart, shirt)));
		// A second press clears every tick, giving 0.00.
		cart.selectAllRadio.performClick();
		assertEquals("0.00元", cart.totalMoneyText.getText().toString());

		int pos = position(cart, dress);
		shadowOf(cart.listView).performItemClick(pos);
		Intent goods = shadowOf(cart).getNextStartedActivity();
		assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1", goods.getStringExtra("goods_id"));
	}

	// in edit mode the quantity changes inline, and size and quantity change in the popup
	@Test
	public void cartEditsQuantityInlineAndSizeInPopup() {
		Backend.loginAlice();
		String line = addToCart("4", "M", 1);
		ShopCartActivity cart = openCart();
		cart.editButton.performClick();
		// Edit mode turns the settle button into delete.
		assertEquals("删除", cart.settleText.getText().toString());
		View row = cartRow(cart, line);
		ViewGroup amount = (ViewGroup) row.findViewById(R.id.shopcart_amountView);
		// The inline amount view's child at index 2 is the plus control.
		amount.getChildAt(2).performClick(); // "+"
		ShopCart item = cart.cartItems.get(position(cart, line));
		Backend.waitFor("quantity saved", () -> "2".equals(item.getNum()));
		// A reloaded cart confirms that the new quantity was stored; the line is looked up by its
		// position in the open cart.
		assertEquals("2", openCart().cartItems.get(position(cart, line)).getNum());

		row.findViewById(R.id.edit_size_RL).performClick();
		assertTrue(cart.popupWindow.isShowing());
		Backend.waitFor("popup sizes", () -> !cart.nameViews.isEmpty());
		// When the popup opens, pendingOrderId holds the line's current size, M.
		assertEquals("M", cart.pendingOrderId);
		pickSize(cart.nameViews, "XL");
		// Saving closes the popup once the server answers; the quantity of 2 must survive the size
		// change.
		cart.popupTypeText.performClick();
		Backend.waitFor("popup saved", () -> !cart.popupWindow.isShowing());
		assertEquals("XL", item.getSize());
		ShopCart stored = openCart().cartItems.get(position(cart, line));
		assertEquals("XL", stored.getSize());
		assertEquals("2", stored.getNum());
	}

	// edit mode deletes the selected lines after a confirm, and only those
	@Test
	public void cartDeletesSelectedLinesAfterConfirm() {
		Backend.loginAlice();
		String first = addToCart("4", "M", 1);
		String second = addToCart("4", "L", 1);
		String kept = addToCart("1", "S", 1);
		ShopCartActivity cart = openCart();
		int lines = cart.cartItems.size();
		cart.editButton.performClick();
		// With nothing ticked, delete shows a toast and no dialog.
		cart.settleText.performClick();
		assertEquals("请选择商品哦", ShadowToast.getTextOfLatestToast());

		// a selection dropped after a cancelled confirm is not deleted
		cartRow(cart, kept).findViewById(R.id.chose_goods).performClick();
		cart.settleText.performClick();
		AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要删除选择的商品吗？", ((TextView) cancelled.findViewById(android.R.id.message)).getText().toString());
		cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		cartRow(cart, kept).findViewById(R.id.chose_goods).performClick();

		cartRow(cart, first).findViewById(R.id.chose_goods).performClick();
		cartRow(cart, second).findViewById(R.id.chose_goods).performClick();
		cart.settleText.performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// Confirming deletes only first and second; the test then waits for the list to shrink by
		// two.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Backend.waitFor("lines removed", () -> cart.cartItems.size() == lines - 2);
		assertEquals(-1, position(cart, first));
		assertEquals(-1, position(cart, second));
		assertTrue(position(cart, kept) >= 0);
		// After deletion the user's cart count equals the number of remaining lines.
		assertEquals(lines - 2, User.getCurrentUser().getCart_items());
		ShopCartActivity reloaded = openCart();
		assertEquals(lines - 2, reloaded.cartItems.size());
		assertTrue(position(reloaded, kept) >= 0);
	}

	/** Picks the first entry of the contact list of this type, as the chooser returns it. */
	static Intent chooseContact(Intent request) {
		// Opens the chooser with the same request the order screen sent, so its type (address or
		// contact) selects the list.
		ContactChooseActivity choose = Robolectric.buildActivity(ContactChooseActivity.class, request).setup().get();
		Backend.waitFor("contacts", () -> choose.contacts != null);
		// When the list is empty, one entry of the request's type (default 1) is saved and the
		// chooser is reopened; the second pass finds it.
		if (choose.contacts.isEmpty()) {
			ContactJobsTest.saveContact(request.getIntExtra("type", 1), null, "鲍勃", "13900000002", "200000", "上海 黄浦区", "南京路 2 号");
			return chooseContact(request);
		}
		// Tapping the first entry closes the chooser and leaves its result intent for the caller
		// to deliver.
		shadowOf(choose.contactListView).performItemClick(0);
		assertTrue(choose.isFinishing());
		return shadowOf(choose).getResultIntent();
	}

	static View submitRow(SubmitOrderActivity submit, int position) {
		// Builds a row of the order form from its adapter; rows 0 to 5 are sender, receiver,
		// contact, goods, fee and total.
		return submit.cartAdapter.getView(position, null, (ViewGroup) submit.findViewById(R.id.submit_order_listview));
	}

	// check out the ticked lines (stock rules), confirm with receiver, contact and
	// gift message, then the new order opens its detail
	@Test
	public void checkoutRefusesShortStockThenPlacesOrder() {
		Backend.loginAlice();
		// Two XL lines of goods 4 with quantities 2 and 1; after the first is ordered, the second
		// is short of stock.
		String two = addToCart("4", "XL", 2);
		String one = addToCart("4", "XL", 1);
		ShopCartActivity cart = openCart();
		// Settling with nothing ticked shows a toast and starts no screen.
		cart.settleText.performClick();
		assertEquals("请选择商品哦", ShadowToast.getTextOfLatestToast());
		cartRow(cart, two).findViewById(R.id.chose_goods).performClick();
		cart.settleText.performClick();
		ShadowActivity.IntentForResult request = shadowOf(cart).getNextStartedActivityForResult();
		assertEquals(SubmitOrderActivity.class.getName(), request.intent.getComponent().getClassName());
		// Only the ticked line, quantity 2, is passed to the order screen.
		assertEquals(1, request.intent.getParcelableArrayExtra("submitgoods").length);

		SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, request.intent).setup().get();
		View submitButton = submit.findViewById(R.id.submit_textview);
		// The form refuses to submit until the receiver and then the contact are filled in.
		submitButton.performClick();
		assertEquals("请完善收货人信息", ShadowToast.getTextOfLatestToast());

		submitRow(submit, 1).findViewById(R.id.submit_order_item2).performClick();
		ShadowActivity.IntentForResult address = shadowOf(submit).getNextStartedActivityForResult();
		// Row 1 asks the chooser for type 1 and row 2 for type 2; each chosen entry comes back
		// through receiveResult.
		assertEquals(1, address.intent.getIntExtra("type", 0));
		shadowOf(submit).receiveResult(address.intent, Activity.RESULT_OK, chooseContact(address.intent));
		submitButton.performClick();
		assertEquals("请完善联系人信息", ShadowToast.getTextOfLatestToast());
		submitRow(submit, 2).findViewById(R.id.submit_order_item2).performClick();
		ShadowActivity.IntentForResult contact = shadowOf(submit).getNextStartedActivityForResult();
		assertEquals(2, contact.intent.getIntExtra("type", 0));
		shadowOf(submit).receiveResult(contact.intent, Activity.RESULT_OK, chooseContact(contact.intent));
		// Row 1 then shows the shipping contact's full name, three spaces and mobile number.
		assertEquals(submit.shippingContact.getFullname() + "   " + submit.shippingContact.getMobile(),
				((TextView) submitRow(submit, 1).findViewById(R.id.item2_text2)).getText().toString());

		// as a gift, with a message
		View sender = submitRow(submit, 0);
		// Marks the order as a gift; the message typed next must come back on the order detail.
		sender.findViewById(R.id.item1_rl2).performClick();
		((TextView) sender.findViewById(R.id.item1_edit)).setText("生日快乐");

		// the goods row opens the read-only goods list
		submitRow(submit, 3).findViewById(R.id.item3_L).performClick();
		Intent goods = shadowOf(submit).getNextStartedActivity();
		OrderGoodsActivity orderGoods = Robolectric.buildActivity(OrderGoodsActivity.class, goods).setup().get();
		assertEquals(1, orderGoods.adapter.getCount());

		// the fee rules dialog; the fee is 10 yuan and is added to the goods total
		View fee = submitRow(submit, 4);
		// The fee is 10.0; row 5 holds the total, 2 × 399.00 + 10 = 808.00.
		assertEquals("￥10.0", ((TextView) fee.findViewById(R.id.item4_text2)).getText().toString());
		fee.findViewById(R.id.item4_iv1).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("￥808.00", ((TextView) submitRow(submit, 5).findViewById(R.id.item4_text2)).getText().toString());

		int items = User.getCurrentUser().getCart_items();
		submitButton.performClick();
		Backend.waitFor("order placed", submit::isFinishing);
		// One cart line was ordered, so the cart count drops by one.
		assertEquals(items - 1, User.getCurrentUser().getCart_items());
		Intent placed = shadowOf(submit).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
		String orderId = placed.getStringExtra("order_id");

		// Handing the order screen's result back to the cart makes it open the order detail for
		// the returned order_id.
		shadowOf(cart).receiveResult(request.intent, Activity.RESULT_OK, placed);
		Intent info = shadowOf(cart).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(orderId, info.getStringExtra("order_id"));
		OrderInfoActivity detail = Robolectric.buildActivity(OrderInfoActivity.class, info).setup().get();
		Backend.waitFor("order detail", () -> detail.orderInfo != null);
		// Ordering as a gift stores is_self "0" along with the message and the 808.00 total.
		assertEquals("0", detail.orderInfo.getIs_self());
		assertEquals("生日快乐", detail.orderInfo.getMessage());
		assertEquals("808.00", detail.orderInfo.getTotal_fee());

		// the other XL line is now short of stock and can't be checked out
		ShopCartActivity after = openCart();
		// Empties the queue of started intents so the later null check sees only what settling
		// starts.
		while (shadowOf(after).getNextStartedActivity() != null) {
			// drop the screens started above
		}
		cartRow(after, one).findViewById(R.id.chose_goods).performClick();
		after.settleText.performClick();
		// The remaining XL line fails the stock check: a toast is shown and no screen is started.
		assertEquals("选择的商品已售罄或库存不足", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(after).getNextStartedActivity());

		// give the stock back for the other tests
		detail.doneButton.performClick();
		detail.popupWindow.getContentView().findViewById(R.id.popup_text1).performClick();
		Backend.waitFor("order cancelled", () -> "FINISHED_CANCELED".equals(detail.orderInfo.getOrder_status()));

		// closing the order screen reloads the cart, which no longer lists the ordered line
		assertTrue(position(cart, two) >= 0);
		detail.backButton.performClick();
		assertTrue(detail.isFinishing());
		// Passing the detail's result back to the cart triggers a reload, after which the ordered
		// line is gone.
		shadowOf(cart).receiveResult(info, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		Backend.waitFor("cart reloaded", () -> position(cart, two) < 0);
	}
}
