/*
 * Decodes a Palette from a stream that holds either a stored palette or raw image data, told apart
 * by peeking the first byte. A leading 0 byte, as PaletteEncoder writes, means a stored palette:
 * the byte is consumed and the rest goes to the wrapped palette decoder. Any other first byte
 * means image data: the bitmap decoder decodes it, a Palette is generated with the eight
 * PaletteFilters targets, and the bitmap resource is then recycled.
 */
package com.mivorio.dev660614.app750552;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

public class PaletteDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> {
	/**
	 * Reads the palette payload that follows the 0 marker byte.
	 */
	private final com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder;
	/**
	 * Decodes image data into a Bitmap when the first byte is not 0.
	 */
	private final com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

	public PaletteDecoder(com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> paletteDecoder,
						  com.bumptech.glide.load.ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	private com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decodePalette(InputStream source, int width, int height)
			throws IOException {
		com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> result = null;
		// Peeking needs mark and reset; wrapping in a BufferedInputStream provides them.
		if (!source.markSupported()) {
			source = new BufferedInputStream(source);
		}
		if (!source.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}
		// A read limit of 1 suffices because only one byte is read before reset.
		source.mark(1);
		int firstByte = source.read();
		boolean bitmapFormat = false;
		// Any nonzero value selects the bitmap path; an empty stream reads -1, which is also
		// nonzero, so it goes to the bitmap decoder too.
		if (firstByte != 0) {
			bitmapFormat = true;
		}
		// Rewinds so the bitmap decoder sees the image from its first byte.
		source.reset();
		if (bitmapFormat) {
			com.bumptech.glide.load.engine.Resource<Bitmap> bitmapResource = bitmapDecoder.decode(source, width, height);
			try {
				// clearTargets drops the builder's default targets, so the palette is matched only
				// against the eight PaletteFilters targets.
				android.support.v7.graphics.Palette palette =
						new android.support.v7.graphics.Palette.Builder(bitmapResource.get())
								.clearTargets()
								.addTarget(PaletteFilters.FILTER_1)
								.addTarget(PaletteFilters.FILTER_2)
								.addTarget(PaletteFilters.FILTER_3)
								.addTarget(PaletteFilters.FILTER_4)
								.addTarget(PaletteFilters.FILTER_5)
								.addTarget(PaletteFilters.FILTER_6)
								.addTarget(PaletteFilters.FILTER_7)
								.addTarget(PaletteFilters.FILTER_8)
								.generate();
				// When the first palette's list is empty, a second builder with the same filters
				// is built after clearing its filters.
				if (Collections.unmodifiableList(palette.getSwatches()).isEmpty()) {
					android.support.v7.graphics.Palette.Builder builder =
							new android.support.v7.graphics.Palette.Builder(bitmapResource.get())
									.clearTargets()
									.addTarget(PaletteFilters.FILTER_1)
									.addTarget(PaletteFilters.FILTER_2)
									.addTarget(PaletteFilters.FILTER_3)
									.addTarget(PaletteFilters.FILTER_4)
									.addTarget(PaletteFilters.FILTER_5)
									.addTarget(PaletteFilters.FILTER_6)
									.addTarget(PaletteFilters.FILTER_7)
									.addTarget(PaletteFilters.FILTER_8);
					// clearFilters removes the builder's default swatch filters, so colours they
					// would exclude can form swatches on this second try.
					builder.clearFilters();
					palette = builder.generate();
				}
				// Only the palette is returned; the finally block recycles the bitmap resource
				// whether generation succeeds or throws.
				result = new SimpleResource<>(palette);
			} finally {
				bitmapResource.recycle();
			}
		} else {
			// Consumes the 0 marker so the palette decoder starts at the payload.
			firstByte = source.read();
			if (firstByte == 0) {
				result = paletteDecoder.decode(source, width, height);
			} else {
				throw new IOException("Cannot read palette magic.");
			}
		}
		return result;
	}

	@Override
	public com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decode(InputStream source, int width, int height)
			throws IOException {
		return decodePalette(source, width, height);
	}

	@Override
	public String getId() {
		// The id is the class's simple name, so renaming the class changes it.
		return PaletteDecoder.class.getSimpleName();
	}
}
