package com.cysavik.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The page's "loadimg" object: the injected load() script hands it the page's image addresses,
 * joined by "$|$", and their sizes are then checked off the main thread.
 */
public final class ActivityContextHolder
{
    final GrabLookbookActivity activity;
    Context context;
    
    public ActivityContextHolder(final GrabLookbookActivity activity, final Context context) {
        this.activity = activity;
        this.context = context;
    }

    @JavascriptInterface
    public void allimages(final String urls) {
        activity.imageInfos = new ArrayList<Map<String, String>>();
        for (String url : urls.split("\\$\\|\\$")) {
            Map<String, String> info = new HashMap<String, String>();
            info.put("url", url);
            activity.imageInfos.add(info);
        }
        new Thread(new ImageSizeChecker(activity)).start();
    }
}
