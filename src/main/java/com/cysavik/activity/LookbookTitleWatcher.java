/*
 * Text watcher for the lookbook title field. After each edit it records in activity.pendingCreate
 * whether the title is non-empty, then shows the activity's searchButton when it is and hides the
 * button otherwise. watchedId is set to the title field's id in the constructor, so the switch
 * takes that branch unless the field is changed.
 */
package com.cysavik.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalnera.base.util.StringUtils;

public final class LookbookTitleWatcher implements TextWatcher {

    final CreateLookbookActivity activity;

    /**
     * The switch updates pendingCreate only for the title id; any other value leaves pendingCreate
     * as it was while still applying the button visibility.
     */
    int watchedId;

    public LookbookTitleWatcher(CreateLookbookActivity activity) {
        this.activity = activity;
        watchedId = com.dailyshisk.activity.R.id.et_title;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (watchedId) {
            case com.dailyshisk.activity.R.id.et_title:
                if (!StringUtils.isEmpty(editable.toString())) {
                    activity.pendingCreate = true;
                } else {
                    activity.pendingCreate = false;
                }
                break;
        }

        if (activity.pendingCreate) {
            activity.searchButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, so nearby views do not shift as
            // the text is typed and cleared.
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
