/*
 * Tests for the weekly list, the lookbook reader and offline copies, run against the shared stub
 * server whose reference stays in a static field so request logs can be read. openReader builds
 * the reader and moves the main looper clock forward until the item strip's adapter is set,
 * because the strip is bound from delayed runnables. The offline tests mount storage, grant the
 * write permission and check files under GlobalData.StoragePath. The offline list activity reads
 * what the reader saved, so each download must finish before that list is opened. Many assertions
 * read the reader's fields directly instead of its views.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cysavik.model.GlobalData;
import com.cysavik.model.Subject;
import com.cysavik.util.FieldConfig;
import com.cysavik.testing.Backend;
import com.dailyshisk.activity.R;
import com.dailyshisk.stubserver.StubServer;
import com.zalnera.base.data.SQLiteManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** weekly lists, the lookbook reader and offline copies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LookbookJobsTest {

	/**
	 * Kept so tests can count and read logged requests such as report.
	 */
	private static StubServer server;

	@BeforeClass
	public static void startBackend() {
		server = Backend.start();
	}

	private static LookbookItemsActivity openReader(Intent intent) {
		LookbookItemsActivity reader = Robolectric.buildActivity(LookbookItemsActivity.class, intent).setup().get();
		// the strip is bound on delayed runnables: let the clock run while waiting
		Backend.waitFor("lookbook strip", () -> {
			// idleFor moves the clock forward 500 ms on each poll, so runnables posted with a
			// delay also run; a plain idle would leave them waiting.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return reader.adapter != null;
		});
		return reader;
	}

	private static Intent readerIntent(String lookbookId) {
		return new Intent().putExtra("lookbook_id", lookbookId);
	}

	// list, open a lookbook, open the author
	@Test
	public void weeklySubjectListsItsLookbooksAndOpensThemAndTheirAuthors() {
		Backend.logout();
		Subject subject = new Subject();
		// Weekly id "1" selects the backend subject whose list holds lookbooks 1 and 3, in that
		// order.
		subject.weekly_id = "1";
		subject.title = "weekly";
		LookbookListWeeklyActivity weekly = Robolectric.buildActivity(LookbookListWeeklyActivity.class,
				new Intent().putExtra("week", subject)).setup().get();
		ListView list = weekly.listView;
		Backend.waitFor("weekly lookbooks", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("1", weekly.lookbooks.get(0).lookbook_id);
		assertEquals("3", weekly.lookbooks.get(1).lookbook_id);

		// Position 1 with id 1 is the second row, so the reader opens lookbook "3".
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(weekly).getNextStartedActivity();
		assertEquals(LookbookItemsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("3", open.getStringExtra("lookbook_id"));

		// getView builds a fresh row for position 0; its avatar opens that lookbook's author, uid
		// "3".
		android.view.View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.avatarImageView).performClick();
		Intent author = shadowOf(weekly).getNextStartedActivity();
		assertEquals(UserHomeActivity.class.getName(), author.getComponent().getClassName());
		assertEquals("3", author.getStringExtra("uid"));
	}

	// read a lookbook; the strip follows the screen into landscape and back
	@Test
	public void readerShowsTheLookbookItemsInBothOrientations() {
		Backend.logout();
		// The controller is kept here because the orientation changes below need
		// configurationChange.
		ActivityController<LookbookItemsActivity> controller = Robolectric.buildActivity(LookbookItemsActivity.class,
				readerIntent("1")).setup();
		LookbookItemsActivity reader = controller.get();
		Backend.waitFor("lookbook strip", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return reader.adapter != null;
		});
		assertEquals("1", reader.lookbookInfo.lookbook.lookbook_id);
		assertEquals(4, reader.lookbookInfo.item.size());
		// cover + 4 items + end page
		assertEquals(6, reader.itemList.getAdapter().getCount());
		assertNotNull(reader.coverView.getDrawable());

		// Each change sets the qualifiers, applies the configuration and drains the looper.
		// Landscape hides the menu and uses mediumItemSize for the strip height; portrait brings
		// back the menu and largeItemSize.
		RuntimeEnvironment.setQualifiers("land");
		controller.configurationChange();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, reader.menuLayout.getVisibility());
		assertEquals(LookbookItemsActivity.mediumItemSize, reader.itemList.getLayoutParams().height);
		RuntimeEnvironment.setQualifiers("port");
		controller.configurationChange();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, reader.menuLayout.getVisibility());
		assertEquals(LookbookItemsActivity.largeItemSize, reader.itemList.getLayoutParams().height);
	}

	// download for offline, list it, open it from the offline copy, delete it
	@Test
	public void downloadedLookbookIsListedOpensFromItsFilesAndIsDeleted() {
		Backend.logout();
		// Storage must be mounted and the permission granted before the reader opens, so the
		// download can write straight away.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GlobalData.WRITE_STORAGE_PERMISSION);
		LookbookItemsActivity reader = openReader(readerIntent("3"));
		reader.loadButton.performClick();
		// The copy is stored in a folder named by the lookbook id.
		File folder = new File(GlobalData.StoragePath + "3");
		// All four files must exist before checking: the text file named by the id, the cover, the
		// avatar and one photo.
		Backend.waitFor("offline copy", () -> new File(folder, "3.txt").exists() && new File(folder, "cover.png").exists()
				&& new File(folder, "avatar.png").exists() && new File(folder, "p111_600x600.png").exists());
		assertEquals(4, reader.loadedCount);

		OfflineLookbookActivity offline = Robolectric.buildActivity(OfflineLookbookActivity.class).setup().get();
		ListView list = (ListView) offline.findViewById(R.id.lv_lookbook);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(offline).getNextStartedActivity();
		assertEquals("3", open.getStringExtra("lookbook_id"));
		// pcnt "3" matches the three items the offline reader shows below.
		assertEquals("3", open.getStringExtra("pcnt"));

		// with no network the reader takes the lookbook, its cover and its photos from the saved files
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network the reader below must work from the saved folder alone.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		LookbookItemsActivity offlineReader = openReader(open);
		// every step counts as loaded, so no request is sent
		assertEquals(4, offlineReader.loadedCount);
		assertEquals(3, offlineReader.lookbookInfo.item.size());
		// The cover, the 3 items and the end page make 5 rows.
		assertEquals(5, offlineReader.itemList.getAdapter().getCount());
		assertNotNull(offlineReader.coverView.getDrawable());
		// Rows run cover at 0, items at 1 to 3, and the end page at 4, so position 3 is the last
		// saved photo.
		ImageView photo = (ImageView) offlineReader.itemList.getAdapter().getView(3, null, offlineReader.itemList)
				.findViewById(R.id.iv_thumb);
		Backend.waitFor("saved photo shown", () -> photo.getDrawable() != null);

		// After this click the offline rows show their delete button, which the next assertion
		// checks.
		offline.findViewById(R.id.ibtn_search).performClick();
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.ibtn_del).getVisibility());
		row.findViewById(R.id.ibtn_del).performClick();
		assertEquals(0, list.getAdapter().getCount());
		// Deleting removes the folder and the row; a newly built list activity is also empty, so
		// the removal lasts beyond this instance.
		assertFalse(folder.exists());
		assertEquals(0, Robolectric.buildActivity(OfflineLookbookActivity.class).setup().get()
				.<ListView>findViewById(R.id.lv_lookbook).getAdapter().getCount());
	}

	// no card, or no permission yet: the download asks for it and saves its copy once granted; a denial says why
	@Test
	public void downloadNeedsStorageAndAsksForItsPermission() throws InterruptedException {
		Backend.logout();
		// With the card removed the download stops at the no-card toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		LookbookItemsActivity reader = openReader(readerIntent("2"));
		reader.loadButton.performClick();
		Backend.waitFor("no card toast", () -> "未找到SD卡".equals(ShadowToast.getTextOfLatestToast()));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The permission is not granted in this test, so the second click requests it with request
		// code 1.
		reader.loadButton.performClick();
		Backend.waitFor("permission request", () -> shadowOf(reader).getLastRequestedPermission() != null);
		assertEquals(1, shadowOf(reader).getLastRequestedPermission().requestCode);
		Thread.sleep(300); // the user answers the request after the check thread has ended

		// The answer is given by calling the callback directly with code 1; a denial only shows a
		// toast, while the grant below goes on to write the copy.
		reader.onRequestPermissionsResult(1, new String[] {GlobalData.WRITE_STORAGE_PERMISSION},
				new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("请在应用管理中打开天天时装写入SD卡权限！", ShadowToast.getTextOfLatestToast());

		reader.onRequestPermissionsResult(1, new String[] {GlobalData.WRITE_STORAGE_PERMISSION},
				new int[] {PackageManager.PERMISSION_GRANTED});
		Backend.waitFor("offline copy", () -> new File(GlobalData.StoragePath + "2/2.txt").exists());
		OfflineLookbookActivity offline = Robolectric.buildActivity(OfflineLookbookActivity.class).setup().get();
		assertEquals(1, offline.<ListView>findViewById(R.id.lv_lookbook).getAdapter().getCount());
	}

	// preview a local draft: items come from the local tables; sharing and liking wait for the sync
	@Test
	public void draftPreviewReadsLocalRowsAndBlocksShareAndLike() {
		Backend.loginAlice();
		SQLiteManager drafts = new SQLiteManager(RuntimeEnvironment.getApplication(), FieldConfig.lookbookIdBean);
		// onSetup prepares the table before rows are added.
		drafts.onSetup();
		Map<String, Object> draft = new HashMap<>();
		draft.put("title", "draft");
		draft.put("user_id", "1");
		drafts.Add(draft);
		String draftId = "1"; // the first row of the app's fresh database
		SQLiteManager photos = new SQLiteManager(RuntimeEnvironment.getApplication(), FieldConfig.lookbookBean);
		photos.onSetup();
		// photo_sort 1 and 2 fix the order, so item 1 holds "photo 2".
		for (int i = 1; i <= 2; i++) {
			Map<String, Object> photo = new HashMap<>();
			photo.put("photo", cn.zalnera.ApiUrls.BASE + "pic/p9" + i + "_600x800.png");
			photo.put("width", "600");
			photo.put("height", "800");
			photo.put("pdesc", "photo " + i);
			photo.put("lookbook_id", draftId);
			photo.put("user_id", "1");
			photo.put("photo_sort", i);
			photos.Add(photo);
		}

		// With the create and isUpdate extras the reader takes the lookbook and its items from the
		// local tables, as the title and item checks confirm.
		LookbookItemsActivity reader = openReader(readerIntent(draftId).putExtra("create", true).putExtra("isUpdate", true));
		assertEquals("draft", reader.lookbookInfo.lookbook.title);
		assertEquals(2, reader.lookbookInfo.item.size());
		assertEquals("photo 2", reader.lookbookInfo.item.get(1).pdesc);
		// A draft has no server copy yet, so share and like only show a toast.
		reader.findViewById(R.id.ibtn_share).performClick();
		assertEquals("笔记同步后才可以分享", ShadowToast.getTextOfLatestToast());
		reader.favoriteButton.performClick();
		assertEquals("笔记同步后才可以喜欢", ShadowToast.getTextOfLatestToast());
	}

	// the strip position is kept on pause and restored next time, unless the bookmark setting is off
	@Test
	public void readingPositionIsKeptAndRestoredWhenBookmarkIsOn() {
		Backend.logout();
		ActivityController<LookbookItemsActivity> first = Robolectric.buildActivity(LookbookItemsActivity.class,
				readerIntent("1")).setup();
		Backend.waitFor("lookbook strip", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return first.get().adapter != null;
		});
		// Set directly so that pausing saves a known position.
		first.get().tagPosition = 4; // where the strip stopped scrolling
		first.pause().stop().destroy();

		LookbookItemsActivity again = openReader(readerIntent("1"));
		// With the bookmark on, the reopened reader starts with tagPosition and failedLoadCount
		// both at 4.
		assertEquals(4, again.tagPosition);
		assertEquals(4, again.failedLoadCount);

		RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
				.putInt("bookmark", 0).commit();
		LookbookItemsActivity off = openReader(readerIntent("1"));
		assertEquals(4, off.tagPosition);
		assertEquals(0, off.failedLoadCount);
	}

	// like and unlike the lookbook (login first)
	@Test
	public void likeLookbookNeedsLoginAndTogglesTheCount() {
		Backend.logout();
		LookbookItemsActivity reader = openReader(readerIntent("2"));
		// Liking while logged out opens the login screen instead.
		reader.favoriteButton.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());

		Backend.loginBob();
		LookbookItemsActivity liked = openReader(readerIntent("2"));
		// favcnt is a string. Liking raises the displayed count by one and unliking brings back
		// the original, e.g. 5, then 6, then 5.
		int count = Integer.parseInt(liked.lookbookInfo.lookbook.favcnt);
		liked.favoriteButton.performClick();
		Backend.waitFor("liked", () -> "1".equals(liked.lookbookInfo.lookbook.fav));
		assertEquals(String.valueOf(count + 1), liked.favoriteCountText.getText().toString());
		liked.favoriteButton.performClick();
		Backend.waitFor("unliked", () -> "0".equals(liked.lookbookInfo.lookbook.fav));
		assertEquals(String.valueOf(count), liked.lookbookInfo.lookbook.favcnt);
	}

	// a video item or the lookbook video plays in VideoActivity
	@Test
	public void videoIconsOpenThePlayer() {
		Backend.logout();
		LookbookItemsActivity reader = openReader(readerIntent("3"));
		// The video fields are set after loading because getView reads them when building each
		// row.
		reader.lookbookInfo.item.get(0).video = "http://videos.example/item.mp4";
		reader.lookbookInfo.lookbook.video = "http://videos.example/lookbook.html";
		ListAdapter strip = reader.itemList.getAdapter();
		// Position 1 is the first item, which sends type 1 and the item's URL; position 0 is the
		// cover, which sends type 0 and the lookbook's URL.
		strip.getView(1, null, reader.itemList).findViewById(R.id.iv_video).performClick();
		Intent item = shadowOf(reader).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), item.getComponent().getClassName());
		assertEquals(1, item.getIntExtra("type", -1));
		assertEquals("http://videos.example/item.mp4", item.getStringExtra("url"));
		strip.getView(0, null, reader.itemList).findViewById(R.id.iv_video).performClick();
		Intent cover = shadowOf(reader).getNextStartedActivity();
		assertEquals(0, cover.getIntExtra("type", -1));
		assertEquals("http://videos.example/lookbook.html", cover.getStringExtra("url"));
	}

	// comments (login; the answer jumps to the photo), the uploader, report without login
	@Test
	public void morePopupOpensCommentsUploaderAndReports() {
		Backend.logout();
		LookbookItemsActivity reader = openReader(readerIntent("1"));
		reader.findViewById(R.id.ibtn_more).performClick();
		assertTrue(reader.morePopup.isShowing());
		View more = reader.morePopup.getContentView();
		more.findViewById(R.id.tv_load).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());

		// The count taken before the click is the index of the new entry, e.g. 2 earlier reports
		// put it at index 2.
		int reports = server.logged("report").size();
		more.findViewById(R.id.tv_report).performClick();
		Backend.waitFor("report toast", () -> "举报成功，谢谢支持".equals(ShadowToast.getTextOfLatestToast()));
		// Reporting needs no login and sends object type "1" with the lookbook id "1".
		Map<String, Object> report = server.logged("report").get(reports);
		assertEquals("1", report.get("obj_type"));
		assertEquals("1", report.get("obj_id"));

		more.findViewById(R.id.tv_source).performClick();
		Intent uploader = shadowOf(reader).getNextStartedActivity();
		assertEquals(UserHomeActivity.class.getName(), uploader.getComponent().getClassName());
		assertEquals("3", uploader.getStringExtra("uid"));

		// Once logged in, comments open for result code 101. A result of 102 carrying photo_id
		// "103" moves the strip to index 3.
		Backend.loginAlice();
		more.findViewById(R.id.tv_load).performClick();
		ShadowActivity.IntentForResult comments = shadowOf(reader).getNextStartedActivityForResult();
		assertEquals(CommentActivity.class.getName(), comments.intent.getComponent().getClassName());
		assertEquals("1", comments.intent.getStringExtra("lookbook_id"));
		assertEquals(101, comments.requestCode);
		shadowOf(reader).receiveResult(comments.intent, 102, new Intent().putExtra("photo_id", "103"));
		assertEquals(3, reader.currentIndex);
	}
}
