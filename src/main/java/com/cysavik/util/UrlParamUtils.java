/*
 * Joins name=value pairs with '&'. buildQueryString URL-encodes the values in the map's key order.
 * buildSignedQuery sorts the keys, joins the raw values, signs the string with RsaSigner and
 * returns "sign=" plus the URL-encoded signature. Both read the last key directly, so an empty map
 * throws IndexOutOfBoundsException.
 */
package com.cysavik.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 对URL拼接参数的帮助类
 */
public final class UrlParamUtils {

	/**
	 * 构造url参数对
	 * 
	 * @param name
	 *            参数名称
	 * @param value
	 *            参数值
	 * @param encode
	 *            是否使用URLEncoder.encode
	 * @return 编码后的参数对
	 */
	private static String encodeParam(final String name, final String value,
			final boolean encode) {
		// The name is never encoded; URLEncoder writes a space as '+', and a raw value is used if
		// UTF-8 is reported unsupported.
		final StringBuilder sb = new StringBuilder();
		sb.append(name);
		sb.append("=");
		if (encode) {
			try {
				sb.append(URLEncoder.encode(value, "UTF-8"));
			} catch (final UnsupportedEncodingException e1) {
				sb.append(value);
			}
		} else {
			sb.append(value);
		}
		return sb.toString();
	}

	/**
	 * 构建Order接口所需的参数
	 * @param paramsMap 参数列表
	 */
	public static String buildQueryString(final Map<String, String> paramsMap) {

		final List<String> keys = new ArrayList<String>(paramsMap.keySet());

		final StringBuilder query = new StringBuilder();

		// Every key but the last gets a trailing '&' and the last is added alone, e.g. {a=1, b=x
		// y} gives "a=1&b=x+y".
		for (int i = 0; i < keys.size() - 1; i++) {

			final String name = keys.get(i);
			final String value = paramsMap.get(name);
			query.append(encodeParam(name, value, true)).append("&");

		}
		final String name = keys.get(keys.size() - 1);
		final String value = paramsMap.get(name);
		query.append(encodeParam(name, value, true));

		new StringBuilder("buildOrderParam: ").append(query.toString());

		return query.toString();
	}

	/** * 实行签名的方法 * @param params 传入的参数及值 * @param signKey 签名所用的密钥 * @return 返回签名结果 */
	public static String buildSignedQuery(final Map<String, String> params,
			final String signKey) {

		final List<String> keys = new ArrayList<String>(params.keySet());
		// key按照字典顺序排序
		Collections.sort(keys);
		final StringBuilder signBuff = new StringBuilder();

		for (int i = 0; i < keys.size() - 1; i++) {

			final String name = keys.get(i);
			final String value = params.get(name);
			// Values go into the signed text unencoded.
			signBuff.append(encodeParam(name, value, false)).append("&");

		}
		String name = keys.get(keys.size() - 1);
		String value = params.get(name);
		signBuff.append(encodeParam(name, value, false));

		final String sign = RsaSigner.sign(signBuff.toString(), signKey);

		// If encoding fails, this stays empty and the method returns "sign=".
		String signUrlEncode = "";
		try {
			signUrlEncode = URLEncoder.encode(sign, "UTF-8");
		} catch (final UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		return "sign=" + signUrlEncode;
	}

}
