/*
 * Robolectric tests that drive the login, register and reset screens by typing into fields and
 * clicking, then check toasts, started activities, SharedPreferences, local broadcasts and
 * User.getCurrentUser(). The helper api posts through the app's shared HTTP client, so cookies set
 * there form the app's own session. Backend.waitFor keeps running until a condition holds. Most
 * tests call Backend.logout first, because the current user and the client's cookies are static
 * and shared by every test in the process.
 */
package com.cysavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cysavik.model.JSONResult;
import com.cysavik.model.User;
import com.cysavik.testing.Backend;
import com.dailyshisk.activity.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;
import cz.msebera.android.httpclient.Header;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** login, register and password reset, and the session that keeps a user logged in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@BeforeClass
	public static void startBackend() {
		// Runs before any test, so every API call below has a server to reach.
		Backend.start();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Test setup: one API call through the app's HTTP client (and its cookies); returns the reply. */
	static JSONResult<Object> api(String name, Object... keyValues) {
		RequestParams params = new RequestParams();
		// Arguments come as name/value pairs, and values go through String.valueOf, so 1 is sent
		// as "1"; an odd trailing name is dropped.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
		}
		AtomicReference<String> reply = new AtomicReference<>();
		HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl(name), params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, String body) {
				reply.set(body);
			}

			@Override
			public void onFailure(int status, Header[] headers, String body, Throwable error) {
				// Any HTTP failure becomes code -9, so the wait below still ends and the caller's
				// code assertion fails.
				reply.set("{\"code\":-9}");
			}
		});
		// The reply arrives in a callback; waiting until it is set makes api behave synchronously
		// for the tests.
		Backend.waitFor(name, () -> reply.get() != null);
		return new Gson().fromJson(reply.get(), new TypeToken<JSONResult<Object>>() {
		}.getType());
	}

	/** Test setup: registers a new account and logs it in (as the login screen's reply does); returns its email. */
	@SuppressWarnings("unchecked")
	static String loginNewUser(String name) {
		Backend.logout();
		// A random eight-character prefix gives each run a new address, so registration is not
		// refused as already used.
		String email = "u" + java.util.UUID.randomUUID().toString().substring(0, 8) + "@example.com";
		assertEquals(0, api("user_register", "email", email, "name", name, "pwd", "secret1").code);
		JSONResult<Object> login = api("user_login", "email", email, "pwd", "secret1");
		assertEquals(0, login.code);
		Map<String, String> data = new java.util.HashMap<>();
		for (Map.Entry<String, Object> e : ((Map<String, Object>) login.data).entrySet()) {
			Object v = e.getValue();
			// Gson reads untyped JSON numbers as Double, so 2 would become "2.0"; whole numbers
			// are turned back into int text such as "2".
			data.put(e.getKey(), v instanceof Double ? String.valueOf(((Double) v).intValue()) : String.valueOf(v));
		}
		User.getCurrentUser().fillWithMap(data);
		return email;
	}

	static List<String> listen(String... actions) {
		List<String> got = Collections.synchronizedList(new ArrayList<>());
		IntentFilter filter = new IntentFilter();
		for (String a : actions) {
			filter.addAction(a);
		}
		// Each call returns a fresh list recording every matching action in arrival order,
		// duplicates included.
		LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent.getAction());
			}
		}, filter);
		return got;
	}

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private static LoginActivity openLogin() {
		// setup() takes the activity through create, start and resume, so its views are ready to
		// type into.
		return Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class)).setup().get();
	}

	// email login: button shown once both fields hold text; the session is saved and a restart restores it
	@Test
	public void emailLoginSavesSessionThatTheNextStartRestores() {
		Backend.logout();
		SharedPreferences prefs = app().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
		// Cleared first so the user_id and app_key read later can only have been written by this
		// login.
		prefs.edit().clear().commit();
		List<String> broadcasts = listen("cn.cysavik.user.LOGIN");
		LoginActivity login = openLogin();
		View submit = login.findViewById(R.id.ibtn_search);
		assertEquals(View.INVISIBLE, submit.getVisibility());
		type(login.getWindow().getDecorView(), R.id.et_email, "bob@example.com");
		assertEquals(View.INVISIBLE, submit.getVisibility());
		type(login.getWindow().getDecorView(), R.id.et_password, "bob123");
		assertEquals(View.VISIBLE, submit.getVisibility());

		submit.performClick();
		// Finishing is the sign that the login reply was handled; the user, broadcast and
		// preferences are checked only after that.
		Backend.waitFor("login", login::isFinishing);
		assertEquals("2", User.getCurrentUser().getUserId());
		assertEquals("Bob", User.getCurrentUser().getUserName());
		assertTrue(broadcasts.contains("cn.cysavik.user.LOGIN"));
		assertEquals("2", prefs.getString("user_id", null));
		assertEquals("8ef899996c4e9b51", prefs.getString("app_key", null));

		// the app starts again: the splash restores the saved session
		Backend.logout();
		// The in-memory user was just logged out, so the wait can only end once the saved
		// preferences have been read back in.
		Robolectric.buildActivity(MainActivity.class).setup();
		Backend.waitFor("restored session", () -> User.getCurrentUser().logined());
		assertEquals("2", User.getCurrentUser().getUserId());
		// Cleared again so the saved session cannot restore a user in later tests.
		prefs.edit().clear().commit();
	}

	// rules: email format, wrong password (failure toast, stays), IME done submits
	@Test
	public void loginChecksEmailAndReportsWrongPassword() {
		Backend.logout();
		LoginActivity login = openLogin();
		View root = login.getWindow().getDecorView();
		// The address has no dot after the domain, so the check fails before any request and the
		// toast is asserted without waiting.
		type(root, R.id.et_email, "alice@example");
		type(root, R.id.et_password, "alice123");
		login.findViewById(R.id.ibtn_search).performClick();
		assertEquals("请检查邮箱是否正确！", ShadowToast.getTextOfLatestToast());

		type(root, R.id.et_email, "alice@example.com");
		type(root, R.id.et_password, "wrong-password");
		// Counted before submitting so the wait ends on a new toast, not on the format toast
		// already shown.
		int toasts = ShadowToast.shownToastCount();
		((EditText) root.findViewById(R.id.et_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
		Backend.waitFor("failure toast", () -> ShadowToast.shownToastCount() > toasts);
		assertFalse(User.getCurrentUser().logined());
		assertFalse(login.isFinishing());
	}

	// Weibo needs its client (the stand-in has none); QQ: the stand-in answers onError, nothing is sent
	@Test
	public void weiboAndQqLoginHandleTheStandInAnswers() {
		Backend.logout();
		LoginActivity login = openLogin();
		// With no client app present, the rl_weibo click only shows the install_weibo_client
		// toast.
		login.findViewById(R.id.rl_weibo).performClick();
		assertEquals(login.getString(R.string.install_weibo_client), ShadowToast.getTextOfLatestToast());

		int toasts = ShadowToast.shownToastCount();
		login.findViewById(R.id.rl_qq).performClick();
		assertNotNull(login.tencent);
		// Running the main looper lets the rl_qq login answer arrive; the unchanged toast count,
		// user and open screen show it had no visible effect.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(User.getCurrentUser().logined());
		assertFalse(login.isFinishing());
	}

	// register and forgot-password links
	@Test
	public void loginLinksToRegisterAndReset() {
		LoginActivity login = openLogin();
		login.findViewById(R.id.tv_reg).performClick();
		assertEquals(UserRegisterActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// getNextStartedActivity takes the recorded intent off, so this check sees the reset
		// screen's intent, not the register one.
		login.findViewById(R.id.tv_forget_pwd).performClick();
		assertEquals(ResetpasswordActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// ibtn_mune finishes the login screen instead of starting another one.
		login.findViewById(R.id.ibtn_mune).performClick();
		assertTrue(login.isFinishing());
	}

	private static UserRegisterActivity openRegister() {
		return Robolectric.buildActivity(UserRegisterActivity.class,
				new Intent(app(), UserRegisterActivity.class)).setup().get();
	}

	private static void fillRegister(UserRegisterActivity reg, String email) {
		View root = reg.getWindow().getDecorView();
		type(root, R.id.et_user_email, email);
		type(root, R.id.et_user_name, "新用户");
		type(root, R.id.et_user_pwd, "pw-1234");
	}

	// register (email format check, success, the same email again), terms
	@Test
	public void registerCreatesAccountOnce() {
		Backend.logout();
		String email = "reg" + java.util.UUID.randomUUID().toString().substring(0, 8) + "@example.com";
		UserRegisterActivity reg = openRegister();
		View submit = reg.findViewById(R.id.ibtn_search);
		assertEquals(View.INVISIBLE, submit.getVisibility());
		// No dot after the domain again, so the screen refuses it locally and the toast is checked
		// at once.
		fillRegister(reg, "reg@example");
		assertEquals(View.VISIBLE, submit.getVisibility());
		submit.performClick();
		assertEquals("请检查邮箱地址", ShadowToast.getTextOfLatestToast());

		fillRegister(reg, email);
		submit.performClick();
		// The screen finishes only on a successful reply; logging in with the same password then
		// shows the account exists on the server.
		Backend.waitFor("registered", reg::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, api("user_login", "email", email, "pwd", "pw-1234").code);
		Backend.logout();

		// A fresh screen with the same email: the server refuses it, the screen stays open, and
		// the wait matches the refusal toast's exact text.
		UserRegisterActivity again = openRegister();
		fillRegister(again, email);
		again.findViewById(R.id.ibtn_search).performClick();
		Backend.waitFor("refused", () -> "邮箱已经被注册使用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());

		again.findViewById(R.id.tv_user_register).performClick();
		Intent terms = shadowOf(again).getNextStartedActivity();
		assertEquals(MiscActivity.class.getName(), terms.getComponent().getClassName());
		// The terms link starts MiscActivity with the int extra TAG of 4; 0 here is only the
		// default for a missing extra.
		assertEquals(4, terms.getIntExtra("TAG", 0));
	}

	// send the code (unknown email fails), reset (wrong code fails, the mailed code works)
	@Test
	public void resetPasswordWithTheMailedCode() {
		// An account is created only to have a known email; logging out then makes the reset run
		// without a logged-in user.
		String email = loginNewUser("重置");
		Backend.logout();
		ResetpasswordActivity reset = Robolectric.buildActivity(ResetpasswordActivity.class,
				new Intent(app(), ResetpasswordActivity.class)).setup().get();
		View root = reset.getWindow().getDecorView();
		// With the email field empty the click is refused locally, so the toast is checked without
		// waiting.
		reset.findViewById(R.id.tv_send_code).performClick();
		assertEquals("请输入邮箱！", ShadowToast.getTextOfLatestToast());
		type(root, R.id.et_reset_email, "nobody" + java.util.UUID.randomUUID().toString().substring(0, 8) + "@example.com");
		reset.findViewById(R.id.tv_send_code).performClick();
		Backend.waitFor("send failed", () -> "发送失败！".equals(ShadowToast.getTextOfLatestToast()));

		type(root, R.id.et_reset_email, email);
		reset.findViewById(R.id.tv_send_code).performClick();
		Backend.waitFor("code sent", () -> "验证码已发送至你的邮箱，请查收！".equals(ShadowToast.getTextOfLatestToast()));
		// The code the backend generated for this email, read back directly.
		String code = Backend.start().lastResetCode(email);
		assertNotNull(code);

		View submit = reset.findViewById(R.id.ibtn_search);
		type(root, R.id.et_reset_pwd, "new-pass");
		// The new password alone does not show submit; the code field must hold text too.
		assertEquals(View.INVISIBLE, submit.getVisibility());
		// Always differs from the real code: 000000, or 111111 when the real code is 000000.
		type(root, R.id.et_reset_code, code.equals("000000") ? "111111" : "000000");
		assertEquals(View.VISIBLE, submit.getVisibility());
		submit.performClick();
		Backend.waitFor("reset refused", () -> "重置密码失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reset.isFinishing());

		// Same screen and new password, now with the real code; finishing marks success and a
		// login with new-pass confirms it on the server.
		type(root, R.id.et_reset_code, code);
		submit.performClick();
		Backend.waitFor("reset", reset::isFinishing);
		assertEquals("已重置密码成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, api("user_login", "email", email, "pwd", "new-pass").code);
		Backend.logout();
	}

	/** Runs the main looper for a while, so that any request already sent has been answered. */
	static void settle() {
		// The condition uses wall-clock time, so the pause lasts about 700 ms however fast the
		// looper turns.
		long end = System.currentTimeMillis() + 700;
		Backend.waitFor("a pause", () -> System.currentTimeMillis() > end);
	}

	private static void setAppImportance(int importance) {
		// Replaces the process list the ActivityManager shadow reports with one record for this
		// package and pid at the given importance.
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
				app().getPackageName(), android.os.Process.myPid(), new String[] {app().getPackageName()});
		info.importance = importance;
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Collections.singletonList(info));
	}

	// back in the foreground after the app went to the background, the session is restarted (user_session);
	// moving between the app's own screens does not restart it
	@Test
	public void sessionRestartsWhenTheAppReturnsToTheForeground() {
		Backend.loginBob();
		// Recording starts only now, so anything broadcast while logging in is not counted.
		List<String> restarts = listen("cn.cysavik.user.RESTART_SESSION");
		ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app(), LoginActivity.class)).setup();

		// another screen of the app covers this one
		setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		screen.pause().stop();
		screen.restart().start().resume();
		// A fixed pause rather than waitFor, because the check is that nothing arrives.
		settle();
		assertTrue(restarts.isEmpty());

		// the user leaves the app; meanwhile the server session is lost
		setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		screen.pause().stop();
		// Dropping the client's cookies loses the server session, so the later friend_my call can
		// only pass on a restarted session.
		HttpClientHolder.clearCookies();
		// Marked foreground again before resuming, so the screen sees the app come back from the
		// background.
		setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		screen.restart().start().resume();
		Backend.waitFor("session restart", () -> !restarts.isEmpty());
		assertTrue(User.getCurrentUser().logined());
		// the new server session serves calls that need a login
		assertEquals(0, api("friend_my", "type", 1, "page", 1).code);
		Backend.logout();
	}
}
