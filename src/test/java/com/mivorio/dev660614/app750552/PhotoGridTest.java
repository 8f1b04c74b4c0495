package com.mivorio.dev660614.app750552;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {

	@Test
	public void gridShowsEveryPhotoAndTapOpensIt() throws Exception {
		Gallery130011 activity = Robolectric.setupActivity(Gallery130011.class);
		RecyclerView recycler = activity.findViewById(R.id.recycler);
		assertEquals(3, recycler.getChildCount());
		for (int i = 0; i < 3; i++) {
			ImageView thumb = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			for (int tries = 0; thumb.getDrawable() == null && tries < 200; tries++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertNotNull(thumb.getDrawable());
			System.out.println(((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
		}
		recycler.getChildAt(1).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery130011_Content.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("index_position", -1));
	}
}
