/*
 * Decodes a bitmap at reduced size in two passes: a bounds-only pass reads the dimensions, a
 * power-of-two sample size is chosen so the result fits 1024 by 1024, or the static limits when
 * they are smaller, and a second pass decodes the pixels. The second pass relies on reset
 * returning the stream to its start.
 */
package com.mivorio.dev660614.app750552;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class SampledBitmapDecoder {

	/**
	 * Optional caps; when positive and below 1024 they lower the requested size, otherwise 1024
	 * applies.
	 */
	static int maxWidth;
	static int maxHeight;

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int widthLimit = maxWidth > 0 ? maxWidth : 1024;
		int heightLimit = maxHeight > 0 ? maxHeight : 1024;
		if (reqWidth > widthLimit) {
			reqWidth = widthLimit;
		}
		if (reqHeight > heightLimit) {
			reqHeight = heightLimit;
		}
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Example with limit 1024: a 4000×3000 image doubles 1→2→4, since 4000/2 = 2000
			// exceeds 1024 but 4000/4 = 1000 and 3000/4 = 750 fit, so inSampleSize is 4.
			while ((height / inSampleSize) > reqHeight
					|| (width / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	public static Bitmap decodeSampledBitmap(InputStream is) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(is, null, options);
		// These locals shadow the static fields; the static limits still apply inside
		// calculateInSampleSize.
		int maxWidth = 1024;
		int maxHeight = 1024;
		options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
		options.inJustDecodeBounds = false;
		try {
			// reset returns to the stream's mark; if it throws, the exception is dropped and
			// decoding continues from the current position.
			is.reset(); // stream was already read for bounds
		} catch (IOException e) {
			// not supported
		}
		return BitmapFactory.decodeStream(is, null, options);
	}
}
