/*
 * Routes image display requests onto the Android main thread and hands them to the shared
 * Universal Image Loader instance, logging every load failure to the critical-path log. The public
 * overloads that take a default image return early for a null view, run directly when already on
 * the main looper, and otherwise post to the UI handler. The private doShow methods put the
 * default image on the view themselves and then start the load with the no-change display options
 * from ImageCacheConfig.
 */
package com.letv.core.imagecache;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.letv.core.log.critical.CriticalPathEnum4Core;
import com.letv.core.log.critical.CriticalPathLogUtil;
import com.letv.core.utils.HandlerUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class ImageCacheUtils {
    /**
     * Single loader shared by every call in this class, so its configuration and caches apply to
     * all of them.
     */
    private static ImageLoader sImageLoader = ImageLoader.getInstance();

    private static DisplayImageOptions sDisOptsNoChange = ImageCacheConfig.getDisplayOptionsNoChange(); // 不改变原始显示设置

    /**
     * Passed to every displayImage call here; only failures are handled, producing a message such
     * as "load failed: url = X, failReason.type = T", plus the cause when one is present.
     */
    private static SimpleImageLoadingListener sImageLoadListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            super.onLoadingFailed(imageUri, view, failReason);
            StringBuilder sb = new StringBuilder();
            sb.append("load failed: url = ").append(imageUri);
            if (null != failReason) {
                sb.append(", failReason.type = ").append(failReason.getType());
                if (null != failReason.getCause()) {
                    sb.append(", failReason.cause = " + failReason.getCause().toString());
                }
            }
            CriticalPathLogUtil.log(CriticalPathEnum4Core.ImageLoader, sb.toString());
        }
    };

    public static final String getUriOfFile(File file) {
        return file != null ? "file://" + file.getAbsolutePath() : null;
    }

    /**
     * 显示SD卡图片就调用这个方法
     * Note 调用此接口时内存中无默认图
     *
     * @param file  SD卡图片文件
     * @param imageView 图片要显示在这个view上
     */
    public static void showImage(File file, ImageView imageView) {
        // A bare null can only match the Bitmap overload, since an int parameter cannot take null,
        // so this goes down the no-default path.
        showImageForSingleView(getUriOfFile(file), imageView, null);
    }

    /**
     * 显示网络图片就调用这个方法
     * Note 调用此接口时内存中无默认图
     *
     * @param url  网络图片的url
     * @param imageView 图片要显示在这个view上
     */
    public static void showImageForSingleView(String url, ImageView imageView) {
        showImageForSingleView(url, imageView, null);
    }

    /**
     * 调用显示网络图片，非主线程调用时切换到主线程显示
     * @param url         图片url
     * @param imageView   显示图片的控件
     * @param defaultResId 显示默认图片
     */
    public static void showImageForSingleView(final String url, final ImageView imageView, final Bitmap defaultResId) {
        if (imageView == null) {
            return;
        }

        // ImageView calls must run on the main thread, so background callers are switched over
        // rather than touching the view directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doShowImageForSingleView(url, imageView, defaultResId);
            return;
        }
        // The arguments are final so the posted Runnable can capture them; the view is updated
        // later, after this method has already returned.
        HandlerUtils.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                doShowImageForSingleView(url, imageView, defaultResId);
            }
        });
    }

    /**
     * 先显示默认资源图片，再显示网络图片，非主线程调用时切换到主线程显示
     * @param url          图片url
     * @param imageView    显示图片的控件
     * @param defaultResId 默认图片资源id
     */
    public static void showImageForSingleView(final String url, final ImageView imageView, final int defaultResId) {
        if (imageView == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            doShowImageForSingleView(url, imageView, defaultResId);
            return;
        }
        HandlerUtils.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                doShowImageForSingleView(url, imageView, defaultResId);
            }
        });
    }

    /*
     * 显示图片到单个图片控件上
     */
    private static void doShowImageForSingleView(String url, ImageView imageView, Bitmap defaultBitmap) {
        // With no default bitmap, the three-argument displayImage is used and the loader's own
        // configured default options apply.
        if (defaultBitmap == null) {
            sImageLoader.displayImage(url, imageView, sImageLoadListener);
        } else {
            imageView.setImageBitmap(defaultBitmap);
            // 原始显示设置
            sImageLoader.displayImage(url, imageView, sDisOptsNoChange, sImageLoadListener);
        }
    }

    /*
     * 显示默认资源图片，url不为空时再加载图片
     */
    private static void doShowImageForSingleView(String bitmap, ImageView imageView, int defaultResId) {
        // The resource is set even when the URL is null or empty, so in that case the view is left
        // showing only the default.
        imageView.setImageResource(defaultResId);
        if (!(bitmap == null || "".equals(bitmap))) {
            sImageLoader.displayImage(bitmap, imageView, sDisOptsNoChange, sImageLoadListener);
        }
    }

    /**
     * Unlike the show methods, this does not switch threads, so it must be called on the main
     * thread; clearing the bitmap stops a cancelled view from keeping its old image.
     */
    public static void cancel(ImageView imageView) {
        if (imageView != null) {
            sImageLoader.cancelDisplayTask(imageView);
            imageView.setImageBitmap(null);
        }
    }
}
