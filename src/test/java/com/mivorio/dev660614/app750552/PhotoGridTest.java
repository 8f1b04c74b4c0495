/*
 * Checks the photo grid: it lays out one thumbnail for each entry of the photo index, each showing
 * its asset, and a tap opens the viewer at that position.
 */
package com.mivorio.dev660614.app750552;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoGridTest {

	@Test
	public void gridShowsOneThumbnailPerPhoto() throws Exception {
		Gallery130011 activity = Robolectric.setupActivity(Gallery130011.class);
		RecyclerView recycler = activity.findViewById(R.id.recycler);
		String[] files = Loading.array(R.array.Gallery130011_photo_index_files);
		// Every thumbnail is expected to be laid out at once, one child per file.
		assertEquals(files.length, recycler.getChildCount());
		for (int i = 0; i < files.length; i++) {
			Loading.assertShows((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail), files[i]);
		}
	}

	@Test
	public void tapOnThumbnailOpensThatPhoto() {
		Gallery130011 activity = Robolectric.setupActivity(Gallery130011.class);
		RecyclerView recycler = activity.findViewById(R.id.recycler);
		recycler.getChildAt(1).performClick();
		// The launch has already started when performClick returns, and carries position 1 as the
		// index_position extra.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery130011_Content.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("index_position", -1));
	}
}
