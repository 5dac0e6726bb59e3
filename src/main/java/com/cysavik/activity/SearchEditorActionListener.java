/*
 * Runs a search from SearchAllActivity's keyword field when the keyboard's search action or Enter
 * fires. It asks for page 1 of the current type and colour filter, then hides the keyboard.
 */
package com.cysavik.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.dailyshisk.activity.R;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final SearchAllActivity activity;

  SearchEditorActionListener(SearchAllActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;
    // Fires on the IME search action that the field is given, or a hardware Enter key. The event
    // is null for IME actions, so it is null-checked first.
    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
      // An empty keyword only shows a toast, and searchPage is not called.
      if (!StringUtils.isEmpty(activity.keywordInput.getText().toString())) {
        String text = activity.keywordInput.getText().toString();
        activity.searchPage(activity.searchType, 1, text, activity.colorFilter);

        InputMethodManager imm =
            (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.keywordInput.getWindowToken(), 0);
        activity.keywordInput.clearFocus();
      } else {
        ToastUtils.show(activity, activity.getString(R.string.input_search_key));
      }
      // Both the empty and the non-empty case report the action as handled, so the editor does not
      // also run its default action.
      handled = true;
    }
    return handled;
  }
}
