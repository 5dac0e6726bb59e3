/*
 * Drives the lookbook editing screens under Robolectric against a test backend, checking both the
 * local SQLite rows they write and the intents and results they pass between each other. Each test
 * builds an activity, taps views or calls onClick with a view carrying the wanted id, then reads
 * the next started intent and often builds the target screen from it, feeding its result back with
 * receiveResult. Local state lives in SQLiteManager tables chosen by FieldConfig beans and in
 * FieldConfig's static fields, which setUp resets. Server work is asynchronous, so tests poll with
 * Backend.waitFor or listGoodsUntil. Tests that change server lookbook 4 restore it in a finally
 * block so later tests see the same data.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cysavik.model.GlobalData;
import com.cysavik.model.Lookbook;
import com.cysavik.model.RelatedGoods;
import com.cysavik.testing.Backend;
import com.cysavik.util.FieldConfig;
import com.dailyshisk.activity.R;
import com.zalnera.base.data.SQLiteManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** edit lookbook, select photos, web grab, edit photo, description, goods, text, settings and cover. */
@RunWith(RobolectricTestRunner.class)
public class EditLookbookJobsTest {

	/**
	 * Runs once before any test in the class, so the backend is up before setUp logs in and before
	 * any server lookbook is opened.
	 */
	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	/**
	 * Application context, used to open the databases, write the test pictures into its cache
	 * directory and address intents.
	 */
	private Context ctx;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// FieldConfig holds static state that screens hand to one another, so it is cleared here
		// to keep one test's picks and flags from reaching the next.
		FieldConfig.pendingPhotos.clear();
		FieldConfig.isDirty = false;
		FieldConfig.isLocked = false;
		// the app computes it once per process; each test has its own storage folder
		GlobalData.StoragePath = Environment.getExternalStorageDirectory() + "/StyleApp/";
		// Every test then runs with a session; the local rows built below all use user_id "1".
		Backend.loginAlice();
	}

	/**
	 * Opens a new manager for the table the bean describes and runs onSetup before returning it,
	 * so each caller gets a ready table without sharing an instance.
	 */
	private SQLiteManager db(com.zalnera.base.data.DatafieldBean bean) {
		SQLiteManager m = new SQLiteManager(ctx, bean);
		m.onSetup();
		return m;
	}

	/**
	 * Returns every item row (photo, video or text) of one local lookbook for user 1, passing
	 * photo_sort as the ordering argument; the tests index the result by grid position, so get(1)
	 * is the second item.
	 */
	private List<Map<String, Object>> rows(String lookbookId) {
		Map<String, Object> q = new HashMap<>();
		q.put("lookbook_id", lookbookId);
		q.put("user_id", "1");
		return db(FieldConfig.lookbookBean).SearchAll(q, "lookbook_id", "user_id", null, true, "photo_sort");
	}

	/**
	 * Reads the lookbook header row by its local _id; get(0) throws if no such row exists, which
	 * fails the calling test.
	 */
	private Map<String, Object> lookbookRow(String id) {
		Map<String, Object> q = new HashMap<>();
		q.put("_id", id);
		return db(FieldConfig.lookbookIdBean).SearchAll(q, "_id", null, null, false, "").get(0);
	}

	/** A draft as CreateLookbookActivity stores it; returns its _id. */
	private String draft(String title) {
		// Fields as a fresh draft has them: unlocked, with upd 1.
		Map<String, Object> v = new HashMap<>();
		v.put("user_id", "1");
		v.put("title", title);
		v.put("islock", 0);
		v.put("upd", 1);
		SQLiteManager m = db(FieldConfig.lookbookIdBean);
		// Add does not return the new key, so the row is found again by user_id and title; each
		// test uses a different title so the lookup finds only its own draft.
		m.Add(v);
		return m.SearchAll(v, "user_id", "title", "", true, "").get(0).get("_id").toString();
	}

	/**
	 * Writes a real 40 by 30 PNG into the cache directory, so screens that read, copy or decode
	 * the path find an image there.
	 */
	private File picture(String name) throws Exception {
		File f = new File(ctx.getCacheDir(), name);
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/**
	 * Inserts a photo item and returns its generated _id by taking the last row of rows(); this
	 * holds only when sort is larger than every existing item's photo_sort, as with sort 2 after a
	 * synced item at sort 1.
	 */
	private String addPhotoRow(String lookbookId, String path, int sort) {
		Map<String, Object> v = new HashMap<>();
		v.put("lookbook_id", lookbookId);
		v.put("user_id", "1");
		v.put("photo", path);
		v.put("photo_sort", sort);
		db(FieldConfig.lookbookBean).Add(v);
		List<Map<String, Object>> r = rows(lookbookId);
		return r.get(r.size() - 1).get("_id").toString();
	}

	/**
	 * setup() takes the activity through create, start and resume, so its onResume work has
	 * already run when it is returned.
	 */
	private EditLookbookActivity openDraft(String id) {
		return Robolectric.buildActivity(EditLookbookActivity.class,
				new Intent(ctx, EditLookbookActivity.class).putExtra("lookbook_id", id)).setup().get();
	}

	/** Alice's server lookbook 4 as the my-lookbooks list hands it over. */
	private EditLookbookActivity openServerLookbook() {
		return openServerLookbook("我的春日穿搭");
	}

	/**
	 * Hands over a Lookbook object instead of a local id, as the list does for a server lookbook;
	 * the items load asynchronously, so the call waits until the adapter shows all three merged
	 * items.
	 */
	private EditLookbookActivity openServerLookbook(String title) {
		Lookbook lb = new Lookbook();
		lb.lookbook_id = "4";
		lb.title = title;
		lb.uptime = "1";
		lb.cover = "";
		EditLookbookActivity a = Robolectric.buildActivity(EditLookbookActivity.class,
				new Intent(ctx, EditLookbookActivity.class).putExtra("lookbook", lb)).setup().get();
		Backend.waitFor("server items merged", () -> a.photoAdapter != null && a.photoAdapter.getCount() == 3);
		return a;
	}

	/**
	 * Pops the next intent started without a result; each call consumes one, so two taps need two
	 * calls in order.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	// merge the server copy, item taps (text and photo), reorder
	@Test
	public void serverCopyIsMergedAndItemsOpenTheirEditors() {
		EditLookbookActivity a = openServerLookbook();
		// Opening a server lookbook creates a local header row keyed by a new _id that stores the
		// server lookbook_id "4"; upd "0" marks it as matching the server.
		Map<String, Object> local = lookbookRow(a.lookbookId);
		assertEquals("4", local.get("lookbook_id"));
		assertEquals("0", local.get("upd"));
		// pcnt is "2" while three items are merged, because position 2 is a text item, as the tap
		// below shows.
		assertEquals("2", local.get("pcnt"));
		assertEquals("112", a.photos.get(0).get("photo_id"));
		assertEquals("114", a.photos.get(2).get("id"));

		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.dgv_edit);
		// Position 2 holds the text item, so the tap opens EditTxtActivity in update mode with the
		// server id 114 and its position.
		grid.performItemClick(null, 2, 2);
		Intent txt = next(a);
		assertEquals(EditTxtActivity.class.getName(), txt.getComponent().getClassName());
		assertTrue(txt.getBooleanExtra("update", false));
		assertEquals("春天就要穿得轻盈一点。", txt.getStringExtra("txt"));
		assertEquals("114", txt.getStringExtra("id"));
		assertEquals(2, txt.getIntExtra("position", -1));

		grid.performItemClick(null, 0, 0);
		// Photo taps are started for a result, so they are read from the for-result queue, not
		// through next().
		Intent photo = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(EditPhotoActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals("112", photo.getStringExtra("photo_id"));
		assertEquals("西湖边的白裙", photo.getStringExtra("pdesc"));

		// moving the first tile to the end
		a.onRearrange(0, 2);
		// Moving the first tile to the end shifts the others up by one: 112, 113, 114 becomes 113,
		// 114, 112, and the header's upd becomes "1" for an unsynced change.
		assertEquals("113", a.photos.get(0).get("id"));
		assertEquals("114", a.photos.get(1).get("id"));
		assertEquals("112", a.photos.get(2).get("id"));
		assertEquals("1", lookbookRow(a.lookbookId).get("upd"));
	}

	// camera intent and its answer, one-time hint; no SD card; camera permission refused
	@Test
	public void cameraPhotoIsAddedAndHintShownOnce() throws Exception {
		String id = draft("相机");
		// The camera branch checks external storage first, so it is mounted before the tap; later
		// the same branch is run with storage removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With the permission already granted, the tap starts the capture intent at once.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		EditLookbookActivity a = openDraft(id);
		a.findViewById(R.id.ibtn_photo).performClick();
		View camera = new View(a);
		camera.setId(R.id.tv_cphoto);
		// onClick dispatches on the view's id, so a new View given the camera row's id runs the
		// same branch as tapping that row in the menu.
		a.onClick(camera);
		Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		assertEquals("com.jph.takephoto.fileprovider",
				((android.net.Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());

		// the camera writes its picture where it was told
		File shot = picture("shot.png");
		// The storage folder may not exist yet in this test's fresh storage, so it is created
		// before the copy.
		new File(GlobalData.StoragePath).mkdirs();
		java.nio.file.Files.copy(shot.toPath(), new File(GlobalData.StoragePath + "1.png").toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Delivering RESULT_OK for the capture request makes the activity add one photo row
		// pointing to a .jpg file it wrote, and mark the draft unsynced.
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent());
		List<Map<String, Object>> r = rows(id);
		assertEquals(1, r.size());
		assertTrue(r.get(0).get("photo").toString().endsWith(".jpg"));
		assertTrue(new File(r.get(0).get("photo").toString()).exists());
		assertEquals("1", lookbookRow(id).get("upd"));

		// The removal hint is posted with a delay; idling the main looper for 400 ms runs it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(a.removePopup.isShowing());
		// The hint's button stores remove=true in the userinfo preferences, which is what keeps it
		// from showing a second time.
		a.removePopup.getContentView().findViewById(R.id.tv_know).performClick();
		assertTrue(a.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("remove", false));

		// With storage removed the camera row only shows a toast; storage is mounted again so the
		// permission step runs with the camera branch's storage check passed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		a.onClick(camera);
		assertEquals("未找到SD卡", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		a.onClick(camera);
		// The activity asks for the permission with request code 1; answering that request with
		// DENIED makes it show the permission toast.
		a.onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("请在应用管理中打开天天时装相机访问权限！", ShadowToast.getTextOfLatestToast());
	}

	// gallery, web grab, video (intent and answer), text, preview, settings
	@Test
	public void menuRowsOpenTheirScreens() throws Exception {
		String id = draft("菜单");
		// One photo row exists beforehand, so the picks below become rows 2 and 3.
		addPhotoRow(id, picture("m.png").getAbsolutePath(), 1);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The controller is kept so the activity can be paused and resumed later in the test.
		ActivityController<EditLookbookActivity> c = Robolectric.buildActivity(EditLookbookActivity.class,
				new Intent(ctx, EditLookbookActivity.class).putExtra("lookbook_id", id)).setup();
		EditLookbookActivity a = c.get();
		View v = new View(a);

		v.setId(R.id.tv_selectphoto);
		a.onClick(v);
		assertEquals(SelectPhotoActivity.class.getName(), next(a).getComponent().getClassName());
		// the picks come back through FieldConfig.pendingPhotos on resume
		String picked = picture("picked.png").getAbsolutePath();
		FieldConfig.pendingPhotos.add(picked);
		// Resuming moves every path in FieldConfig.pendingPhotos into a new item row and empties
		// the list: 1 row plus 1 pick gives 2 rows.
		c.pause().resume();
		assertEquals(2, rows(id).size());
		assertEquals(picked, rows(id).get(1).get("photo"));
		assertTrue(FieldConfig.pendingPhotos.isEmpty());

		v.setId(R.id.tv_hphoto);
		a.onClick(v);
		assertEquals(GrabLookbookActivity.class.getName(), next(a).getComponent().getClassName());

		v.setId(R.id.tv_selectvideo);
		a.onClick(v);
		Intent video = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, video.getAction());
		assertEquals("video/*", video.getType());
		// the picker answers with the chosen file
		File clip = new File(ctx.getCacheDir(), "clip.mp4");
		// The picker result points to this file, so it must exist on disk.
		clip.createNewFile();
		String clipPath = clip.getAbsolutePath();
		// The shadow retriever returns these values for this path: 64 by 48 pixels, a duration of
		// 2, and a 64 by 48 frame at time 1000, from which the activity writes the thumbnail.
		ShadowMediaMetadataRetriever.addMetadata(clipPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(clipPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
		ShadowMediaMetadataRetriever.addMetadata(clipPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "2");
		ShadowMediaMetadataRetriever.addFrame(clipPath, 1000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
		// The video answer adds a third row holding the clip path in video and an existing
		// thumbnail file in photo.
		shadowOf(a).receiveResult(video, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(clip)));
		assertEquals(3, rows(id).size());
		assertEquals(clip.getAbsolutePath(), rows(id).get(2).get("video"));
		assertTrue(new File(rows(id).get(2).get("photo").toString()).exists());

		v.setId(R.id.tv_addp);
		// Adding a text opens the editor with type 1, update false and position -1, because no
		// item exists yet.
		a.onClick(v);
		Intent txt = next(a);
		assertEquals(EditTxtActivity.class.getName(), txt.getComponent().getClassName());
		assertEquals(1, txt.getIntExtra("type", 0));
		assertFalse(txt.getBooleanExtra("update", true));
		assertEquals(-1, txt.getIntExtra("position", 0));
		assertEquals(id, txt.getStringExtra("lookbook_id"));

		// Preview opens the item list in create mode for this local lookbook.
		a.findViewById(R.id.ibtn_browse).performClick();
		Intent preview = next(a);
		assertEquals(LookbookItemsActivity.class.getName(), preview.getComponent().getClassName());
		assertTrue(preview.getBooleanExtra("create", false));
		assertEquals(id, preview.getStringExtra("lookbook_id"));

		v.setId(R.id.tv_lookbookset);
		// The settings screen receives the image paths that can serve as cover.
		a.onClick(v);
		Intent set = next(a);
		assertEquals(LookbookSettingActivity.class.getName(), set.getComponent().getClassName());
		// the video's thumbnail is no cover candidate
		assertEquals(2, set.getStringArrayListExtra("paths").size());
	}

	// delete a draft after confirming
	@Test
	public void deleteRemovesTheDraft() throws Exception {
		String id = draft("删除");
		addPhotoRow(id, picture("d.png").getAbsolutePath(), 1);
		EditLookbookActivity a = openDraft(id);
		View v = new View(a);
		v.setId(R.id.tv_lookbookdelete);
		a.onClick(v);
		// Delete first asks for confirmation; nothing is removed until the positive button is
		// pressed.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("确定完全删除此笔记吗？", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The deletion runs through the main looper, so it is idled before checking that the
		// activity finished with RESULT_OK.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(rows(id).isEmpty());
		// ReadAll covers the whole header table, so it is empty only because this test's draft was
		// its only row.
		assertTrue(db(FieldConfig.lookbookIdBean).ReadAll().isEmpty());
	}

	/** The grid's tap on the first item, as EditLookbookActivity sends it. */
	private Intent photoIntent(EditLookbookActivity lb) {
		((AdapterView<?>) lb.findViewById(R.id.dgv_edit)).performItemClick(null, 0, 0);
		// The started intent is returned so the test can build EditPhotoActivity from it and later
		// feed that screen's result back under the same request.
		return shadowOf(lb).getNextStartedActivityForResult().intent;
	}

	// view and close, description, tagged goods and a goods tap, delete, description saved
	@Test
	public void editPhotoShowsGoodsDescriptionAndDeletes() {
		EditLookbookActivity lb = openServerLookbook();
		Intent pi = photoIntent(lb);
		EditPhotoActivity p = Robolectric.buildActivity(EditPhotoActivity.class, pi).setup().get();
		// The goods button is visible for this server photo, which has tagged goods on the server.
		assertEquals(View.VISIBLE, p.findViewById(R.id.iv_lock).getVisibility());

		p.findViewById(R.id.iv_lock).performClick();
		// The goods list loads from the server after the tap, so the test waits until one item
		// arrives.
		Backend.waitFor("goods_list", () -> p.goodsList.size() == 1);
		assertEquals("白色长裙", p.goodsList.get(0).name);
		// The listener is built with the activity and item 0 tapped directly; it opens
		// AddShopActivity with the server photo id 112 as "id".
		new ShopItemClickListener(p).onItemClick(null, null, 0, 0);
		Intent shop = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(AddShopActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("112", shop.getStringExtra("id"));
		AddShopActivity s = Robolectric.buildActivity(AddShopActivity.class, shop).setup().get();
		assertEquals("白色长裙", ((EditText) s.findViewById(R.id.et_name)).getText().toString());
		// Opened for an existing item, the goods editor fills in the name and shows its delete
		// button.
		assertEquals(View.VISIBLE, s.findViewById(R.id.btn_delete).getVisibility());

		p.findViewById(R.id.tv_pdes).performClick();
		Intent des = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(AddDesActivity.class.getName(), des.getComponent().getClassName());
		assertEquals("西湖边的白裙", des.getStringExtra("pdesc"));
		AddDesActivity d = Robolectric.buildActivity(AddDesActivity.class, des).setup().get();
		((EditText) d.findViewById(R.id.et_des)).setText("湖边散步");
		// Saving the description ends with result code 104 and already writes pdesc into the first
		// local row before the result is delivered.
		d.findViewById(R.id.ibtn_mune).performClick();
		assertEquals(104, shadowOf(d).getResultCode());
		assertEquals("湖边散步", rows(lb.lookbookId).get(0).get("pdesc"));
		// Delivering the 104 result back to the photo screen updates its description label.
		shadowOf(p).receiveResult(des, 104, shadowOf(d).getResultIntent());
		assertEquals("湖边散步", ((android.widget.TextView) p.findViewById(R.id.tv_pdes)).getText().toString());

		View delete = new View(p);
		delete.setId(R.id.tv_lookbookdelete);
		// Deleting the photo finishes with RESULT_OK and drops the local items from 3 to 2;
		// feeding that result to the lookbook screen shrinks its grid to match.
		p.onClick(delete);
		assertTrue(p.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		assertEquals(2, rows(lb.lookbookId).size());
		shadowOf(lb).receiveResult(pi, Activity.RESULT_OK, shadowOf(p).getResultIntent());
		assertEquals(2, lb.photoAdapter.getCount());

		// a video item plays; a tap on the photo closes
		EditPhotoActivity v = Robolectric.buildActivity(EditPhotoActivity.class,
				new Intent(pi).putExtra("video", "http://127.0.0.1/v.mp4")).setup().get();
		// A non-empty video extra makes the video button start VideoActivity with that address as
		// url.
		v.findViewById(R.id.iv_video).performClick();
		Intent play = next(v);
		assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://127.0.0.1/v.mp4", play.getStringExtra("url"));
		// Tapping the picture itself closes the screen.
		v.findViewById(R.id.iv_photo).performClick();
		assertTrue(v.isFinishing());
	}

	// add goods to an unsynced photo (the menu row is hidden by the app), local add, edit, delete
	@Test
	public void goodsOfADraftPhotoAreKeptLocally() throws Exception {
		String id = draft("商品");
		// a synced item comes first; the goods below belong to the unsynced photo after it
		Map<String, Object> synced = new HashMap<>();
		synced.put("lookbook_id", id);
		synced.put("user_id", "1");
		synced.put("photo", "http://127.0.0.1/s.png");
		synced.put("id", "999");
		synced.put("photo_sort", 1);
		// This item has a server id, so it counts as synced; the next photo has none.
		db(FieldConfig.lookbookBean).Add(synced);
		String rowId = addPhotoRow(id, picture("g.png").getAbsolutePath(), 2);
		// The intent carries the extras the grid would send for position 1, with photo_id set to
		// the local row _id because the photo has no server id.
		Intent pi = new Intent(ctx, EditPhotoActivity.class).putExtra("position", 1).putExtra("lookbook_id", id)
				.putExtra("photo", rows(id).get(1).get("photo").toString()).putExtra("goods", "")
				.putExtra("pdesc", "").putExtra("video", "").putExtra("photo_id", rowId);
		EditPhotoActivity p = Robolectric.buildActivity(EditPhotoActivity.class, pi).setup().get();
		View add = new View(p);
		add.setId(R.id.tv_lookbookset);
		// Goods are added through the onClick branch of this id even though the app hides the row.
		p.onClick(add);
		Intent shop = shadowOf(p).getNextStartedActivityForResult().intent;
		// An empty id tells the goods editor the photo is unsynced, so it stores goods locally
		// against the local photo_id.
		assertEquals("", shop.getStringExtra("id"));
		assertEquals(rowId, shop.getStringExtra("photo_id"));

		AddShopActivity s = Robolectric.buildActivity(AddShopActivity.class, shop).setup().get();
		View save = s.findViewById(R.id.ibtn_search);
		// Save stays hidden while the fields are empty, and a click in that state leaves the
		// screen open.
		assertEquals(View.INVISIBLE, save.getVisibility());
		save.performClick();
		assertFalse(s.isFinishing());
		((EditText) s.findViewById(R.id.et_name)).setText("风衣");
		((EditText) s.findViewById(R.id.et_brand)).setText("北岸");
		assertEquals(View.VISIBLE, save.getVisibility());
		save.performClick();
		// Saving a new local item returns 105 and writes one shop row with the name in goods and
		// the local photo id.
		assertEquals(105, shadowOf(s).getResultCode());
		List<Map<String, Object>> goods = db(FieldConfig.shopBean).ReadAll();
		assertEquals(1, goods.size());
		assertEquals("风衣", goods.get(0).get("goods"));
		assertEquals(rowId, goods.get(0).get("photo_id"));
		shadowOf(p).receiveResult(shop, 105, shadowOf(s).getResultIntent());
		// Delivering the 105 result raises the goods counter to 1, and the photo row's goods
		// column becomes "1".
		assertEquals("1", ((android.widget.TextView) p.findViewById(R.id.tv_good)).getText().toString());
		assertEquals("1", rows(id).get(1).get("goods"));

		p.findViewById(R.id.iv_lock).performClick();
		assertEquals("风衣", p.goodsList.get(0).name);
		// Editing a local item opens the editor again with an empty id; saving changes the same
		// shop row instead of adding another.
		new ShopItemClickListener(p).onItemClick(null, null, 0, 0);
		Intent edit = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals("", edit.getStringExtra("id"));
		AddShopActivity e = Robolectric.buildActivity(AddShopActivity.class, edit).setup().get();
		((EditText) e.findViewById(R.id.et_name)).setText("长风衣");
		e.findViewById(R.id.ibtn_search).performClick();
		assertEquals("长风衣", db(FieldConfig.shopBean).ReadAll().get(0).get("goods"));

		// A second editor from the same intent deletes the item, returning 106 and emptying the
		// shop table.
		AddShopActivity r = Robolectric.buildActivity(AddShopActivity.class, edit).setup().get();
		r.findViewById(R.id.btn_delete).performClick();
		assertEquals(106, shadowOf(r).getResultCode());
		assertTrue(db(FieldConfig.shopBean).ReadAll().isEmpty());
		// the popup opened again lists no goods
		shadowOf(p).receiveResult(edit, 106, shadowOf(r).getResultIntent());
		p.findViewById(R.id.iv_lock).performClick();
		// goodsListView is private, so it is read by reflection to count what the reopened popup
		// shows.
		assertEquals(0, ((android.widget.ListView) ReflectionHelpers.getField(p, "goodsListView")).getCount());
	}

	// write (with the flip to description) and edit a text, empty text refused; delete
	@Test
	public void textBlocksAreWrittenEditedAndDeleted() {
		String id = draft("文字");
		Intent write = new Intent(ctx, EditTxtActivity.class).putExtra("type", 1).putExtra("update", false)
				.putExtra("lookbook_id", id).putExtra("position", -1).putExtra("txt", "").putExtra("id", "");
		// The write screen starts with an empty text, so saving refuses with a toast and stays
		// open.
		EditTxtActivity w = Robolectric.buildActivity(EditTxtActivity.class, write).setup().get();
		View save = w.findViewById(R.id.ibtn_search);
		save.performClick();
		assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
		assertFalse(w.isFinishing());
		((EditText) w.findViewById(R.id.et_txt)).setText("今天的搭配");
		assertEquals(View.VISIBLE, save.getVisibility());
		// The switch makes the saved text a description: txt_type is stored as "2".
		w.findViewById(R.id.tv_switch).performClick();
		save.performClick();
		assertTrue(w.isFinishing());
		assertEquals("今天的搭配", rows(id).get(0).get("txt"));
		assertEquals("2", rows(id).get(0).get("txt_type"));

		// Edit mode uses position 0 and an empty id, so only the local row is updated.
		Intent edit = new Intent(ctx, EditTxtActivity.class).putExtra("type", 2).putExtra("update", true)
				.putExtra("lookbook_id", id).putExtra("position", 0).putExtra("txt", "今天的搭配").putExtra("id", "");
		EditTxtActivity e = Robolectric.buildActivity(EditTxtActivity.class, edit).setup().get();
		assertEquals("今天的搭配", ((EditText) e.findViewById(R.id.et_txt)).getText().toString());
		((EditText) e.findViewById(R.id.et_txt)).setText("明天的搭配");
		// In edit mode ibtn_mune saves and ibtn_search opens the more popup.
		e.findViewById(R.id.ibtn_mune).performClick();
		assertEquals("明天的搭配", rows(id).get(0).get("txt"));

		EditTxtActivity d = Robolectric.buildActivity(EditTxtActivity.class, edit).setup().get();
		d.findViewById(R.id.ibtn_search).performClick();
		assertTrue(d.morePopup.isShowing());
		d.morePopup.getContentView().findViewById(R.id.tv_txtdelete).performClick();
		assertTrue(d.isFinishing());
		assertTrue(rows(id).isEmpty());
		// Deleting the text removes its row and sets FieldConfig.isDirty, which setUp clears for
		// the next test.
		assertTrue(FieldConfig.isDirty);
	}

	// rename, lock with a password, cover (none yet / pick), set the cover
	@Test
	public void settingsRenameLockAndCover() throws Exception {
		String id = draft("设置");
		String path = picture("c.png").getAbsolutePath();
		ArrayList<String> paths = new ArrayList<>();
		paths.add(path);
		LookbookSettingActivity s = Robolectric.buildActivity(LookbookSettingActivity.class,
				new Intent(ctx, LookbookSettingActivity.class).putExtra("lookbook_id", id)
						.putStringArrayListExtra("paths", paths)).setup().get();
		// The title comes from the draft's header row.
		assertEquals("设置", s.lookbookTitleView.getText().toString());

		s.lookbookTitleView.performClick();
		AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.info_text)).setText("新标题");
		// The rename dialog's positive button writes the new title after the main looper runs.
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新标题", lookbookRow(id).get("title"));

		s.typeView.performClick();
		// Choosing the lock row opens a password dialog; confirming stores islock "1" and the
		// entered view_pwd.
		s.popupWindow.getContentView().findViewById(R.id.tv_addd).performClick();
		AlertDialog lock = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) lock.findViewById(R.id.info_text)).setText("5678");
		lock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", lookbookRow(id).get("islock"));
		assertEquals("5678", lookbookRow(id).get("view_pwd"));

		s.findViewById(R.id.iv_cover).performClick();
		// The cover tap starts SetcoverActivity, which lists the paths handed to the settings
		// screen: here one.
		Intent cover = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals(SetcoverActivity.class.getName(), cover.getComponent().getClassName());
		SetcoverActivity c = Robolectric.buildActivity(SetcoverActivity.class, cover).setup().get();
		GridView grid = (GridView) c.findViewById(R.id.gv_lookbook);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		// Picking a cover returns 103 with the path in "cover" and saves it as the header's cover.
		assertEquals(103, shadowOf(c).getResultCode());
		assertEquals(path, shadowOf(c).getResultIntent().getStringExtra("cover"));
		assertEquals(path, lookbookRow(id).get("cover"));

		LookbookSettingActivity empty = Robolectric.buildActivity(LookbookSettingActivity.class,
				new Intent(ctx, LookbookSettingActivity.class).putExtra("lookbook_id", id)
						.putStringArrayListExtra("paths", new ArrayList<String>())).setup().get();
		// With no image paths the cover tap shows a toast and opens no screen.
		empty.findViewById(R.id.iv_cover).performClick();
		assertEquals("请先上传图片", ShadowToast.getTextOfLatestToast());
	}

	/** The device's picture index (MediaStore), played by the test: one row per picture file. */
	public static class FakeMediaStore extends android.content.ContentProvider {
		/**
		 * Shared by the test and the provider: the test fills it before registering the provider,
		 * and every query returns its current contents.
		 */
		static final List<String> files = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
				String[] args, String order) {
			// Ignores the uri, projection, selection and order, and returns one DATA column with
			// one row per listed path.
			android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			for (String f : files) c.addRow(new Object[] {f});
			return c;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	// albums and multi-select, confirm hands the picks back; no external storage
	@Test
	public void selectPhotoBrowsesAlbumsAndHandsPicksBack() throws Exception {
		// The album holds two images and a text file, but only the two images are registered with
		// the provider.
		File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		album.mkdirs();
		for (String n : new String[] {"a.jpg", "b.png", "notes.txt"}) new File(album, n).createNewFile();
		FakeMediaStore.files.clear();
		FakeMediaStore.files.add(new File(album, "a.jpg").getAbsolutePath());
		FakeMediaStore.files.add(new File(album, "b.png").getAbsolutePath());
		// Registered under the MediaStore authority, so the picker's image queries reach this
		// provider.
		Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		SelectPhotoActivity a = Robolectric.buildActivity(SelectPhotoActivity.class).setup().get();
		// Both images share one folder, so exactly one album appears after the background scan.
		Backend.waitFor("albums", () -> a.folderAdapter.getCount() == 1);
		((ListView) a.findViewById(R.id.lv_select)).performItemClick(null, 0, 0);
		// Opening the album lists its two registered pictures; the text file is not among them.
		assertEquals(2, a.currentPhotos.size());
		View confirm = a.findViewById(R.id.ibtn_search);
		assertEquals(View.INVISIBLE, confirm.getVisibility());
		GridView grid = (GridView) a.findViewById(R.id.gv_select);
		int pick = "a.jpg".equals(a.currentPhotos.get(0).path) ? 0 : 1;
		grid.performItemClick(null, pick, pick);
		assertEquals(View.VISIBLE, confirm.getVisibility());
		// Confirm finishes the picker and leaves the chosen path in FieldConfig.pendingPhotos for
		// EditLookbookActivity to pick up on resume.
		confirm.performClick();
		assertTrue(a.isFinishing());
		assertEquals(1, FieldConfig.pendingPhotos.size());
		assertEquals(new File(album, "a.jpg").getAbsolutePath(), FieldConfig.pendingPhotos.get(0));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Opening the picker with storage removed shows a toast.
		Robolectric.buildActivity(SelectPhotoActivity.class).setup();
		assertEquals("暂无外部存储", ShadowToast.getTextOfLatestToast());
	}

	// grabbed web images are saved under CysaVik/grad, named by the address's last part, and picked from there
	@Test
	public void selectPhotoSavesGrabbedImages() {
		String url = cn.zalnera.ApiUrls.BASE + "pic/grab_60x40.png";
		ArrayList<String> urls = new ArrayList<>();
		urls.add(url);
		// Addresses passed in "urls" are downloaded instead of being read from the device albums.
		SelectPhotoActivity a = Robolectric.buildActivity(SelectPhotoActivity.class,
				new Intent(ctx, SelectPhotoActivity.class).putStringArrayListExtra("urls", urls)).setup().get();
		File saved = new File(Environment.getExternalStorageDirectory(), "CysaVik/grad/grab_60x40.png");
		// The download is asynchronous; the test waits until the file has content and the grid
		// entry has a path.
		Backend.waitFor("image saved", () -> saved.length() > 0 && a.currentPhotos.get(0).path != null);
		((GridView) a.findViewById(R.id.gv_select)).performItemClick(null, 0, 0);
		a.findViewById(R.id.ibtn_search).performClick();
		assertEquals(saved, new File(FieldConfig.pendingPhotos.get(0)));
	}

	// browse a typed address, OK runs the injected script, whose bridge sizes the images
	@Test
	public void grabLoadsPageAndBridgeHandsImagesOn() {
		String base = cn.zalnera.ApiUrls.BASE;
		GrabLookbookActivity g = Robolectric.buildActivity(GrabLookbookActivity.class).setup().get();
		ShadowWebView web = shadowOf(g.webView);
		g.searchView.setQuery(base.substring("http://".length()) + "writing_platform.html", true);
		assertEquals(base + "writing_platform.html", web.getLastLoadedUrl());

		assertEquals(View.INVISIBLE, g.okButton.getVisibility());
		// Finishing a page injects a script that defines load() and shows the OK button, which was
		// hidden until then.
		web.getWebViewClient().onPageFinished(g.webView, base + "writing_platform.html");
		assertEquals(View.VISIBLE, g.okButton.getVisibility());
		assertTrue(web.getLastLoadedUrl().startsWith("javascript:function load()"));
		assertTrue(web.getLastLoadedUrl().contains("window.loadimg.allimages(urls)"));
		g.okButton.performClick();
		// OK only calls the injected load() function.
		assertEquals("javascript:load()", web.getLastLoadedUrl());

		// what load() hands the page's "loadimg" object: the <img> addresses joined by "$|$"
		ActivityContextHolder bridge = (ActivityContextHolder) web.getJavascriptInterface("loadimg");
		// Calls the bridge directly with two addresses joined by "$|$", as load() would.
		bridge.allimages(base + "pic/big_2000x2000.png$|$" + base + "df_icon.png");
		Backend.waitFor("size check", g::isFinishing);
		// each picture's size is read with a HEAD request; both are under 30 kB and are left out
		assertTrue(g.imageInfos.get(0).get("len").matches("\\[\\d+\\]"));
		Intent select = next(g);
		assertEquals(SelectPhotoActivity.class.getName(), select.getComponent().getClassName());
		// Both pictures are left out, so the picker opens with an empty list of addresses.
		assertTrue(select.getStringArrayListExtra("urls").isEmpty());
	}

	/** Opens the goods popup again until the server's list passes the check (saves are sent without waiting). */
	private static void listGoodsUntil(EditPhotoActivity p, String what, java.util.function.Predicate<List<RelatedGoods>> check)
			throws InterruptedException {
		// Up to 50 rounds of about 200 ms, some 10 seconds; each reopens the popup to fetch the
		// list again, and idling runs the response callbacks before the check.
		for (int i = 0; i < 50; i++) {
			p.findViewById(R.id.iv_lock).performClick();
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			if (check.test(p.goodsList)) return;
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	// goods of a synced photo go to the server: goods_save (add, edit), goods_del
	@Test
	public void goodsOfASyncedPhotoGoToTheServer() throws Exception {
		EditLookbookActivity lb = openServerLookbook();
		((AdapterView<?>) lb.findViewById(R.id.dgv_edit)).performItemClick(null, 1, 1);
		EditPhotoActivity p = Robolectric.buildActivity(EditPhotoActivity.class,
				shadowOf(lb).getNextStartedActivityForResult().intent).setup().get();
		View add = new View(p);
		add.setId(R.id.tv_lookbookset);
		p.onClick(add);
		Intent shop = shadowOf(p).getNextStartedActivityForResult().intent;
		// A synced photo passes its server id, so goods_save is used instead of the local shop
		// table.
		assertEquals("113", shop.getStringExtra("id"));
		AddShopActivity s = Robolectric.buildActivity(AddShopActivity.class, shop).setup().get();
		((EditText) s.findViewById(R.id.et_name)).setText("帆布鞋");
		((EditText) s.findViewById(R.id.et_shop)).setText("鞋店");
		// The save is sent without waiting, so the popup is polled until the server lists the new
		// item with its store.
		s.findViewById(R.id.ibtn_search).performClick();
		assertEquals(105, shadowOf(s).getResultCode());
		shadowOf(p).receiveResult(shop, 105, shadowOf(s).getResultIntent());
		listGoodsUntil(p, "goods added", g -> g.size() == 1 && "帆布鞋".equals(g.get(0).name));
		assertEquals("鞋店", p.goodsList.get(0).store);

		new ShopItemClickListener(p).onItemClick(null, null, 0, 0);
		Intent edit = shadowOf(p).getNextStartedActivityForResult().intent;
		AddShopActivity e = Robolectric.buildActivity(AddShopActivity.class, edit).setup().get();
		((EditText) e.findViewById(R.id.et_name)).setText("白帆布鞋");
		// Editing keeps one item and changes its name on the server.
		e.findViewById(R.id.ibtn_search).performClick();
		listGoodsUntil(p, "goods edited", g -> g.size() == 1 && "白帆布鞋".equals(g.get(0).name));

		AddShopActivity r = Robolectric.buildActivity(AddShopActivity.class, edit).setup().get();
		// Deleting returns 106 and the server list must end up empty.
		r.findViewById(R.id.btn_delete).performClick();
		assertEquals(106, shadowOf(r).getResultCode());
		listGoodsUntil(p, "goods deleted", List::isEmpty);
	}

	private static String post(String api, com.loopj.android.http.RequestParams p) {
		// The callback writes into a one-element array; null means no answer yet, and failure
		// stores "" so the wait ends either way.
		String[] body = {null};
		cn.zalnera.HttpClientHolder.getAsyncClient().post(cn.zalnera.ApiUrls.getApiUrl(api), p,
				new com.loopj.android.http.AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int c, cz.msebera.android.httpclient.Header[] h, byte[] b) {
						body[0] = new String(b);
					}

					@Override
					public void onFailure(int c, cz.msebera.android.httpclient.Header[] h, byte[] b, Throwable e) {
						body[0] = "";
					}
				});
		// Blocks until the response arrives; a failed call returns "", so callers' contains checks
		// fail and their waits try again.
		Backend.waitFor(api, () -> body[0] != null);
		return body[0];
	}

	// for a synced lookbook the chosen server photo also becomes the cover on the server, also
	// where the list gave the lookbook no title
	@Test
	public void serverPhotoBecomesTheServerCover() {
		// A null title checks the case where the list gave the lookbook no title.
		EditLookbookActivity lb = openServerLookbook(null);
		ArrayList<String> paths = new ArrayList<>();
		// Collects photo addresses as the lookbook screen would; text items have no photo value
		// and are skipped.
		for (Map<String, Object> item : lb.photos) {
			if (item.get("photo") != null) paths.add(item.get("photo").toString());
		}
		LookbookSettingActivity s = Robolectric.buildActivity(LookbookSettingActivity.class,
				new Intent(ctx, LookbookSettingActivity.class).putExtra("lookbook_id", lb.lookbookId)
						.putStringArrayListExtra("paths", paths)).setup().get();
		s.findViewById(R.id.iv_cover).performClick();
		Intent cover = shadowOf(s).getNextStartedActivityForResult().intent;
		SetcoverActivity c = Robolectric.buildActivity(SetcoverActivity.class, cover).setup().get();
		((GridView) c.findViewById(R.id.gv_lookbook)).performItemClick(null, 1, 1);
		shadowOf(s).receiveResult(cover, 103, shadowOf(c).getResultIntent());
		com.loopj.android.http.RequestParams q = new com.loopj.android.http.RequestParams();
		q.put("lookbook_id", "4");
		try {
			// Polls lookbook_items until its answer contains photo_id 113.
			Backend.waitFor("server cover", () -> post("lookbook_items", q).contains("\"photo_id\":\"113\""));
		} finally {
			// Puts back the title and cover photo 112 of server lookbook 4, even on failure, so
			// other tests open it as before.
			com.loopj.android.http.RequestParams back = new com.loopj.android.http.RequestParams();
			back.put("lookbook_id", "4");
			back.put("title", "我的春日穿搭");
			back.put("photo_id", "112");
			post("lookbook_save", back);
		}
	}

	// editing a synced text also saves it on the server (txt_save), deleting it calls txt_del
	@Test
	public void syncedTextIsSavedAndDeletedOnTheServer() {
		com.loopj.android.http.RequestParams make = new com.loopj.android.http.RequestParams();
		make.put("lookbook_id", "4");
		make.put("type", "1");
		make.put("txt", "服务器上的段落");
		// Creates a paragraph on the server first and keeps the id it returns.
		String txtId = com.google.gson.JsonParser.parseString(post("txt_save", make)).getAsJsonObject()
				.getAsJsonObject("data").get("id").getAsString();
		com.loopj.android.http.RequestParams items = new com.loopj.android.http.RequestParams();
		items.put("lookbook_id", "4");
		String id = draft("同步过的");
		Map<String, Object> row = new HashMap<>();
		row.put("lookbook_id", id);
		row.put("user_id", "1");
		row.put("txt", "服务器上的段落");
		row.put("txt_type", "1");
		// The local row carries the server id, so the text counts as synced.
		row.put("id", txtId);
		row.put("photo_sort", 1);
		db(FieldConfig.lookbookBean).Add(row);
		Intent edit = new Intent(ctx, EditTxtActivity.class).putExtra("type", 1).putExtra("update", true)
				.putExtra("lookbook_id", id).putExtra("position", 0).putExtra("txt", "服务器上的段落").putExtra("id", txtId);
		try {
			EditTxtActivity e = Robolectric.buildActivity(EditTxtActivity.class, edit).setup().get();
			((EditText) e.findViewById(R.id.et_txt)).setText("改过的段落");
			e.findViewById(R.id.ibtn_mune).performClick();
			// The edit is sent to the server without waiting, so its item list is polled until the
			// new text shows up.
			Backend.waitFor("txt_save", () -> post("lookbook_items", items).contains("改过的段落"));

			EditTxtActivity d = Robolectric.buildActivity(EditTxtActivity.class, edit).setup().get();
			d.findViewById(R.id.ibtn_search).performClick();
			// Deleting calls txt_del; the test waits until the id is gone from the server's items.
			d.morePopup.getContentView().findViewById(R.id.tv_txtdelete).performClick();
			Backend.waitFor("txt_del", () -> !post("lookbook_items", items).contains("\"id\":\"" + txtId + "\""));
		} finally {
			// Deletes the paragraph again in case a step above failed before the app removed it.
			com.loopj.android.http.RequestParams del = new com.loopj.android.http.RequestParams();
			del.put("txt_id", txtId);
			post("txt_del", del);
		}
	}
}
