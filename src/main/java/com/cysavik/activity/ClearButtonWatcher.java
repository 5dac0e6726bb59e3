/*
 * Keeps the lookbook-grab activity's loaded flag equal to whether the watched field holds any
 * text, and hides the OK button whenever the field is emptied. Nothing in this watcher shows the
 * button again.
 */
package com.cysavik.activity;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import com.zalnera.base.util.StringUtils;

public final class ClearButtonWatcher implements TextWatcher
{
    final GrabLookbookActivity activity;
    int position;
    
    public ClearButtonWatcher(final GrabLookbookActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
        if (!StringUtils.isEmpty(editable.toString())) {
            this.activity.loaded = true;
        }
        else {
            this.activity.loaded = false;
        }
        // Only the empty case changes visibility; typing again leaves the button hidden, and
        // GrabLookbookWebClient makes it visible when a page finishes loading.
        if (!this.activity.loaded) {
            this.activity.okButton.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }
}
