/*
 * ImageView that reads a tint attribute from XML and applies it as a colour filter picked for the
 * current drawable state. When the tint list is stateful, drawableStateChanged reapplies it so
 * states such as pressed change the colour.
 */
package com.mivorio.dev660614.app750552;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {

	private ColorStateList tintList;
	/**
	 * SRC_IN keeps the drawable's alpha and replaces its colour with the tint.
	 */
	private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

	public TintableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTint(context, attrs, 0);
	}

	public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTint(context, attrs, defStyle);
	}

	private void applyTint() {
		if (tintList != null) {
			// 0, meaning transparent, is used when no state in the list matches.
			int color = tintList.getColorForState(getDrawableState(), 0);
			setColorFilter(color, tintMode);
		}
	}

	private void initTint(Context context, AttributeSet attrs, int defStyle) {
		// A Resources.NotFoundException is swallowed before tintList is assigned, leaving it null
		// on construction, so the view draws untinted.
		try {
			if (context != null) {
				TintTypedArray a = TintTypedArray.obtainStyledAttributes(
						context, attrs, R.styleable.TintableImageView, defStyle, 0);
				// The tint is either a color state list resource or an inline color; an id of 0
				// means the inline form.
				int resourceId = a.getResourceId(R.styleable.TintableImageView_tint, 0);
				if (resourceId != 0) {
					tintList = android.support.v7.content.res.AppCompatResources.getColorStateList(context, resourceId);
				} else {
					tintList = a.getColorStateList(R.styleable.TintableImageView_tint);
				}
				a.recycle();
				// Applied once here, because drawableStateChanged reapplies only for stateful
				// lists.
				applyTint();
			}
		} catch (Resources.NotFoundException e) {
		}
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// A non-stateful list has one colour for all states, so reapplying would change nothing.
		if (tintList != null && tintList.isStateful()) {
			applyTint();
		}
	}
}
