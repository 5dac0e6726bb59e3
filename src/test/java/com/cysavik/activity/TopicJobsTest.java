/*
 * Exercises the topic screens against a StubServer: TopicActivity with its answer list,
 * ReplyActivity for answering, CommentReplyActivity for the thread under one answer,
 * ComReplyActivity for replying to a reply, and GiftDetailsActivity for the reward. Each test
 * chooses its session through Backend (logout, loginAlice or loginBob) before opening a screen.
 * Server data such as answers, likes and reports is shared by all tests, because the server is
 * started once per class. Shared helpers open a topic or a thread and wait for its data, pop and
 * check the next started intent, build a list row through the adapter, and read private popups by
 * reflection.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cysavik.model.Topic;
import com.cysavik.model.TopicComment;
import com.cysavik.testing.Backend;
import com.dailyshisk.activity.R;
import com.dailyshisk.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** a discussion topic, its answers, answer threads and replies, reward details. */
@RunWith(RobolectricTestRunner.class)
public class TopicJobsTest {

	/**
	 * Kept so tests can read the entries the server has logged under a name, for example the
	 * "report" calls.
	 */
	private static StubServer server;

	@BeforeClass
	public static void startBackend() {
		server = Backend.start();
	}

	/**
	 * Returns only once commentsLayout is visible; the tests take that as the sign that the topic
	 * and its first page of answers are loaded.
	 */
	private static TopicActivity openTopic(String topicId) {
		Intent intent = new Intent().putExtra("topic_id", topicId);
		TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
		Backend.waitFor("topic", () -> topic.commentsLayout.getVisibility() == View.VISIBLE);
		return topic;
	}

