/*
 * Runs the thread that loadAsync starts for one image. It waits while the cache is paused and then
 * decides whether the request still qualifies. If it does, it looks up or decodes the bitmap and
 * posts the result to the cache's handler.
 */
package com.bramenex;

import android.graphics.Bitmap;

import java.io.IOException;
import java.lang.ref.SoftReference;

final class ImageLoadTask implements Runnable 
{
	// 缓存对象
	final ImageCache cache;

	// 图片的路径
	private final String path;

	// 位置索引
	private final Integer position;

	// 回调接口
	private final ImageLoadCallback callback;

	// 构造函数，初始化成员变量
	ImageLoadTask(ImageCache cache, String path, Integer position,
			ImageLoadCallback callback) 
	{
		this.cache = cache;
		this.path = path;
		this.position = position;
		this.callback = callback;
	}

	/**
	 * The second branch is reached when loadingEnabled is off, as after any pause; then only a
	 * position within minVisibleIndex..maxVisibleIndex loads, e.g. with range 10..20, position 25
	 * is skipped.
	 */
	@Override
	public final void run() 
	{
		// 如果cache的运行标志为false
		if (!cache.running) 
		{
			// 获取cache的锁
			synchronized (this.cache.lock) 
			{
				// A paused task blocks once on cache.lock until resume() notifies; if it wakes
				// while still paused, the checks below fail and the request is dropped.
				try 
				{
					// 等待锁; running is read again under the lock, so a resume() since the check above is not missed
					if (!cache.running)
					{
						this.cache.lock.wait();
					}
				} 
				catch (InterruptedException e) 
				{
					// 打印异常信息
					e.printStackTrace();
				}
			}
		}

		// 如果cache的运行标志和加载标志都为true
		if (cache.running && cache.loadingEnabled) 
		{
			// 加载并发布图片
			ImageLoadTask.loadAndPost(this.cache, this.path, this.position,
					this.callback);
		}

		// 如果cache的运行标志为true，并且位置索引在可见范围内
		else if (cache.running
				&& this.position <= this.cache.maxVisibleIndex
				&& this.position >= this.cache.minVisibleIndex) 
		{
			// 加载并发布图片
			ImageLoadTask.loadAndPost(this.cache, this.path, this.position,
					this.callback);
		}
	}

	// 静态方法，加载并发布图片
	private static void loadAndPost(ImageCache cache, String path,
			Integer position, ImageLoadCallback callback) 
	{
		// 如果缓存中有这个路径的图片
		if (cache.softCache.containsKey(path)) 
		{
			// 从缓存中获取图片
			Bitmap cachedBitmap = cache.softCache.get(path).get();

			// 如果图片不为null
			if (cachedBitmap != null) 
			{
				// 创建一个缓存命中的Runnable，并发布到主线程
				cache.mainHandler.post(new CacheHitRunnable(cache,
						callback, position, cachedBitmap));
				// Only a live referent returns here; a cleared one gives null from get(), so the
				// code falls through to decode and replaces the entry.
				return;
			}
		} 

		// 缓存未命中或软引用已被回收时，尝试解码图片
		try 
		{
			// 保留对IOException的捕获
			if (false)
			{
				throw (IOException) null;
			}

			// A null result is not put in softCache but is still posted, so the callback can
			// receive null.
			Bitmap bitmap = cache.decodeBitmap(path);

			// 如果图片不为null
			if (bitmap != null) 
			{
				// 将图片的软引用添加到缓存中
				cache.softCache.put(path, new SoftReference<>(bitmap));
			}

			// 创建一个解码结果的Runnable，并发布到主线程
			cache.mainHandler.post(new DecodeResultRunnable(cache,
					callback, position, bitmap));
		} 
		catch (IOException e) 
		{
			// 如果发生异常，创建一个加载失败的Runnable，并发布到主线程
			cache.mainHandler.post(new LoadFailedRunnable(cache,
					callback, position));

			// 打印异常信息
			e.printStackTrace();
		}
	}

}
