/*
 * Loads photos from the app's assets off the main thread and keeps decoded drawables in a
 * size-bounded memory cache, shared through one process-wide instance. load answers a cache hit at
 * once. On a miss it queues a decode on a single background thread, then posts to the main thread,
 * which stores the drawable in the cache and hands it to the listener.
 */
package com.mivorio.dev660614.app750552;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Decodes asset photos in the background and keeps them in a memory cache; one per app.
 */
public final class PhotoLoader {

	public interface Listener {
		void onImageLoaded(BitmapDrawable drawable);
	}

	private static PhotoLoader instance;

	private final Context context;
	private final Executor executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * The bound is an eighth of the heap limit in bytes, and sizeOf counts each bitmap's bytes, so
	 * both use the same unit.
	 */
	private final LruCache<String, BitmapDrawable> cache =
			new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String key, BitmapDrawable value) {
					return value.getBitmap().getByteCount();
				}
			};

	private PhotoLoader(Context context) {
		this.context = context;
	}

	public static synchronized PhotoLoader getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, so the loader never holds an activity; the contexts
			// passed on later calls are ignored.
			instance = new PhotoLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Gives the cached drawable at once; otherwise null, and the listener gets the drawable on the
	 * main thread once decoded.
	 */
	public BitmapDrawable load(final String assetPath, final Listener listener) {
		BitmapDrawable cached = cache.get(assetPath);
		if (cached == null) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = null;
					try (InputStream is = context.getAssets().open(assetPath)) {
						bitmap = SampledBitmapDecoder.decodeSampledBitmap(is);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// When the asset can't be opened or decoded, nothing is cached and the
					// listener is never called.
					if (bitmap != null) {
						final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								// The drawable is cached on the main thread before the listener
								// runs, so a load call made from the listener already hits.
								cache.put(assetPath, drawable);
								listener.onImageLoaded(drawable);
							}
						});
					}
				}
			});
		}
		return cached;
	}
}
