/*
 * Builds the size picker for the add-to-cart screen from the goods store reply. The body is parsed
 * into JSONResult<GoodsStore>, and on code 0 its sizes list is stored on the activity. An empty
 * list marks the item sold out; otherwise each size becomes a TextView, laid out four to a
 * TableRow. Each cell gets a SizeSelectClickListener and submitText gets an
 * AddToCartClickListener2; both reach the activity through this handler and rely on the sizeViews
 * and storeList filled here.
 */
package com.cysavik.activity;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.cysavik.base.activity.CysavikApplication;
import com.cysavik.model.GoodsStore;
import com.cysavik.model.JSONResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

final class SizeListResponseHandler extends AsyncHttpResponseHandler {
	
	final JoinShopCartActivity activity;
	
	SizeListResponseHandler(JoinShopCartActivity instance) {
		this.activity = instance;
	}
	
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Log.i(JoinShopCartActivity.TAG, "onSuccess: " + new String(responseBody));
        Type goodsStoreType = new GoodsStoreTypeToken(this).getType();
        try {
            JSONResult<GoodsStore> jsonResult = new Gson().fromJson(new String(responseBody), goodsStoreType);
            Log.i(JoinShopCartActivity.TAG, "onSuccess: " + (jsonResult == null ? null : jsonResult.code));
            if (jsonResult != null && jsonResult.code == 0) {
                Log.i(JoinShopCartActivity.TAG, "onSuccess: " + jsonResult.data);
                // data and sizes are read without null checks, so a code-0 reply must carry both.
                activity.storeList = jsonResult.data.sizes;
                // An empty list hides the quantity controls and sets the sold-out label, and no
                // click listener is set on submitText in that branch.
                if(activity.storeList.size() == 0){
        			activity.submitText.setText("已售罄");
        			activity.numText.setVisibility(View.GONE);
        			activity.amountView.setVisibility(View.GONE);
        		}else{
        			activity.submitText.setText("加入购物车");
        			activity.numText.setVisibility(View.VISIBLE);
        			activity.amountView.setVisibility(View.VISIBLE);
        			// The quantity limit is fixed at 100 rather than taken from the reply.
        			activity.amountView.setGoods_storage(100);
		            int rows;
		            // The row count is size / 4 rounded up: 8 sizes give 2 rows and 9 give 3.
		            if (activity.storeList.size() % 4 == 0) {
		                rows = activity.storeList.size() / 4;
		            } else {
		                rows = activity.storeList.size() / 4 + 1;
		            }
		            int screenDensity = CysavikApplication.screenDensityDpi;
		            // Cell width is (187 - 33) dp in pixels split four ways; at 320 dpi that is
		            // (374 - 66) / 4 = 77 px.
		            int widthDP = (187 * screenDensity / 160 - 33 * screenDensity / 160) / 4;
		            for (int i = 0; i < rows; i++) {
		                TableRow tableRow = new TableRow(activity);
		                // Each row gets a bottom padding of 10 dp in pixels, which is 20 px at 320
		                // dpi.
		                tableRow.setPadding(0, 0, 0, CysavikApplication.screenDensityDpi * 10 / 160);
		                // j covers the four slots of row i and skips any slot past the end of
		                // storeList, so the last row may hold fewer cells.
		                for (int j = i * 4; j < (i * 4 + 4); j++) {
		                    if (j < activity.storeList.size()) {
		                        TextView textView = new TextView(activity);
		                        // The tag is the index into storeList. SizeSelectClickListener
		                        // compares tags to find the chosen cell.
		                        textView.setTag(j);
		                        textView.setText(activity.storeList.get(j).get("size"));
		                        textView.setTextSize(16);
		                        textView.setBackgroundResource(com.dailyshisk.activity.R.drawable.shopcart_rectangle4);
		                        textView.setTextColor(ContextCompat.getColor(activity, com.hq.adsdk.maindafa.R.color.abc_search_hint));
		                        textView.setWidth(widthDP);
		                        // Height is the width minus 9 times screenDensityDpi / 160 in
		                        // integer division; at 320 dpi that is 77 - 18 = 59 px.
		                        textView.setHeight(widthDP - CysavikApplication.screenDensityDpi / 160 * 9);
		                        textView.setGravity(Gravity.CENTER);
		                        //设置margin
		                        if (j != (i * 4 + 3)) {
		                            TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
		                            tableRowParams.setMargins(0, 0, 10 * CysavikApplication.screenDensityDpi / 160, 0);
		                            textView.setLayoutParams(tableRowParams);
		                        }
		                        //加入列表，并保存
		                        activity.sizeViews.add(textView);
		                        textView.setOnClickListener(new SizeSelectClickListener(this));
		                        tableRow.addView(textView);
		                    }
		                }
		                //加入表格
		                activity.sizeTable.addView(tableRow);
		            }
		            /*--加入购物车---*/
		            activity.submitText.setOnClickListener(new AddToCartClickListener2(this));
        		}
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }
}
