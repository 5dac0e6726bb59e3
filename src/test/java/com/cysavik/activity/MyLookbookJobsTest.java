package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cysavik.model.Lookbook;
import com.cysavik.testing.Backend;
import com.cysavik.util.FieldConfig;
import com.dailyshisk.activity.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.data.SQLiteManager;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;
import cz.msebera.android.httpclient.Header;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** my lookbooks, create, sync. */
@RunWith(RobolectricTestRunner.class)
public class MyLookbookJobsTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	private static MyLookbookActivity openMyLookbooks() {
		MyLookbookActivity a = Robolectric.buildActivity(MyLookbookActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyLookbookActivity.class)).setup().get();
		Backend.waitFor("my lookbooks", () -> !a.lookbooks.isEmpty());
		return a;
	}

	private static Lookbook find(MyLookbookActivity a, String title) {
		for (Lookbook l : a.lookbooks) {
			if (title.equals(l.title)) return l;
		}
		return null;
	}

	/** Creates a local lookbook through the create screen, as the top button does; returns its local _id. */
	private static String createThroughApp(MyLookbookActivity list, String title) {
		list.findViewById(R.id.navigationBarRightButton1).performClick();
		Intent create = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(CreateLookbookActivity.class.getName(), create.getComponent().getClassName());
		CreateLookbookActivity c = Robolectric.buildActivity(CreateLookbookActivity.class, create).setup().get();
		((EditText) c.findViewById(R.id.et_title)).setText(title);
		c.findViewById(R.id.ibtn_search).performClick();
		assertTrue(c.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		Intent result = shadowOf(c).getResultIntent();
		shadowOf(list).receiveResult(create, Activity.RESULT_OK, result);
		return result.getStringExtra("lookbook_id");
	}

	// server and local lists merged, new lookbook, create
	@Test
	public void listMergesServerAndLocalAndCreateOpensEditor() {
		Backend.loginAlice();
		MyLookbookActivity a = openMyLookbooks();
		assertNotNull(find(a, "我的春日穿搭"));
		assertNotNull(find(a, "私密笔记"));
		assertEquals(View.VISIBLE, a.listView.getVisibility());

		String localId = createThroughApp(a, "周末草稿");
		Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(EditLookbookActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(localId, edit.getStringExtra("lookbook_id"));
		// the list is asked again and the draft comes first, flagged for sync
		Backend.waitFor("draft merged", () -> find(a, "周末草稿") != null);
		Lookbook draft = a.lookbooks.get(0);
		assertEquals("周末草稿", draft.title);
		assertEquals(localId, draft._id);
		assertTrue(draft.bupdate);
		assertNotNull(find(a, "我的春日穿搭"));
	}

	// validation: the confirm button shows only with text; an empty title is refused
	@Test
	public void createRefusesEmptyTitle() {
		Backend.loginAlice();
		CreateLookbookActivity c = Robolectric.buildActivity(CreateLookbookActivity.class).setup().get();
		View confirm = c.findViewById(R.id.ibtn_search);
		assertEquals(View.INVISIBLE, confirm.getVisibility());
		EditText title = (EditText) c.findViewById(R.id.et_title);
		title.setText("x");
		assertEquals(View.VISIBLE, confirm.getVisibility());
		title.setText("");
		assertEquals(View.INVISIBLE, confirm.getVisibility());
		confirm.performClick();
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		assertFalse(c.isFinishing());
		SQLiteManager db = new SQLiteManager(c, FieldConfig.lookbookIdBean);
		db.onSetup();
		assertTrue(db.ReadAll().isEmpty());
	}

	// pulling at the end asks for the page after the last one loaded
	@Test
	public void pullAsksForTheNextPage() {
		Backend.loginAlice();
		MyLookbookActivity a = openMyLookbooks();
		int shown = a.lookbooks.size();
		assertEquals(1, a.page);
		new LookbookRefreshListener(a).onRefresh(a.listView);
		assertEquals(2, a.page);
		Backend.waitFor("page 2 answered", () -> !a.listView.isRefreshing());
		// alice's lookbooks fit in page 1: page 2 adds nothing and keeps the list
		assertEquals(shown, a.lookbooks.size());
	}

	// open for editing, sync, sync hint and "got it"
	@Test
	public void rowOpensEditorSyncAndHint() {
		Backend.loginAlice();
		MyLookbookActivity.syncHintEnabled = true;
		MyLookbookActivity a = openMyLookbooks();
		createThroughApp(a, "待同步");
		shadowOf(a).getNextStartedActivityForResult();
		Backend.waitFor("draft merged", () -> find(a, "待同步") != null);
		// the draft needs syncing: the hint shows after its delay
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(a.popupWindow.isShowing());
		a.popupWindow.getContentView().findViewById(R.id.tv_know).performClick();
		assertFalse(a.popupWindow.isShowing());
		assertTrue(a.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getBoolean("sysc", false));

		a.adapter.getView(0, null, a.listView.getRefreshableView());
		View sync = new View(a);
		sync.setId(R.id.my_lookbook_item_sync);
		sync.setTag(0);
		a.clickListener.onClick(sync);
		Intent syncIntent = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(SyncLookbookActivity.class.getName(), syncIntent.getComponent().getClassName());
		assertEquals("待同步", ((Lookbook) syncIntent.getParcelableExtra("data")).title);

		int row = a.lookbooks.indexOf(find(a, "我的春日穿搭"));
		a.listView.getRefreshableView().performItemClick(null, row, row);
		Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(EditLookbookActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("4", ((Lookbook) edit.getParcelableExtra("lookbook")).lookbook_id);

		// its sync screen, paused (the lookbook stays as it is) and left before the server's answer, closes
		SyncLookbookActivity s = Robolectric.buildActivity(SyncLookbookActivity.class,
				new Intent().putExtra("data", (Lookbook) edit.getParcelableExtra("lookbook"))).create().get();
		s.findViewById(R.id.btn_sync_stop).performClick();
		s.findViewById(R.id.navigationBarBackImageButton).performClick();
		assertTrue(s.isFinishing());
	}

	/** Calls the backend with the app's own client (the logged-in session); returns the answer. */
	private static String post(String api, RequestParams p) {
		String[] body = {null};
		HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl(api), p, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int s, Header[] h, byte[] b) {
				body[0] = new String(b);
			}

			@Override
			public void onFailure(int s, Header[] h, byte[] b, Throwable e) {
				body[0] = "";
			}
		});
		Backend.waitFor(api, () -> body[0] != null);
		return body[0];
	}

	// a server lookbook opens for editing (its copy is stored locally), deleting it also deletes it on the server
	@Test
	public void serverLookbookOpensAndIsDeletedEverywhere() {
		Backend.loginAlice();
		RequestParams p = new RequestParams();
		p.put("title", "临时笔记");
		assertTrue(post("lookbook_save", p).contains("\"code\":0"));
		MyLookbookActivity a = openMyLookbooks();
		Backend.waitFor("new lookbook listed", () -> find(a, "临时笔记") != null);
		int row = a.lookbooks.indexOf(find(a, "临时笔记"));
		a.listView.getRefreshableView().performItemClick(null, row, row);
		Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
		String serverId = ((Lookbook) edit.getParcelableExtra("lookbook")).lookbook_id;
		EditLookbookActivity e = Robolectric.buildActivity(EditLookbookActivity.class, edit).setup().get();
		Backend.waitFor("local copy", () -> !serverId.equals(e.lookbookId));

		View v = new View(e);
		v.setId(R.id.tv_lookbookdelete);
		e.onClick(v);
		((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(e.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
		SQLiteManager local = new SQLiteManager(e, FieldConfig.lookbookIdBean);
		local.onSetup();
		assertTrue(local.ReadAll().isEmpty());
		RequestParams q = new RequestParams();
		q.put("lookbook_id", serverId);
		Backend.waitFor("deleted on the server", () -> post("lookbook_items", q).contains("no such lookbook"));
	}

	/**
	 * Adds a local draft of alice's that needs syncing, and returns it as MyLookbookActivity hands
	 * it over: a draft keys lookbook_id with its own _id.
	 */
	private static Lookbook addDraft(String title) {
		SQLiteManager lookbooks = new SQLiteManager(RuntimeEnvironment.getApplication(), FieldConfig.createLookbookIdBean());
		lookbooks.onSetup();
		Map<String, Object> row = new HashMap<>();
		row.put("user_id", "1");
		row.put("title", title);
		row.put("islock", 0);
		row.put("upd", 1);
		lookbooks.Add(row);
		Lookbook draft = new Lookbook();
		draft._id = lookbooks.ReadAll().size() + "";
		draft.lookbook_id = draft._id;
		draft.title = title;
		draft.islock = "0";
		draft.cover = "";
		draft.uptime = "";
		draft.bupdate = true;
		return draft;
	}

	/** Deletes the lookbook that a sync saved on the server, if it got that far. */
	private static void deleteOnServer(SyncLookbookActivity s) {
		if (s.remoteLookbook != null) {
			RequestParams p = new RequestParams();
			p.put("lookbook_id", s.remoteLookbook.lookbook_id);
			post("lookbook_delete", p);
		}
	}

	// sync with progress (paused before the end), pause, finish with sort_save
	@Test
	public void syncUploadsDraftAndFinishes() throws Exception {
		Backend.loginAlice();
		Context ctx = RuntimeEnvironment.getApplication();
		SQLiteManager items = new SQLiteManager(ctx, FieldConfig.createLookbookBean());
		items.onSetup();
		Lookbook draft = addDraft("同步测试");
		String id = draft._id;
		File photo = new File(ctx.getCacheDir(), "p.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
		}
		Map<String, Object> txt = new HashMap<>();
		txt.put("lookbook_id", id);
		txt.put("user_id", "1");
		txt.put("txt", "第一段");
		txt.put("txt_type", "1");
		txt.put("photo_sort", 1);
		items.Add(txt);
		Map<String, Object> pic = new HashMap<>();
		pic.put("lookbook_id", id);
		pic.put("user_id", "1");
		pic.put("photo", photo.getAbsolutePath());
		pic.put("pdesc", "说明");
		pic.put("photo_sort", 2);
		items.Add(pic);

		// onCreate sends the first request; pause at once, before the answers come in. The
		// final local update of a finished sync goes through blank (hidden) keys and fails.
		SyncLookbookActivity s = Robolectric.buildActivity(SyncLookbookActivity.class,
				new Intent(ctx, SyncLookbookActivity.class).putExtra("data", draft)).create().get();
		assertEquals(3, s.progressBar.getMax());
		// pause; the answers still arrive and are counted
		s.findViewById(R.id.btn_sync_stop).performClick();
		assertFalse(s.syncing);
		try {
			Backend.waitFor("uploads", () -> s.completedTasks == s.totalTasks);
			assertNotNull(s.remoteLookbook.lookbook_id);
			assertNotNull(s.photoRows.get(0).get("id"));
			assertNotNull(s.photoRows.get(1).get("id"));
			assertEquals(3, s.progressBar.getProgress());

			// back at the end sends the order and closes with RESULT_OK
			s.findViewById(R.id.navigationBarBackImageButton).performClick();
			Backend.waitFor("sort_save", s::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		} finally {
			deleteOnServer(s);
		}
	}

	// a photo whose file is gone is not uploaded: the sync says it failed
	@Test
	public void syncOfAMissingPhotoFails() {
		Backend.loginAlice();
		Context ctx = RuntimeEnvironment.getApplication();
		SQLiteManager items = new SQLiteManager(ctx, FieldConfig.createLookbookBean());
		items.onSetup();
		Lookbook draft = addDraft("缺图");
		Map<String, Object> pic = new HashMap<>();
		pic.put("lookbook_id", draft._id);
		pic.put("user_id", "1");
		pic.put("photo", new File(ctx.getCacheDir(), "gone.jpg").getAbsolutePath());
		pic.put("photo_sort", 1);
		items.Add(pic);
		SyncLookbookActivity s = Robolectric.buildActivity(SyncLookbookActivity.class,
				new Intent(ctx, SyncLookbookActivity.class).putExtra("data", draft)).create().get();
		try {
			Backend.waitFor("lookbook saved", () -> s.remoteLookbook != null);
			assertEquals("同步失败", s.statusView.getText().toString());
		} finally {
			deleteOnServer(s);
		}
	}
}
