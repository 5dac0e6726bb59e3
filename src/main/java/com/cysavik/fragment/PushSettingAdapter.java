/*
 * Supplies a fixed list of seven rows, each a title and a switch bound to one of the seven push
 * flags in the fragment's settingFlag. The row order is not the flag order: row 1 shows s5 and row
 * 5 shows s0. Each switch is tagged with its flag key, and a PushSwitchChangeListener passes that
 * key and the new state to the fragment's saveSetting. Values are read from the fragment on every
 * bind, so notifyDataSetChanged after the flags change redraws the switches.
 */
package com.cysavik.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dailyshisk.activity.R;

final class PushSettingAdapter extends BaseAdapter {

    final PushSettingFragment fragment;

    private Context context;

    private LayoutInflater inflater;

    public PushSettingAdapter(PushSettingFragment pushSettingFragment, Context context) {
        this.fragment = pushSettingFragment;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // The count is fixed, and it must match the cases 0 to 6 in getView. A higher count would
        // produce rows with no title or tag set.
        return 7;
    }

    @Override
    public final Object getItem(int position) {
        // No item objects back this adapter; all row data comes from the fragment's settingFlag.
        return null;
    }

    @Override
    public final long getItemId(int id) {
        return (long) id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created only when a row is first inflated. Recycled rows get their holder
        // back from the view tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_push_setting, parent, false);
            convertView.setTag(new PushSettingViewHolder(this, convertView));
        }
        PushSettingViewHolder holder = (PushSettingViewHolder) convertView.getTag();
        // A fresh listener is attached on every bind, so a recycled switch always reports to this
        // adapter's fragment.
        holder.switchView.setOnCheckedChangeListener(new PushSwitchChangeListener(this));
        switch (position) {
            case 0:
                holder.titleView.setText(R.string.ps_dailyfashon);
                // A switch is checked only when its flag equals the string "1". Because equals is
                // called on the flag field, that field must be non-null here.
                holder.switchView.setCheckedImmediately(fragment.settingFlag.s1.equals("1"));
                // This tag is the key that PushSwitchChangeListener reads back and passes to
                // saveSetting.
                holder.switchView.setTag("s1");
                break;
            case 1:
                holder.titleView.setText(R.string.ps_friend_follow);
                holder.switchView.setCheckedImmediately(fragment.settingFlag.s5.equals("1"));
                holder.switchView.setTag("s5");
                break;
            case 2:
                holder.titleView.setText(R.string.ps_fav_lookbook);
                holder.switchView.setCheckedImmediately(fragment.settingFlag.s2.equals("1"));
                holder.switchView.setTag("s2");
                break;
            case 3:
                holder.titleView.setText(R.string.ps_comment_lookbook);
                holder.switchView.setCheckedImmediately(fragment.settingFlag.s3.equals("1"));
                holder.switchView.setTag("s3");
                break;
            case 4:
                holder.titleView.setText(R.string.ps_message);
                holder.switchView.setCheckedImmediately(fragment.settingFlag.s4.equals("1"));
                holder.switchView.setTag("s4");
                break;
            case 5:
                holder.titleView.setText(R.string.ps_follow_update);
                holder.switchView.setCheckedImmediately(fragment.settingFlag.s0.equals("1"));
                holder.switchView.setTag("s0");
                break;
            case 6:
                holder.titleView.setText(R.string.ps_topic_disscus);
                holder.switchView.setCheckedImmediately(fragment.settingFlag.s6.equals("1"));
                holder.switchView.setTag("s6");
                break;
        }
        return convertView;
    }
}
