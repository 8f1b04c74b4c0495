/*
 * Test helpers. await polls an image view while idling the main looper, so that PhotoLoader's
 * posted results land. assertShows compares the shown bitmap pixel for pixel with the asset
 * decoded directly. selectContextItem drives a context menu as a long press would, and array reads
 * string-array resources.
 */
package com.mivorio.dev660614.app750552;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

/**
 * Waits for PhotoLoader's background decode to reach a view, and compares it with the asset.
 */
final class Loading {
	static final String FOLDER = "Gallery130011/gallery_750552_660614_130011/";

	static Bitmap await(ImageView view) throws InterruptedException {
		// At most 500 tries of 10 ms, about five seconds; idling runs the main-thread posts that
		// set the drawable.
		for (int tries = 0; view.getDrawable() == null && tries < 500; tries++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Null when nothing arrived in time, which assertShows reports as a failure naming the
		// file.
		return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	static void assertShows(ImageView view, String file) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + file)) {
			Bitmap shown = await(view);
			assertTrue(file, shown != null && shown.sameAs(BitmapFactory.decodeStream(in)));
		}
	}

	/**
	 * Builds a view's context menu as a long press does, and selects its item of the given group.
	 */
	static void selectContextItem(Activity activity, View view, int group) {
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		view.createContextMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getGroupId() == group) {
				// Dispatching with FEATURE_CONTEXT_MENU routes the item to the activity's
				// context-item handling; only the first item of the group is selected.
				activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, menu.getItem(i));
				return;
			}
		}
		throw new AssertionError("no context menu item in group " + group);
	}

	static String[] array(int id) {
		return RuntimeEnvironment.getApplication().getResources().getStringArray(id);
	}
}
