package com.mivorio.dev660614.app750552;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Cached data is either a palette written after a 0 marker byte by PaletteEncoder, or raw image
 * bytes from which a palette is computed.
 */
public class PaletteDecoder implements com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> {
	private final com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder;
	private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

	public PaletteDecoder(com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> paletteDecoder,
						  com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
		this.paletteDecoder = paletteDecoder;
		this.bitmapDecoder = bitmapDecoder;
	}

	private com.bumptech.glide.load.b.l<android.support.v7.d.b> decodePalette(InputStream source, int width, int height)
			throws IOException {
		com.bumptech.glide.load.b.l<android.support.v7.d.b> result = null;
		// Wrapping lets the first byte be peeked and pushed back.
		if (!source.markSupported()) {
			source = new BufferedInputStream(source);
		}
		if (!source.markSupported()) {
			throw new IllegalArgumentException("Cannot peek");
		}
		// A mark limit of 1 suffices, since one byte is read before reset.
		source.mark(1);
		int firstByte = source.read();
		boolean bitmapFormat = false;
		// Any nonzero first byte, including -1 from an empty stream, is taken as image data.
		if (firstByte != 0) {
			bitmapFormat = true;
		}
		// Rewinds so the bitmap decoder sees the stream from its first byte.
		source.reset();
		if (bitmapFormat) {
			com.bumptech.glide.load.b.l<Bitmap> bitmapResource = bitmapDecoder.a(source, width, height);
			try {
				android.support.v7.d.b palette =
						new android.support.v7.d.b.a(bitmapResource.a())
								.a()
								.a(PaletteFilters.FILTER_1)
								.a(PaletteFilters.FILTER_2)
								.a(PaletteFilters.FILTER_3)
								.a(PaletteFilters.FILTER_4)
								.a(PaletteFilters.FILTER_5)
								.a(PaletteFilters.FILTER_6)
								.a(PaletteFilters.FILTER_7)
								.a(PaletteFilters.FILTER_8)
								.b();
				// When the first palette's list is empty, a second builder with the same filters
				// is built after clearing its a list.
				if (Collections.unmodifiableList(palette.a).isEmpty()) {
					android.support.v7.d.b.a builder =
							new android.support.v7.d.b.a(bitmapResource.a())
									.a()
									.a(PaletteFilters.FILTER_1)
									.a(PaletteFilters.FILTER_2)
									.a(PaletteFilters.FILTER_3)
									.a(PaletteFilters.FILTER_4)
									.a(PaletteFilters.FILTER_5)
									.a(PaletteFilters.FILTER_6)
									.a(PaletteFilters.FILTER_7)
									.a(PaletteFilters.FILTER_8);
					builder.a.clear();
					palette = builder.b();
				}
				result = new c_2<>(palette);
			} finally {
				// The bitmap resource is released even when palette building throws; only the
				// palette is kept.
				bitmapResource.c();
			}
		} else {
			// Consumes the 0 marker again after reset, so paletteDecoder starts at the serialized
			// data.
			firstByte = source.read();
			if (firstByte == 0) {
				result = paletteDecoder.a(source, width, height);
			} else {
				throw new IOException("Cannot read palette magic.");
			}
		}
		return result;
	}

	@Override
	public com.bumptech.glide.load.b.l<android.support.v7.d.b> a(InputStream source, int width, int height)
			throws IOException {
		return decodePalette(source, width, height);
	}

	@Override
	public String a() {
		return PaletteDecoder.class.getSimpleName();
	}
}
