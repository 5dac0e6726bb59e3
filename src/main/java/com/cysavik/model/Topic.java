/*
 * Parcelable topic with text, reward details, counts and a list of reward photos; Gson accepts
 * obj_id and title as alternate keys for the id and the title. TopicCreator rebuilds it through
 * the protected constructor.
 */
package com.cysavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Topic implements Parcelable {
    /**
     * Topic ID
     */
    @SerializedName(value="topic_id",alternate="obj_id")
    public String topic_id;
    /**
     * Topic Title
     */
    @SerializedName(value="topic_title",alternate="title")
    public String topic_title;
    public String topic_text;
    public List<RewardPhoto> reward_photos;
    public String reward_title;
    public String reward_price;
    public String reward_desc;
    public String comment_count;
    public String replies;

    public Topic() {
        super();
    }

    protected Topic(Parcel in) {
        topic_id = in.readString();
        topic_title = in.readString();
        topic_text = in.readString();
        // Parcel order differs from declaration order: reward_title, then comment_count, then
        // reward_price, with the photo list last; writeToParcel uses the same sequence, so edit
        // both together.
        reward_title = in.readString();
        comment_count = in.readString();
        reward_price = in.readString();
        reward_desc = in.readString();
        replies = in.readString();
        // The typed list relies on RewardPhoto.CREATOR to rebuild each element; a null list,
        // written as -1, comes back null.
        reward_photos = in.createTypedArrayList(RewardPhoto.CREATOR);
    }

    public static final Creator<Topic> CREATOR = new TopicCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topic_id);
        dest.writeString(topic_title);
        dest.writeString(topic_text);
        dest.writeString(reward_title);
        dest.writeString(comment_count);
        dest.writeString(reward_price);
        dest.writeString(reward_desc);
        dest.writeString(replies);
        dest.writeTypedList(reward_photos);
    }
}
