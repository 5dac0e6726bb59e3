/*
 * Stores the bookmark switch state in the setting screen's preferences as an int, 1 when on and 0
 * when off.
 */
package com.cysavik.fragment;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class BookmarkSwitchListener implements CompoundButton.OnCheckedChangeListener {


    final SettingFragment fragment;

    BookmarkSwitchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // SettingFragment reads this key with a default of 1, so a switch that was never touched
        // shows as on.
        int key = checked ? 1 : 0;
        SharedPreferences.Editor editor = fragment.prefs.edit();
        editor.putInt("bookmark", key);
        editor.apply();
    }
}
