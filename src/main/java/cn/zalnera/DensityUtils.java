/*
 * Scales by the display density and adds 0.5 before truncating, to round: 5 dp at density 1.5
 * gives 7.5 + 0.5 = 8 px.
 */
package cn.zalnera;

import android.content.Context;

/** Converts dp and sp to pixels for the device's display, rounded to the nearest pixel. */
public final class DensityUtils {

	private DensityUtils() {
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int spToPx(Context context, float sp) {
		// scaledDensity also follows the user's font size setting.
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}
}
