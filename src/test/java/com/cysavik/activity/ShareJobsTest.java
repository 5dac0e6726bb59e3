/*
 * Robolectric tests that open each content screen's share sheet and check what it hands to Weibo,
 * WeChat and QQ, using a StubServer started once for the class. shareAll puts a Wx recorder into
 * CysavikApplication.wxApi and a Qq recorder into the activity's "tencent" field. It clicks all
 * five targets and returns a Shared holding the Weibo intent, the WeChat requests sorted by scene,
 * and the Qq. Tests then check URLs, ids and FieldConfig.pendingTitle/pendingSummary, and
 * qqSucceeds fires the captured QQ listener and waits for the server's "share" log. wxApi, the
 * FieldConfig fields and the server log are static and carry over between tests, so checks search
 * for a matching row or count against a baseline.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.cysavik.activity.wxapi.WXEntryActivity;
import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.Subject;
import com.cysavik.model.TrendCookbook;
import com.cysavik.testing.Backend;
import com.cysavik.util.FieldConfig;
import com.cysavik.util.TokenStore;
import com.dailyshisk.activity.R;
import com.dailyshisk.stubserver.StubServer;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import cn.zalnera.ApiUrls;

/**
 * share sheet on each screen (WeChat request, Weibo text, QQ params and answer), Weibo post, WeChat result.
 * (the locked guides: TimelineJobsTest.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobsTest {

	/**
	 * Static and shared by every test, so its "share" log keeps rows from earlier tests; logged()
	 * and the baseline in wechatResultIsReported rely on this.
	 */
	private static StubServer server;

	@BeforeClass
	public static void startBackend() {
		server = Backend.start();
	}

	/** Keeps what the app hands to WeChat (no WeChat app here); WeChat's answers go through the stand-in. */
	static final class Wx implements IWXAPI {
		/**
		 * Read when the Wx is built, which shareAll does before it replaces wxApi, so this holds
		 * the previous API. A Wx built in a later test therefore delegates through the earlier
		 * one.
		 */
		final IWXAPI standIn = CysavikApplication.wxApi;
		/**
		 * Synchronized because shareAll polls its size through Backend.waitFor while the requests
		 * may still be arriving.
		 */
		final List<SendMessageToWX.Req> reqs = Collections.synchronizedList(new ArrayList<SendMessageToWX.Req>());

		@Override
		public boolean registerApp(String appId) {
			// Always reports success, so the app goes on to send requests.
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// Only SendMessageToWX.Req is expected; any other request type fails the cast with
			// ClassCastException. Returning true tells the app the send worked.
			reqs.add((SendMessageToWX.Req) req);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			// Incoming intents, such as WeChat results, still go to the previous API's handling.
			return standIn.handleIntent(intent, handler);
		}
	}

	/** Keeps what the app hands to QQ, and the listener it answers. */
	static final class Qq extends Tencent {
		/**
		 * One Bundle per shareToQQ call, in click order: QQ friend first, then Qzone.
		 */
		final List<Bundle> params = new ArrayList<>();
		/**
		 * Overwritten on every share, so after shareAll it is the Qzone click's listener.
		 */
		IUiListener listener;

		@Override
		public void shareToQQ(Activity activity, Bundle p, IUiListener l) {
			// Records the call and never passes it to the superclass.
			params.add(p);
			listener = l;
		}
	}

	/** What one pass over the sheet's five targets handed on. */
	static final class Shared {
		/**
		 * The SinaActivity intent started by the Weibo target.
		 */
		Intent weibo;
		/**
		 * Copy of the recorder's list, sorted by scene: session first, then timeline.
		 */
		List<SendMessageToWX.Req> wx;
		Qq qq;
	}

	/**
	 * Saves a token that expires one hour (3,600,000 ms) from now. Screens can then open
	 * SinaActivity at once; tests that skip this call take the sign-in branch in shareAll.
	 */
	private static void weiboToken() {
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken("weibo-token");
		token.setExpiresTime(System.currentTimeMillis() + 3600000L);
		TokenStore.saveAccessToken(RuntimeEnvironment.getApplication(), token);
	}

	/** A Weibo sign-in as the SSO answer brings it (the stand-in itself answers that there is no client). */
	private static Bundle weiboSignIn() {
		// expires_in is a string of seconds (3600), matching the lifetime weiboToken uses.
		Bundle values = new Bundle();
		values.putString("uid", "42");
		values.putString("access_token", "weibo-token");
		values.putString("expires_in", "3600");
		return values;
	}

	/**
	 * Opens the sheet with the screen's share button and taps Weibo (signing in first when the
	 * screen asks for it), WeChat friend and Moments, QQ and Qzone.
	 */
	private static Shared shareAll(Activity activity, View shareButton, String popupField) {
		// Installed before the share button is clicked, so whatever the screen reads from wxApi
		// while building or using the sheet is the recorder.
		Wx wx = new Wx();
		CysavikApplication.wxApi = wx;
		shareButton.performClick();
		// Swapped in after the sheet opens, so every later QQ or Qzone click reaches the recorder.
		// Every screen passed here must have a "tencent" field.
		Qq qq = new Qq();
		ReflectionHelpers.setField(activity, "tencent", qq);
		// The popup's field name differs between screens: "sharePopup", "sharePopupWindow" or
		// "sizePopup".
		PopupWindow popup = ReflectionHelpers.getField(activity, popupField);
		assertTrue(popup.isShowing());
		View sheet = popup.getContentView();
		Shared shared = new Shared();
		sheet.findViewById(R.id.tv_sharesina).performClick();
		// Runs work posted to the main looper before the test looks for the started activity.
		shadowOf(Looper.getMainLooper()).idle();
		shared.weibo = shadowOf(activity).getNextStartedActivity();
		// No started activity means the screen had no token and asked for sign-in. Completing it
		// through the activity's WeiboAuthListener side should then start SinaActivity; this needs
		// the activity to implement that interface.
		if (shared.weibo == null) {
			((WeiboAuthListener) activity).onComplete(weiboSignIn());
			shadowOf(Looper.getMainLooper()).idle();
			shared.weibo = shadowOf(activity).getNextStartedActivity();
		}
		// Both paths must end at SinaActivity; if both reads return null, this line throws.
		assertEquals(SinaActivity.class.getName(), shared.weibo.getComponent().getClassName());
		sheet.findViewById(R.id.tv_shareweixinf).performClick();
		sheet.findViewById(R.id.tv_shareweixinp).performClick();
		// WeChat requests are not always sent during the click itself, so this waits until both
		// are recorded.
		Backend.waitFor("two WeChat requests", () -> wx.reqs.size() == 2);
		shared.wx = new ArrayList<>(wx.reqs);
		// Sorting by scene makes the check independent of arrival order; the asserts below need
		// the session request at index 0 and the timeline request at index 1.
		shared.wx.sort(Comparator.comparingInt((SendMessageToWX.Req r) -> r.scene));
		assertEquals(SendMessageToWX.Req.WXSceneSession, shared.wx.get(0).scene);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, shared.wx.get(1).scene);
		// The timeline (Moments) request must carry thumbnail bytes.
		assertNotNull(shared.wx.get(1).message.thumbData);
		sheet.findViewById(R.id.tv_shareQQF).performClick();
		sheet.findViewById(R.id.tv_shareQQZone).performClick();
		// QQ friend and Qzone each add one Bundle. They are told apart by their cflag values, 2
		// then 1, and must share the same targetUrl.
		assertEquals(2, qq.params.size());
		assertEquals(2, qq.params.get(0).getInt("cflag"));
		assertEquals(1, qq.params.get(1).getInt("cflag"));
		assertEquals(qq.params.get(0).getString("targetUrl"), qq.params.get(1).getString("targetUrl"));
		shared.qq = qq;
		return shared;
	}

	/**
	 * A null platform matches any "p"; type and id must match exactly. The scan covers every
	 * logged row, including rows from earlier tests; for example, logged(null, "cookbook", "1")
	 * accepts a row with any p.
	 */
	private static boolean logged(String platform, String type, String id) {
		for (Map<String, Object> call : server.logged("share")) {
			if ((platform == null || platform.equals(call.get("p"))) && type.equals(call.get("t")) && id.equals(call.get("id"))) {
				return true;
			}
		}
		return false;
	}

	/** QQ answers ret=0: the screen says so and reports the share. */
	private static void qqSucceeds(Shared shared, String platform, String type, String id) throws Exception {
		// Resetting first ensures the toast read next comes from this answer.
		ShadowToast.reset();
		// This is the last captured listener, the one from the Qzone click.
		shared.qq.listener.onComplete(new JSONObject("{\"ret\":0}"));
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		// The report reaches the server asynchronously, so the test polls the log.
		Backend.waitFor("qq share logged", () -> logged(platform, type, id));
	}

	private static String picture() {
		// Cover image used where a test builds its model object by hand.
		return ApiUrls.getSiteUrl("pic/share1_200x160.png");
	}

	// share a lookbook
	@Test
	public void lookbookShare() throws Exception {
		// Logged out, so only the saved Weibo token decides whether sign-in is needed.
		Backend.logout();
		weiboToken();
		LookbookItemsActivity activity = Robolectric.buildActivity(LookbookItemsActivity.class,
				new Intent().putExtra("lookbook_id", "4")).setup().get();
		Backend.waitFor("lookbook", () -> activity.lookbookInfo != null);
		Shared shared = shareAll(activity, activity.findViewById(R.id.ibtn_share), "sharePopup");
		assertEquals(SinaActivity.class.getName(), shared.weibo.getComponent().getClassName());
		assertEquals("lookbook", shared.weibo.getStringExtra("t"));
		assertEquals("4", shared.weibo.getStringExtra("id"));
		assertTrue(shared.weibo.getStringExtra("content").endsWith(activity.lookbookInfo.lookbook.title));
		assertEquals(ApiUrls.getLookbookUrl("4"), shared.wx.get(0).message.mediaObject.webpageUrl);
		assertNotNull(shared.wx.get(1).message.thumbData);
		// The QQ shares leave the content type and id here; WXEntryActivity reports them later, as
		// wechatResultIsReported shows.
		assertEquals("lookbook", FieldConfig.pendingTitle);
		assertEquals("4", FieldConfig.pendingSummary);
		assertEquals(ApiUrls.getLookbookUrl("4"), shared.qq.params.get(0).getString("targetUrl"));
		qqSucceeds(shared, "qq", "lookbook", "4");
	}

	// share a photo of the lookbook (from its full-screen pager)
	@Test
	public void photoShare() throws Exception {
		Backend.logout();
		weiboToken();
		LookbookItemsActivity reader = Robolectric.buildActivity(LookbookItemsActivity.class,
				new Intent().putExtra("lookbook_id", "4")).setup().get();
		Backend.waitFor("lookbook", () -> reader.lookbookInfo != null);
		// Position 1 of the lookbook's list starts ImageGridActivity; the started intent is
		// captured and used to build that screen.
		reader.onItemClick(null, null, 1, 1);
		ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class,
				shadowOf(reader).getNextStartedActivity()).setup().get();
		// The photo on screen when sharing; its id is what the Weibo intent and the report must
		// carry.
		String photoId = activity.gridImages.get(activity.currentPosition).photo_id;
		// On this screen the share entry sits inside the "more" popup rather than on the toolbar.
		PopupWindow more = ReflectionHelpers.getField(activity, "morePopup");
		Shared shared = shareAll(activity, more.getContentView().findViewById(R.id.tv_share), "sharePopup");
		assertEquals("photo", shared.weibo.getStringExtra("t"));
		assertEquals(photoId, shared.weibo.getStringExtra("id"));
		// A photo shares the link of its lookbook, not a link of its own.
		assertEquals(ApiUrls.getLookbookUrl("4"), shared.weibo.getStringExtra("url"));
		assertEquals(ApiUrls.getLookbookUrl("4"), shared.wx.get(0).message.mediaObject.webpageUrl);
		assertEquals("photo", FieldConfig.pendingTitle);
		assertEquals(photoId, FieldConfig.pendingSummary);
		assertEquals(ApiUrls.getLookbookUrl("4"), shared.qq.params.get(0).getString("targetUrl"));
		qqSucceeds(shared, "qq", "photo", photoId);
	}

	// share a topic (Weibo after a first sign-in)
	@Test
	public void topicShare() throws Exception {
		Backend.logout();
		// No weiboToken call, so shareAll goes through the sign-in branch.
		TopicActivity activity = Robolectric.buildActivity(TopicActivity.class,
				new Intent().putExtra("topic_id", "1")).setup().get();
		Backend.waitFor("topic", () -> activity.topicInfo != null);
		Shared shared = shareAll(activity, activity.findViewById(R.id.ibtn_search), "sharePopup");
		assertEquals("topic", shared.weibo.getStringExtra("t"));
		assertEquals("1", shared.weibo.getStringExtra("id"));
		assertTrue(shared.weibo.getStringExtra("content").endsWith(ApiUrls.getDiscussionUrl("1")));
		// Index 1 is the timeline request after sorting; index 0, the session request, carries the
		// topic title.
		assertEquals(ApiUrls.getDiscussionUrl("1"), shared.wx.get(1).message.mediaObject.webpageUrl);
		assertEquals(activity.topicInfo.topic.topic_title, shared.wx.get(0).message.title);
		assertEquals(ApiUrls.getDiscussionUrl("1"), shared.qq.params.get(0).getString("targetUrl"));
		qqSucceeds(shared, "qq", "topic", "1");
	}

	// share a weekly subject
	@Test
	public void subjectShare() throws Exception {
		Backend.logout();
		weiboToken();
		// The Subject is built here and passed as an extra, so there is no load to wait for.
		Subject subject = new Subject();
		subject.weekly_id = "1";
		subject.title = "weekly";
		subject.cover = picture();
		LookbookListWeeklyActivity activity = Robolectric.buildActivity(LookbookListWeeklyActivity.class,
				new Intent().putExtra("week", subject)).setup().get();
		Shared shared = shareAll(activity, activity.findViewById(R.id.ibtn_search), "sharePopup");
		assertEquals("subject", shared.weibo.getStringExtra("t"));
		assertEquals("1", shared.weibo.getStringExtra("id"));
		assertEquals(ApiUrls.getTopicUrl("1"), shared.wx.get(0).message.mediaObject.webpageUrl);
		assertEquals("subject", FieldConfig.pendingTitle);
		assertEquals(ApiUrls.getTopicUrl("1"), shared.qq.params.get(0).getString("targetUrl"));
		qqSucceeds(shared, "qq", "subject", "1");
	}

	// share a trend
	@Test
	public void trendShare() throws Exception {
		Backend.logout();
		weiboToken();
		TrendInfoActivity activity = Robolectric.buildActivity(TrendInfoActivity.class,
				new Intent().putExtra("trend_id", "1")).setup().get();
		Backend.waitFor("trend", () -> activity.trend != null);
		Shared shared = shareAll(activity, activity.findViewById(R.id.navigationBarRightButton1), "sharePopup");
		assertEquals("trend", shared.weibo.getStringExtra("t"));
		assertEquals("1", shared.weibo.getStringExtra("id"));
		assertEquals(ApiUrls.getTrendDetailUrl("1"), shared.weibo.getStringExtra("url"));
		assertEquals(ApiUrls.getTrendDetailUrl("1"), shared.wx.get(0).message.mediaObject.webpageUrl);
		assertEquals("trend", FieldConfig.pendingTitle);
		assertEquals(ApiUrls.getTrendDetailUrl("1"), shared.qq.params.get(0).getString("targetUrl"));
		qqSucceeds(shared, "qq", "trend", "1");
	}

	// share a trend guide (cookbook)
	@Test
	public void cookbookShare() throws Exception {
		Backend.logout();
		weiboToken();
		TrendCookbook cookbook = new TrendCookbook();
		cookbook.cookbook_id = "1";
		cookbook.cn = "春夏";
		cookbook.en = "SS";
		cookbook.cover = picture();
		DFTrendListActivity activity = Robolectric.buildActivity(DFTrendListActivity.class,
				new Intent().putExtra("COOKBOOK", cookbook).putExtra("title", "春夏")).setup().get();
		Shared shared = shareAll(activity, activity.findViewById(R.id.navigationBarRightButton1), "sharePopup");
		assertEquals("cookbook", shared.weibo.getStringExtra("t"));
		assertEquals(ApiUrls.getTrendCookbookUrl("1"), shared.weibo.getStringExtra("url"));
		assertEquals(ApiUrls.getTrendCookbookUrl("1"), shared.wx.get(0).message.mediaObject.webpageUrl);
		assertEquals("cookbook", FieldConfig.pendingTitle);
		assertEquals("1", FieldConfig.pendingSummary);
		assertEquals(ApiUrls.getTrendCookbookUrl("1"), shared.qq.params.get(0).getString("targetUrl"));
		// Passing null for the platform accepts a report with any platform value.
		qqSucceeds(shared, null, "cookbook", "1");
	}

	// share a guide list (Weibo after sign-in; its QQ result keys are blank, so a QQ answer reports nothing)
	@Test
	public void guideListShare() {
		Backend.logout();
		// No token and no qqSucceeds call; the test checks only what the sheet hands on.
		StrategyListActivity activity = Robolectric.buildActivity(StrategyListActivity.class, new Intent()
				.putExtra("obj_id", "1").putExtra("type", "theme").putExtra("title", "春日出游")
				.putExtra("cover_url", picture())).setup().get();
		Shared shared = shareAll(activity, activity.findViewById(R.id.navigationBarRightButton1), "sharePopup");
		assertEquals("1", shared.weibo.getStringExtra("id"));
		assertEquals(ApiUrls.getHunterUrl("1", "theme"), shared.weibo.getStringExtra("url"));
		assertEquals("1", FieldConfig.pendingSummary);
		assertEquals(ApiUrls.getHunterUrl("1", "theme"), shared.qq.params.get(0).getString("targetUrl"));
	}

	// share a guide
	@Test
	public void guideShare() {
		Backend.logout();
		weiboToken();
		StrategyActivity activity = Robolectric.buildActivity(StrategyActivity.class,
				new Intent().putExtra("strategy_id", "1")).setup().get();
		Backend.waitFor("guide", () -> activity.strategy != null);
		// This screen keeps its sheet in "sharePopupWindow".
		Shared shared = shareAll(activity, activity.findViewById(R.id.navigationBarRightButton1), "sharePopupWindow");
		assertEquals("trend", shared.weibo.getStringExtra("t"));
		assertEquals(ApiUrls.getHunterGuideUrl("1"), shared.weibo.getStringExtra("url"));
		assertEquals("strategy", FieldConfig.pendingTitle);
		assertEquals("1", FieldConfig.pendingSummary);
		assertEquals(ApiUrls.getHunterGuideUrl("1"), shared.qq.params.get(0).getString("targetUrl"));
	}

	// share a product (Weibo after sign-in)
	@Test
	public void goodsShare() throws Exception {
		Backend.logout();
		GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class,
				new Intent().putExtra("goods_id", "1")).setup().get();
		Backend.waitFor("goods", () -> activity.goodsInfo != null);
		// On this screen the share sheet lives in the "sizePopup" field.
		Shared shared = shareAll(activity, activity.findViewById(R.id.shareIB), "sizePopup");
		assertEquals("goods", shared.weibo.getStringExtra("t"));
		assertEquals(ApiUrls.getGoodsUrl("1"), shared.weibo.getStringExtra("url"));
		assertEquals(ApiUrls.getGoodsUrl("1"), shared.wx.get(0).message.mediaObject.webpageUrl);
		assertEquals("goods", FieldConfig.pendingTitle);
		assertEquals(ApiUrls.getGoodsUrl("1"), shared.qq.params.get(0).getString("targetUrl"));
		qqSucceeds(shared, "qq", "goods", "1");
	}

	/** Answers the post as Weibo would (a status) or keeps the stand-in's answer (no service). */
	static final class Weibo extends StatusesAPI {
		/**
		 * Each post is stored as "content|imageUrl".
		 */
		final List<String> texts = new ArrayList<>();
		final boolean answer;

		Weibo(boolean answer) {
			// Built with the key "key" and a null token.
			super(RuntimeEnvironment.getApplication(), "key", null);
			this.answer = answer;
		}

		@Override
		public void uploadUrlText(String content, String imageUrl, String picId, String lat, String lon,
				RequestListener listener) {
			texts.add(content + "|" + imageUrl);
			if (answer) {
				// Answers at once with a status JSON that echoes the content, which the screen
				// treats as a sent post.
				listener.onComplete("{\"created_at\":\"now\",\"id\":1,\"text\":\"" + content + "\"}");
			} else {
				// Hands the call to StatusesAPI itself, whose answer does not count as a sent
				// post.
				super.uploadUrlText(content, imageUrl, picId, lat, lon, listener);
			}
		}
	}

	// post to Weibo: text + two spaces + link; a sent post is reported and closes; blank text sends nothing
	@Test
	public void weiboPost() {
		Backend.logout();
		weiboToken();
		// content fills the text box; url is appended when posting; t and id are what gets
		// reported after a sent post.
		Intent intent = new Intent().putExtra("content", "#笔记 ootd").putExtra("url", "http://x.example/l/4")
				.putExtra("imgurl", "https://x.example/c.jpg").putExtra("t", "lookbook").putExtra("id", "4");
		SinaActivity activity = Robolectric.buildActivity(SinaActivity.class, intent).setup().get();
		EditText input = (EditText) activity.findViewById(R.id.input_editview);
		assertEquals("#笔记 ootd", input.getText().toString());

		// The first post goes through the non-answering Weibo; the screen must stay open.
		Weibo failing = new Weibo(false);
		ReflectionHelpers.setField(activity, "statusesApi", failing);
		activity.findViewById(R.id.ibtn_search).performClick();
		// Posted text is the content, two spaces, then the url. The https image URL reaches
		// uploadUrlText as http.
		assertEquals("#笔记 ootd  http://x.example/l/4|http://x.example/c.jpg", failing.texts.get(0));
		assertFalse(activity.isFinishing());

		Weibo weibo = new Weibo(true);
		ReflectionHelpers.setField(activity, "statusesApi", weibo);
		// Blank text must not reach uploadUrlText at all.
		input.setText("");
		activity.findViewById(R.id.ibtn_search).performClick();
		assertTrue(weibo.texts.isEmpty());
		input.setText("好看");
		activity.findViewById(R.id.ibtn_search).performClick();
		assertEquals("好看  http://x.example/l/4|http://x.example/c.jpg", weibo.texts.get(0));
		// A sent post shows this toast, closes the screen and is reported as p=weibo, t=lookbook,
		// id=4.
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		Backend.waitFor("weibo share logged", () -> logged("weibo", "lookbook", "4"));
	}

	/**
	 * Writes a SendMessageToWX.Resp with the given errCode into intent extras, the form in which
	 * WXEntryActivity receives it.
	 */
	private static Intent wechatAnswer(int errCode) {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		return new Intent().putExtras(extras);
	}

	// WeChat's answer: OK reports the pending share, each time; cancel reports nothing; both leave the text
	// and close
	@Test
	public void wechatResultIsReported() {
		Backend.logout();
		// Set by hand to what a goods share with id 2 would leave behind.
		FieldConfig.pendingTitle = "goods";
		FieldConfig.pendingSummary = "2";
		// Baseline of rows already logged by earlier tests.
		int before = server.logged("share").size();
		// errCode -2 shows the cancel text and closes the screen without logging a row.
		WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(-2)).setup().get();
		assertTrue(cancelled.isFinishing());
		assertEquals("发送取消", FieldConfig.pendingText);

		WXEntryActivity ok = Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(0)).setup().get();
		assertTrue(ok.isFinishing());
		assertEquals("发送成功", FieldConfig.pendingText);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		Backend.waitFor("weixin share logged", () -> logged("weixin", "goods", "2"));
		// Exactly one new row proves the cancelled answer added none.
		assertEquals(before + 1, server.logged("share").size());
		// the same share reported again is a second row
		Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer(0)).setup();
		// A third answer with errCode 0 reuses the same pending fields and must add a second row,
		// for before + 2 in total.
		Backend.waitFor("second weixin share logged", () -> server.logged("share").size() == before + 2);
	}
}
