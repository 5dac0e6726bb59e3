/*
 * Handles the reply to a feedback submission. The body is parsed with
 * JSONCommonResult.fromJsonString. A null result or a nonzero code shows one toast; code 0 shows
 * another and finishes the host activity. Network failures are ignored.
 */
package com.cysavik.fragment;

import com.cysavik.model.JSONCommonResult;
import com.cysavik.model.JSONResult;
import com.hq.adsdk.maindafa.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zalnera.base.util.ToastUtils;

import cz.msebera.android.httpclient.Header;

final class SubmitResponseHandler extends AsyncHttpResponseHandler {

    final FeedbackFragment fragment;

    SubmitResponseHandler(FeedbackFragment feedbackFragment) {
        this.fragment = feedbackFragment;
    }

    @Override
    public final void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        final String responseText = new String(responseBody);
        JSONResult jsonResult = JSONCommonResult.fromJsonString(responseText);
        // A body that cannot be parsed into a result takes the same path as a nonzero code.
        if (jsonResult == null || jsonResult.code != 0) {
            ToastUtils.show(fragment.getActivity(), R.drawable.abc_switch_thumb_material);
        } else {
            ToastUtils.show(fragment.getActivity(), R.drawable.abc_switch_track_mtrl_alpha);
            fragment.getActivity().finish();
        }
    }
}
