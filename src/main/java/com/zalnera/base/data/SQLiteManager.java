/*
 * Wraps one SQLite table, described by a DatafieldBean, in map-based insert, read, update and
 * delete calls. Each data operation opens the database, keeps it in the shared db field and closes
 * it before returning, so calls on one instance must not overlap. Rows are maps from column name
 * to string value, and the reads take columns in listfield order right after _id, so that order
 * must match the table. onSetup creates the table if it is absent and adds known extra columns.
 */
package com.zalnera.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalnera.base.util.ObjectUtils;
import com.zalnera.base.util.StringUtils;
import com.zalnera.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLiteManager extends SQLiteOpenHelper {
	private DatafieldBean datafield;
	private SQLiteDatabase db;
	private Context context;
	/**
	 * Every instance uses this one database file whatever table it handles, so only the table name
	 * in DatafieldBean separates them.
	 */
	private static String name = "chakeshe";// 名称
	private static int version = 1;// 版本
	/**
	 * Scratch SQL text shared by onCreate, SearchAll and onSetup; each one reassigns it before
	 * building.
	 */
	private String field = "";
	private boolean flag = false;

	private Map<String, Object> map;
	private List<Map<String, Object>> listMaps;

	public SQLiteManager(Context context, DatafieldBean datafield) {
		super(context, name, null, version);
		this.datafield = datafield;
		this.context = context;
		Log.e("sqlite==>", datafield.table);

	}

	// 增加
	public void Add(Map<String, Object> map) {
		
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		
		// Only columns named in listfield that are present with a non-null value are stored, each
		// as its toString text; other keys are ignored and omitted columns are left NULL.
		for (int i = 0; i < datafield.listfield.size(); i++) {
			if (map.containsKey(datafield.listfield.get(i))) {
				if (!ObjectUtils.isEquals(map.get(datafield.listfield.get(i)), null)) {
					values.put(datafield.listfield.get(i), map.get(datafield.listfield.get(i)).toString());
				}
				
			}
		}
		db.insert(datafield.table, null, values);
		Log.e("add", "成功！");
		// 释放资源
		db.close();
	}


	// 增加
	public void AddAll(List<Map<String, Object>> list) {
		// All inserts go through one open connection, which is closed once after the loop.
		db = getWritableDatabase();
		ContentValues values = new ContentValues();
		// One ContentValues is reused for every row, so clearing it first keeps the previous map's
		// columns out of the next insert; without it, a row lacking "title" would get the title of
		// the row before it.
		for (int i = 0; i < list.size(); i++) {
			values.clear();
			for (int j = 0; j < datafield.listfield.size(); j++) {
				if (list.get(i).containsKey(datafield.listfield.get(j))) {
					if (!ObjectUtils.isEquals(list.get(i).get(datafield.listfield.get(j)), null)) {
						values.put(datafield.listfield.get(j), list.get(i).get(datafield.listfield.get(j)).toString());
					}
					
				}

			}
			db.insert(datafield.table, null, values);
			Log.e("add", "成功！");
		}
		// 释放资源
		db.close();
	}

	// 删除
	public boolean Delete(Map<String, Object> map, String field) {
		flag = false;
		db = getWritableDatabase();
		// True only when exactly one row matched; zero or several deleted rows both give false.
		// map.get(field) must be non-null or toString throws.
		flag = db.delete(datafield.table, field + "=?", new String[] { map.get(field).toString() }) == 1 ? true : false;
		// 释放资源
		db.close();
		return flag;
	}

	// 删除
	public boolean Delete(Map<String, Object> map, String field,String Sign) {
		flag = false;
		db = getWritableDatabase();
		// Sign goes between the column and the placeholder, so it must be an operator such as "<"
		// or ">="; with "=" this behaves like the two-argument Delete.
		flag = db.delete(datafield.table, field + Sign+"?", new String[] { map.get(field).toString() }) == 1 ? true: false;
		// 释放资源
		db.close();
		return flag;
	}

	// 删除
	public boolean Delete(Map<String, Object> map,List<Map<String, Object>> listfield) {
		flag = false;
		db = getWritableDatabase();
		String term = "";
		String[] whereArgs =new String[listfield.size()];
		// Each entry gives a column under "field" and text under "sign"; only a space is appended,
		// so the sign must carry its own placeholder and any AND. Example: {a, "=? and"}, {b,
		// "=?"} give "a=? and b=? " with the values of a and b from map.
		for (int i = 0; i < listfield.size(); i++) {
			term += listfield.get(i).get("field").toString()+listfield.get(i).get("sign").toString() + " ";
			whereArgs[i]=map.get(listfield.get(i).get("field").toString()).toString();
		}
		Log.e("term==>", term);
		flag = db.delete(datafield.table, term, whereArgs) == 1 ? true: false;
		// 释放资源
		db.close();
		return flag;
	}

	// 全部删除
	public void OnDelete() {
		db = getWritableDatabase();
		// Removes every row but keeps the table itself.
		db.execSQL("delete from "+datafield.table);
		// 释放资源
		db.close();
	}


	// 读取全部
	public List<Map<String, Object>> ReadAll() {
		db = getReadableDatabase();
		// A new list is made on each call, so a list returned earlier is not changed by later
		// reads.
		listMaps = new ArrayList<Map<String, Object>>();
		Cursor cursor = db.rawQuery("select * from " + datafield.table, null);
		while (cursor.moveToNext()) {
			map = new HashMap<String, Object>();
			for (int i = 0; i < datafield.listfield.size(); i++) {
				// Index i+1 skips _id at column 0, and _id is not returned here; getString yields
				// text whatever type was stored.
				map.put(datafield.listfield.get(i), cursor.getString(i+1));
			}
			listMaps.add(map);
		}
		//释放资源 
		db.close();
		return listMaps;
	}

	// 查找全部
	public List<Map<String, Object>> SearchAll(Map<String, Object> map,String key1,String key2,String key3,boolean ISsort,String SortFiled) {
		flag = false;
		db = getReadableDatabase();
		listMaps = new ArrayList<Map<String, Object>>();
		// 查询条件的值作为绑定参数传入
		List<String> args = new ArrayList<String>();
		field = "select * from " + datafield.table;
		// Each non-empty key adds an equality test, the first opening WHERE and later ones joined
		// by AND, with its value bound as an argument. Example: key1 empty, key2 "uid", key3
		// "type" give "select * from T where uid=? and type=?" with two arguments.
		if (!StringUtils.isEmpty(key1)) {
			field +=" where "+ key1+"=?";
			// String.valueOf turns a missing or null value into the text "null", which is then
			// matched literally.
			args.add(String.valueOf(map.get(key1)));
			flag = true;
		}
		if (!StringUtils.isEmpty(key2)) {
			if (flag) {
				field += " and "+ key2+"=?";
			} else {
				field +=" where "+ key2+"=?";
			}
			args.add(String.valueOf(map.get(key2)));
			flag= true;
		}
		if (!StringUtils.isEmpty(key3)) {
			if (flag) {
				field += " and "+ key3+"=?";
			} else {
				field +=" where "+ key3+"=?";
			}
			args.add(String.valueOf(map.get(key3)));
		}
		//排序
		if (ISsort) {
			// With sorting on, an empty SortFiled sorts by _id newest first, otherwise ascending
			// by that column; a null SortFiled throws here.
			if (SortFiled.equals("")) {
				field +=" order by _id desc";
			}else {
				field +=" order by "+SortFiled+" asc";
			}
		}
		Log.e("Field==>", field);
		Cursor cursor = db.rawQuery(field, args.toArray(new String[0]));
		while (cursor.moveToNext()) {
			Map<String, Object> mapz = new HashMap<String, Object>();
			// Unlike ReadAll, each result map also carries the integer _id from column 0.
			mapz.put("_id", cursor.getInt(0));
			for (int i = 0; i < datafield.listfield.size(); i++) {
				mapz.put(datafield.listfield.get(i), cursor.getString(i+1));
			}
			listMaps.add(mapz);
		}
		//释放资源 
		db.close();
		return listMaps;
	}


	// 修改
	public boolean Update(Map<String, Object> map,String key) {
		db = getWritableDatabase();
		
		ContentValues values = new ContentValues();
		// Values are built as in Add, so absent or null entries leave those columns unchanged in
		// the updated rows.
		for (int i = 0; i < datafield.listfield.size(); i++) {
			if (map.containsKey(datafield.listfield.get(i))) {
				if (!ObjectUtils.isEquals(map.get(datafield.listfield.get(i)), null)) {
					values.put(datafield.listfield.get(i), map.get(datafield.listfield.get(i)).toString());
				}
				
			}
		}
		// Updates every row whose key column equals map's key value; true when at least one row
		// changed.
		flag = db.update(datafield.table, values, key + "=?", new String[] { map.get(key).toString() }) > 0 ? true: false;
		Log.e("table==>", datafield.table);
		Log.e("values==>", values+"");
		Log.e("field==>", key);
		Log.e("field1==>", map.get(key).toString());
		// 释放资源
		db.close();
		return flag;
	}
	
	/**
	 * Runs only when the database file is first created, so it builds just the table of the
	 * instance that opened it first; other tables rely on onSetup. Without columns no table is
	 * made and only a toast appears.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		Log.e("onCreate==>", datafield.table);
		if (datafield.listfield != null && datafield.listfield.size() > 0) {
			field = "create table " + datafield.table + "(_id integer PRIMARY KEY AUTOINCREMENT, ";
			for (int i = 0; i < datafield.listfield.size(); i++) {
				field += datafield.listfield.get(i) + " varchar(100) ,";
			}
			// Drops the trailing comma before closing: columns a and b give "create table t(_id
			// integer PRIMARY KEY AUTOINCREMENT, a varchar(100) ,b varchar(100) )".
			field = field.substring(0, field.length() - 1);
			field += ")";
			Log.e("table==>", field);
			sqLiteDatabase.execSQL(field);
		} else {
			ToastUtils.show(context, "创建表" + datafield.table + "失败，请查看是否存在字段！");
		}
	}

	/**
	 * 判断某张表中是否存在某个字段
	 *
	 * @param tableName  表名
	 * @param columnName 列名
	 */
	private static boolean checkColumnExists(SQLiteDatabase db,String tableName, String columnName)
	{
		boolean result = false;
		Cursor cursor = null;

		try
		{
			// Tests whether the table's stored CREATE text contains the column name anywhere, so a
			// match is by substring: "title" counts as present in a table that has "subtitle".
			// ALTER TABLE ADD updates that text, so added columns are found too.
			cursor = db.rawQuery( "select * from sqlite_master where name = ? and sql like ?"
					, new String[]{tableName, "%" + columnName + "%"} );

			// True only when a row was found; any query error is printed and reported as false.
			result = null != cursor && cursor.moveToFirst();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor && !cursor.isClosed())
			{
				cursor.close();
			}
		}

		return result;
	}


	public void onSetup() {
		db = getWritableDatabase();
		if (datafield.listfield != null && datafield.listfield.size() > 0) {
			// "if not exists" lets this run on every setup, unlike onCreate. The connection is
			// left open after this method.
			field = "create table  if not exists " + datafield.table + "(_id integer PRIMARY KEY AUTOINCREMENT, ";
			for (int i = 0; i < datafield.listfield.size(); i++) {
				// The last listed column is declared smallint(5), all others varchar(100).
				if (i==datafield.listfield.size()-1) {
					field += datafield.listfield.get(i) + " smallint(5) ,";
				}else {
					field += datafield.listfield.get(i) + " varchar(100) ,";
				}
			}
			field = field.substring(0, field.length() - 1);
			field += ")";
			Log.e("table==>", field);
			db.execSQL(field);

			// For these two tables, columns missing from an existing table are added in place,
			// because "if not exists" leaves an existing table as it is; each check stops repeat
			// calls from adding a column twice.
			if (datafield.table.equals("create_lookbook")&&!checkColumnExists(db, datafield.table, "photo_sort")) {
				db.execSQL("ALTER TABLE 'create_lookbook' ADD 'photo_sort' smallint(5) ");
			}
			if (datafield.table.equals("lookbook")) {
				if (!checkColumnExists(db, datafield.table,"title")) {
					db.execSQL("ALTER TABLE 'lookbook' ADD 'title' varchar(100) ");
				}
				if (!checkColumnExists(db, datafield.table,"pcnt")) {
					db.execSQL("ALTER TABLE 'lookbook' ADD 'pcnt' smallint(5) ");
				}
				if (!checkColumnExists(db, datafield.table,"uname")) {
					db.execSQL("ALTER TABLE 'lookbook' ADD 'uname' varchar(100) ");
				}
			}

		} else {
			ToastUtils.show(context, "创建表" + datafield.table + "失败，请查看是否存在字段！");
		}
	}

	/**
	 * Does nothing, so raising version leaves existing tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
		
	}

	public void onUpdate() {
		
	}

}
