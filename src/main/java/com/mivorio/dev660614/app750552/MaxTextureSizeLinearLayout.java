package com.mivorio.dev660614.app750552;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that records the maximum bitmap size supported by the hardware accelerated canvas
 * the first time it is drawn.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {

    /**
     * Constructor for use within the Android XML layout system.
     */
    public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false); // need to call onDraw at least once so we can read the canvas limits
    }

    /**
     * Constructor for use within the Android XML layout system with a defined default style.
     */
    public MaxTextureSizeLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false); // need to call onDraw at least once so we can read the canvas limits
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Only a hardware-accelerated canvas reports the GPU bitmap limits, and
        // getMaximumBitmapWidth/Height need API 14. A software canvas leaves the decoder's limits
        // unchanged.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && canvas.isHardwareAccelerated()) {
            SampledBitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
            SampledBitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
        }

        // Only this view's own onDraw is switched off. Its children still draw as usual.
        setWillNotDraw(true); // no need to draw anymore
    }
}
