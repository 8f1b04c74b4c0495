/*
 * Glide target that receives a loaded Palette and hands it to a PaletteCallback. The public
 * constructor fixes both dimensions at SIZE_ORIGINAL, so getSize reports that the source is wanted
 * at full size. Whatever resource arrives is cast to Palette before the callback runs.
 */
package com.mivorio.dev660614.app750552;

import android.graphics.drawable.Drawable;

public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {
	/**
	 * May be null; onResourceReady then drops the palette.
	 */
	PaletteCallback callback;
	private final int height;
	private final int width;

	public PaletteTarget(PaletteCallback callback) {
		// The source is loaded at full size.
		this(callback, com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
				com.bumptech.glide.request.target.Target.SIZE_ORIGINAL);
	}

	private PaletteTarget(PaletteCallback callback, int width, int height) {
		this.callback = callback;
		this.width = width;
		this.height = height;
	}

	@Override
	public void onLoadStarted(Drawable drawable) {
		super.onLoadStarted(drawable);
	}

	@Override
	public void getSize(com.bumptech.glide.request.target.SizeReadyCallback sizeCallback) {
		// Valid means both sizes positive or both SIZE_ORIGINAL; the public constructor passes
		// SIZE_ORIGINAL, so only the private one could reach the throw.
		if (!com.bumptech.glide.util.Util.isValidDimensions(width, height)) {
			throw new IllegalArgumentException("Width and height must both be > 0"
					+ " or Target#SIZE_ORIGINAL, but given"
					+ " width: " + width + " and height: " + height + ","
					+ " either provide dimensions in the constructor"
					+ " or call override()");
		}
		sizeCallback.onSizeReady(width, height);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable drawable) {
		super.onLoadFailed(e, drawable);
	}

	@Override
	public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
		// The load must produce a Palette; any other resource type throws ClassCastException here.
		android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) resource;
		if (callback != null) {
			callback.onPaletteGenerated(palette);
		}
	}
}
