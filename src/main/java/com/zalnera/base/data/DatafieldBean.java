/*
 * Describes one table for SQLiteManager: its name and its ordered column names.
 */
package com.zalnera.base.data;

import java.util.ArrayList;
import java.util.List;

public class DatafieldBean {

	public String table = ""; // 表名
	
	public List<String> listfield = new ArrayList<String>(); // 字段

}
