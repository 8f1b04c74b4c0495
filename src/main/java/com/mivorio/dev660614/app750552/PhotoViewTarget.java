/*
 * Delivers a loaded bitmap to a PhotoView only while the view is reachable and its String tag
 * equals the expected tag ignoring case, then clears the tag so a second delivery for it is
 * ignored.
 */
package com.mivorio.dev660614.app750552;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewTarget implements PhotoLoader.Listener {
	/**
	 * Soft reference, so a pending load does not by itself keep the PhotoView alive.
	 */
	private final SoftReference<PhotoView> imageViewRef;
	private final String expectedTag;

	public PhotoViewTarget(PhotoView imageView, String expectedTag) {
		imageViewRef = new SoftReference<>(imageView);
		this.expectedTag = expectedTag;
	}

	@Override
	public void onImageLoaded(BitmapDrawable drawable) {
		PhotoView imageView = imageViewRef.get();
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
