package com.cysavik.activity;

import android.content.Context;

/**
 * Holds the activity together with a context; nothing more happens here.
 */
public final class ActivityContextHolder
{
    final GrabLookbookActivity activity;
    Context context;
    
    public ActivityContextHolder(final GrabLookbookActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }
}
