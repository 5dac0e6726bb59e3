/*
 * Holds the title view and switch of one push-setting row. They are looked up once when the row is
 * inflated, and the adapter stores the holder as the row's tag for reuse.
 */
package com.cysavik.fragment;

import android.view.View;
import android.widget.TextView;

import com.dailyshisk.activity.R;
import com.kyleduo.switchbutton.SwitchButton;

final class PushSettingViewHolder {

    TextView titleView;

    SwitchButton switchView;

    final PushSettingAdapter adapter;

    public PushSettingViewHolder(PushSettingAdapter adapter, View item) {
        this.adapter = adapter;
        titleView = (TextView) item.findViewById(R.id.titleView);
        switchView = (SwitchButton) item.findViewById(R.id.pushSwitch);
    }

}
