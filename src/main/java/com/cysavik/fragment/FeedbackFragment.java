/*
 * Sends feedback text and a contact entry to the feedback endpoint. submitFeedback checks that
 * both fields are non-empty, showing a toast and stopping at the first empty one. It then posts
 * info, contact, the app's version name and a fixed type. The edit fields are bound in
 * onViewCreated, so submitFeedback must not run before the view exists.
 */
package com.cysavik.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hq.adsdk.maindafa.R;
import com.loopj.android.http.RequestParams;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

/**
 * 意见反馈界面
 */
public final class FeedbackFragment extends Fragment {

  private EditText infoEdit;
  private EditText contactEdit;

  /**
   * Contact is checked before info, so when both are empty only the contact toast appears.
   */
  public final void submitFeedback() {
    if (StringUtils.isEmpty(contactEdit.getText()
        .toString())) {
      ToastUtils.show(getActivity(), R.drawable.abc_seekbar_track_material);
      return;
    }
    if (StringUtils.isEmpty(infoEdit.getText()
        .toString())) {
      ToastUtils.show(getActivity(), R.drawable.abc_seekbar_tick_mark_material);
      return;
    }

    String version = "";
    PackageInfo packInfo = null;
    // The version is read from this app's own package. On NameNotFoundException the trace is
    // printed and nothing is sent.
    PackageManager packageManager = getActivity().getPackageManager();
    try {
      packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
      version = packInfo.versionName;
      RequestParams params = new RequestParams();
      params.put("info", infoEdit.getText()
          .toString());
      params.put("contact", contactEdit.getText()
          .toString());
      params.put("version", version);
      params.put("type", 3);
      // The reply goes to SubmitResponseHandler, which receives this fragment.
      HttpClientHolder.getAsyncClient()
          .post(getActivity(), ApiUrls.getApiUrl("feedback"), params,
              new SubmitResponseHandler(this));
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(com.dailyshisk.activity.R.layout.fragment_dffeedback, container, false);
  }

  @Override public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Bound here and read only by submitFeedback.
    infoEdit = (EditText) view.findViewById(com.dailyshisk.activity.R.id.input_editview);
    contactEdit = (EditText) view.findViewById(com.dailyshisk.activity.R.id.et_linktype);
  }
}
