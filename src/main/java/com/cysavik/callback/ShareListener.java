/*
 * Joins the Weibo, WeChat and Tencent SDK listener interfaces, so one object serves all three.
 */
package com.cysavik.callback;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.tauth.IUiListener;

public interface ShareListener   extends WeiboAuthListener, IWXAPIEventHandler,IUiListener {}
