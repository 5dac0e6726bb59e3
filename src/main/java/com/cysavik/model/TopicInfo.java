/*
 * Bundles one Topic with two comment lists and its lookbooks; it is not Parcelable itself.
 */
package com.cysavik.model;

import java.util.List;

public class TopicInfo {

    public Topic topic;
    public List<TopicComment> top_comments;
    public List<TopicComment> hot_comments;
    public List<TopicLookbook> lookbooks;

}
