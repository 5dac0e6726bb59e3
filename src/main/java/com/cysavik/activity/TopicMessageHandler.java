/*
 * Runs TopicActivity's network results on the looper thread where the handler was created;
 * message.what picks the work and message.obj carries the JSON text. Message 1 parses topic
 * details into topicInfo and rebinds the screen, and 2 applies a like toggle to the chosen
 * comment. Message 3 merges a page of top comments into topComments, and 6 re-runs the share
 * popup's tv_sharesina click; other codes are ignored. The handler reads the activity's fields as
 * shared state, so clickedType, clickedPosition and page must be set before the matching message
 * arrives.
 */
package com.cysavik.activity;

import android.os.Handler;
import android.os.Message;

import com.cysavik.model.JSONCommonResult;
import com.cysavik.model.JSONResult;
import com.cysavik.model.TopicInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

final class TopicMessageHandler extends Handler
{

    TopicMessageHandler(TopicActivity topicactivity)
    {
        super();
        activity = topicactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        List list = null;
        JSONResult topicResult;
        JSONResult jsonresult;
        switch(message.what)
        {
			case 1:
			try
			{
				Type typeO = new TopicInfoTypeToken(this).getType();
				// message.obj must be non-null. A reply with a non-zero code or no data leaves
				// topicInfo as it was.
				topicResult = new Gson().fromJson(message.obj.toString(), typeO);
				if(topicResult != null && topicResult.code == 0 && topicResult.data != null)
				{
					activity.topicInfo = (TopicInfo)topicResult.data;
					TopicActivity.bindTopicInfo(activity);
				}
			} catch (JsonParseException jsonparseexception) {
				jsonparseexception.printStackTrace();
			}
            break;

			default:
			break;

			// Case 2 is a like toggle. clickedType 1 targets a hot comment; any other value
			// targets a top comment at clickedPosition.
			case 2:
			activity.result = JSONCommonResult.fromJsonString(message.obj.toString());
			if(activity.result != null && activity.result.code == 0)
			{
				if(activity.clickedType == 1)
				{
					if(activity.topicInfo.hot_comments.get(activity.clickedPosition).liked.equals("0"))
					{
						activity.topicInfo.hot_comments.get(activity.clickedPosition).liked = "1";
						// like_count is stored as text, so it is parsed, adjusted and turned back
						// into a string. For example, liked "0" with like_count "7" becomes liked
						// "1" and "8". A non-numeric count throws NumberFormatException.
						activity.topicInfo.hot_comments.get(activity.clickedPosition).like_count = "" + (1 + Integer.valueOf(activity.topicInfo.hot_comments.get(activity.clickedPosition).like_count).intValue());
					} else
					{
						activity.topicInfo.hot_comments.get(activity.clickedPosition).liked = "0";
						activity.topicInfo.hot_comments.get(activity.clickedPosition).like_count = "" + (-1 + Integer.valueOf(activity.topicInfo.hot_comments.get(activity.clickedPosition).like_count).intValue());
					}
					activity.hotCommentAdapter.notifyDataSetChanged();
					// This break ends case 2, so the top-comment update below runs only when
					// clickedType is not 1.
					break;
				}

				if(activity.topComments.get(activity.clickedPosition).liked.equals("0"))
				{
					activity.topComments.get(activity.clickedPosition).liked = "1";
					activity.topComments.get(activity.clickedPosition).like_count = "" + (1 + Integer.valueOf(activity.topComments.get(activity.clickedPosition).like_count).intValue());
				} else
				{
					activity.topComments.get(activity.clickedPosition).liked = "0";
					activity.topComments.get(activity.clickedPosition).like_count = "" + (-1 + Integer.valueOf(activity.topComments.get(activity.clickedPosition).like_count).intValue());
				}
				activity.topCommentAdapter.notifyDataSetChanged();
			}
			break;

			case 3:
			try
			{
				Type typeT = new TopicCommentListTypeToken(this).getType();
				jsonresult = new Gson().fromJson(message.obj.toString(), typeT);
				if(jsonresult != null && jsonresult.code == 0 && jsonresult.data != null)
				{
					list = (List)jsonresult.data;
				}
			} catch (JsonParseException jsonparseexception1) {
				jsonparseexception1.printStackTrace();
			}
            if(list != null)
            {
                // Page 1 clears topComments before adding, while any other page appends to the
                // existing entries.
                if(activity.page == 1)
                {
                    activity.topComments.clear();
                }
                activity.topComments.addAll(list);
                activity.topCommentAdapter.notifyDataSetChanged();
                // A page with fewer than 20 entries removes the footer view from topListView,
                // while a page of 20 or more keeps it.
                if(list.size() < 20)
                {
                    activity.topListView.removeFooterView(activity.footerView);
                }
                if(list == null)
                {
                    activity.topListView.removeFooterView(activity.footerView);
                }
            }
            break;
            case 6: // Weibo sign-in gave a token: share as the Weibo button does
                activity.onClick(activity.sharePopup.getContentView().findViewById(com.dailyshisk.activity.R.id.tv_sharesina));
                break;

		}
    }

    final TopicActivity activity;
}
