/*
 * Holds a string-keyed map of soft references to bitmaps, a list of pending bitmap requests and a
 * handler built around this cache; the constructor only stores the context and creates the empty
 * request list.
 */
package com.ixdevia.iwan2.module.music;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BitmapCache {

	/**
	 * 当前activity上下文Context
	 */
	Context context;

	/**
	 * 图片加载等待队列
	 */
	private ArrayList<BitmapRequest> pendingTasks;

	/**
	 * 位图读的图片消息处理者 Handler
	 */
	private Handler handler = new BitmapLoadHandler(this);

	/**
	 * HashMap形式的Bitmap缓存集合
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapCache =
			new HashMap<String, SoftReference<Bitmap>>();
	
	/**
	 * 位图读取的构造方法BitmapCache
	 * @param context	上下文对象
	 */
	public BitmapCache(Context context){
		this.context = context;
		this.pendingTasks = new ArrayList<BitmapRequest>();
	}
	
}
