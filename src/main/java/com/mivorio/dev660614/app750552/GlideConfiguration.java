package com.mivorio.dev660614.app750552;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(GlideBuilder builder) {
        // Prefer 32-bit ARGB_8888 decoding, trading memory for full color.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
