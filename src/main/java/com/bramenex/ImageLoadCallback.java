/*
 * A pair of callbacks through which image loads report back, keyed by the caller's position.
 */
package com.bramenex;

import android.graphics.Bitmap;

public interface ImageLoadCallback 
	{
	
		// 加载失败时调用此方法
		public void onLoadFailed(Integer position);

		// 加载成功时调用此方法，并传入位图对象
		public void onBitmapLoaded(Integer position, Bitmap bitmap);
	}
