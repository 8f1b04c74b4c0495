/*
 * Checks the viewer screen. open builds it with an optional position and saved state, and page
 * reaches a live fragment's view through the pager adapter. assertPage compares the current page's
 * photo, title and caption with the resource arrays at that index.
 */
package com.mivorio.dev660614.app750552;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {

	static Gallery130011_Content open(Integer position, Bundle savedState) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery130011_Content.class);
		// Without a position no extra is put, and the viewer is expected to start at 0.
		if (position != null) {
			intent.putExtra("index_position", position);
		}
		ActivityController<Gallery130011_Content> controller =
				Robolectric.buildActivity(Gallery130011_Content.class, intent);
		// Passing saved state runs the activity's creation and restore with that bundle, as after
		// a recreation.
		return (savedState == null ? controller.setup() : controller.setup(savedState)).get();
	}

	static View page(Gallery130011_Content activity, int index) {
		// fragmentRefs holds references, so the page's fragment must still be alive; otherwise the
		// inner get() gives null.
		return activity.pagerAdapter.fragmentRefs.get(index).get().getView();
	}

	private static void assertPage(Gallery130011_Content activity, int index) throws Exception {
		assertEquals(index, activity.viewPager.getCurrentItem());
		View page = page(activity, index);
		Loading.assertShows((ImageView) page.findViewById(R.id.photo),
				Loading.array(R.array.Gallery130011_photo_files)[index]);
		assertEquals(Loading.array(R.array.Gallery130011_photo_titles)[index],
				((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals(Loading.array(R.array.Gallery130011_photo_captions)[index],
				((TextView) page.findViewById(R.id.caption)).getText().toString());
	}

	@Test
	public void viewerPagesThroughPhotosWithTitleAndCaption() throws Exception {
		Gallery130011_Content activity = open(2, null);
		assertPage(activity, 2);
		activity.viewPager.setCurrentItem(0, false);
		// Idling runs posted work for the newly shown page, such as PhotoLoader's results.
		shadowOf(Looper.getMainLooper()).idle();
		assertPage(activity, 0);
		assertEquals(0, open(null, null).viewPager.getCurrentItem());
	}

	@Test
	public void captionPanelFollowsSavedCaptionState() {
		Bundle saved = new Bundle();
		// This is the activity-level key for the caption state; true must make the panel visible.
		saved.putBoolean("CaptionState", true);
		View panel = page(open(1, saved), 1).findViewById(R.id.caption_panel);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Every panel is expected to share the one gradient background instance.
		assertSame(GradientDrawables.getGradientBackground(), panel.getBackground());
		// With no saved state, the panel starts hidden.
		assertEquals(View.GONE, page(open(1, null), 1).findViewById(R.id.caption_panel).getVisibility());
	}
}
