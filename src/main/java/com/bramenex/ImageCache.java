/*
 * Turns an image path into a bitmap for a list position, using a local cache directory and
 * downloading files that are missing. loadAsync starts one thread per request running
 * ImageLoadTask, which checks softCache, falls back to decodeBitmap and posts the result through
 * mainHandler. pause(), resume(), lock and the visible range decide which requests go ahead.
 */
package com.bramenex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImageCache 
{
	public static boolean memoryCacheEnabled = true;

	public static boolean diskCacheEnabled = true;

	public static boolean logEnabled = true;

	public static boolean debugEnabled = true;
	
	// 缓存文件夹的路径
	static String cacheDir;

	AppHelper downloader = new AppHelper(); // 创建一个文件下载器实例

	Object lock = new Object(); // 创建一个锁对象

	boolean running = true; // 定义一个标志来控制线程的运行

	/**
	 * Cleared by pause() but not restored by resume(), so after any pause only positions inside
	 * the visible range are loaded.
	 */
	boolean loadingEnabled = true; // 定义一个标志来控制是否加载图片

	int minVisibleIndex = 0; // 定义可见范围的最小索引

	int maxVisibleIndex = 0; // 定义可见范围的最大索引

	Bitmap placeholderBitmap; // 定义一个占位图的位图

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so it
	 * must be built on a thread that has one.
	 */
	final Handler mainHandler = new Handler();

	Map<String, SoftReference<Bitmap>> softCache = Collections.synchronizedMap(new HashMap<>()); // 创建一个缓存映射，用于存储软引用的位图

	public ImageCache(Context context, String cacheDir) 
	{
		// The field is static, so the latest instance sets the directory for all instances; local
		// paths are built by plain concatenation, so it needs a trailing separator.
		ImageCache.cacheDir = cacheDir; // 初始化缓存文件夹的路径

		File dir = new File(cacheDir); // 创建一个文件对象
		// A path that already exists as a directory also passes, and mkdirs then simply returns
		// false.
		if (!dir.isFile()) // 如果该路径不是文件
		{
			
			dir.mkdirs(); // 创建文件夹
		}

		this.placeholderBitmap = AppHelper.loadBitmap(context, "ijii_cieeekd"); // 加载占位图

		System.out.println("缓存文件夹：" + cacheDir + dir.isFile()); // 打印缓存文件夹的路径

	}

	final Bitmap decodeBitmap(String path)
	{
		int consecutiveFailures = 0; // 连续加载失败的次数

		// The loop repeats only through the retry below; if the storage state differs, the
		// placeholder is returned.
		while (Environment.getExternalStorageState().equals(AppHelper.fromHex("6Dbdotqo6F756E746564")))
		{
			// 新建一个文件对象
			File localFile;

			String saveFileName;
			// For cacheDir "/c/" and path "a/b/pic.jpg" this yields "pic" and the file "/c/pic",
			// so names differing only by extension share one file; a path with no dot, or whose
			// last dot comes before its last slash, makes substring throw.
			try
			{
				// 获取文件名
				saveFileName = path.substring(path.lastIndexOf("/") + 1, path
						.lastIndexOf("."));
			}
			catch (Exception e)
			{
				return placeholderBitmap; // 如果获取文件名失败，返回占位图
			}

			// 拼接本地文件的路径
			String localPath = cacheDir + saveFileName;
			localFile = new File(localPath);

			// 如果本地文件存在
			if (localFile.isFile())
			{
				Bitmap bitmap;
				try
				{
					// 从本地文件中解码出位图
					bitmap = BitmapFactory.decodeFile(localPath, new BitmapFactory.Options());
				}
				catch (Exception e)
				{
					System.gc(); // 如果解码失败，调用垃圾回收器
					bitmap = placeholderBitmap; // 并返回占位图
				}

				return bitmap; // 返回解码出的位图

			}
			else
			{
				// 本地文件不存在
				try
				{
					downloader.downloadFile(path, localPath); // 下载文件

				}
				catch (Exception e)
				{
					// do nothing
				}

				// 如果下载失败
				if (!localFile.isFile())
				{

					return placeholderBitmap; // 返回占位图

				}
				else
				{

					// 下载成功，解码文件
					BitmapFactory.Options opt = new BitmapFactory.Options(); // 新建一个选项对象
					// Reading only the bounds checks that the downloaded file is an image before
					// any pixels are allocated.
					opt.inJustDecodeBounds = true; // 设置选项的inJustDecodeBounds字段为true，表示只获取图片的尺寸，不加载像素
					BitmapFactory.decodeFile(localPath, opt); // 解码文件

					boolean bitmapInvalid = false; // 定义一个标志，表示图片是否无效
					if (opt.mCancel || opt.outWidth == -1 || opt.outHeight == -1)
					{
						// 如果选项的mCancel字段为true，表示解码被取消，或者选项的outWidth或outHeight字段为-1，表示解码失败
						bitmapInvalid = true; // 将标志设为true
					}
					// Three bad downloads are deleted and fetched again; on the fourth the counter
					// is 3, so the code falls through and decodes anyway, where decodeFile may
					// return null.
					if (bitmapInvalid)
					{
						// 如果图片无效
						if (consecutiveFailures < 3)
						{
							// 如果连续加载失败的次数少于3次
							consecutiveFailures++; // 增加连续加载失败的次数
							localFile.delete(); // the next pass downloads the file again
							continue; // 继续循环
						}

					}

					consecutiveFailures = 0; // 将连续加载失败的次数设为0

					Bitmap bitmap;
					try
					{
						// 从本地文件中解码出位图
						bitmap = BitmapFactory.decodeFile(localPath, new BitmapFactory.Options());
					}
					catch (Exception e)
					{
						bitmap = placeholderBitmap; // 并返回占位图
					}

					return bitmap; // 返回解码出的位图
				}
			}
		}

		return placeholderBitmap; // 返回占位图

	}

	// 停止加载线程的函数
	public final void pause() 
	{
		running = false; // 将标志设为false
		loadingEnabled = false; // 将标志设为false
	}


	// 设置可见范围的函数
	public final void setVisibleRange(int minIndex, int maxIndex) 
	{
		// An inverted range is ignored, and the previous range is kept.
		if (minIndex <= maxIndex) // 如果最小索引小于等于最大索引
		{
			minVisibleIndex = minIndex; // 设置可见范围的最小索引
			maxVisibleIndex = maxIndex; // 设置可见范围的最大索引
		}
	}

	// 异步加载图片的函数
	public final void loadAsync(Integer position, String path,
			ImageLoadCallback callback)
	{
		// Each call starts its own thread, with no pool or queue.
		new Thread(new ImageLoadTask(this, path, position, callback)).start(); // 创建并启动一个图片加载任务线程
	}

	// 继续加载线程的函数
	public final void resume() 
	{
		running = true; // 将标志设为true

		// notifyAll requires the lock to be held; tasks waiting in ImageLoadTask.run then wake and
		// re-check the flags.
		synchronized (lock) // 同步锁
		{
			lock.notifyAll(); // 通知所有等待的线程
		}
	}

	
}
