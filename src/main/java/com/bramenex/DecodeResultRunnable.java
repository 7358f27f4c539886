/*
 * Hands a freshly decoded bitmap, which may be the placeholder or null, to the callback on the
 * handler's thread once ImageLoadTask posts it.
 */
package com.bramenex;

import android.graphics.Bitmap;

final class DecodeResultRunnable implements Runnable 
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
	DecodeResultRunnable(ImageCache cache, ImageLoadCallback callback,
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

		// This is tested at delivery, so a result that lands after pause() is discarded, even
		// though a non-null bitmap was already put in softCache.
		if (this.cache.running) 
		{
			this.callback.onBitmapLoaded(this.position, this.bitmap);
		}

	}
}
