/*
 * Closes the activity's update popup, then opens updateUrl with an ACTION_VIEW intent, and shows a
 * toast when no app can take it.
 */
package com.cysavik.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalnera.base.util.ToastUtils;

/**
 * The update button of the version popup: closes the popup and opens the download address of the
 * new version in the browser.
 */
final class DFHomeUpdateClickListener implements View.OnClickListener {

    final DFHomeActivity activity;
    final String updateUrl;

    DFHomeUpdateClickListener(DFHomeActivity activity, String updateUrl) {
        this.activity = activity;
        this.updateUrl = updateUrl;
    }

    @Override
    public final void onClick(View view) {
        // The popup is closed first so it is not left on screen behind the browser; a null or
        // hidden popup is skipped.
        if (activity.updatePopup != null && activity.updatePopup.isShowing()) {
            activity.updatePopup.dismiss();
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "未找到浏览器");
        }
    }
}
