package com.mivorio.dev660614.app750552;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

/**
 * Reads a palette written by PaletteObjectEncoder through Java serialization; width and height are
 * ignored.
 */
public class PaletteObjectDecoder implements com.bumptech.glide.load.e<InputStream, android.support.v7.d.b> {
	private static com.bumptech.glide.load.b.l<android.support.v7.d.b> readPalette(InputStream source)
			throws IOException {
		try {
			ObjectInputStream inputStream = new ObjectInputStream(source);
			Object object = inputStream.readObject();
			SerializablePalette serializablePalette = (SerializablePalette) object;
			return new c_2<>(serializablePalette.palette);
		} catch (Exception e) {
			throw new IOException("Cannot read palette", e);
		}
	}

	@Override
	public com.bumptech.glide.load.b.l<android.support.v7.d.b> a(InputStream source, int width, int height)
			throws IOException {
		return readPalette(source);
	}

	@Override
	public String a() {
		return PaletteObjectDecoder.class.getSimpleName();
	}
}
