/*
 * Builds a vertical gradient background and keeps it in a shared LruCache, so later calls return
 * the same Drawable instance. The gradient runs from fully transparent at the top to the fixed
 * colour's own alpha at the bottom, with alpha rising as the cube of the position.
 */
package com.mivorio.dev660614.app750552;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.LruCache;

public final class GradientDrawables {

	/**
	 * Holds at most 10 entries; this class only ever stores one, under cacheKey.
	 */
	private static final LruCache<Integer, Drawable> drawableCache = new LruCache<>(10);

	public static Drawable getGradientBackground() {
		final int color = 0xE5000000;
		// fixed cache key under which this gradient is stored
		final int cacheKey = -1526726204;
		// On a hit every caller gets the same instance, so they share its bounds and state.
		Drawable drawable = drawableCache.get(cacheKey);
		if (drawable == null) {
			int size = 12;
			// Keeps at least two stops so the divisor colorCount - 1 below is never zero; with
			// size 12 there are 12 stops.
			int colorCount = Math.max(size, 2);

			PaintDrawable paintDrawable = new PaintDrawable();
			drawable = paintDrawable;
			paintDrawable.setShape(new RectShape());

			final int[] colors = new int[colorCount];
			int red = Color.red(color);
			int green = Color.green(color);
			int blue = Color.blue(color);
			int alpha = Color.alpha(color);
			for (int i = 0; i < colorCount; i++) {
				// Example with 12 stops: i = 6 gives 6/11 ≈ 0.545, cubed ≈ 0.162, so alpha ≈ 0.162
				// × 229 ≈ 37.
				float colorProgress = i * 1.0f / (colorCount - 1);
				float alphaProgress = Math.max(0f, Math.min(1f, (float) Math.pow(colorProgress, 3f)));
				colors[i] = Color.argb((int) (alphaProgress * alpha), red, green, blue);
			}
			// The factory builds a new shader for the drawable's size, so the gradient spans the
			// current height.
			paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
				@Override
				public Shader resize(int width, int height) {
					// Both x values are 0 and y runs from 0 to height, so the colours change only
					// vertically; CLAMP repeats the end colours outside that span.
					float x0 = width * 0.0f;
					float y0 = height * 0.0f;
					float x1 = width * 0.0f;
					float y1 = height * 1.0f;
					return new LinearGradient(x0, y0, x1, y1, colors, null, Shader.TileMode.CLAMP);
				}
			});
			drawableCache.put(cacheKey, drawable);
		}
		return drawable;
	}
}
