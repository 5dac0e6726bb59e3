package com.cysavik.model;

/**
 * 推送设置bean
 */

public class NotificaitonSettingFlag {
    // 系统通知
    public String s0 = "1";
    // 意见反馈
    public String s1 = "1";
    // 赞与评论
    public String s2 = "1";
    // 新粉丝
    public String s3 = "1";
    // 新关注
    public String s4 = "1";
    // 最新
    public String s5 = "1";
    // 加V
    public String s6 = "1";
}
