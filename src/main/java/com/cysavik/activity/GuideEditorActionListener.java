package com.cysavik.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

final class GuideEditorActionListener implements TextView.OnEditorActionListener {
  final SearchGuideActivity activity;

  GuideEditorActionListener(SearchGuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Same trigger as the search screen: the IME search action that the field is given, or a
    // hardware Enter key. The event can be null.
    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
      if (!StringUtils.isEmpty(activity.inputEdit.getText().toString())) {
        activity.intent = new Intent(activity, SearchAllActivity.class);
        // Opens the full search with the keyword and type 0.
        activity.intent.putExtra("KEY", activity.inputEdit.getText().toString());
        activity.intent.putExtra("TYPE", 0);
        activity.startActivity(activity.intent);
        activity.clearFocusAndHideKeyboard(activity.inputEdit);
      } else {
        ToastUtils.show(activity, "搜索关键字不能为空！");
      }
    }
    // Always returns false, so the action is never consumed and default handling still runs.
    return false;
  }
}
