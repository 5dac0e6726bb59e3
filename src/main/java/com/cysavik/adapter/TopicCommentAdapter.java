/*
 * Binds TopicComment records to topic_comment_item rows for one topic, showing avatar, text,
 * author, time, reply count and like count with a like icon. getView attaches a
 * TopicCommentAvatarClickListener to open the author's home and CommentReplyClickListeners on four
 * fields to open the reply screen for topicId. It also attaches a TopicCommentLikeClickListener
 * that hands the position and type to likeListener. These listeners read this adapter's
 * package-visible fields directly.
 */
package com.cysavik.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysavik.callback.ResultCallback;
import com.cysavik.model.TopicComment;
import com.cysavik.util.ImageOptions;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.TimeUtils;

import java.util.List;

public final class TopicCommentAdapter extends BaseAdapter{
	Context context;
	List<TopicComment> comments;
	/**
	 * Not used for display; passed unchanged as the third argument of likeListener.onResult when a
	 * like is tapped.
	 */
	int type;
	ResultCallback likeListener;
	String topicId;
	public TopicCommentAdapter(List<TopicComment> comments, Context context,
			ResultCallback likeListener,int type,String topicId)
	{
		super();
		this.context = context;
		this.comments = comments;
		this.likeListener = likeListener; 
		this.type = type;
		this.topicId = topicId;
	}


	@Override
	public int getCount() {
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
		TopicCommentViewHolder holder=null;
		if (convertView==null){
			convertView=(LayoutInflater.from(context)).inflate(R.layout.topic_comment_item,null);
			holder=new TopicCommentViewHolder(this); 
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.avatar_imageview);
			holder.commentView = (TextView) convertView
					.findViewById(R.id.tv_comment);
			holder.likeView = (TextView) convertView.findViewById(R.id.tv_zan);
			holder.userNameView = (TextView) convertView
					.findViewById(R.id.tv_user);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.replyCountView = (TextView) convertView
					.findViewById(R.id.tv_reply_count);

			convertView.setTag(holder);
		}else{
			holder=(TopicCommentViewHolder)convertView.getTag();
        } 
		
		// New listeners are made on every bind because a recycled row must act on its new
		// position; setOnClickListener replaces the old ones.
		holder.avatarView.setOnClickListener(new TopicCommentAvatarClickListener(this,position));
		holder.commentView.setOnClickListener(new CommentReplyClickListener(this, position));
		holder.replyCountView.setOnClickListener(new CommentReplyClickListener(this,position));
		holder.timeView.setOnClickListener(new CommentReplyClickListener(this, position));
		holder.userNameView.setOnClickListener(new CommentReplyClickListener(this,position));

		if (!StringUtils.isEmpty(comments.get(position).avatar))
			ImageLoader.getInstance().displayImage(
					comments.get(position).avatar, holder.avatarView,
					ImageOptions.createRoundedOptions(80));
		else {
			// Without an avatar URL the pending load for this recycled view is cancelled and the
			// image cleared, so an earlier row's picture cannot arrive late here.
			ImageLoader.getInstance().cancelDisplayTask(holder.avatarView);
			holder.avatarView.setImageDrawable(null);
		}
		if (!StringUtils.isEmpty(comments.get(position).comment))
			holder.commentView.setText(comments.get(position).comment);
		else
			holder.commentView.setText("");
		if (!StringUtils.isEmpty(comments.get(position).user_name))
			holder.userNameView.setText(comments.get(position).user_name);
		else
			holder.userNameView.setText("");
		// The shown time is reply_time, not comment_time, formatted by TimeUtils.getdate.
		if (!StringUtils.isEmpty(comments.get(position).reply_time))
			holder.timeView.setText(TimeUtils.getdate(comments.get(position).reply_time));
		else
			holder.timeView.setText("");
		// A reply_count of exactly "0" is shown as blank; any other non-empty value, e.g. "3", is
		// shown as is.
		if (!StringUtils.isEmpty(comments.get(position).reply_count)){
			if(comments.get(position).reply_count.equals("0")){
				holder.replyCountView.setText("");
			}else{
				holder.replyCountView.setText(comments.get(position).reply_count);
			}
			
		}
			
		if (!StringUtils.isEmpty(comments.get(position).like_count))
			holder.likeView.setText(comments.get(position).like_count);
		else
			holder.likeView.setText("");

		// Only liked equal to "1" picks zan_ok; null, empty or any other value picks zan_no.
		if (!StringUtils.isEmpty(comments.get(position).liked)
				&& comments.get(position).liked.equals("1")) {

			Drawable drawable = context.getResources().getDrawable(R.drawable.zan_ok);

			// setCompoundDrawables does not size the drawable, so its bounds are set to its
			// minimum size first, or it would draw with empty bounds above the text.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.likeView.setCompoundDrawables(null, drawable, null, null);

		} else {
			Drawable drawable = context.getResources().getDrawable(R.drawable.zan_no);
							

			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			holder.likeView.setCompoundDrawables(null, drawable, null, null);
		}
		// The tap does not change liked or like_count here; it only reports the position and type
		// to likeListener.
		holder.likeView.setOnClickListener(new TopicCommentLikeClickListener(this,position));

		return convertView;
	}

}
