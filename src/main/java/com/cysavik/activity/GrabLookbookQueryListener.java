package com.cysavik.activity;

import android.widget.SearchView;

import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

final class GrabLookbookQueryListener implements SearchView.OnQueryTextListener
{
    final GrabLookbookActivity activity;
    
    GrabLookbookQueryListener(final GrabLookbookActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onQueryTextChange(final String newText) {
        // Returning false leaves typing to the SearchView's default behaviour.
        return false;
    }
    
    @Override
    public final boolean onQueryTextSubmit(final String query) {
        if (!StringUtils.isEmpty(this.activity.searchTextView.getText().toString())) {
            // Prepend a scheme when the user typed a bare address
            if (!this.activity.searchTextView.getText().toString().startsWith("http://") && !this.activity.searchTextView.getText().toString().startsWith("https://")) {
                this.activity.webView.loadUrl("http://" + this.activity.searchTextView.getText().toString());
            }
            else {
                this.activity.webView.loadUrl(this.activity.searchTextView.getText().toString());
            }
            this.activity.clearFocusAndHideKeyboard(this.activity.searchView);
        }
        else {
            ToastUtils.show(this.activity, "输入网址");
        }
        // Returning true in both branches marks the submit as handled, so the SearchView takes no
        // default action.
        return true;
    }
}
