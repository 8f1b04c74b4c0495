/*
 * Checks four small view helpers by driving them directly and reading back their effect. It covers
 * a tint that follows the drawable state, a tinted menu icon, a view hidden when an animation
 * ends, and a layout that stops drawing after one pass. Native graphics mode lets drawing into a
 * Bitmap produce real pixels that pixel() can sample.
 */
package com.mivorio.dev660614.app750552;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewHelpersTest {

	/**
	 * Fills a 4x4 bitmap with the drawable and samples pixel (1,1), which lies inside the bounds,
	 * so a solid or tinted fill shows its colour there.
	 */
	private static int pixel(Drawable drawable) {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 4, 4);
		drawable.draw(new Canvas(bitmap));
		return bitmap.getPixel(1, 1);
	}

	@Test
	public void viewHelpersTintHideAndDrawOnce() {
		Context context = RuntimeEnvironment.getApplication();
		// The tint is a colour state list, so the filter colour must track the view's current
		// drawable state.
		TintableImageView image = new TintableImageView(context, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.tint, "@android:color/primary_text_light").build());
		ColorStateList states = context.getColorStateList(android.R.color.primary_text_light);
		assertEquals(new PorterDuffColorFilter(states.getColorForState(image.getDrawableState(), 0),
				PorterDuff.Mode.SRC_IN), image.getColorFilter());
		// Disabling the view changes its drawable state; the filter must be rebuilt with the
		// colour that the same getColorForState lookup now returns.
		image.setEnabled(false);
		assertEquals(new PorterDuffColorFilter(states.getColorForState(image.getDrawableState(), 0),
				PorterDuff.Mode.SRC_IN), image.getColorFilter());

		RoboMenuItem item = new RoboMenuItem(context);
		item.setIcon(new ColorDrawable(Color.WHITE));
		// A white icon tinted red must come out exactly Color.RED at the sampled pixel.
		TintUtils.tintMenuIcon(item, Color.RED);
		assertEquals(Color.RED, pixel(item.getIcon()));

		View view = new View(context);
		// The listener is called directly with any animation; the view must end GONE, not merely
		// INVISIBLE.
		new ViewHideListener(view).onAnimationEnd(new AlphaAnimation(1f, 0f));
		assertEquals(View.GONE, view.getVisibility());

		MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(context, null);
		// False before the first draw and true after one draw call, so the layout turns off its
		// own drawing after its first pass.
		assertFalse(layout.willNotDraw());
		layout.draw(new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		assertTrue(layout.willNotDraw());
	}
}
