/*
 * Dismisses TopicActivity's share popup on any touch while it is showing. It returns false so the
 * touch still goes on to the view's normal handling.
 */
package com.cysavik.activity;

import android.view.MotionEvent;
import android.view.View;

final class TopicDismissTouchListener implements android.view.View.OnTouchListener
{ //设定关闭操作
    TopicDismissTouchListener(TopicActivity topicactivity)
    {
        super();
        activity = topicactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        //验证界面是否显示和关闭
        if(activity.sharePopup != null && activity.sharePopup.isShowing())
        {
            activity.sharePopup.dismiss();
        }
        return false;
    }

    final TopicActivity activity;
}
