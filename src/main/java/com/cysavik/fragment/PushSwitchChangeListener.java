/*
 * Forwards each push switch toggle to the fragment's saveSetting, passing the switch's flag-key
 * tag and its new checked state.
 */
package com.cysavik.fragment;

import android.widget.CompoundButton;

final class PushSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

    final PushSettingAdapter adapter;

    PushSwitchChangeListener(PushSettingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The tag must be a String or this cast throws. A null tag makes saveSetting return
        // without sending.
        String tag = (String) compoundButton.getTag();
        adapter.fragment.saveSetting(tag, b);
    }

}
