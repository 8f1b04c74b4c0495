/*
 * Resolves the launcher activity from the package manager's launch intent instead of naming a
 * class, builds it through its lifecycle, and waits on each laid-out thumbnail. It then draws the
 * decor view into a bitmap and writes it as a PNG. A thumbnail counts as loaded only when
 * Loading.await returns non-null for its ImageView. The screenshot is taken after the waits, so
 * the drawn grid includes whichever thumbnails did load.
 */
package com.mivorio.dev660614.app750552;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Android would, from its launcher intent, on a phone-sized screen; prints what
 * the screen shows and saves it to target/screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// asSubclass gives buildActivity a typed Activity class and throws ClassCastException if
		// the launch component is not an Activity.
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume and makes the window visible, so the grid has
		// laid-out children by the next line.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		RecyclerView grid = activity.findViewById(R.id.recycler);
		int loaded = 0;
		// getChildCount counts only the cells laid out on the 360x640dp screen, not every photo in
		// the adapter.
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (Loading.await((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)) != null) {
				loaded++;
			}
		}
		View screen = activity.getWindow().getDecorView();
		// Sized to the decor view's laid-out size; at xhdpi (2x), 360x640dp gives 720x1280 pixels.
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + launcher.getSimpleName() + ", title \"" + activity.getTitle() + "\"");
		System.out.println("Thumbnails: " + grid.getChildCount() + " shown, " + loaded + " loaded");
		System.out.println("Screenshot: target/screen.png (" + shot.getWidth() + "x" + shot.getHeight() + ")");
	}
}
