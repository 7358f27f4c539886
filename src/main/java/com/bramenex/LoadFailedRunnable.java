/*
 * Reports a failed load for a position to the callback, on the cache's handler thread.
 */
package com.bramenex;

final class LoadFailedRunnable implements Runnable 
{
	// 定义了一个ImageCache对象
	final ImageCache cache;

	// 定义了一个ImageLoadCallback对象
	private final ImageLoadCallback callback;
	//定义了一个Integer类型的标识符
	private final Integer position;

	LoadFailedRunnable(ImageCache cache,
			ImageLoadCallback callback, Integer position)
	{
		this.cache = cache;
		this.callback = callback;
		this.position = position;
	}

	@Override
	public final void run()
	{
		// Unlike the success runnables, this does not check cache.running.
		this.callback.onLoadFailed(this.position);
	}

}
