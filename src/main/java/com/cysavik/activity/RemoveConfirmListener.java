/*
 * Confirm button of the delete dialog. It joins the selected item ids into one comma-separated
 * string and posts it as item_ids to the remove endpoint with RemoveCartHandler as callback, then
 * closes the dialog.
 */
package com.cysavik.activity;

import android.content.DialogInterface;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;

import com.loopj.android.http.RequestParams;

final class RemoveConfirmListener implements DialogInterface.OnClickListener {
	final ShopCartClickListener parent;

	RemoveConfirmListener(ShopCartClickListener shopCartClickListener) {
		this.parent = shopCartClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// comma-separated ids of the items to remove
		StringBuilder sb = new StringBuilder();
		// The comma goes after every id but the last, so ["7","9","12"] becomes "7,9,12"; an empty
		// list gives an empty string.
		for (int j = 0; j < parent.activity.selectedNames.size(); j++) {
			if (j == parent.activity.selectedNames.size() - 1) {
				sb.append(parent.activity.selectedNames.get(j));
			} else {
				sb.append(parent.activity.selectedNames.get(j));
				sb.append(",");
			}
		}
		parent.activity.requestParams = new RequestParams();
		parent.activity.requestParams.put("item_ids", sb.toString());
		HttpClientHolder.getAsyncClient().post(parent.activity, ApiUrls.getApiUrl("sale_shopcart_remove"),
				parent.activity.requestParams,
                new RemoveCartHandler(this));

		dialog.dismiss();

	}

}
