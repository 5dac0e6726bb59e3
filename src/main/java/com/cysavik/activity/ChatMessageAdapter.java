/*
 * Binds a list of chat messages to rows of a chat list. A message goes on the right when the
 * current user sent it to the conversation partner, and on the left when the partner sent it to
 * the current user. Rows are inflated once and reused through a ChatViewHolder kept in the view
 * tag. Each bind first hides every optional part, then reveals only what the message and its
 * position call for.
 */
package com.cysavik.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysavik.model.DFMessage;
import com.cysavik.model.DialogMessage;
import com.cysavik.model.User;
import com.cysavik.util.ImageOptions;
import com.dailyshisk.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.TimeUtils;

import java.util.List;

final class ChatMessageAdapter extends BaseAdapter
{
  final ChatActivity activity;
  private Context context;
  private DFMessage dfMessage;
  private LayoutInflater inflater;
  private List<DialogMessage> messages;

  /**
   * The list reference is kept as given, so rows reflect later changes to that list once
   * notifyDataSetChanged is called.
   */
  public ChatMessageAdapter(ChatActivity activity, List messages, Context context, DFMessage dfMessage)
  {
    this.activity = activity;
    this.messages = messages;
    this.context = context;
    this.dfMessage = dfMessage;
    this.inflater = LayoutInflater.from(context);
  }

  public final int getCount()
  {
    // A null list yields zero rows rather than an exception.
    return this.messages == null ? 0 : this.messages.size();
  }

  public final Object getItem(int position)
  {
    // Returns the position itself, boxed, not the message; getView reads the messages list
    // directly.
    return Integer.valueOf(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null)
    {
      // Only a fresh row is inflated and given a holder; recycled rows already carry one in their
      // tag.
      convertView = this.inflater.inflate(R.layout.item_chat, parent, false);
      ChatViewHolder newHolder = new ChatViewHolder(this.activity, convertView);
      convertView.setTag(newHolder);
    }
    ChatViewHolder holder = (ChatViewHolder)convertView.getTag();
    DialogMessage dialogMessage = (DialogMessage)this.messages.get(position);
    String tag = ChatActivity.TAG;
    new StringBuilder("getView: ").append(dialogMessage.msg_id);
    // All optional views are hidden first because a recycled row keeps the visibility of whatever
    // message it last showed.
    holder.bottomView.setVisibility(View.GONE);
    holder.ctimeView.setVisibility(View.GONE);
    holder.leftLayout.setVisibility(View.GONE);
    holder.rightLayout.setVisibility(View.GONE);
    // A message with no sender, or whose sender and receiver match neither direction, leaves both
    // sides hidden.
    if (!StringUtils.isEmpty(dialogMessage.suid))
    {
      // Sent by the current user: show on the right
      if ((User.getCurrentUser().getUserId().equals(dialogMessage.suid)) && (this.dfMessage.other_id.equals(dialogMessage.ruid)))
      {
        tag = ChatActivity.TAG;
        holder.rightLayout.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(User.getCurrentUser().getAvatar()))
          ImageLoader.getInstance().displayImage(User.getCurrentUser().getAvatar(), holder.rightAvatar, ImageOptions.createRoundedOptions(100));
        if (!StringUtils.isEmpty(dialogMessage.msg))
          holder.rightMsg.setText(dialogMessage.msg);
      }
      // Received from the other party: show on the left
      else if ((this.dfMessage.other_id.equals(dialogMessage.suid)) && (User.getCurrentUser().getUserId().equals(dialogMessage.ruid)))
      {
        holder.leftLayout.setVisibility(View.VISIBLE);
        tag = ChatActivity.TAG;
        if (!StringUtils.isEmpty(this.dfMessage.other_avatar))
          ImageLoader.getInstance().displayImage(this.dfMessage.other_avatar, holder.leftAvatar, ImageOptions.createRoundedOptions(100));
        if (!StringUtils.isEmpty(dialogMessage.msg))
          holder.leftMsg.setText(dialogMessage.msg);
      }
    }
    // Timestamps appear only on positions 0, 3, 6 and so on, not on every message.
    if (position % 3 == 0)
    {
      holder.ctimeView.setVisibility(View.VISIBLE);
      if (!StringUtils.isEmpty(dialogMessage.ctime))
        holder.ctimeView.setText(TimeUtils.getdate(dialogMessage.ctime));
    }
    // Only the final row shows the bottom view.
    if (position == -1 + this.messages.size())
      holder.bottomView.setVisibility(View.VISIBLE);
    return convertView;
  }
}
