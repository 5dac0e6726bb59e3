/*
 * Writes a bitmap to a JPEG file at quality 80 after creating the parent directory. It returns
 * false when opening or writing the stream throws.
 */
package com.cysavik.util;

import android.graphics.Bitmap;

import com.zalnera.base.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapSaver {

	/** 将bitmap保存成jpeg图片文件 */
	public static boolean saveJpeg(final String outfile, final Bitmap bitmap) {
		boolean state = true;
		final File f = new File(outfile);
		String dir = f.getAbsolutePath();
		if (!StringUtils.isEmpty(dir)) {
			// The parent directory is the absolute path up to the last separator; with no
			// separator, dir becomes empty and no directory is created.
			int pos = dir.lastIndexOf(File.separator); // 得到最后一个文件分隔符的位置
			if (pos == -1) {
				dir = "";
			} else {
				dir = dir.substring(0, pos);
			}
		}
		if (!StringUtils.isEmpty(dir)) {
			final File d = new File(dir);
			if (!d.exists() || !d.isDirectory()) {
				// The result of mkdirs is not checked; if the directory still does not exist, the
				// FileOutputStream below throws FileNotFoundException and the method returns
				// false.
				d.mkdirs();
			}
		}

		BufferedOutputStream stream;
		try {
			stream = new BufferedOutputStream(new FileOutputStream(f));
			bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80,
					stream);
			stream.flush();
			stream.close();
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
			state = false;
		} catch (final IOException e) {
			e.printStackTrace();
			state = false;
		}
		return state;
	}

}
