/*
 * Text watcher for the shop name field. After each edit it sets AddShopActivity.edited to whether
 * the text is non-empty, then shows searchButton when edited is true and hides it otherwise.
 */
package com.cysavik.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalnera.base.util.StringUtils;

public final class ShopNameWatcher implements TextWatcher {

    final AddShopActivity activity;
    /**
     * Starts as the name field's id. The switch updates edited only for that id, so any other
     * value leaves edited unchanged.
     */
    int watchedId;

    public ShopNameWatcher(AddShopActivity activity) {
        this.activity = activity;
        watchedId = com.dailyshisk.activity.R.id.et_name;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (watchedId) {
            case com.dailyshisk.activity.R.id.et_name:
                if (!StringUtils.isEmpty(editable.toString())) {
                    activity.edited = true;
                } else {
                    activity.edited = false;
                }
                break;
        }

        if (activity.edited) {
            activity.searchButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's layout space.
            activity.searchButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
