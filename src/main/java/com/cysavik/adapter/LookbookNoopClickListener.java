/*
 * Click listener that does nothing; LookbookAdapter attaches it to an item's video icon when that
 * item has a video.
 */
package com.cysavik.adapter;

import android.view.View;

final class LookbookNoopClickListener implements View.OnClickListener {
    LookbookNoopClickListener(final LookbookAdapter lookbookAdapter) { adapter = lookbookAdapter; }

    public final void onClick(final View view) {
        // do nothing.
    }

    final LookbookAdapter adapter;
}
