/*
 * A single click listener shared by several views on the lookbook screen, dispatching on the
 * clicked view's id. The toolbar button and the add button both open the create screen with
 * request code 0, and a row's sync block opens the sync screen with request code 1. Back cancels
 * the activity's pending HTTP requests before finishing, and tapping the hint's confirm view
 * stores a preference flag and closes the popup.
 */
package com.cysavik.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.view.View;

import cn.zalnera.HttpClientHolder;

import com.dailyshisk.activity.R;

final class LookbookClickListener implements View.OnClickListener {

    final MyLookbookActivity activity;

    LookbookClickListener(MyLookbookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigationBarRightButton1:
                activity.intent = new Intent(activity, CreateLookbookActivity.class);
                activity.startActivityForResult(activity.intent, 0);
                break;

            case R.id.navigationBarBackImageButton:
                // Cancels requests started with this activity first, so in-flight responses for
                // this screen are dropped before it closes.
                HttpClientHolder.getAsyncClient().cancelRequests(this.activity, true);
                activity.finish();
                break;

            case R.id.tv_know:
                SharedPreferences.Editor edit = activity.userPrefs.edit();
                // Stores the sysc flag with a synchronous commit, then dismisses the popup only if
                // one exists.
                edit.putBoolean("sysc", true).commit();
                if (activity.popupWindow != null) {
                    activity.popupWindow.dismiss();
                    break;
                }
                break;

            case R.id.my_lookbook_add:
                activity.intent = new Intent(activity, CreateLookbookActivity.class);
                activity.startActivityForResult(activity.intent, 0);
                break;

            case R.id.my_lookbook_item_sync:
                Intent intent = new Intent(activity, SyncLookbookActivity.class);
                // The row position comes from the tag the adapter sets on the sync layout, which
                // picks the lookbook passed as the data extra.
                intent.putExtra("data", (Parcelable) activity.lookbooks.get((Integer) view.getTag()));
                activity.startActivityForResult(intent, 1);
                break;

            default:
                break;

        }
    }

}
