/*
 * Reads the default display's size through the window service into a new Point, with x the width
 * and y the height in pixels.
 */
package cn.zalnera;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class ScreenUtils {

	private ScreenUtils() {
	}

	/** Width (x) and height (y) of the default display in pixels. */
	public static Point getScreenSize(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Point size = new Point();
		windowManager.getDefaultDisplay().getSize(size);
		return size;
	}
}
