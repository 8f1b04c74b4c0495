package com.mivorio.dev660614.app750552;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable holder for a palette, used by PaletteObjectEncoder and PaletteObjectDecoder.
 */
final class SerializablePalette implements Serializable {
	/**
	 * Maps a text key built from each known target to that target: six predefined ones and the
	 * eight PaletteFilters. Two targets with equal values share a key, and the later put wins.
	 */
	private static final Map<String, android.support.v7.d.c> swatchMap = new HashMap<>();
	static {
		swatchMap.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
		swatchMap.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
		swatchMap.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
		swatchMap.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
		swatchMap.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
		swatchMap.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
		swatchMap.put(swatchKey(PaletteFilters.FILTER_1), PaletteFilters.FILTER_1);
		swatchMap.put(swatchKey(PaletteFilters.FILTER_2), PaletteFilters.FILTER_2);
		swatchMap.put(swatchKey(PaletteFilters.FILTER_3), PaletteFilters.FILTER_3);
		swatchMap.put(swatchKey(PaletteFilters.FILTER_4), PaletteFilters.FILTER_4);
		swatchMap.put(swatchKey(PaletteFilters.FILTER_5), PaletteFilters.FILTER_5);
		swatchMap.put(swatchKey(PaletteFilters.FILTER_6), PaletteFilters.FILTER_6);
		swatchMap.put(swatchKey(PaletteFilters.FILTER_7), PaletteFilters.FILTER_7);
		swatchMap.put(swatchKey(PaletteFilters.FILTER_8), PaletteFilters.FILTER_8);
	}

	/**
	 * Joins ten field values with underscores in a fixed order; changing that order changes every
	 * key.
	 */
	private static String swatchKey(android.support.v7.d.c swatch) {
		StringBuilder builder = new StringBuilder();
		builder.append(swatch.j);
		builder.append("_").append(swatch.i[2]);
		builder.append("_").append(swatch.i[1]);
		builder.append("_").append(swatch.h[0]);
		builder.append("_").append(swatch.h[1]);
		builder.append("_").append(swatch.h[2]);
		builder.append("_").append(swatch.i[0]);
		builder.append("_").append(swatch.g[0]);
		builder.append("_").append(swatch.g[1]);
		builder.append("_").append(swatch.g[2]);
		return builder.toString();
	}

	public SerializablePalette(android.support.v7.d.b palette) {
		this.palette = palette;
	}

	android.support.v7.d.b palette;
}
