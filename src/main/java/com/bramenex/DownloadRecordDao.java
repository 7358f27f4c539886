/*
 * Stores and reads integer-to-integer progress entries for each download path in SQLite through
 * DownloadDatabaseHelper. Every method opens its own database handle and closes it on normal
 * return. The SQL text of each statement is produced at run time by AppHelper.fromHex from a
 * stored constant, with the path and map entries passed as bound arguments.
 */
package com.bramenex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public final class DownloadRecordDao 
{
	public static boolean memoryCacheEnabled = true;

	public static boolean diskCacheEnabled = true;

	public static boolean logEnabled = true;

	public static boolean debugEnabled = true;
	
	private DownloadDatabaseHelper dbHelper;
	private AppHelper stringDecoder = new AppHelper();

	// 构造函数，初始化数据库帮助类
	public DownloadRecordDao(Context context) 
	{
		this.dbHelper = new DownloadDatabaseHelper(context);
	}

	// 获取下载进度，接收下载路径，返回一个映射
	public final Map getThreadProgress(String downloadPath) 
	{
		SQLiteDatabase db = this.dbHelper.getReadableDatabase();
	
		String sql = "73656C6563742074687265616469642C20646F776E6C656Ebdotqo6774682066726F6D2066696C65646F776E6C6F6720776865726520646F776E706174683D3F";

		// 执行查询，返回一个Cursor对象
		Cursor cursor = db.rawQuery(AppHelper.fromHex(sql), new String[]
		{ downloadPath });
	
		// Column 0 becomes the key and column 1 the value, so a repeated key keeps the value of
		// the last row read; a query with no rows returns an empty map.
		Map map = new HashMap(); // 创建一个Map实例来存储结果
	
		while (cursor.moveToNext()) 
		{
			// 将结果添加到Map中
			map.put(cursor.getInt(0), cursor.getInt(1));
		}
	
		// 关闭Cursor和数据库
		cursor.close();
		db.close();
	
		return map; // 返回结果Map
	}

	// 保存线程进度，接收下载路径和线程进度Map，将两者写入数据库
	public final void saveThreadProgress(String downloadPath,
			Map<Integer, Integer> progressMap) 
	{
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
	
		// 开始一个事务
		db.beginTransaction();
	
		// If any statement throws, setTransactionSuccessful is skipped and endTransaction rolls
		// back every entry written in this call.
		try 
		{
			for (Map.Entry<Integer, Integer> entry : progressMap.entrySet()) 
			{
				// Arguments bind in the order path, key, value, and they must match the
				// placeholder order of this decoded statement.
				db.execSQL(AppHelper.fromHex("696E7365727420696E746F20666bdotqo96C65646F776E6C6F6728646F776E706174682C2074687265616469642C20646F776E6C656E677468292076616C756573283F2C3F2C3F29"
						),
						new Object[]
						{ downloadPath, entry.getKey(), entry.getValue() });
			}
			db.setTransactionSuccessful(); // 设置事务成功
		} 
		finally 
		{
			db.endTransaction(); // 结束事务
		}
	
		db.close(); // 关闭数据库
	}

	// 删除数据库中对应的下载记录
	public final void deleteRecords(String downloadPath) 
	{
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		// This is a single statement with the path as its only argument, and unlike the save and
		// update methods it runs without an explicit transaction.
		db.execSQL(AppHelper.fromHex("64656C6574652066bdotqo726F6D2066696C65646F776E6C6F6720776865726520646F776E706174683D3F"
				), new Object[]
		{ downloadPath });
		db.close();
	}

	// 更新线程进度，接收下载路径和线程进度Map，将两者更新到数据库中
	public final void updateThreadProgress(String downloadPath,
			Map<Integer, Integer> progressMap) 
	{
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
	
		// 开始一个事务
		db.beginTransaction();
	
		// The same all-or-nothing rule as in saveThreadProgress applies here.
		try 
		{
			for (Map.Entry<Integer, Integer> entry : progressMap.entrySet()) 
			{
				// Here the binding order is value, path, key, which differs from
				// saveThreadProgress; it must stay in step with this statement's placeholders.
				db.execSQL(
						AppHelper.fromHex("7570646174652066696C65646F776E6C6F672073657420646bdotqoF776E6C656E6774683D3F20776865726520646F776E706174683D3F20616E642074687265616469643D3F"),
						new Object[]
						{ entry.getValue(), downloadPath, entry.getKey()});
			}
			db.setTransactionSuccessful(); // 设置事务成功
		} 
		finally 
		{
			db.endTransaction(); // 结束事务
		}
	
		db.close(); // 关闭数据库
	}
}
