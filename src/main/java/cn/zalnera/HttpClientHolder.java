/*
 * Holds the one shared AsyncHttpClient and attaches a persistent cookie store to it.
 * initCookieStore must run before any request that needs the saved session; clearCookies empties
 * that same store.
 */
package cn.zalnera;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

/**
 * The one AsyncHttpClient that every request goes through. Its cookies (the server's session)
 * are kept in a PersistentCookieStore, so a login survives restarts until clearCookies.
 */
public final class HttpClientHolder {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	private static PersistentCookieStore cookieStore;

	private HttpClientHolder() {
	}

	public static AsyncHttpClient getAsyncClient() {
		return client;
	}

	/**
	 * Same client as getAsyncClient; both names return one instance.
	 */
	public static AsyncHttpClient getInstance() {
		return client;
	}

	/** Called once at application start, before any request. */
	public static void initCookieStore(Context context) {
		cookieStore = new PersistentCookieStore(context);
		client.setCookieStore(cookieStore);
	}

	/** Forgets the session (logout). */
	public static void clearCookies() {
		// Before initCookieStore there is no store, and the call does nothing.
		if (cookieStore != null) {
			cookieStore.clear();
		}
	}
}
