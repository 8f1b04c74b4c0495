/*
 * Contract for supplying an array of class names for a given Context.
 */
package com.mivorio.dev660614.app750552;

import android.content.Context;

public interface ClassNamesProvider {
	String[] getClassNamesArray(Context context);
}
