/*
 * Static bitmap helpers that share no state and run on the calling thread. loadBitmap fetches and
 * decodes over HTTP, saveBitmap writes into a folder on external storage, toCircleBitmap crops a
 * round avatar and toByteArray produces JPEG bytes.
 */
package com.cysavik.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmap helpers: download, save to the app folder, round avatar crop and compression for share
 * thumbnails.
 */
public final class BitmapUtils {

	private BitmapUtils() {
	}

	/** Downloads and decodes the image at url on the calling thread; null when it fails. */
	public static Bitmap loadBitmap(String url) {
		// Declared outside the try so the finally block can disconnect it even when reading fails.
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Network and HTTP errors end here, so callers get null rather than an exception.
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Writes the bitmap to CysaVik/fileName on external storage, as PNG when the name ends in
	 * ".png" and as JPEG otherwise.
	 */
	public static void saveBitmap(Bitmap bitmap, String fileName, Context context) throws IOException {
		if (bitmap == null) {
			throw new IOException("no bitmap to save as " + fileName);
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "CysaVik");
		// mkdirs is only tried when the folder is missing; if it fails, an IOException is thrown
		// here rather than later, when the file is opened.
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		// The check ignores case, so "photo.PNG" is also stored as PNG.
		boolean png = fileName.toLowerCase().endsWith(".png");
		FileOutputStream out = new FileOutputStream(new File(dir, fileName));
		try {
			// Quality 100 only matters for JPEG; PNG is lossless and ignores it.
			bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/** The centre square of the bitmap cut to a circle, outside transparent; null stays null. */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Example: a 200x100 bitmap gives size 100, left 50 and top 0, so the source square spans
		// x 50..150.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// The circle is drawn first. With SRC_IN, the bitmap then keeps only the pixels that fall
		// inside it, and the rest stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/** JPEG bytes of the bitmap, for WeChat thumbnails (which must stay small). */
	public static byte[] toByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}
}
