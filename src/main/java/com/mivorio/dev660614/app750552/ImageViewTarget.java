/*
 * Delivers a loaded bitmap to an ImageView only if the view is still reachable and its String tag
 * equals the expected tag, ignoring case, so a view reused for another image keeps its new
 * content. The tag is cleared after a match.
 */
package com.mivorio.dev660614.app750552;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewTarget implements PhotoLoader.Listener {
	/**
	 * Soft reference, so a pending load does not by itself keep the view alive.
	 */
	private final SoftReference<ImageView> imageViewRef;
	private final String expectedTag;

	public ImageViewTarget(ImageView imageView, String expectedTag) {
		imageViewRef = new SoftReference<>(imageView);
		this.expectedTag = expectedTag;
	}

	@Override
	public void onImageLoaded(BitmapDrawable drawable) {
		ImageView imageView = imageViewRef.get();
		if (imageView != null) {
			Object tag = imageView.getTag();
			if (tag != null && tag instanceof String) {
				// A null expected tag always counts as stale, so nothing is set.
				boolean isStale = (expectedTag == null) || !expectedTag.equalsIgnoreCase((String) tag);
				if (!isStale) {
					imageView.setImageDrawable(drawable);
					imageView.setTag(null);
				}
			}
		}
	}
}