	/**
	 * Each call consumes one recorded intent, so a test calls it once for every start it expects,
	 * in order. It fails if nothing was started or the intent targets another class.
	 */
	private static Intent next(Activity activity, Class<?> expected) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Builds the row freshly, with no recycled view; positions are those of list.getAdapter(),
	 * which include any header rows.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Reads a private PopupWindow field by name; a missing field or a failed access is rethrown as
	 * an AssertionError, so it shows up as a test failure.
	 */
	private static android.widget.PopupWindow popup(Object screen, String field) {
		try {
			java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return (android.widget.PopupWindow) f.get(screen);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Returns the first comment whose user_id equals userId, or null. userId is the receiver of
	 * equals, so a comment with a null user_id is simply skipped.
	 */
	private static TopicComment commentBy(List<TopicComment> comments, String userId) {
		for (TopicComment c : comments) {
			if (userId.equals(c.user_id)) {
				return c;
			}
		}
		return null;
	}

	/** view, answerer's profile, reward details, related lookbook photo. */
	@Test
	public void topicShowsTextRewardLookbooksAndAnswers() {
		Backend.logout();
		TopicActivity topic = openTopic("1");
		assertEquals("你最爱的春季单品是什么?", topic.topicTitleView.getText().toString());
		assertEquals("最佳回答送长裙一条", topic.rewardTitleView.getText().toString());
		assertTrue(topic.topComments.size() >= 2);
		assertTrue(topic.topicNumView.getText().toString().endsWith("人参与讨论"));
		// one reward photo: the "see" button stays hidden
		assertEquals(View.GONE, topic.seeButton.getVisibility());
		assertEquals(View.VISIBLE, topic.lookbookList.getVisibility());

		// The avatar in the first answer row must open UserHomeActivity, with that answer's author
		// passed as "uid".
		row(topic.topListView, 0).findViewById(R.id.avatar_imageview).performClick();
		Intent profile = next(topic, UserHomeActivity.class);
		assertEquals(topic.topComments.get(0).user_id, profile.getStringExtra("uid"));

		// performClick runs the listener even though the button is GONE, which is how the gift
		// details screen is reached here.
		topic.seeButton.performClick();
		Intent gift = next(topic, GiftDetailsActivity.class);
		GiftDetailsActivity details = Robolectric.buildActivity(GiftDetailsActivity.class, gift).setup().get();
		assertEquals("礼物价值：899元", ((TextView) details.findViewById(R.id.tv_price)).getText().toString());
		assertEquals("最佳回答送长裙一条",
				((TextView) details.findViewById(R.id.tv_reward_title)).getText().toString());

		// The second photo of the lookbook strip, position 1, must open ImageGridActivity at pos
		// 1, with the photos passed under "topic_ps".
		AdapterView<?> strip = (AdapterView<?>) row(topic.lookbookList, 0).findViewById(R.id.topic_lb_hitem);
		strip.performItemClick(null, 1, 1);
		Intent grid = next(topic, ImageGridActivity.class);
		assertEquals(1, grid.getIntExtra("pos", -1));
		assertNotNull(grid.getParcelableExtra("topic_ps"));
	}

	/** "see more" asks for the answers older than the last one shown and appends them. */
	@Test
	public void seeMoreAppendsOlderAnswers() {
		Backend.logout();
		TopicActivity topic = openTopic("1");
		int all = topic.topComments.size();
		assertTrue(all >= 2);
		TopicComment newest = topic.topComments.get(0);
		// Only the newest answer is kept, so the footer's request starts after it. With 3 answers
		// the list drops to 1 and must return to 3, and the newest answer must not appear again
		// after index 0.
		topic.topComments.subList(1, all).clear();
		topic.footerView.findViewById(R.id.tv_see).performClick();
		Backend.waitFor("older answers", () -> topic.topComments.size() == all);
		assertEquals(newest.comment_id, topic.topComments.get(0).comment_id);
		assertNull(findById(topic.topComments.subList(1, all), newest.comment_id));
	}

	/** an answer that "see more" brought in can be liked (the like reads the shown list). */
	@Test
	public void answerFromTheSecondPageCanBeLiked() throws InterruptedException {
		Backend.loginBob();
		answer("3", "最早的回答");
		// The pause puts the first answer in an earlier second than the twenty posted after it, so
		// the page boundary falls between them.
		Thread.sleep(1100); // the cursor is the reply time in seconds
		// Twenty newer answers fill the first page, which holds 20, so the earliest answer can
		// only arrive through "see more", at index 20.
		for (int i = 0; i < 20; i++) {
			answer("3", "回答 " + i);
		}
		TopicActivity topic = openTopic("3");
		assertEquals(20, topic.topComments.size());
		topic.footerView.findViewById(R.id.tv_see).performClick();
		Backend.waitFor("second page", () -> topic.topComments.size() == 21);
		TopicComment oldest = topic.topComments.get(20);
		assertEquals("最早的回答", oldest.comment);
		// The like goes through row 20, the appended answer, and must update that same
		// TopicComment object in the shown list.
		row(topic.topListView, 20).findViewById(R.id.tv_zan).performClick();
		Backend.waitFor("like", () -> "1".equals(oldest.liked));
		assertEquals("1", oldest.like_count);

		// a new answer reloads the first page in place of the two shown
		topic.findViewById(R.id.tv_answer).performClick();
		// Only the started intent is checked here. The answer itself is posted through the helper,
		// and the result is then delivered by hand as if ReplyActivity had returned RESULT_OK.
		Intent more = next(topic, ReplyActivity.class);
		answer("3", "再来一条");
		shadowOf(topic).receiveResult(more, Activity.RESULT_OK, null);
		Backend.waitFor("reload", () -> "再来一条".equals(topic.topComments.get(0).comment));
		// After the reload the list is back to one page of 20, not 22, with the newest answer
		// first.
		assertEquals(20, topic.topComments.size());
	}

	/** Sends an answer through ReplyActivity, started as TopicActivity starts it. */
	private static void answer(String topicId, String text) {
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class,
				new Intent().putExtra("topic_id", topicId).putExtra("topic_title", "t")).setup().get();
		reply.commentEdit.setText(text);
		reply.findViewById(R.id.btn_right).performClick();
		// btn_right sends the answer; the helper returns only after ReplyActivity finishes, so the
		// answer is on the server before the next step.
		Backend.waitFor("answer posted", reply::isFinishing);
	}

	/** like then unlike an answer; the count and the server follow. */
	@Test
	public void likeAndUnlikeAnAnswer() {
		Backend.loginBob();
		TopicActivity topic = openTopic("2");
		TopicComment answer = topic.topComments.get(0);
		// The starting state is read rather than assumed, because other tests share this server.
		// The count moves by one in the direction of the toggle: 4 and not liked becomes 5.
		int count = Integer.parseInt(answer.like_count);
		boolean liked = "1".equals(answer.liked);
		row(topic.topListView, 0).findViewById(R.id.tv_zan).performClick();
		Backend.waitFor("like", () -> !answer.liked.equals(liked ? "1" : "0"));
		assertEquals(count + (liked ? -1 : 1), Integer.parseInt(answer.like_count));
		// A fresh TopicActivity loads from the server again, which shows the like was stored and
		// not only drawn on screen.
		TopicActivity again = openTopic("2");
		assertEquals(liked ? "0" : "1", again.topComments.get(0).liked);
		// The second tap is on the first screen's row, which toggles back from the state that
		// screen now holds.
		row(topic.topListView, 0).findViewById(R.id.tv_zan).performClick();
		Backend.waitFor("unlike", () -> answer.liked.equals(liked ? "1" : "0"));
		assertEquals(count, Integer.parseInt(answer.like_count));
	}

	/** Login gate: a guest's like, answer or reply opens the login screen. */
	@Test
	public void guestLikeAndAnswerAskForLogin() {
		Backend.logout();
		TopicActivity topic = openTopic("2");
		// With no session each action must start LoginActivity, and each next() call consumes one
		// of those intents.
		row(topic.topListView, 0).findViewById(R.id.tv_zan).performClick();
		next(topic, LoginActivity.class);
		topic.findViewById(R.id.tv_answer).performClick();
		next(topic, LoginActivity.class);
		// in the answer thread
		CommentReplyActivity thread = openThread(topic, 0);
		thread.zanText.performClick();
		next(thread, LoginActivity.class);
		thread.replyEdit.setText("游客");
		thread.findViewById(R.id.send_button).performClick();
		next(thread, LoginActivity.class);
	}

	/** answer the topic; the topic reloads with the new answer. */
	@Test
	public void answerTheTopicReloadsIt() {
		Backend.loginAlice();
		TopicActivity topic = openTopic("2");
		int before = topic.topComments.size();
		topic.findViewById(R.id.tv_answer).performClick();
		Intent answer = next(topic, ReplyActivity.class);
		// The topic title is passed to ReplyActivity as an extra.
		assertEquals("通勤鞋怎么选?", answer.getStringExtra("topic_title"));
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, answer).setup().get();
		reply.commentEdit.setText("运动鞋");
		reply.findViewById(R.id.btn_right).performClick();
		Backend.waitFor("answer posted", reply::isFinishing);

		// receiveResult delivers RESULT_OK to TopicActivity for the intent that started
		// ReplyActivity, which triggers the reload. The new answer must come first and the count
		// must grow by one.
		shadowOf(topic).receiveResult(answer, Activity.RESULT_OK, null);
		Backend.waitFor("reload", () -> topic.topComments.size() == before + 1);
		assertEquals("运动鞋", topic.topComments.get(0).comment);
	}

