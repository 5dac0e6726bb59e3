/*
 * Small Android helpers shared by the screens. They build and dismiss the share popup, map order
 * status codes to display text and resolve a media uri to a file path. They also check
 * permissions, report a finished share and size a ListView to its rows. The methods keep no state;
 * reportShare reads the current user and posts through the HttpClientHolder client to an ApiUrls
 * address.
 */
package cn.zalnera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cysavik.model.User;
import com.dailyshisk.activity.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

public final class AppHelper {

	private AppHelper() {
	}

	/**
	 * The share sheet (layout share_more) as a focusable popup. Each option (Weibo, WeChat friend,
	 * WeChat timeline, QQ friend, QZone, cancel) reports its click to listener, which tells them
	 * apart by id; a touch on the sheet outside them dismisses it.
	 */
	public static PopupWindow createSharePopup(Context context, View.OnClickListener listener) {
		// Inflated without a parent, so the sheet's size comes from the popup's WRAP_CONTENT width
		// and height set below.
		View shareBar = LayoutInflater.from(context).inflate(R.layout.share_more, null, false);
		final PopupWindow popup = new PopupWindow(shareBar);
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable popup takes key events such as back while it shows.
		popup.setFocusable(true);
		shareBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed. The option views take their own
				// touches, so this only sees touches that no option handled.
				dismissPopup(popup);
				return false;
			}
		});
		// Every id here must exist in share_more; a missing one makes findViewById return null and
		// setting the listener throw.
		int[] ids = { R.id.tv_sharesina, R.id.tv_shareweixinf, R.id.tv_shareweixinp, R.id.tv_shareQQF,
				R.id.tv_shareQQZone, R.id.tv_sharecancel };
		for (int id : ids) {
			shareBar.findViewById(id).setOnClickListener(listener);
		}
		return popup;
	}

	public static void dismissPopup(PopupWindow popup) {
		// Accepts null or an already closed popup, and then does nothing.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	/** The text shown for an order_status value; an unknown status is shown as it is. */
	public static String getOrderStatusText(String status) {
		// status must not be null, as a switch on a null String throws NullPointerException.
		switch (status) {
		case "WAIT_PAY":
			return "待付款";
		case "WAIT_SEND":
			return "待发货";
		case "PART_SENDED":
			return "部分发货";
		case "SENDED":
			return "已发货";
		case "FINISHED_OK":
			return "已完成";
		case "FINISHED_CANCELED":
			return "已取消";
		default:
			return status;
		}
	}

	/** The file path behind a picked or recorded media uri, or null if there is none. */
	public static String getPathFromUri(Context context, Uri uri) {
		// A file uri already holds the path. For any other scheme the content resolver is asked
		// for the DATA column of the first row; a null cursor or an empty result leaves null.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			// The cursor is closed whenever one was returned, whether or not a row was found.
			cursor.close();
		}
		return path;
	}

	/** Runtime permissions exist from Android 6.0 (API 23) on. */
	public static boolean isMarshmallowOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static boolean lacksPermission(String permission, Context context) {
		// True when the permission is not granted, so callers ask for it only then.
		return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Logs a finished share on the endpoint "share": p = platform ("weixin", "qq", "weibo"),
	 * uid when logged in, t = object type ("lookbook", "goods", ...), id = object id, os =
	 * "android". The reply is ignored.
	 */
	public static void reportShare(String platform, String type, String id, Context context) {
		RequestParams params = new RequestParams();
		params.put("p", platform);
		// The uid is added only for a logged-in user, so an anonymous share is sent without it.
		if (User.getCurrentUser().logined()) {
			params.put("uid", User.getCurrentUser().getUserId());
		}
		params.put("t", type);
		params.put("id", id);
		params.put("os", "android");
		// Both callbacks are empty, so a failed report is neither retried nor shown.
		HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl("share"), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
					}
				});
	}

	/**
	 * Sets the list's height to the sum of its rows and dividers, so it shows every row when it
	 * sits inside a scrolling parent.
	 */
	public static void setListViewHeightByItems(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		// With no adapter there is nothing to measure, and the height is left as it is.
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh, without a recycled view, and measured with both specs 0
			// (unspecified), so it reports its natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Rows plus one divider between each pair: three 100 px rows with 2 px dividers give 300 +
		// 2 × 2 = 304.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
