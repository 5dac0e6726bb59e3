/*
 * Keeps the signed-in user's profile and counters in one shared instance returned by
 * getCurrentUser, and refreshes that instance from the server. Both session methods post the
 * stored user id, a token built by Utils.accessToken from the app key and id, and app_type 1 to
 * the user_session URL. On a parseable reply with data, fillWithMap copies the returned string map
 * into the fields, and a local broadcast announces the refresh. logout clears the same instance in
 * place, so anyone holding the reference sees the cleared state.
 */
package com.cysavik.model;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.zalnera.ApiUrls;
import cn.zalnera.HttpClientHolder;
import cn.zalnera.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.Map;

public class User {
	/**
	 * Created lazily by getCurrentUser and not replaced afterwards; logout resets its fields
	 * instead.
	 */
	private static User sUserInstance = null;

	public static User getCurrentUser() {
		if (sUserInstance == null) {
			sUserInstance = new User();
		}
		return sUserInstance;
	}

	/**
	 * Fills the shared instance using an id and key passed in by the caller. With either one null
	 * or empty, it returns at once and sends no request. The reply arrives asynchronously, so the
	 * fields change after this method returns.
	 */
	public static void resartSessionWithInfo(String userId, String appKey,
			final Context context) {
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appKey)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("user_token", Utils.accessToken(appKey, userId));
		params.put("app_type", "1");
		HttpClientHolder.getAsyncClient().post(ApiUrls.getApiUrl("user_session"),
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Parses the body as a JSONResult whose data is a string-to-string map. A
						// JSON parse failure is printed and leaves the user unchanged, and a reply
						// without data also changes nothing and sends no broadcast.
						try {
							Type typeInfo = new TypeToken<JSONResult<Map<String, String>>>() {
							}.getType();
							Gson gson = new Gson();
							JSONResult<Map<String, String>> result = gson
									.fromJson(new String(responseBody), typeInfo);
							if (null != result && null != result.data) {
								User.getCurrentUser().fillWithMap(result.data);
								// The broadcast is app-local, so only receivers registered with
								// LocalBroadcastManager for this action learn that the session was
								// restarted.
								if (null != context) {
									Intent intent = new Intent();
									intent.setAction("cn.cysavik.user.RESTART_SESSION");
									LocalBroadcastManager.getInstance(context)
											.sendBroadcast(intent);
								}
							}
						} catch (JsonParseException e) {
							e.printStackTrace();
						}
					}

					// A failed request leaves every field as it was and sends no broadcast.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	/**
	 * The SerializedName names, including the alternates, let Gson fill these fields from either
	 * spelling. fillWithMap repeats the same alternates by hand for map replies.
	 */
	@SerializedName("app_key")
	private String appKey;

	@SerializedName(value = "avatar", alternate = "avatar_100")
	private String avatar;
	
	@SerializedName("city_id")
	private String cityId;
	
	@SerializedName(value = "user_id", alternate = "uid")
	private String userId;
	
	@SerializedName(value = "user_name", alternate = "uname")
	private String userName;
	
	/**
	 * Fields from here on have no SerializedName, so Gson matches them by their exact field names.
	 * The field birtday is filled by fillWithMap from the key birthday.
	 */
	private String password;
	private String gender;
	private String signature;
	private String birtday;
	
	@SerializedName("store_address")//意向门店
	private String storeAddress;
	
	private int data_bust;
	private int data_chest;
	private int data_height;
	private int data_weight;
	private String isflw;
	private int msg_count;
	
	/**
	 * msg_cnt and msg_count are separate fields, each with its own map key, getter and setter.
	 */
	private int msg_cnt;// 私信数量
	private int flw_cnt;
	
	private int flwing_cnt;// 关注人数量
	private int noti_cnt;// 通知数量
	private int cart_items;// 购物车数量
	private int order_cnt;// 订单数量
	private int feed_cnt;
	private int like_cnt;

	public String getAppKey() {
		return appKey;
	}

	public String getAvatar() {
		return avatar;
	}
	

	public String getBirtday() {
		return birtday;
	}

