/*
 * Parcelable comment record of thirteen strings, covering the comment, its author, its like and
 * reply counts and the comment it answers. TopicCommentCreator rebuilds it through the protected
 * constructor.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicComment implements Parcelable {

        public String comment_id;
        public String pcomment_id;
        public String comment;
        /**
         * 被评论用户 ID
         */
        public String user_id;
        /**
         * 回复评论的间隔时间
         */
        public String reply_time;
        public String user_name;
        /**
         * 头像
         */
        public String avatar;
        /**
         * 是否点赞
         */
        public String liked;
        /**
         * 点赞数
         */
        public String like_count;
        /**
         * 回复数
         */
        public String reply_count;
        public String comment_time;
        /**
         * 被回复的评论 ID
         */
        public String reply_comment;
        /**
         * 解答者名字
         */
        public String reply_user_name;

        public TopicComment() {
            super();
        }

        /**
         * Reads the thirteen strings in the same order writeToParcel writes them, which is also
         * declaration order; a new field must go at the same position on both sides, or every
         * later value lands in the wrong field.
         */
        protected TopicComment(Parcel in) {
            comment_id = in.readString();
            pcomment_id = in.readString();
            comment = in.readString();
            user_id = in.readString();
            reply_time = in.readString();
            user_name = in.readString();
            avatar = in.readString();
            // liked and the counts stay strings here, so callers parse them; a null value survives
            // the round trip as null.
            liked = in.readString();
            like_count = in.readString();
            reply_count = in.readString();
            comment_time = in.readString();
            reply_comment = in.readString();
            reply_user_name = in.readString();
        }


        public static final Creator<TopicComment> CREATOR = new TopicCommentCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(comment_id);
            dest.writeString(pcomment_id);
            dest.writeString(comment);
            dest.writeString(user_id);
            dest.writeString(reply_time);
            dest.writeString(user_name);
            dest.writeString(avatar);
            dest.writeString(liked);
            dest.writeString(like_count);
            dest.writeString(reply_count);
            dest.writeString(comment_time);
            dest.writeString(reply_comment);
            dest.writeString(reply_user_name);
        }
}
