/*
 * Singleton that decodes local image files into ImageViews off the calling thread, backed by an
 * LRU memory cache. display() tags the view and then either posts a cached bitmap to UiHandler or
 * queues a LoadTask. enqueue adds the task and sends one message to WorkerHandler on the
 * WorkerThread's looper. That handler takes the next task in FIFO or LIFO order, runs it on the
 * fixed pool, and waits on executorPermits, which each LoadTask releases when it finishes.
 */
package com.cysavik.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class ImageLoader2 {

	private static ImageLoader2 instance;
	private Thread workerThread;
	/**
	 * Assigned on WorkerThread after Looper.prepare; it is null until then, which is what
	 * workerReady guards.
	 */
	Handler workerHandler;
	/**
	 * Accessed only inside the synchronized enqueue and nextTask, so the instance monitor protects
	 * it.
	 */
	private LinkedList<Runnable> taskQueue;
	
	LruCache<String, Bitmap> memoryCache;

	private int threadPriority = 1;
	private int loadMode = LoadMode.LIFO;
	ExecutorService executor;

	private ImageLoader2(int initPoolSize, int loadMode) {
		workerThread = new WorkerThread(this);
		workerThread.start();

		// 获取系统分配给每个应用程序的内存
		long memClass = Runtime.getRuntime().maxMemory();
		// 设置图片缓存大小为程序最大可用内存的1/8
		final int cacheSize = (int) Math.min(memClass / 8, Integer.MAX_VALUE);
		memoryCache = new BitmapCache(this, cacheSize);
		executor = Executors.newFixedThreadPool(initPoolSize);
		
		
		executorPermits = new Semaphore(initPoolSize);
		taskQueue = new LinkedList<Runnable>();
		// A loadMode of 0 falls back to LIFO, so the newest request is served first.
		this.loadMode = (loadMode == 0) ? LoadMode.LIFO : loadMode;
	}

	/** 通过反射读取ImageView的字段值 */
	static int readImageViewField(final Object view, final String name) {
		// Reads a private int field of ImageView by reflection; it returns 0 if the field is
		// missing, inaccessible, not positive or equal to Integer.MAX_VALUE.
		int value = 0;
		try {
			final Field field = ImageView.class.getDeclaredField(name);
			field.setAccessible(true);
			final int fieldValue = (Integer) field.get(view);
			if ((fieldValue > 0) && (fieldValue < Integer.MAX_VALUE)) {
				value = fieldValue;
				new StringBuilder().append(value);
			}
		} catch (final Exception e) {
		}
		return value;
	}

	private Bitmap getCachedBitmap(final String url) {
		Bitmap cached = null;
		cached = memoryCache.get(url);
		return cached;
	}

	/**
	 * 计算图像样本大小并解码图片
	 */
	public static Bitmap decodeSampled(final String file, final int width,
			final int height) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		// This first pass decodes bounds only, to learn the size without allocating pixels.
		BitmapFactory.decodeFile(file, options);
		final int w = options.outWidth;
		final int h = options.outHeight;
		options.inSampleSize = 1;
		// The image is subsampled only when both dimensions exceed the target; e.g. 4000x3000 into
		// 1080x1920 gives max(round(3.70) = 4, round(1.56) = 2) = 4.
		if ((w > width) && (h > height)) {
			options.inSampleSize = Math.max(Math.round((float) w / width),
					Math.round((float) h / height));
		}

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file, options);
	}

	public static ImageLoader2 getInstance(final int initPoolSize,
			final int loadMode) {
		// The arguments take effect only on the first call; later calls return the existing
		// instance unchanged.
		if (instance == null) {
			synchronized (ImageLoader2.class) {
				if (instance == null) {
					instance = new ImageLoader2(initPoolSize, loadMode);
				}
			}
		}
		return instance;
	}

	final synchronized Runnable nextTask() {
		Runnable task = null;
		// FIFO takes the oldest task, LIFO the newest; enqueue adds one task for each message
		// sent, so each call finds a task waiting.
		if (loadMode == LoadMode.FIFO) {
			task = taskQueue.removeFirst();
		} else if (loadMode == LoadMode.LIFO) {
			task = taskQueue.removeLast();
		}

		return task;
	}

	/*
	 * 任务入队
	 */
	private synchronized void enqueue(final Runnable r) {
		try {
			// Blocks until WorkerThread has published workerHandler and released workerReady, so
			// the message below is not sent to a null handler.
			if (workerHandler == null) {
				workerReady.acquire();
			}
		} catch (final InterruptedException e) {
		}

		taskQueue.add(r);

		// One message per task; WorkerHandler ignores what the message carries.
		workerHandler.sendEmptyMessage(272);
	}

	volatile Semaphore executorPermits;
	volatile Semaphore workerReady = new Semaphore(1);
	Handler uiHandler;

	/**
	 * 判断缓存中是否有图片，有就放进ImageView中，没有就开启异步线程加载
	 * 
	 */
	public final void display(final String imageUrl, final ImageView imageView) {
		// The tag records the latest URL for this view, so UiHandler can drop a late result for a
		// view that has since been given another URL.
		imageView.setTag(imageUrl);
		if (uiHandler == null) {
			// Handler() binds to the Looper of the current thread, so the first display call
			// decides which thread applies bitmaps, and it must happen before any LoadTask reads
			// uiHandler.
			uiHandler = new UiHandler(this);
		}

		final Bitmap bitmap = getCachedBitmap(imageUrl);

		// A cache hit still goes through uiHandler, so the bitmap is set after display returns, in
		// the same way as a loaded one.
		if (bitmap != null) {
			final LoadResult result = new LoadResult(this);
			result.bitmap = bitmap;
			result.view = imageView;
			result.url = imageUrl;
			final Message msg = Message.obtain();
			msg.obj = result;
			uiHandler.sendMessage(msg);
		} else {
			enqueue(new LoadTask(this, imageView, imageUrl));
		}
	}

}
