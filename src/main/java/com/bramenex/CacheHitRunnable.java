/*
 * Hands a bitmap taken from the soft-reference cache to the callback, on the thread of the cache's
 * handler, where ImageLoadTask posts it.
 */
package com.bramenex;

import android.graphics.Bitmap;

final class CacheHitRunnable implements Runnable 
{
	// 定义了一个ImageCache对象
	final ImageCache cache;

	// 定义了一个ImageLoadCallback对象
	private final ImageLoadCallback callback;

	// 定义了一个Integer类型的标识符
	private final Integer position;

	// 定义了一个Bitmap对象
	private final Bitmap bitmap;

	/**
	 * @param cache
	 * @param callback
	 * @param position
	 * @param bitmap
	 *            构造函数，用于初始化各个成员变量
	 */
	CacheHitRunnable(ImageCache cache, ImageLoadCallback callback,
			Integer position, Bitmap bitmap) 
	{
		this.cache = cache;
		this.callback = callback;
		this.position = position;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() 
	{
		// This is tested when the message runs, not when it was posted, so a cache hit that
		// arrives after pause() is dropped.
		if (this.cache.running) 
		{
			callback.onBitmapLoaded(position, bitmap);
		}
	}
}
