/*
 * Binds a list of Comment records to comment_listitem rows, filling the avatar, user name,
 * content, formatted time, an optional photo and a delete link. Each row's views are cached in a
 * CommentViewHolder2 stored as the row's tag, and AvatarLoadingListener finishes each avatar load
 * with a circle crop. Taps on the delete link and on the photo go through per-row listeners. Each
 * reports the row position, an id and an action code (1 for delete, 2 for photo) to the
 * ResultCallback given at construction, while the adapter handles avatar taps itself. The
 * listeners read the comments list by position when tapped, so a position refers to whatever
 * comment sits there at click time.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavik.callback.ResultCallback;
import com.cysavik.model.Comment;
import com.cysavik.model.User;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.TimeUtils;

import java.util.List;

/**
 * 评论列表适配器
 */
public final class CommentAdapter extends BaseAdapter implements android.view.View.OnClickListener {
    /**
     * The click listeners read this list and actionListener directly, by position, when a row is
     * tapped.
     */
    List<Comment> comments;
    ResultCallback actionListener;
    private Context context;


    public CommentAdapter(List<Comment> list, Context context, ResultCallback rc) {
        this.comments = list;
        this.context = context;
        this.actionListener = rc;
    }

    /**
     * A null list counts as zero rows, so nothing is bound.
     */
    public final int getCount() {
        int count = 0;
        if (comments != null) {

            count = comments.size();
        }
        return count;
    }

    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView,
                              ViewGroup parent) {
        CommentViewHolder2 viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.comment_listitem, null);

            viewHolder = new CommentViewHolder2(CommentAdapter.this);

            ((CommentViewHolder2) viewHolder).avatarView = (ImageView) convertView
                    .findViewById(R.id.avatar_imageview);
            ((CommentViewHolder2) viewHolder).contentView = (TextView) convertView
                    .findViewById(R.id.tv_content);
            ((CommentViewHolder2) viewHolder).createTimeView = (TextView) convertView
                    .findViewById(R.id.tv_ctime);
            ((CommentViewHolder2) viewHolder).userNameView = (TextView) convertView
                    .findViewById(R.id.tv_uname);
            ((CommentViewHolder2) viewHolder).deleteView = (TextView) convertView
                    .findViewById(R.id.tv_delete);
            ((CommentViewHolder2) viewHolder).photoView = (ImageView) convertView
                    .findViewById(R.id.iv_photo);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder2) convertView.getTag();
        }

        ((CommentViewHolder2) viewHolder).deleteView.setVisibility(View.GONE);
        ((CommentViewHolder2) viewHolder).photoView.setVisibility(View.GONE);
        ((CommentViewHolder2) viewHolder).avatarView
                .setImageResource(com.hq.adsdk.maindafa.R.drawable.keylines);

        ((CommentViewHolder2) viewHolder).avatarView
                .setTag(comments.get(position).avatar);

        // Just before this, the delete and photo views are hidden and a placeholder drawable is
        // set, so a recycled row starts blank. The avatar URL is parked in the view's tag and
        // tested here.
        if (((CommentViewHolder2) viewHolder).avatarView.getTag() != null
                && !StringUtils.isEmpty(((CommentViewHolder2) viewHolder).avatarView
                .getTag().toString())) {


            // For a non-empty URL the tag is then overwritten with the row position as an Integer,
            // which onClick casts back. Without a URL a fallback drawable is shown and the click
            // listener is removed, so onClick never receives a String tag from this view.
            ImageLoader.getInstance().displayImage(((CommentViewHolder2) viewHolder).avatarView
                    .getTag().toString(),
                    ((CommentViewHolder2) viewHolder).avatarView,
                    new AvatarLoadingListener(this, (CommentViewHolder2) viewHolder));

            ((CommentViewHolder2) viewHolder).avatarView.setTag(position);
            ((CommentViewHolder2) viewHolder).avatarView
                    .setOnClickListener(this);

        } else {
            ((CommentViewHolder2) viewHolder).avatarView
                    .setImageResource(com.hq.adsdk.maindafa.R.drawable.dialogCornerRadius);
            ((CommentViewHolder2) viewHolder).avatarView.setOnClickListener(null);
        }

        // An empty name, content or time clears the text, so a recycled row keeps no earlier text.
        if (!StringUtils.isEmpty(comments.get(position).uname)) {
            ((CommentViewHolder2) viewHolder).userNameView
                    .setText(comments.get(position).uname);
        } else {
            ((CommentViewHolder2) viewHolder).userNameView.setText("");
        }

        if (!StringUtils.isEmpty(comments.get(position).content)) {
            ((CommentViewHolder2) viewHolder).contentView
                    .setText(comments.get(position).content);
        } else {
            ((CommentViewHolder2) viewHolder).contentView.setText("");
        }

        if (!StringUtils.isEmpty(comments.get(position).ctime)) {
            ((CommentViewHolder2) viewHolder).createTimeView
                    .setText(TimeUtils.getdate(comments.get(position).ctime));
        } else {
            ((CommentViewHolder2) viewHolder).createTimeView.setText("");
        }

        // The delete link appears only when the comment's uid equals the signed-in user's id;
        // otherwise it stays hidden from the reset above.
        if (!StringUtils.isEmpty(comments.get(position).uid)
                && comments.get(position).uid.equals(User.getCurrentUser()
                .getUserId())) {
            ((CommentViewHolder2) viewHolder).deleteView.setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(comments.get(position).photo)) {
            ((CommentViewHolder2) viewHolder).photoView.setVisibility(View.VISIBLE);

            // The photo view is shown only for a non-empty photo URL. The delete and photo
            // listeners below are built anew on every bind, so they capture this row's current
            // position, and the photo listener is attached even while the photo view is hidden.
            ImageLoader.getInstance().displayImage(comments.get(position).photo, ((CommentViewHolder2) viewHolder).photoView, new CommentPhotoLoadingListener(this));
        }

        ((CommentViewHolder2) viewHolder).deleteView
                .setOnClickListener(new CommentDeleteClickListener(this, position));

        ((CommentViewHolder2) viewHolder).photoView
                .setOnClickListener(new CommentPhotoClickListener(this, position));

        return convertView;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the Integer position set in getView, and only a view given this listener
        // there carries it. An avatar tap looks up the uid of the comment at that position.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.avatar_imageview:

                String uid = comments.get(position).uid;
                break;
        }

    }

}
