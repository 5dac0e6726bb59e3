/*
 * Binds MessageActivity's messages list to rows with an avatar, an unread dot, three lines of text
 * and an optional photo. The activity's listType picks which DFMessage fields fill the row: sender
 * fields, title and photo for type 1, and the other party's name and msg for type 2. Rows are
 * recycled through a MessageViewHolder kept as the view tag. Avatar taps go to the activity, which
 * can read the row position from the avatar's tag.
 */
package com.cysavik.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.model.DFMessage;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.TimeUtils;
import com.text.span.SpanBuilder;
import cn.zalnera.DensityUtils;

//消息列表项
final class MessageAdapter extends BaseAdapter {
    /**
     * Source of messages and listType, read on every call and not copied.
     */
    final MessageActivity messageActivity;
    private Context context;
    private LayoutInflater inflater;

    public MessageAdapter(MessageActivity activity, Context context) {
        super();
        this.messageActivity = activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return (messageActivity.messages != null) ? messageActivity.messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messageActivity.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder viewHolder;
        // A new row stores its holder as the tag; a recycled row reads it back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_message, parent, false);
            viewHolder = new MessageViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }

        int desc_color = ContextCompat.getColor(context, com.hq.adsdk.maindafa.R.color.abc_toolbar_collapse_description);
        int title_color = ContextCompat.getColor(context, com.hq.adsdk.maindafa.R.color.abc_searchview_description_clear);

        // The listener and tag are set on every bind; otherwise a recycled avatar would still
        // carry the position of the row it last showed.
        viewHolder.avatarView.setOnClickListener(messageActivity);
        viewHolder.avatarView.setTag(position);


        final DFMessage message = (DFMessage) messageActivity.messages.get(position);

        // Only the exact string "0" marks a message unread; null or any other value hides the dot.
        // INVISIBLE keeps the dot's space, so the text does not shift between read and unread
        // rows.
        if (message.isread != null && message.isread.equals("0")) {
            viewHolder.dotView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dotView.setVisibility(View.INVISIBLE);
        }

        if (messageActivity.listType == 1) {
            ImageLoader.getInstance().displayImage(message.savatar, viewHolder.avatarView);
            SpanBuilder builder = new SpanBuilder();
            // The lines are sender name, title and time, each at 14sp. A null field is appended as
            // the text "null" by string concatenation.
            builder.append(message.suname + "\n", new ForegroundColorSpan(desc_color), new AbsoluteSizeSpan(DensityUtils.spToPx(context,14)));
            builder.append(message.title + "\n", new ForegroundColorSpan(title_color), new AbsoluteSizeSpan(DensityUtils.spToPx(context,14)));
            builder.append(TimeUtils.getReviewTimeSuffix(message.ctime, true), new ForegroundColorSpan(desc_color), new AbsoluteSizeSpan(DensityUtils.spToPx(context,14)));
            viewHolder.contentView.setText(builder);

            // The photo is shown only for a non-empty ophoto. Otherwise it is hidden again, since
            // a recycled row may have shown one.
            if (message.ophoto != null && message.ophoto.length() > 0) {
                viewHolder.photoView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(message.ophoto, viewHolder.photoView);
            } else {
                viewHolder.photoView.setVisibility(View.INVISIBLE);
            }

        } else if (messageActivity.listType == 2) {
            ImageLoader.getInstance().displayImage(message.other_avatar, viewHolder.avatarView);
            SpanBuilder builder = new SpanBuilder();
            builder.append(message.other_name + "\n", new ForegroundColorSpan(desc_color), new AbsoluteSizeSpan(DensityUtils.spToPx(context,14)));
            builder.append(message.msg + "\n", new ForegroundColorSpan(title_color), new AbsoluteSizeSpan(DensityUtils.spToPx(context,14)));
            builder.append(TimeUtils.getReviewTimeSuffix(message.ctime, true), new ForegroundColorSpan(desc_color), new AbsoluteSizeSpan(DensityUtils.spToPx(context,14)));
            viewHolder.contentView.setText(builder);
            // Type 2 rows never show the photo.
            viewHolder.photoView.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

}
