/*
 * Tints a menu item's icon with one colour through DrawableCompat; a null item or icon is left
 * unchanged.
 */
package com.mivorio.dev660614.app750552;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public final class TintUtils {

	public static void tintMenuIcon(MenuItem menuItem, int color) {
		if (menuItem != null) {
			Drawable icon = menuItem.getIcon();
			if (icon != null) {
				icon = android.support.v4.graphics.drawable.DrawableCompat.wrap(icon);
				// mutate keeps the tint from reaching other drawables that share the icon's
				// constant state.
				Drawable mutableIcon = icon.mutate();
				android.support.v4.graphics.drawable.DrawableCompat.setTint(mutableIcon, color);
				// The wrapped icon is set back so the tint takes effect on the menu item.
				menuItem.setIcon(icon);
			}
		}
	}
}
