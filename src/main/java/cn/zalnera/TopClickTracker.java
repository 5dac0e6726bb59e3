/*
 * Reports a banner open by posting top_id to the "top_click" endpoint through the shared client.
 * Both reply callbacks are empty, so success and failure change nothing and the caller gets no
 * result.
 */
package cn.zalnera;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/** Tells the backend that a top banner was opened. */
public final class TopClickTracker {

	private TopClickTracker() {
	}

	/** Posts top_id to the endpoint "top_click"; the reply is ignored. */
	public static void sendTopClick(Context context, String topId) {
		RequestParams params = new RequestParams();
		params.put("top_id", topId);
		HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl("top_click"), params,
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
}
