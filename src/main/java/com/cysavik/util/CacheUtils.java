/*
 * Measures and deletes cache directories: calculateSize sums file lengths recursively, and
 * clearCache removes the internal cache dir, plus the external cache and internal files dirs when
 * external storage reports mounted.
 */
package com.cysavik.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存工具类
 */
public final class CacheUtils {

	/**
	 * 计算缓存大小
	 */
	public static long calculateSize(File dir){
		long size = 0;
		
		// If listFiles returns null, the loop throws a NullPointerException, which is caught, and
		// this level adds 0.
		try {
			for (File file : dir.listFiles()) {
				if (file.isDirectory()) {
					size += calculateSize(file);
				} else {
					size += file.length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return size;
	}

	/**
	 * 清空缓存
	 */
	public static void clearCache(Context context){
		deleteRecursively(context.getCacheDir());
		if (Environment.getExternalStorageState().equals("mounted")) {
			if (context.getExternalCacheDir() != null) {
				deleteRecursively(context.getExternalCacheDir());
			}
			deleteRecursively(context.getFilesDir());
		}
	}

	private static boolean deleteRecursively(File dir) {
		if (dir != null && dir.exists() && dir.isDirectory()) {
			String[] children = dir.list();
			// Children go first because File.delete fails on a non-empty directory; the first
			// child that fails aborts the whole delete with false.
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteRecursively(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}
}
