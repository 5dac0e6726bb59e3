/*
 * End-to-end launch that takes a screenshot of the home screen. It starts the backend, builds
 * MainActivity with Robolectric, and polls until the splash has asked to start another activity.
 * It then builds DFHomeActivity from that same intent and waits until its timeline list holds at
 * least one real row, before drawing the window into a PNG. Backend.waitFor supplies the looper
 * pumping and the 20 s limit for both waits.
 */
package com.cysavik.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.cysavik.activity.DFHomeActivity;
import com.cysavik.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher would, with Robolectric as the host: the backend replacement runs
 * in-process (or the one that "dailyshisk.base" names is used), MainActivity shows the splash, and
 * after its 3 s the home screen it opens is drawn to target/home.png. Run it with the README command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Backend.start();
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		Backend.waitFor("the splash to open home", () -> {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			// peek leaves the intent queued, so getNextStartedActivity below still takes it.
			return shadowOf(splash).peekNextStartedActivity() != null;
		});
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Building from the splash's intent keeps whatever extras the splash put on it.
		DFHomeActivity home = Robolectric.buildActivity(DFHomeActivity.class, next).setup().get();
		ListView timeline = (ListView) home.findViewById(android.R.id.list);
		// Headers and footers count in the adapter, so the wait needs more items than them; with
		// one header and no footer, the adapter must hold two.
		Backend.waitFor("the timeline", () -> timeline.getAdapter() != null
				&& timeline.getAdapter().getCount() > timeline.getHeaderViewsCount() + timeline.getFooterViewsCount());
		View screen = home.getWindow().getDecorView();
		// The decor view gets its size from setup(); with native graphics mode, draw fills the
		// bitmap with real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so target/ must already exist there or
		// opening the stream throws.
		File png = new File("target/home.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Home screen: " + png);
	}
}
