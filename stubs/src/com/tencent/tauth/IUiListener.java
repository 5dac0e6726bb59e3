// Stand-in for the outside QQ open SDK (not rebuilt), written from the app's callers.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
