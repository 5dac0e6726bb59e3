/*
 * Holds app-wide static state: three DatafieldBean descriptors, each naming a table and its column
 * list, plus draft values (scales, text, title, summary, lock flag, photo list) that callers read
 * and write directly. The two lookbook descriptors come from factory methods run during class
 * initialization, and a static block fills the shop descriptor. No field is final or synchronized,
 * so any code can replace or mutate them.
 */
package com.cysavik.util;

import com.zalnera.base.data.DatafieldBean;

import java.util.ArrayList;
import java.util.List;

public final class FieldConfig {

	public static DatafieldBean lookbookBean = createLookbookBean();
	public static DatafieldBean lookbookIdBean = createLookbookIdBean();
	public static String currentKey;
	
	/**
	 * 创建一个晒装的字段。
	 */
	public static DatafieldBean createLookbookBean() {
		DatafieldBean bean = new DatafieldBean();
		bean.table = "create_lookbook";
		bean.listfield = new ArrayList<String>();
		
		bean.listfield.add("type"); 
		bean.listfield.add("photo"); 
		bean.listfield.add("pdesc"); 
		bean.listfield.add("goods"); 
		bean.listfield.add("video"); 
		bean.listfield.add("txt"); 
		bean.listfield.add("txt_type"); 
		bean.listfield.add("width"); 
		bean.listfield.add("height"); 
		bean.listfield.add("link"); 
		bean.listfield.add("lookbook_id"); 
		bean.listfield.add("id"); 
		bean.listfield.add("photo_id"); 
		bean.listfield.add("user_id");
		bean.listfield.add("photo_sort");	
		
		return bean;
	}

	/**
	 * Each call returns a new bean with its own list, so the result is independent of
	 * lookbookIdBean.
	 */
	public static DatafieldBean createLookbookIdBean() {
		DatafieldBean bean = new DatafieldBean();
		bean.table = "create_lookbook_id";
		bean.listfield = new ArrayList<String>();
		bean.listfield.add("cover");
		bean.listfield.add("title");
		bean.listfield.add("islock");
		bean.listfield.add("view_pwd");
		bean.listfield.add("pcnt");
		bean.listfield.add("user_id");
		bean.listfield.add("lookbook_id");
		bean.listfield.add("http");
		bean.listfield.add("uptime");
		bean.listfield.add("upd");
		return bean;
	}
	
	public static DatafieldBean shopBean = new DatafieldBean();
	static{
		// Static initializers run in textual order, and shopBean is declared just above, so it
		// already exists here.
		shopBean.table = "create_shop";
		shopBean.listfield=new ArrayList<String>();
		shopBean.listfield.add("goods");
		shopBean.listfield.add("brand");
		shopBean.listfield.add("store");
		shopBean.listfield.add("goods_url");
		
		shopBean.listfield.add("photo_id");
		shopBean.listfield.add("lookbook_id");
	}
	
	
	/**
	 * These boxed Doubles stay null until assigned, so unboxing them earlier throws a
	 * NullPointerException.
	 */
	public static Double scaleX;
	public static Double scaleY;
	
	public static boolean isDirty = false;
	public static String pendingText = "";
	public static boolean isLocked=false;
	public static String pendingTitle="";
	public static String pendingSummary="";

	/**
	 * The list is created once and shared; callers mutate it in place.
	 */
	public static List<String> pendingPhotos=new ArrayList<String>();
	

}
