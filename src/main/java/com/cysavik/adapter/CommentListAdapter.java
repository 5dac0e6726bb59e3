/*
 * Binds TopicComment records to comment_item rows, keeping each row's views in a CommentViewHolder
 * stored as the row's tag. Each row shows a rounded avatar loaded by the Universal Image Loader,
 * the comment text, a name, an optional reply text and a formatted time. A
 * CommentAvatarClickListener per row reads this adapter's package-visible context and comments
 * fields.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavik.model.TopicComment;
import com.cysavik.util.ImageOptions;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.TimeUtils;

import java.util.List;

public final class CommentListAdapter extends BaseAdapter {

	Context context;

	/**
	 * Read directly by CommentAvatarClickListener, so indices here must match the positions the
	 * rows were bound with.
	 */
	List<TopicComment> comments;

	public CommentListAdapter(List<TopicComment> comments, Context context) {
		super();
		this.comments = comments;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Assumes comments is non-null; an empty list gives no rows.
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		CommentViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_item, null);

			holder = new CommentViewHolder(this);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.avatar_imageview);
			holder.commentView = (TextView) convertView
					.findViewById(R.id.tv_comment);
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.tv_user);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.replyCommentView = (TextView) convertView
					.findViewById(R.id.tv_replycomment);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		// Hidden on every bind so a recycled row shows a reply only when this comment has one.
		holder.replyCommentView.setVisibility(android.view.View.GONE);
		
		if (!StringUtils.isEmpty(comments.get(position).avatar))
			ImageLoader.getInstance().displayImage(
					comments.get(position).avatar, holder.avatarView,
					ImageOptions.createRoundedOptions(80));
		else {
			// Without an avatar URL the pending load for this recycled view is cancelled and the
			// image cleared, so the previous row's picture cannot arrive late here.
			ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
			holder.avatarView.setImageDrawable(null);
		}
		
		holder.avatarView.setOnClickListener(new CommentAvatarClickListener(this,position));
		// The comment text is set only when comment is non-empty; with a reply_user_name it is
		// prefixed by user_name and a space, e.g. user_name "u1" and comment "hi" give "u1 hi".
		if (!StringUtils.isEmpty(comments.get(position).comment))	
			if(!StringUtils.isEmpty(comments.get(position).reply_user_name))
			{
				if(!StringUtils.isEmpty(comments.get(position).user_name))
				holder.commentView.setText(comments.get(position).user_name +" "+comments.get(position).comment);
			}else{
				holder.commentView.setText(comments.get(position).comment);
		   }

		if (!StringUtils.isEmpty(comments.get(position).user_name))
			holder.userNameView.setText(comments.get(position).user_name);
		else
			holder.userNameView.setText("");
		
		
		// When reply_user_name is set, it replaces user_name in the name field.
		if (!StringUtils.isEmpty(comments.get(position).reply_user_name))
			holder.userNameView.setText(comments.get(position).reply_user_name);

	
		
		if (!StringUtils.isEmpty(comments.get(position).reply_comment)){
			holder.replyCommentView.setVisibility(android.view.View.VISIBLE);
			holder.replyCommentView.setText(comments.get(position).reply_comment);
		}
		
		// comment_time is formatted by TimeUtils.getdate; an empty value clears the field so a
		// recycled row keeps no old time.
		if (!StringUtils.isEmpty(comments.get(position).comment_time))
			holder.timeView.setText(TimeUtils.getdate(comments.get(position).comment_time));
		else
			holder.timeView.setText("");

		return convertView;
	}

}
