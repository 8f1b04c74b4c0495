/*
 * Reads a Palette back from Java serialization, expecting one SerializablePalette object, as
 * PaletteObjectEncoder writes it. Width and height are ignored.
 */
package com.mivorio.dev660614.app750552;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteObjectDecoder implements com.bumptech.glide.load.ResourceDecoder<InputStream, android.support.v7.graphics.Palette> {
	private static com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> readPalette(InputStream source)
			throws IOException {
		try {
			ObjectInputStream inputStream = new ObjectInputStream(source);
			SerializablePalette serializablePalette = (SerializablePalette) inputStream.readObject();
			return new SimpleResource<>(serializablePalette.palette);
		} catch (Exception e) {
			// Every failure, including a missing class, corrupt data or a ClassCastException for a
			// different object, is rethrown as one IOException with the cause kept.
			throw new IOException("Cannot read palette", e);
		}
	}

	@Override
	public com.bumptech.glide.load.engine.Resource<android.support.v7.graphics.Palette> decode(InputStream source, int width, int height)
			throws IOException {
		return readPalette(source);
	}

	@Override
	public String getId() {
		return PaletteObjectDecoder.class.getSimpleName();
	}
}
