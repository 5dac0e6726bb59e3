/*
 * Robolectric tests with native graphics for the photo pager (ImageGridActivity), video playback,
 * comments and forwarding a photo into a lookbook. The pager is usually reached as a user would:
 * gridIntentFromReader opens LookbookItemsActivity, advances the main looper until the strip
 * adapter exists, taps an item and returns the intent it started. Pages are then found by a view
 * id equal to their position, and popup actions by id inside morePopup. Login state is switched
 * per test with Backend.logout/loginAlice/loginBob, and the StubServer returned by Backend.start
 * is kept so that a test can count the requests it logged.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.model.Photo;
import com.cysavik.model.TopicLookbook;
import com.cysavik.testing.Backend;
import com.dailyshisk.activity.R;
import com.dailyshisk.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** photo pager, video, comments, forward. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobsTest {

	/**
	 * Kept from Backend.start so tests can read requests the stub logged, as the report check does
	 * with logged("report").
	 */
	private static StubServer server;

	/**
	 * Runs once for the class, so all tests share one server and its data.
	 */
	@BeforeClass
	public static void startBackend() {
		server = Backend.start();
	}

	/** The pager intent that the reader sends for a tap on strip position pos. */
	private static Intent gridIntentFromReader(String lookbookId, int pos) {
		LookbookItemsActivity reader = Robolectric.buildActivity(LookbookItemsActivity.class,
				new Intent().putExtra("lookbook_id", lookbookId)).setup().get();
		Backend.waitFor("lookbook strip", () -> {
			// Each poll advances the paused main looper clock by 500 ms so that posted and delayed
			// UI work runs until the adapter is set.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return reader.adapter != null;
		});
		reader.itemList.performItemClick(null, pos, pos);
		Intent grid = shadowOf(reader).getNextStartedActivity();
		assertEquals(ImageGridActivity.class.getName(), grid.getComponent().getClassName());
		return grid;
	}

	private static ImageGridActivity openGrid(Intent intent) {
		return Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
	}

	/**
	 * Relies on each pager page carrying its position as its view id. Positions must be ones the
	 * pager has already built.
	 */
	private static View page(ImageGridActivity grid, int position) {
		return grid.lookbookPager.findViewById(position);
	}

	/**
	 * Clicks an action inside the "more" popup's content view without showing the popup.
	 */
	private static void clickMore(ImageGridActivity grid, int id) {
		grid.morePopup.getContentView().findViewById(id).performClick();
	}

	// item tap opens the pager, swipe and close returns the last position to the reader
	@Test
	public void pagerOpensOnTheTappedItemAndReturnsTheLastPosition() {
		// Logged out: opening the reader and the pager needs no login.
		Backend.logout();
		LookbookItemsActivity reader = Robolectric.buildActivity(LookbookItemsActivity.class,
				new Intent().putExtra("lookbook_id", "1")).setup().get();
		Backend.waitFor("lookbook strip", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return reader.adapter != null;
		});
		reader.itemList.performItemClick(null, 2, 2);
		Intent intent = shadowOf(reader).getNextStartedActivity();
		assertEquals(2, intent.getIntExtra("pos", -1));

		ImageGridActivity grid = openGrid(intent);
		// title page, 4 photos, end page
		assertEquals(6, grid.lookbookPager.getAdapter().getCount());
		assertEquals(2, grid.lookbookPager.getCurrentItem());
		// The pager opens on the tapped position 2, whose photo is 102.
		assertEquals("102", grid.gridImages.get(grid.currentPosition).photo_id);
		grid.lookbookPager.setCurrentItem(3, false);
		assertEquals(3, grid.currentPosition);

		// Tapping the photo closes the pager with result code 100 and the last position under
		// "position".
		page(grid, 3).findViewById(R.id.iv_photo).performClick();
		assertTrue(grid.isFinishing());
		assertEquals(100, shadowOf(grid).getResultCode());
		Intent back = shadowOf(grid).getResultIntent();
		assertEquals(3, back.getIntExtra("position", -1));

		// Feeding that result back to the reader moves its currentIndex to the returned position
		// 3.
		shadowOf(reader).receiveResult(intent, 100, back);
		assertEquals(3, reader.currentIndex);

		// the topic's photo strip closes without a position
		TopicLookbook topic = new TopicLookbook();
		topic.photos = new ArrayList<>();
		topic.photos.add(photo("109", "3"));
		ImageGridActivity topicGrid = openGrid(new Intent().putExtra("topic_ps", topic).putExtra("pos", 0));
		page(topicGrid, 0).findViewById(R.id.iv_photo).performClick();
		assertTrue(topicGrid.isFinishing());
		assertNull(shadowOf(topicGrid).getResultIntent());
	}

	/**
	 * Builds a photo whose display and download URLs both point at the stub's pic path, for
	 * example p110_600x800.png for id 110, with fav "0" meaning not liked.
	 */
	private static Photo photo(String photoId, String lookbookId) {
		Photo photo = new Photo();
		photo.photo_id = photoId;
		photo.lookbook_id = lookbookId;
		photo.photo = cn.zalnera.ApiUrls.BASE + "pic/p" + photoId + "_600x800.png";
		photo.download = photo.photo;
		photo.fav = "0";
		return photo;
	}

	// like and unlike a photo; the login gate and the unsynced-draft block
	@Test
	public void likePhotoTogglesWithLoginAndDraftGates() {
		// Logged out, the like button starts LoginActivity instead of sending a like.
		Backend.logout();
		Intent intent = gridIntentFromReader("3", 1);
		ImageGridActivity grid = openGrid(intent);
		page(grid, 1).findViewById(R.id.ibtn_favrite_bg).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());

		Backend.loginAlice();
		// A new pager is built after login, and its effectively final copy in liked is what the
		// lambdas below can read.
		grid = openGrid(gridIntentFromReader("3", 1));
		ImageGridActivity liked = grid;
		TextView count = (TextView) page(grid, 1).findViewById(R.id.big_tv_favrite_cnt);
		page(grid, 1).findViewById(R.id.ibtn_favrite_bg).performClick();
		Backend.waitFor("photo liked", () -> "1".equals(liked.gridImages.get(1).fav));
		assertEquals("1", count.getText().toString());
		page(grid, 1).findViewById(R.id.ibtn_favrite_bg).performClick();
		Backend.waitFor("photo unliked", () -> "0".equals(liked.gridImages.get(1).fav));
		// At zero likes the count shows empty text rather than "0".
		assertEquals("", count.getText().toString());

		// A copy of the same intent flagged create and isUpdate marks the pager as showing an
		// unsynced draft: like and comment are refused with toasts, and forward is hidden.
		ImageGridActivity draft = openGrid(new Intent(intent).putExtra("create", true).putExtra("isUpdate", true));
		page(draft, 1).findViewById(R.id.ibtn_favrite_bg).performClick();
		assertEquals("笔记同步后才可以喜欢", ShadowToast.getTextOfLatestToast());
		page(draft, 1).findViewById(R.id.ibtn_review).performClick();
		assertEquals("笔记同步后才可以评论", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, draft.morePopup.getContentView().findViewById(R.id.tv_forward).getVisibility());

		// back on the earlier pager, a swipe binds the like button of its own page
		((android.support.v4.view.ViewPager) liked.findViewById(R.id.hvp_lookbook_items)).setCurrentItem(2, false);
		// The like button bound after the swipe belongs to this pager's own window, not to the
		// draft pager opened after it.
		assertSame(liked.getWindow().getDecorView(), liked.favoriteImage.getRootView());
	}

	// from the brand search pager (retrieve_all): a photo's like state is its own fav
	@Test
	public void allPhotosPagerTakesTheLikeStateFromTheFavourite() {
		Backend.loginBob();
		ArrayList<Photo> photos = new ArrayList<>();
		Photo photo = photo("110", "3");
		photo.link = "http://source.example/110";
		photos.add(photo);
		// The retrieve_all extra passes the photos directly, and the like state starts from each
		// photo's own fav.
		ImageGridActivity grid = openGrid(new Intent().putParcelableArrayListExtra("retrieve_all", photos).putExtra("pos", 0));
		assertEquals("0", grid.gridImages.get(0).fav);
		page(grid, 0).findViewById(R.id.ibtn_favrite_bg).performClick();
		Backend.waitFor("photo liked", () -> "1".equals(grid.gridImages.get(0).fav));
		page(grid, 0).findViewById(R.id.ibtn_favrite_bg).performClick();
		Backend.waitFor("photo unliked", () -> "0".equals(grid.gridImages.get(0).fav));

		// the photo's source link opens in the browser; its lookbook opens on that photo
		clickMore(grid, R.id.tv_source);
		Intent source = shadowOf(grid).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, source.getAction());
		assertEquals("http://source.example/110", source.getDataString());
		clickMore(grid, R.id.tv_lookbook);
		Intent lookbook = shadowOf(grid).getNextStartedActivity();
		assertEquals(LookbookItemsActivity.class.getName(), lookbook.getComponent().getClassName());
		assertEquals("3", lookbook.getStringExtra("lookbook_id"));
		// The lookbook intent carries photo_id so the reader can open on that photo. Photo 110
		// sits at strip index 2.
		assertEquals("110", lookbook.getStringExtra("photo_id"));
		LookbookItemsActivity reader = Robolectric.buildActivity(LookbookItemsActivity.class, lookbook).setup().get();
		Backend.waitFor("reader on the photo", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return reader.adapter != null;
		});
		assertEquals(2, reader.currentIndex);
	}

	// comment on a photo, forward it (both behind the login), a photo without source
	@Test
	public void commentAndForwardOpenTheirScreensForTheCurrentPhoto() {
		// Logged out, comment and forward lead to LoginActivity. The photo at position 2 has no
		// source link, so the source action shows a toast.
		Backend.logout();
		Intent intent = gridIntentFromReader("3", 2);
		ImageGridActivity grid = openGrid(intent);
		page(grid, 2).findViewById(R.id.ibtn_review).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		clickMore(grid, R.id.tv_forward);
		assertEquals(LoginActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		clickMore(grid, R.id.tv_source);
		assertEquals("未知来源地址", ShadowToast.getTextOfLatestToast());

		Backend.loginAlice();
		// The same pager intent is reopened after login. Its position 2 is photo 110 of lookbook
		// 3.
		grid = openGrid(intent);
		page(grid, 2).findViewById(R.id.ibtn_review).performClick();
		Intent comment = shadowOf(grid).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals("110", comment.getStringExtra("photo_id"));
		assertEquals("3", comment.getStringExtra("lookbook_id"));
		clickMore(grid, R.id.tv_forward);
		Intent forward = shadowOf(grid).getNextStartedActivity();
		assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
		assertEquals("110", forward.getStringExtra("photo_id"));
	}

	// tagged goods: popup list, tap opens the shop page
	@Test
	public void goodsPopupListsTaggedGoodsAndOpensOne() {
		Backend.logout();
		// The header shows the tagged goods count at once, while the list adapter is filled by a
		// request, hence the wait for one row.
		ImageGridActivity grid = openGrid(gridIntentFromReader("4", 1));
		page(grid, 1).findViewById(R.id.ibtn_goods).performClick();
		assertEquals("1件相关商品", ((TextView) grid.goodsListView.getRootView().findViewById(R.id.tv_goods)).getText().toString());
		Backend.waitFor("goods list", () -> grid.goodsListView.getAdapter() != null
				&& grid.goodsListView.getAdapter().getCount() == 1);
		grid.goodsListView.performItemClick(null, 0, 0);
		Intent shop = shadowOf(grid).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertEquals("http://northshore.example/dress", shop.getDataString());
	}

	// save the photo to the gallery, report it
	@Test
	public void savePhotoToGalleryAndReportIt() {
		Backend.logout();
		// Storage must report mounted before the photo can be written to external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ImageGridActivity grid = openGrid(gridIntentFromReader("2", 1));
		clickMore(grid, R.id.tv_load);
		Backend.waitFor("saved toast", () -> "已经保存到手机相册".equals(ShadowToast.getTextOfLatestToast()));
		// The file is saved under CysaVik with the name taken from the photo's URL.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "CysaVik/p105_600x900.png").length() > 0);
		// The last broadcast sent is the media scanner request for the saved file.
		Intent scan = shadowOf(grid.getApplication()).getBroadcastIntents().get(
				shadowOf(grid.getApplication()).getBroadcastIntents().size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		// a picture gone from the server closes the dialog and says so
		grid.gridImages.get(grid.currentPosition).download += ".gone";
		clickMore(grid, R.id.tv_load);
		Backend.waitFor("failed toast", () -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(grid.loadingDialog2.isShowing());

		// Counting logged reports first keeps the check correct whatever earlier tests reported.
		int reports = server.logged("report").size();
		clickMore(grid, R.id.tv_report);
		Backend.waitFor("report toast", () -> "举报成功，谢谢支持！".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, Object>> logged = server.logged("report");
		assertEquals(reports + 1, logged.size());
		assertEquals("2", logged.get(reports).get("obj_type"));
		assertEquals("2", logged.get(reports).get("obj_id"));
	}

	// play a video: a URL in the VideoView, or the web page in a WebView
	@Test
	public void videoPlaysInTheVideoViewOrTheWebView() {
		// Type 1 plays the URL in the VideoView, while type 0 loads it in a WebView with
		// JavaScript on.
		String url = cn.zalnera.ApiUrls.BASE + "v/1.mp4";
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class,
				new Intent().putExtra("type", 1).putExtra("url", url)).setup().get();
		android.widget.VideoView videoView = (android.widget.VideoView) video.findViewById(R.id.vd_lookbook);
		assertEquals(url, shadowOf(videoView).getVideoURIString());

		VideoActivity web = Robolectric.buildActivity(VideoActivity.class,
				new Intent().putExtra("type", 0).putExtra("url", url)).setup().get();
		assertEquals(View.VISIBLE, web.webView.getVisibility());
		assertTrue(web.webView.getSettings().getJavaScriptEnabled());
		assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
	}

	// list (filtered to the photo), post (and its empty and failing cases), delete own, jump to photo
	@Test
	public void commentsListPostDeleteAndJumpToPhoto() {
		Backend.loginBob();
		CommentActivity photoComments = Robolectric.buildActivity(CommentActivity.class,
				new Intent().putExtra("lookbook_id", "4").putExtra("photo_id", "112")).setup().get();
		Backend.waitFor("photo comments", () -> photoComments.commentAdapter != null);
		assertFalse(photoComments.comments.isEmpty());
		// With a photo_id extra, every comment listed must belong to that photo.
		for (com.cysavik.model.Comment c : photoComments.comments) {
			assertEquals("112", c.photo_id);
		}

		CommentActivity comments = Robolectric.buildActivity(CommentActivity.class,
				new Intent().putExtra("lookbook_id", "5")).setup().get();
		Backend.waitFor("comments", () -> comments.commentAdapter != null);
		int before = comments.comments.size();
		// With an empty field the post is refused with a toast.
		comments.findViewById(R.id.btn_keep).performClick();
		assertEquals("评价内容不能为空！", ShadowToast.getTextOfLatestToast());
		comments.commentEdit.setText("nice shirts");
		comments.findViewById(R.id.btn_keep).performClick();
		// The new comment is added at index 0, and the input is cleared after the post.
		Backend.waitFor("comment posted", () -> comments.comments != null && comments.comments.size() == before + 1);
		assertEquals("", comments.commentEdit.getText().toString());
		assertEquals("nice shirts", comments.comments.get(0).content);

		ListView list = comments.commentList;
		// The poster's own comment shows a delete action, and using it brings the count back.
		View own = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, own.findViewById(R.id.tv_delete).getVisibility());
		own.findViewById(R.id.tv_delete).performClick();
		Backend.waitFor("comment deleted", () -> comments.comments.size() == before);

		// a photo of another lookbook: the server refuses
		CommentActivity wrong = Robolectric.buildActivity(CommentActivity.class,
				new Intent().putExtra("lookbook_id", "5").putExtra("photo_id", "101")).setup().get();
		wrong.commentEdit.setText("lost");
		wrong.findViewById(R.id.btn_keep).performClick();
		Backend.waitFor("failure toast", () -> "提交评价失败！".equals(ShadowToast.getTextOfLatestToast()));

		CommentActivity lookbookComments = Robolectric.buildActivity(CommentActivity.class,
				new Intent().putExtra("lookbook_id", "4")).setup().get();
		Backend.waitFor("lookbook comments", () -> lookbookComments.commentAdapter != null);
		// Keeps the last comment tied to photo 112. It stays -1 if none is found.
		int withPhoto = -1;
		for (int i = 0; i < lookbookComments.comments.size(); i++) {
			if ("112".equals(lookbookComments.comments.get(i).photo_id)) {
				withPhoto = i;
			}
		}
		View row = lookbookComments.commentList.getAdapter().getView(withPhoto, null, lookbookComments.commentList);
		// Tapping the comment's photo closes the screen with result 102 and that photo_id.
		row.findViewById(R.id.iv_photo).performClick();
		assertTrue(lookbookComments.isFinishing());
		assertEquals(102, shadowOf(lookbookComments).getResultCode());
		assertEquals("112", shadowOf(lookbookComments).getResultIntent().getStringExtra("photo_id"));
	}

	// pick one of my lookbooks, forward the photo into it (nothing picked: a hint)
	@Test
	public void forwardPhotoIntoOneOfMyLookbooks() {
		Backend.loginAlice();
		ForwardActivity forward = Robolectric.buildActivity(ForwardActivity.class,
				new Intent().putExtra("photo_id", "109")).setup().get();
		Backend.waitFor("my lookbooks", () -> forward.adapter != null);
		// The logged-in account has two lookbooks to choose from.
		assertEquals(2, forward.lookbooks.size());
		// Confirming before choosing one shows a hint and keeps the screen open.
		forward.findViewById(R.id.ibtn_search).performClick();
		assertEquals("请选择放入笔记", ShadowToast.getTextOfLatestToast());
		assertFalse(forward.isFinishing());

		String target = forward.lookbooks.get(0).lookbook_id;
		// A row tap marks that lookbook as selected, and confirming then forwards the photo and
		// finishes.
		forward.listView.performItemClick(null, 0, 0);
		assertTrue(forward.lookbooks.get(0).selected);
		forward.findViewById(R.id.ibtn_search).performClick();
		Backend.waitFor("forwarded", forward::isFinishing);

		LookbookItemsActivity reader = Robolectric.buildActivity(LookbookItemsActivity.class,
				new Intent().putExtra("lookbook_id", target)).setup().get();
		Backend.waitFor("target lookbook", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return reader.adapter != null;
		});
		// The forwarded photo is appended last in the target lookbook, compared by file name only.
		assertEquals("p109_600x800.png", last(reader.lookbookInfo.item.get(reader.lookbookInfo.item.size() - 1).photo));
	}

	/**
	 * Returns the text after the last slash. With no slash, lastIndexOf gives -1, so the whole
	 * string is returned.
	 */
	private static String last(String url) {
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
