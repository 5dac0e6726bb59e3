/*
 * Holds the views of one chat row, looked up once when the row is inflated so that rebinding a
 * recycled row skips findViewById.
 */
package com.cysavik.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dailyshisk.activity.R;

final class ChatViewHolder
{
  final ChatActivity activity;
  View bottomView;
  TextView ctimeView;
  ImageView leftAvatar;
  /**
   * The left fields show the partner's messages and the right fields the current user's; the
   * adapter toggles each layout per message.
   */
  RelativeLayout leftLayout;
  TextView leftMsg;
  ImageView rightAvatar;
  RelativeLayout rightLayout;
  TextView rightMsg;

  /**
   * Every field is filled here, so the inflated layout must contain all eight ids for the
   * adapter's calls to work.
   */
  public ChatViewHolder(ChatActivity activity, View view)
  {
    this.activity = activity;
    this.ctimeView = ((TextView)view.findViewById(R.id.tv_ctime));
    this.rightLayout = ((RelativeLayout)view.findViewById(R.id.rl_right));
    this.rightAvatar = ((ImageView)view.findViewById(R.id.iv_right_avatar));
    this.rightMsg = ((TextView)view.findViewById(R.id.tv_right_msg));
    this.leftLayout = ((RelativeLayout)view.findViewById(R.id.rl_left));
    this.leftAvatar = ((ImageView)view.findViewById(R.id.iv_left_avatar));
    this.leftMsg = ((TextView)view.findViewById(R.id.tv_left_msg));
    this.bottomView = view.findViewById(R.id.view_buttom);
  }
}
