/*
 * Caches a menu row's icon, title and count views, each looked up once by id, so MyMenuAdapter can
 * rebind a recycled row. It also keeps the adapter that created it.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class MyMenuViewHolder {
    final MyMenuAdapter adapter;
    public ImageView iconView;
    public TextView titleView, numberView;

    public MyMenuViewHolder(MyMenuAdapter myMenuAdapter, View convertView) {
        this.adapter = myMenuAdapter;
        iconView = (ImageView) convertView.findViewById(R.id.my_list_icon);
        titleView = (TextView) convertView.findViewById(R.id.my_list_title);
        numberView = (TextView) convertView.findViewById(R.id.my_list_number_textview);

    }
}
