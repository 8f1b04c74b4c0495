/*
 * Puts equal spacing around every RecyclerView item and pads the RecyclerView itself by the same
 * amount, 2 dp converted to pixels.
 */
package com.mivorio.dev660614.app750552;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
	private int spacing;

	public SpacingDecoration(Context context) {
		this.spacing = DimensionUtils.dpToPx(context, 2.0f);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int padding = parent.getPaddingLeft();
		// Only the left padding is checked; when it differs, all four sides are reset and clipping
		// to padding is turned off so items can draw into the padding.
		if (padding != spacing) {
			parent.setPadding(spacing, spacing, spacing, spacing);
			parent.setClipToPadding(false);
		}

		// Each item gets the spacing on every side, so neighbouring items end up twice the spacing
		// apart.
		outRect.top = spacing;
		outRect.bottom = spacing;
		outRect.left = spacing;
		outRect.right = spacing;
	}
}
