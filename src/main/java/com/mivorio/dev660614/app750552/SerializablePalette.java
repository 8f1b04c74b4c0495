/*
 * Lets a Palette travel through Java serialization. Swatches are written as RGB and population
 * pairs, and each target as a text key built from its exclusivity, weights and lightness and
 * saturation bounds. On read, each key is looked up in a static table of six standard targets and
 * the eight PaletteFilters targets, and a fresh Palette is generated from the swatches with those
 * targets, so only targets in that table can be read back.
 */
package com.mivorio.dev660614.app750552;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SerializablePalette implements Serializable {
	/**
	 * Maps each known target's key to its Target instance; readObject resolves keys through it.
	 */
	private static final Map<String, android.support.v7.graphics.Target> swatchMap = new HashMap<>();
	static {
		// Targets with identical parameters give equal keys, so a later put replaces the earlier
		// entry and reads back as the later target.
		swatchMap.put(swatchKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
		swatchMap.put(swatchKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
		swatchMap.put(swatchKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
		swatchMap.put(swatchKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
		swatchMap.put(swatchKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
		swatchMap.put(swatchKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);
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
	 * Joins ten values with "_": exclusivity, then population weight, lightness weight, min,
	 * target and max lightness, saturation weight, and min, target and max saturation.
	 */
	private static String swatchKey(android.support.v7.graphics.Target target) {
		StringBuilder builder = new StringBuilder();
		builder.append(target.isExclusive());
		builder.append("_").append(target.getPopulationWeight());
		builder.append("_").append(target.getLightnessWeight());
		builder.append("_").append(target.getMinimumLightness());
		builder.append("_").append(target.getTargetLightness());
		builder.append("_").append(target.getMaximumLightness());
		builder.append("_").append(target.getSaturationWeight());
		builder.append("_").append(target.getMinimumSaturation());
		builder.append("_").append(target.getTargetSaturation());
		builder.append("_").append(target.getMaximumSaturation());
		return builder.toString();
	}

	public SerializablePalette(android.support.v7.graphics.Palette palette) {
		this.palette = palette;
	}

	/**
	 * Serialization never writes this field directly, as writeObject does not call
	 * defaultWriteObject; readObject replaces it with a rebuilt palette.
	 */
	android.support.v7.graphics.Palette palette;

	/**
	 * The palette is not Serializable: its swatches (colour and population) are written, then each
	 * of its targets by swatchKey.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
		// Writes the count before the pairs so readObject knows how many to read; the order of
		// writes must match readObject exactly.
		out.writeInt(swatches.size());
		for (android.support.v7.graphics.Palette.Swatch swatch : swatches) {
			out.writeInt(swatch.getRgb());
			out.writeInt(swatch.getPopulation());
		}
		List<android.support.v7.graphics.Target> targets = palette.getTargets();
		out.writeInt(targets.size());
		for (android.support.v7.graphics.Target target : targets) {
			// Targets are stored as keys, so reading needs a target with the same parameters in
			// swatchMap.
			out.writeUTF(swatchKey(target));
		}
	}

	/**
	 * Rebuilds the palette from the written swatches and, through swatchMap, the written targets.
	 */
	private void readObject(ObjectInputStream in) throws IOException {
		List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>();
		for (int i = in.readInt(); i > 0; i--) {
			// Arguments are evaluated left to right, so RGB is read before population, matching
			// writeObject; a count of zero or less reads no swatches.
			swatches.add(new android.support.v7.graphics.Palette.Swatch(in.readInt(), in.readInt()));
		}
		android.support.v7.graphics.Palette.Builder builder =
				new android.support.v7.graphics.Palette.Builder(swatches).clearTargets();
		for (int i = in.readInt(); i > 0; i--) {
			String key = in.readUTF();
			android.support.v7.graphics.Target target = swatchMap.get(key);
			if (target == null) {
				// An unknown key stops the read; PaletteObjectDecoder rewraps it as its own
				// IOException.
				throw new IOException("Unknown palette target " + key);
			}
			builder.addTarget(target);
		}
		// generate recomputes which swatch fits each target from the stored swatches; the original
		// palette's choices are not stored.
		palette = builder.generate();
	}
}
