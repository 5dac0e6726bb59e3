// Stand-in for the outside WeChat SDK (not rebuilt), written from the app's callers.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {
	static final int TYPE = 2;

	private SendMessageToWX() {
	}

	public static final class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	public static final class Resp extends BaseResp {
		@Override
		public int getType() {
			return TYPE;
		}
	}
}