	public int getCart_items() {
		return cart_items;
	}
	
	public String getCityId() {
		return cityId;
	}

	public int getData_bust() {
		return data_bust;
	}

	public int getData_chest() {
		return data_chest;
	}

	public int getData_height() {
		return data_height;
	}

	public int getData_weight() {
		return data_weight;
	}

	public int getFeed_cnt() {
		return feed_cnt;
	}

	public int getFlw_cnt() {
		return flw_cnt;
	}

	public int getFlwing_cnt() {
		return flwing_cnt;
	}

	public String getGender() {
		return gender;
	}

	public String getIsflw() {
		return isflw;
	}

	public int getLike_cnt() {
		return like_cnt;
	}

	public int getMsg_cnt() {
		return msg_cnt;
	}

	public int getMsg_count() {
		return msg_count;
	}

	public int getNoti_cnt() {
		return noti_cnt;
	}

	public int getOrder_cnt() {
		return order_cnt;
	}

	public String getPassword() {
		return password;
	}

	public String getSignature() {
		return signature;
	}
	
	public String getStoreAddress() {
		return storeAddress;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Copies only the keys present in the map, so an absent key keeps the field's earlier value
	 * and an empty map changes nothing. A null map throws NullPointerException at the first get.
	 * For example, {"uid":"7","flw_cnt":"3"} sets userId to "7" and flw_cnt to 3 and leaves
	 * everything else untouched.
	 */
	public void fillWithMap(Map<String, String> map) {
		// user_id wins when both keys are present; uid is read only when user_id is missing.
		String value = map.get("user_id");
		if (null != value) {
			userId = value;
		}else {
			value = map.get("uid");
			if (null != value) {
				userId = value;
			}
		}
		value = map.get("user_name");
		if (null != value) {
			userName = value;
		}else {
			value = map.get("uname");
			if (null != value) {
				userName = value;
			}
		}
		value = map.get("birthday");
		if (null != value) {
			birtday = value;
		}
		value = map.get("signature");
		if (null != value) {
			signature = value;
		}
		value = map.get("avatar");
		if(null != value){
			avatar = value;
		}else {
			value = map.get("avatar_100");
			if (null != value) {
				avatar = value;
			}
		}
		value = map.get("gender");
		if(null != value){
			gender = value;
		}
		value = map.get("app_key");
		if(null != value){
			appKey = value;
		}
		value = map.get("city_id");
		if(null != value){
			cityId = value;
		}
		// Counters arrive as strings and go through Integer.parseInt, so a value like "" or "3.0"
		// throws NumberFormatException out of this method. By then, the keys handled earlier have
		// already been copied, and the session handlers' JsonParseException clause does not catch
		// this exception.
		value = map.get("flw_cnt");
		if(null != value){
			flw_cnt = Integer.parseInt(value);
		}
		value = map.get("flwing_cnt");
		if(null != value){
			flwing_cnt = Integer.parseInt(value);
		}
		value = map.get("msg_cnt");
		if(null != value){
			msg_cnt = Integer.parseInt(value);
		}
		value = map.get("msg_count");
		if(null != value){
			msg_count = Integer.parseInt(value);
		}
		value = map.get("feed_cnt");
		if(null != value){
			feed_cnt = Integer.parseInt(value);
		}
		value = map.get("like_cnt");
		if(null != value){
			like_cnt = Integer.parseInt(value);
		}
		value = map.get("noti_cnt");
		if(null != value){
			noti_cnt = Integer.parseInt(value);
		}
		value = map.get("cart_items");
		if(null != value){
			cart_items = Integer.parseInt(value);
		}
		value = map.get("order_cnt");
		if(null != value){
			order_cnt = Integer.parseInt(value);
		}
		value = map.get("store_address");
		if(null != value){
			storeAddress = value;
		}
		value = map.get("data_height");
		if(null != value){
			data_height = Integer.parseInt(value);
		}
		value = map.get("data_weight");
		if(null != value){
			data_weight = Integer.parseInt(value);
		}
		value = map.get("data_bust");
		if(null != value){
			data_bust = Integer.parseInt(value);
		}
		value = map.get("data_chest");
		if(null != value){
			data_chest = Integer.parseInt(value);
		}
		value = map.get("isflw");
		if(null != value){
			isflw = value;
		}
	}

	/**
	 * Compares gender with "1", ignoring case; null or any other value gives false.
	 */
	public boolean isMale() {
		return (gender != null) && gender.equalsIgnoreCase("1");
	}

	/**
	 * True only when userId parses to a number above zero. For example, null gives false, "0"
	 * gives false and "42" gives true, while a non-numeric id throws NumberFormatException.
	 */
	public boolean logined() {
		return (userId != null) && (Integer.parseInt(userId) > 0);
	}

	/**
	 * Sets every counter and measurement to 0 and every string field to null on the shared
	 * instance. Afterwards logined() returns false, and both session methods return without a
	 * request because userId and appKey are empty.
	 */
	public void logout() {
		msg_count = 0;
		msg_cnt = 0;
		flw_cnt = 0;
		flwing_cnt = 0;
		noti_cnt = 0;
		cart_items = 0;
		order_cnt = 0;
		feed_cnt = 0;
		like_cnt = 0;
		data_bust = 0;
		data_chest = 0;
		data_height = 0;
		data_weight = 0;
		setUserName(null);
		setSignature(null);
		setGender(null);
		setAvatar(null);
		setUserId(null);
		setAppKey(null);
		setPassword(null);
		setStoreAddress(null);
		setBirtday(null);
		setCityId(null);
		isflw= null;
	}

	/**
	 * Sends the same request as resartSessionWithInfo, but uses this object's own userId and
	 * appKey and fills this object through User.this. It returns without a request when either is
	 * null or empty, as after logout.
	 */
	public void restartSession(final Context context) {
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(appKey)) {
			return;
		}
		RequestParams params = new RequestParams();
		params.put("user_id", userId);
		params.put("user_token", Utils.accessToken(appKey, userId));
		params.put("app_type", "1");
		HttpClientHolder.getAsyncClient().post(
				ApiUrls.getApiUrl("user_session"), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							Type typeInfo = new TypeToken<JSONResult<Map<String, String>>>() {
							}.getType();
							Gson gson = new Gson();
							JSONResult<Map<String, String>> result = gson
									.fromJson(new String(responseBody), typeInfo);
							if (null != result && null != result.data) {
								User.this.fillWithMap(result.data);
								if (null != context) {
									Intent intent = new Intent();
									intent.setAction("cn.cysavik.user.RESTART_SESSION");
									LocalBroadcastManager.getInstance(context)
											.sendBroadcast(intent);
								}
							}
						} catch (JsonParseException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirtday(String birtday) {
		this.birtday = birtday;
	}

	public void setCart_items(int cart_items) {
		this.cart_items = cart_items;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setData_bust(int data_bust) {
		this.data_bust = data_bust;
	}

	public void setData_chest(int data_chest) {
		this.data_chest = data_chest;
	}

	public void setData_height(int data_height) {
		this.data_height = data_height;
	}

	public void setData_weight(int data_weight) {
		this.data_weight = data_weight;
	}

	public void setFeed_cnt(int feed_cnt) {
		this.feed_cnt = feed_cnt;
	}

	public void setFlw_cnt(int flw_cnt) {
		this.flw_cnt = flw_cnt;
	}

	public void setFlwing_cnt(int flwing_cnt) {
		this.flwing_cnt = flwing_cnt;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIsflw(String isflw) {
		this.isflw = isflw;
	}

	public void setLike_cnt(int like_cnt) {
		this.like_cnt = like_cnt;
	}

	public void setMsg_cnt(int msg_cnt) {
		this.msg_cnt = msg_cnt;
	}

	public void setMsg_count(int msg_count) {
		this.msg_count = msg_count;
	}

	public void setNoti_cnt(int noti_cnt) {
		this.noti_cnt = noti_cnt;
	}

	public void setOrder_cnt(int order_cnt) {
		this.order_cnt = order_cnt;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
	
	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
