/*
 * Keeps decoded bitmaps by URL in a single instance that getInstance creates on first use, under
 * the class lock, and returns on every later call. ImageLoader asks getBitmap before loading a URL
 * and hands the decoded result to putBitmap. The LRU then evicts the least recently used entries
 * once their byte total passes the limit.
 */
package com.norsalia.flb.client.activity.mainpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The app's one in-memory picture cache for Volley's ImageLoader, sized to an eighth of the heap.
 */
public class BitmapCache implements ImageLoader.ImageCache {

	private static BitmapCache instance;
	private LruCache<String, Bitmap> cache;

	private BitmapCache() {
		// Limit in bytes: with a 256 MB heap limit, 268435456 / 8 = 33554432 bytes. sizeOf below
		// also counts bytes, so the units match.
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Row bytes times height gives the pixel memory. A 100x100 ARGB_8888 bitmap counts
				// 400 * 100 = 40000 bytes.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	public static synchronized BitmapCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
