/*
 * Test helper that runs the stub backend inside the test JVM and drives the app against it.
 * start() launches the server once per class copy and publishes its address through the
 * "dailyshisk.base" system property. The login helpers restore a session through the app's User
 * class and then use waitFor, which pumps Robolectric's main looper in real time until a condition
 * holds. Call start() before any login helper, since the app needs the address first.
 */
package com.cysavik.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cysavik.model.User;
import com.dailyshisk.stubserver.StubServer;

import cn.zalnera.HttpClientHolder;

import java.util.function.BooleanSupplier;

/**
 * Test host support: starts the backend replacement in-process once, points the app's base address
 * (cn.zalnera.ApiUrls reads "dailyshisk.base") at it, and runs the main looper while answers arrive.
 */
public final class Backend {

	/**
	 * Null until start() launches a server in this class copy, and stays null when the address was
	 * given from outside.
	 */
	private static StubServer server;

	private Backend() {
	}

	/**
	 * Starts the server on a free port, or uses the one already given by "dailyshisk.base". Each Robolectric
	 * sandbox (another SDK or graphics mode) loads its own copy of this class and of the app, so a sandbox
	 * whose copy has no server yet starts its own unless the address was given from outside.
	 */
	public static synchronized StubServer start() {
		// The "backend" flag separates an address published by an earlier in-process start from
		// one given on the command line. Only an outside address stops this sandbox from starting
		// its own server, and in that case start() returns null.
		if (server == null && (System.getProperty("dailyshisk.base") == null || Boolean.getBoolean("dailyshisk.base.backend"))) {
			try {
				// Port 0 lets the system pick a free port; port() reports the one taken, and that
				// port goes into the address.
				server = StubServer.start(0);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("dailyshisk.base", "http://127.0.0.1:" + server.port() + "/");
			// Set together with the address, so that later sandboxes, whose copy of the field is
			// null, know they may replace it.
			System.setProperty("dailyshisk.base.backend", "true");
		}
		return server;
	}

	/** Logs alice (user 1) in through the app's own session restore, as a saved session does at start. */
	public static void loginAlice() {
		loginAs("1", "5f1c0a7e9b3d2c41");
	}

	/** Logs bob (user 2) in the same way. */
	public static void loginBob() {
		loginAs("2", "8e2d4b6a1c3f5e70");
	}

	private static void loginAs(String userId, String appKey) {
		// Clears the previous user and cookies first, so that the session comes only from the
		// restore below.
		logout();
		User.resartSessionWithInfo(userId, appKey, null);
		// The condition reads the current user's id on each round; if the restore never sets this
		// id, the test fails after 20 s.
		waitFor("session of user " + userId, () -> userId.equals(User.getCurrentUser().getUserId()));
	}

	/** The user singleton and cookies outlive a test in the same sandbox: tests that need no user call this. */
	public static void logout() {
		User.getCurrentUser().logout();
		HttpClientHolder.clearCookies();
	}

	/**
	 * Runs the main looper until the condition holds, moving its clock 10 ms a round so that short
	 * delayed posts run too; fails after twenty seconds.
	 */
	public static void waitFor(String what, BooleanSupplier condition) {
		// Robolectric fakes System.currentTimeMillis in the sandbox (and idleFor moves it): the deadline is real time
		long end = java.time.Instant.now().toEpochMilli() + 20000;
		while (true) {
			// Moves the looper's fake clock by 10 ms and runs whatever became due, so posted
			// callbacks and short delays move forward.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
			if (condition.getAsBoolean()) {
				return;
			}
			// Checked after the condition, so a condition that turns true in the last round still
			// passes; fail throws an AssertionError.
			if (java.time.Instant.now().toEpochMilli() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				// A real-time pause, so work on other threads, such as the in-process server, can
				// progress between rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set and returns without the condition having been seen
				// true.
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