	/** rules: empty input is refused; the counter shows what is left of 500 and cuts the rest. */
	@Test
	public void replyScreensRefuseEmptyTextAndCountTo500() {
		Backend.loginAlice();
		ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class,
				new Intent().putExtra("topic_id", "2").putExtra("topic_title", "t")).setup().get();
		reply.findViewById(R.id.btn_right).performClick();
		// An empty send shows a toast and keeps the screen open.
		assertEquals("请输入回答", ShadowToast.getTextOfLatestToast());
		assertFalse(reply.isFinishing());
		reply.commentEdit.setText("abc");
		// The counter shows 500 minus the length: "abc" (3 characters) gives 497.
		assertEquals("497", reply.commentCountView.getText().toString());
		// 520 NUL characters are replaced by 'x', giving 520 x's; the field must keep only the
		// first 500.
		reply.commentEdit.setText(new String(new char[520]).replace('\0', 'x'));
		assertEquals(500, reply.commentEdit.getText().length());
		reply.commentEdit.setText("");
		// With empty text the counter shows a label instead of the number 500.
		assertEquals("500字内", reply.commentCountView.getText().toString());

		ComReplyActivity comReply = Robolectric.buildActivity(ComReplyActivity.class,
				new Intent().putExtra("comment_id", "1").putExtra("username", "bob")).setup().get();
		// ComReplyActivity shows the "username" extra as its title and refuses empty text the same
		// way ReplyActivity does.
		assertEquals("bob", ((TextView) comReply.findViewById(R.id.tv_title)).getText().toString());
		comReply.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入回答", ShadowToast.getTextOfLatestToast());
		assertFalse(comReply.isFinishing());
	}

	/**
	 * Taps the comment button in the answer row at position and checks that the started intent
	 * carries the topic's id. It then builds CommentReplyActivity from that intent; replies load
	 * later, so callers wait when they need them.
	 */
	private static CommentReplyActivity openThread(TopicActivity topic, int position) {
		row(topic.topListView, position).findViewById(R.id.tv_comment).performClick();
		Intent thread = next(topic, CommentReplyActivity.class);
		assertEquals(topic.topicId, thread.getStringExtra("topic_id"));
		CommentReplyActivity replies = Robolectric.buildActivity(CommentReplyActivity.class, thread).setup().get();
		return replies;
	}

	/** open an answer thread, reply to the answer and to a reply, author. */
	@Test
	public void answerThreadShowsRepliesAndTakesNewOnes() {
		Backend.loginAlice();
		TopicActivity topic = openTopic("1");
		// Position of the answer written by user "2" in the shown list.
		int bobs = topic.topComments.indexOf(commentBy(topic.topComments, "2"));
		CommentReplyActivity thread = openThread(topic, bobs);
		Backend.waitFor("replies", () -> !thread.replyList.isEmpty());
		// The number of replies already loaded; each send must add exactly one.
		int before = thread.replyList.size();

		thread.replyEdit.setText("我也想要");
		thread.findViewById(R.id.send_button).performClick();
		Backend.waitFor("reply to the answer", () -> thread.replyList.size() == before + 1);

		// a tap on a reply makes it the target: the next reply names it
		ListView list = (ListView) thread.findViewById(R.id.lv_reply);
		TopicComment target = thread.replyList.get(0);
		// List positions run one ahead of replyList indexes (note the +1 in the long-press test),
		// so position 1 is replyList.get(0).
		list.performItemClick(null, 1, 1);
		assertEquals("回复 " + target.user_name, thread.replyEdit.getHint().toString());
		thread.replyEdit.setText("回复那条");
		thread.findViewById(R.id.send_button).performClick();
		Backend.waitFor("reply to a reply", () -> thread.replyList.size() == before + 2);
		TopicComment last = thread.replyList.get(thread.replyList.size() - 1);
		// A reply to a reply carries the target's text in reply_comment.
		assertEquals(target.comment, last.reply_comment);

		// The avatar at the top of the thread opens the answer's author, user "2".
		thread.avatarImage.performClick();
		assertEquals("2", next(thread, UserHomeActivity.class).getStringExtra("uid"));

		thread.replyEdit.setText("");
		thread.findViewById(R.id.send_button).performClick();
		// An empty reply is refused with a toast.
		assertEquals("输入回复内容", ShadowToast.getTextOfLatestToast());
	}

	/** like the answer from its thread. */
	@Test
	public void likeTheAnswerInItsThread() {
		Backend.loginBob();
		TopicActivity topic = openTopic("2");
		CommentReplyActivity thread = openThread(topic, 0);
		String liked = thread.topicComment.liked;
		int count = Integer.parseInt(thread.topicComment.like_count);
		thread.zanText.performClick();
		Backend.waitFor("like", () -> !liked.equals(thread.topicComment.liked));
		// The number shown on zanText moves by one: starting from "0" with a count of 3, the
		// screen must show 4.
		assertEquals(count + ("0".equals(liked) ? 1 : -1), Integer.parseInt(thread.zanText.getText().toString()));
	}

	/** long-press one's own reply → delete; someone else's → report, or reply through ComReplyActivity. */
	@Test
	public void longPressReportsRepliesToOrDeletesAReply() {
		Backend.loginBob();
		TopicActivity topic = openTopic("1");
		CommentReplyActivity thread = openThread(topic, topic.topComments.indexOf(commentBy(topic.topComments, "2")));
		thread.replyEdit.setText("bob 的回复");
		thread.findViewById(R.id.send_button).performClick();
		// Waits until the thread lists both a reply by user "2" (the one just sent) and one by
		// user "1".
		Backend.waitFor("replies", () -> commentBy(thread.replyList, "2") != null && commentBy(thread.replyList, "1") != null);
		ListView list = (ListView) thread.findViewById(R.id.lv_reply);
		// One popup serves every long-press, and its tv_delete_reply label changes with the owner
		// of the pressed reply, so the action's text is checked after each press.
		android.widget.PopupWindow popup = popup(thread, "replyPopup");
		TextView action = (TextView) popup.getContentView().findViewById(R.id.tv_delete_reply);
		TopicComment own = commentBy(thread.replyList, "2");
		TopicComment alices = commentBy(thread.replyList, "1");

		// The listener is called directly with a null view; the position is index + 1 to match the
		// list's row numbering.
		list.getOnItemLongClickListener().onItemLongClick(list, null, thread.replyList.indexOf(own) + 1, 0);
		assertTrue(popup.isShowing());
		assertEquals("删除", action.getText().toString());
		popup.getContentView().findViewById(R.id.tv_cancel).performClick();
		assertFalse(popup.isShowing());

		// after one's own reply, someone else's is offered "reply" and "report" again
		int reports = server.logged("report").size();
		// reports holds the number of report entries before this tap, so the new entry is the one
		// at that index.
		list.getOnItemLongClickListener().onItemLongClick(list, null, thread.replyList.indexOf(alices) + 1, 0);
		assertEquals("回复", action.getText().toString());
		assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.tv_report).getVisibility());
		popup.getContentView().findViewById(R.id.tv_report).performClick();
		Backend.waitFor("report", () -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, Object> report = server.logged("report").get(reports);
		// The server must receive obj_type 5 with the reply's comment_id as obj_id.
		assertEquals("5", String.valueOf(report.get("obj_type")));
		assertEquals(alices.comment_id, String.valueOf(report.get("obj_id")));

		// A second long-press on the same reply; the action now reads "reply" and opens
		// ComReplyActivity for that reply's id.
		list.getOnItemLongClickListener().onItemLongClick(list, null, thread.replyList.indexOf(alices) + 1, 0);
		action.performClick();
		Intent comReply = next(thread, ComReplyActivity.class);
		assertEquals(alices.comment_id, comReply.getStringExtra("comment_id"));
		ComReplyActivity reply = Robolectric.buildActivity(ComReplyActivity.class, comReply).setup().get();
		reply.commentEdit.setText("回 alice");
		reply.findViewById(R.id.btn_right).performClick();
		Backend.waitFor("reply sent", reply::isFinishing);
		thread.ResumeDatas(); // back from ComReplyActivity
		// The new reply is expected as the last entry of the reloaded list.
		Backend.waitFor("reply shown", () -> thread.replyList.size() > 0
				&& "回 alice".equals(thread.replyList.get(thread.replyList.size() - 1).comment));

		// Looked up again after the reload, so its index comes from the current list.
		own = commentBy(thread.replyList, "2");
		list.getOnItemLongClickListener().onItemLongClick(list, null, thread.replyList.indexOf(own) + 1, 0);
		action.performClick();
		// Deleting one's own reply closes the thread with RESULT_OK.
		Backend.waitFor("deleted", thread::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(thread).getResultCode());
	}

	/** the top-right menu reports someone's answer, or deletes one's own and closes. */
	@Test
	public void menuReportsOrDeletesTheAnswer() {
		Backend.loginAlice();
		TopicActivity topic = openTopic("2");
		// The report count before the tap; the menu's report must add exactly one entry.
		int reports = server.logged("report").size();
		CommentReplyActivity others = openThread(topic, topic.topComments.indexOf(commentBy(topic.topComments, "2")));
		// ibtn_search opens ownCommentPopup. On another user's answer its tv_mreport sends a
		// report.
		others.findViewById(R.id.ibtn_search).performClick();
		assertTrue(popup(others, "ownCommentPopup").isShowing());
		popup(others, "ownCommentPopup").getContentView().findViewById(R.id.tv_mreport).performClick();
		Backend.waitFor("report", () -> server.logged("report").size() == reports + 1);

		// Alice posts a fresh answer, so on reload it is first and belongs to her (user "1"), and
		// the menu offers delete.
		answer("2", "要删掉的回答");
		TopicActivity reloaded = openTopic("2");
		CommentReplyActivity mine = openThread(reloaded, 0);
		assertEquals("1", mine.topicComment.user_id);
		mine.findViewById(R.id.ibtn_search).performClick();
		TextView action = (TextView) popup(mine, "ownCommentPopup").getContentView().findViewById(R.id.tv_mreport);
		assertEquals("删除", action.getText().toString());
		action.performClick();
		Backend.waitFor("deleted", mine::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
		// A fresh load must no longer list the deleted answer's id.
		TopicActivity after = openTopic("2");
		assertNull(findById(after.topComments, mine.topicComment.comment_id));
	}

	/**
	 * Like commentBy, but matches comment_id; null means absent, which the delete and "see more"
	 * checks rely on.
	 */
	private static TopicComment findById(List<TopicComment> comments, String id) {
		for (TopicComment c : comments) {
			if (id.equals(c.comment_id)) {
				return c;
			}
		}
		return null;
	}

	/** with a topic of several reward photos: all are listed. */
	@Test
	public void giftDetailsListsEveryRewardPhoto() {
		// Built locally, with no server call: two reward photos must give two list rows, and the
		// price "50" is formatted into the price label.
		Topic topic = new Topic();
		topic.reward_title = "奖品";
		topic.reward_price = "50";
		topic.reward_photos = new java.util.ArrayList<>();
		for (int i = 0; i < 2; i++) {
			com.cysavik.model.RewardPhoto p = new com.cysavik.model.RewardPhoto();
			p.photo = "http://127.0.0.1/p" + i + ".png";
			topic.reward_photos.add(p);
		}
		GiftDetailsActivity details = Robolectric.buildActivity(GiftDetailsActivity.class,
				new Intent().putExtra("topic", topic)).setup().get();
		ListView photos = (ListView) details.findViewById(R.id.lv_photos);
		assertEquals(2, photos.getAdapter().getCount());
		assertEquals("礼物价值：50元", ((TextView) details.findViewById(R.id.tv_price)).getText().toString());
	}
}
