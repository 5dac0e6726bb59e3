/*
 * Robolectric tests that drive the notification list (MessageActivity) and the chat screen
 * (ChatActivity) against a backend started once per class. Each test logs in a seeded account,
 * builds the activity with Robolectric, then polls with Backend.waitFor until the asynchronous
 * HTTP answers have changed the activity's public fields. The helpers localBroadcasts, indexOf,
 * find and clickRow collect broadcasts, locate rows in activity.messages, page through the list
 * and click rows the way a user would. Server data persists between tests, so comments and chat
 * messages sent here add to what later lists show, and each test keys its checks on ids or unique
 * texts.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cysavik.model.DFMessage;
import com.cysavik.model.DialogMessage;
import com.cysavik.model.User;
import com.cysavik.testing.Backend;
import com.dailyshisk.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** messages and chat (push token: HomeJobsTest; session on return: AccountJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	/**
	 * Runs once before any test in the class, so every test shares the same backend and its data.
	 */
	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	/**
	 * The returned list is filled by the receiver as matching local broadcasts arrive, so register
	 * it before the action that sends the broadcast, or that broadcast is missed.
	 */
	private static List<String> localBroadcasts(String action) {
		List<String> got = new ArrayList<>();
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent.getAction());
			}
		}, new IntentFilter(action));
		return got;
	}

	/**
	 * With field "id" each message's id is compared, and with any other field name its other_id is
	 * compared; returns -1 when no row matches. The value is on the left of equals, so a null id
	 * gives no match instead of an exception.
	 */
	private static int indexOf(MessageActivity activity, String field, String value) {
		for (int i = 0; i < activity.messages.size(); i++) {
			DFMessage m = activity.messages.get(i);
			if (value.equals("id".equals(field) ? m.id : m.other_id)) {
				return i;
			}
		}
		return -1;
	}

	/** Waits for the list, scrolling on through its pages until the notification shows. */
	private static int find(MessageActivity activity, String id) {
		ListView list = (ListView) activity.findViewById(R.id.my_follow_listview);
		Backend.waitFor("notification " + id, () -> {
			if (indexOf(activity, "id", id) < 0 && activity.hasMore && !activity.loading) {
				activity.onScroll(list, 0, activity.messages.size(), activity.messages.size());
			}
			return indexOf(activity, "id", id) >= 0;
		});
		return indexOf(activity, "id", id);
	}

	private static void clickRow(MessageActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.my_follow_listview);
		// A null convertView makes the adapter build a fresh row view, and the position is passed
		// both as the position and as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	// notifications list, open one (marked read, MSG_READ at 0, routed by type), sender's avatar
	@Test
	public void notificationOpensByTypeAndIsMarkedRead() {
		Backend.loginAlice();
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
		int pos = find(activity, "2"); // seed: bob saved alice's lookbook 4 (type 3), unread
		assertEquals("3", activity.messages.get(pos).type);
		assertEquals("0", activity.messages.get(pos).isread);

		// Registered before the click, because opening the last unread notification is what sends
		// MSG_READ.
		List<String> read = localBroadcasts("cn.cysavik.user.MSG_READ");
		// Setting the count to 1 means this one read brings it to 0, the point at which MSG_READ
		// is sent.
		User.getCurrentUser().setNoti_cnt(1);
		clickRow(activity, pos);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LookbookItemsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("4", next.getStringExtra("lookbook_id"));
		assertEquals(0, User.getCurrentUser().getNoti_cnt());
		// The broadcast is awaited rather than asserted at once, and exactly one is expected.
		Backend.waitFor("MSG_READ", () -> read.size() == 1);

		// the server has it read: a new list shows it so
		MessageActivity again = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
		assertEquals("1", again.messages.get(find(again, "2")).isread);

		// type 10 opens the topic, and the avatar opens the sender's page
		int topic = find(activity, "3");
		clickRow(activity, topic);
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("topic_id"));
		ListView list = (ListView) activity.findViewById(R.id.my_follow_listview);
		// The avatar is the item_imageview inside a freshly built row, and its own click listener
		// opens the sender's page.
		list.getAdapter().getView(topic, null, list).findViewById(R.id.item_imageview).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserHomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("uid"));
	}

	// paging: scrolling to the end loads the next page while a page comes back full (20); then the footer goes
	@Test
	public void notificationsLoadTheNextPageOnScroll() {
		Backend.loginBob();
		// A one-element array so that both the anonymous handler and the lambda can change the
		// count.
		int[] answered = { 0 };
		// 21 comments on the other account's lookbook give at least one notification more than a
		// full page of 20, so a second page must exist. Each post is awaited and the counter reset
		// before the next.
		for (int i = 0; i < 21; i++) {
			RequestParams params = new RequestParams();
			params.put("lookbook_id", "4"); // alice's
			params.put("content", "nice " + i);
			HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl("comment_add"), params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					answered[0]++;
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				}
			});
			Backend.waitFor("comment " + i, () -> answered[0] == 1);
			answered[0] = 0;
		}
		// Notifications go to the lookbook's owner, so the list is read as that account.
		Backend.loginAlice();
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.my_follow_listview);
		// loadMoreView is read by reflection to check that the footer hides once the last page is
		// in.
		View footer = ReflectionHelpers.getField(activity, "loadMoreView");
		// a tap on the footer row is no item click
		assertFalse(list.getAdapter().isEnabled(list.getAdapter().getCount() - 1));
		Backend.waitFor("all pages", () -> {
			if (activity.hasMore && !activity.loading) {
				// Unlike find, the total here counts the footer row, matching what the list
				// reports while the footer is shown.
				int rows = activity.messages.size() + 1; // with the footer
				activity.onScroll(list, 0, rows, rows);
			}
			return !activity.loading && !activity.hasMore && activity.messages.size() > 20;
		});
		// pageIndex equals the message count divided by 20, rounded up. For example, 25 messages
		// give (25 + 19) / 20 = 2 pages.
		assertEquals((activity.messages.size() + 19) / 20, activity.pageIndex);
		assertEquals(View.GONE, footer.getVisibility());
	}

	// conversations tab, open a conversation (msg_cnt down, MSG_READ at 0), the count the
	// session brings: opening every unread conversation reaches zero
	@Test
	public void conversationTabOpensChat() {
		Backend.loginBob();
		ChatActivity bobs = chatWith("1", "爱丽丝");
		// Waits for the first dialog load to finish before sending, so that load does not race the
		// sends.
		Backend.waitFor("bob's dialog", () -> !bobs.firstLoad);
		// Random suffixes keep the texts unique on a server shared by all tests.
		send(bobs, "one " + java.util.UUID.randomUUID());
		send(bobs, "two " + java.util.UUID.randomUUID());
		Backend.loginAlice();
		// The unread count comes with the login session and must be above zero before the list is
		// opened.
		assertTrue(User.getCurrentUser().getMsg_cnt() > 0);
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
		Backend.waitFor("notifications", () -> !activity.messages.isEmpty());
		// The tab layout's first child holds the tabs, and child 1 is the conversations tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.my_follow_tab_layout)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		Backend.waitFor("conversations", () -> indexOf(activity, "other_id", "2") >= 0);
		assertEquals(2, activity.listType);
		// the tab strip takes its own height, the list the rest
		View strip = activity.findViewById(R.id.my_follow_tab_layout);
		assertTrue(strip.getHeight() > 0);
		assertEquals(strip.getHeight(), ((View) strip.getParent()).getHeight());
		int pos = indexOf(activity, "other_id", "2");
		assertEquals("0", activity.messages.get(pos).isread);

		List<String> read = localBroadcasts("cn.cysavik.user.MSG_READ");
		clickRow(activity, pos);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
		DFMessage sent = next.getParcelableExtra("msg");
		assertEquals("2", sent.other_id);
		assertEquals("Bob", sent.other_name);
		// Opening every unread conversation, not just the first, is what brings msg_cnt to 0. The
		// chats these clicks start are not checked.
		for (int i = 0; i < activity.messages.size(); i++) {
			if ("0".equals(activity.messages.get(i).isread)) {
				clickRow(activity, i);
			}
		}
		assertEquals(0, User.getCurrentUser().getMsg_cnt());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.msg_dot).getVisibility());
		Backend.waitFor("MSG_READ", () -> read.size() == 1);
	}

	/**
	 * Builds the same "msg" extra that a conversation row hands to ChatActivity: the other user's
	 * id and display name.
	 */
	private static ChatActivity chatWith(String uid, String name) {
		DFMessage msg = new DFMessage();
		msg.other_id = uid;
		msg.other_name = name;
		return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("msg", msg)).setup().get();
	}

	/**
	 * Waits until exactly one message has been added to the dialog after the click.
	 */
	private static void send(ChatActivity chat, String text) {
		int before = chat.dialogMessages.size();
		chat.inputEditText.setText(text);
		chat.findViewById(R.id.send_button).performClick();
		Backend.waitFor("sent " + text, () -> chat.dialogMessages.size() == before + 1);
	}

	// view the dialog, send (empty text is refused)
	@Test
	public void chatShowsDialogAndSends() {
		Backend.loginAlice();
		ChatActivity chat = chatWith("2", "Bob");
		Backend.waitFor("dialog", () -> !chat.dialogMessages.isEmpty());
		assertEquals("Bob", ((android.widget.TextView) chat.findViewById(R.id.navigationBarTitleTextView)).getText().toString());
		assertTrue(chat.dialogMessages.stream().anyMatch(m -> "你的春日穿搭很好看!".equals(m.msg))); // seed: bob to alice
		assertEquals(PullToRefreshBase.Mode.DISABLED, chat.refreshListView.getMode());

		// Resetting first makes shownToastCount count only the toast from the empty send.
		ShadowToast.reset();
		int shown = chat.dialogMessages.size();
		chat.inputEditText.setText("");
		chat.findViewById(R.id.send_button).performClick();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(shown, chat.dialogMessages.size());

		String text = "see you " + java.util.UUID.randomUUID();
		send(chat, text);
		DialogMessage last = chat.dialogMessages.get(chat.dialogMessages.size() - 1);
		assertEquals(text, last.msg);
		// The sender id on the new message is the logged-in user's.
		assertEquals("1", last.suid);
		assertEquals("", chat.inputEditText.getText().toString());

		// a draft typed before the reply comes stays, and the sent text is what is shown
		String second = "later " + java.util.UUID.randomUUID();
		chat.inputEditText.setText(second);
		chat.findViewById(R.id.send_button).performClick();
		chat.inputEditText.setText("draft");
		// The wait checks the text of the last message rather than the count, which shows the sent
		// text came from the request and not from the draft now in the field.
		Backend.waitFor("sent " + second, () -> second.equals(chat.dialogMessages.get(chat.dialogMessages.size() - 1).msg));
		assertEquals("draft", chat.inputEditText.getText().toString());

		// bob sees it
		Backend.loginBob();
		// The other side opens the same conversation from its end and must see both sent texts.
		ChatActivity bobs = chatWith("1", "爱丽丝");
		Backend.waitFor("bob's dialog", () -> !bobs.dialogMessages.isEmpty()
				&& second.equals(bobs.dialogMessages.get(bobs.dialogMessages.size() - 1).msg));
		assertTrue(bobs.dialogMessages.stream().anyMatch(m -> text.equals(m.msg)));
	}

	// older messages: a full page (40) enables the pull, which loads the messages before the oldest shown
	@Test
	public void pullLoadsOlderMessages() throws InterruptedException {
		Backend.loginAlice();
		// Starts a conversation with user 3 and waits for the first load before sending.
		ChatActivity writer = chatWith("3", "editor");
		Backend.waitFor("first load", () -> !writer.firstLoad);
		String first = "first " + java.util.UUID.randomUUID();
		send(writer, first);
		Thread.sleep(1100); // the server keeps times in seconds
		// Sends 40 more messages to fill exactly one page, so the fresh chat below shows m0 to
		// m39, oldest first, without the first message.
		for (int i = 0; i < 40; i++) {
			send(writer, "m" + i);
		}

		ChatActivity chat = chatWith("3", "editor");
		Backend.waitFor("first page", () -> chat.dialogMessages.size() == 40);
		assertEquals("m39", chat.dialogMessages.get(39).msg);
		assertEquals("m0", chat.dialogMessages.get(0).msg);
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, chat.refreshListView.getMode());
		// Calls the refresh listener directly in place of a pull gesture. The older page holds
		// fewer than 40 messages, so the pull is then disabled.
		new ChatRefreshListener(chat).onRefresh(chat.refreshListView);
		Backend.waitFor("older page", () -> chat.dialogMessages.size() > 40);
		assertEquals(first, chat.dialogMessages.get(0).msg);
		assertEquals(PullToRefreshBase.Mode.DISABLED, chat.refreshListView.getMode());
	}
}
