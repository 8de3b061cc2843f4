/*
 * Schedules image loads for CacheTask objects through one singleton. It first shows the task's
 * default bitmap. On a hit in the in-memory map of weakly held bitmaps it shows the cached image;
 * otherwise it gives the task the main-thread handler, the disk writer, the shared map, the cache
 * path and a context, then runs it on the global thread pool. The completion callback is called
 * directly for empty URLs, memory hits and a missing pool. shutdownPool shuts down both global
 * pools and the disk writer and empties the map.
 */
package com.letv.core.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.letv.core.common.GlobalSingleThreadPool;
import com.letv.core.common.GlobalThreadPool;
import com.letv.core.config.LeTVConfig;
import com.letv.core.error.SdCardNotAvailableException;
import com.letv.core.log.Logger;
import com.letv.core.utils.ContextProvider;
import com.letv.core.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

class TPManager {
    /**
     * 主线程的handler队列
     */
    private final Handler mHandler;
    /**
     * 线程池
     */
    private final ThreadPoolExecutor mPool;
    /**
     * 图片内存缓存
     */
    private static final HashMap<String, WeakReference<Bitmap>> mImageCache = new HashMap<String, WeakReference<Bitmap>>();
    /**
     * 图片写本地的处理线程
     */
    private static ImageIOThread ioThread;
    /**
     * Created when the class loads; its Handler binds to that thread's looper, so the class must
     * first be used on a thread that has a looper, normally the main thread.
     */
    private static final TPManager instance = new TPManager();
    private static String mSdCardPath;
    /**
     * Static and replaced on every getInstance(Context) call, so tasks receive whichever context
     * was passed last.
     */
    private static Context mContext;
    private final Logger logger = new Logger("TPManager");

    private TPManager() {
        mHandler = new Handler();
        mPool = GlobalThreadPool.getGlobalThreadPoolInstance();
        mSdCardPath = LeTVConfig.getImageCachePath();
    }

    /**
     * If creating the disk writer throws, ioThread stays null, tasks are given a null writer, and
     * the next call tries again.
     */
    public static TPManager getInstance(Context context) {
        mContext = context;
        if (ioThread == null) {
            try {
                ioThread = ImageIOThread.getInstance();
            } catch (SdCardNotAvailableException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public static TPManager getInstance() {
        return getInstance(ContextProvider.getApplicationContext());
    }

    /**
     * ioThread is reset to null, so a later getInstance creates a fresh disk writer.
     */
    public void shutdownPool() {
        logger.d("shutdownPool");
        GlobalThreadPool.shutdownPool();
        GlobalSingleThreadPool.shutdownPool();
        if (ioThread != null) {
            ioThread.stopImageIO();
            ioThread = null;
        }
        if (mImageCache != null) {
            mImageCache.clear();
        }
    }

    /**
     * 先显示默认图片；内存中有可用图片则直接显示，否则将任务放入线程池加载。
     */
    public void addTask(final CacheTask cache) {
        String url = cache.getUrl();
        // The default is shown before any lookup, so the view never keeps an earlier image while
        // the new one loads.
        showBitmap(cache, cache.getDefaultBitmap());
        // With no usable URL nothing is loaded, and the callback receives the default bitmap.
        if (StringUtils.equalsNull(url)) {
            if (cache != null && cache.getLoadImageHandler() != null) {
                cache.getLoadImageHandler().loadCompleteHandler(cache.getDefaultBitmap());
            }
            return;
        }
        // 先从内存中读取
        Bitmap cacheBitmap = getFromMemory(url);

        // A cleared weak reference or a recycled bitmap leaves a dead entry, which is removed
        // before falling through to a pool load.
        if (cacheBitmap == null || cacheBitmap.isRecycled()) {
            mImageCache.remove(url);
        } else {
            showBitmap(cache, cacheBitmap);
            if (cache != null && cache.getLoadImageHandler() != null) {
                cache.getLoadImageHandler().loadCompleteHandler(cacheBitmap);
            }
            return;
        }
        // 内存中没有，交给线程池加载
        if (mPool != null) {
            // The task runs on a pool thread, so it receives its shared resources here, before
            // execute.
            cache.setHandler(mHandler);
            cache.setIOThread(ioThread);
            cache.setImageCache(mImageCache);
            cache.setSdCardPath(mSdCardPath);
            cache.setContext(mContext);
            mPool.execute(cache);
        } else {
            // Without a pool the load never starts, and the callback receives the default bitmap
            // instead.
            if (cache != null && cache.getLoadImageHandler() != null) {
                cache.getLoadImageHandler().loadCompleteHandler(cache.getDefaultBitmap());
            }
        }
    }

    /**
     * 从内存中读取图片
     *
     * @param imageUrl
     * @return Bitmap
     */
    private Bitmap getFromMemory(String imageUrl) {

        Bitmap result = null;
        // The key may still map to a reference whose bitmap has been collected, which yields null
        // just like a missing key.
        WeakReference<Bitmap> sReference = mImageCache.get(imageUrl);
        if (sReference != null) {
            result = sReference.get();
        }

        return result;
    }

    /**
     * This touches the ImageView directly, so addTask must be called on the main thread.
     */
    protected void showBitmap(CacheTask cache, Bitmap bitmap) {
        ImageView imageView = cache.getImageView();
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 获取图片内存缓存
     *
     * @return HashMap<String, WeakReference<Bitmap>>
     */
    public static HashMap<String, WeakReference<Bitmap>> getImageCache() {
        // Returns the live shared map, which is also handed to every pool task; HashMap itself
        // provides no synchronization.
        return mImageCache;
    }

}
