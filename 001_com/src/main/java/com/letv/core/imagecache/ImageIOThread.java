/*
 * Writes cached bitmaps to disk on a single background HandlerThread. Callers get the shared
 * instance and queue a CacheImage with saveImage; handleMessage then calls saveBitmap on that
 * thread, which picks the SD card or internal-storage check according to the image's isSdcard
 * flag. Before writing, each path checks free space and file count. If either limit is hit, the
 * whole mImagePath folder is deleted in the background and the current image is not saved.
 * Existing files are never overwritten. stopImageIO clears the queue, ends the thread and resets
 * the static state, so the next getInstance starts again from scratch.
 */
package com.letv.core.imagecache;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;

import com.letv.core.config.LeTVConfig;
import com.letv.core.error.SdCardNotAvailableException;
import com.letv.core.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片写sd卡的消息处理线程
 */
@SuppressLint("NewApi")
class ImageIOThread extends Handler {
    private static final String THREAD_NAME = "ImageIOThread";
    public static final int MSG_SAVE_BITMAP = 0;

    private static final String SUFFIX_JPG = ".jpg";
    private static final String SUFFIX_JPEG = ".jpeg";
    private static final String SUFFIX_PNG = ".png";
    private static final String SPLIT_CHAR = "/";

    /**
     * Static handler and thread pair shared by all callers; both are null until the first
     * getInstance call and again after stopImageIO.
     */
    private static ImageIOThread mImageIOThread;
    private static HandlerThread mCacheThread;

    /**
     * Root folder cleared whenever a space or count limit is hit; it is set each time a new
     * instance is built.
     */
    private static String mImagePath;

    /**
     * 获取实例
     *
     * @return 返回实例
     * @throws SdCardNotAvailableException
     */
    public static ImageIOThread getInstance() throws SdCardNotAvailableException {
        // The thread is created first because the handler needs its looper;
        // HandlerThread.getLooper blocks until the started thread has prepared its looper.
        if (mCacheThread == null) {
            mCacheThread = new HandlerThread(THREAD_NAME);
            mCacheThread.start();
        }

        if (mImageIOThread == null) {
            mImageIOThread = new ImageIOThread(mCacheThread.getLooper());
        }

        return mImageIOThread;
    }

    private ImageIOThread(Looper looper) {
        // Binding to the worker's looper makes handleMessage, and so all disk work, run on
        // ImageIOThread rather than on the caller's thread.
        super(looper);
        // 初始化时设置缓存路径
        mImagePath = LeTVConfig.getImageCachePath();
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message sent by saveImage carries a CacheImage; IOException from flush or close is
        // printed and the thread keeps processing later messages.
        try {
            // 转换成Image对象后，再保存图片
            saveBitmap((CacheImage) msg.obj);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止缓存线程，释放资源
     */
    public void stopImageIO() {
        // Passing null drops every pending save, so images queued before shutdown are never
        // written.
        removeCallbacksAndMessages(null);
        try {
            if (mCacheThread != null) {
                // quit stops the looper, and join waits for the thread to end, so no write is
                // still running once this returns.
                mCacheThread.quit();
                mCacheThread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Clearing both statics makes the next getInstance build a new thread and handler.
        mCacheThread = null;
        mImageIOThread = null;
    }

    /**
     * 保存一个image对象
     *
     * @param image 需要保存的对象
     */
    public void saveImage(CacheImage image) {
        // Null images are ignored here, so handleMessage only receives non-null CacheImage objects
        // from this path.
        if (image != null) {
            Message message = obtainMessage(MSG_SAVE_BITMAP);
            message.obj = image;
            sendMessage(message);
        }
    }

    /**
     * 保存图片数据到SD卡
     *
     * @param cacheImage 要保存图片的封装对象
     * @throws IOException
     */
    private void saveToSdcard(CacheImage cacheImage) throws IOException {
        // SD卡空间不足
        if (!isSDCardSpaceEnough()) {
            // A low-space or over-count result clears the entire cache folder instead of trimming
            // it, and the current image is skipped.
            deleteAllSDCardImage();
            return;
        }
        String fileName = cacheImage.fileName;
        Bitmap bitmap = cacheImage.imageBitmap;
        // A recycled bitmap cannot be compressed, so it is skipped along with a missing name or
        // bitmap.
        if (fileName == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }

        File cacheFile = new File(cacheImage.filePath);
        // The folder is created first because isFileNameRight rejects a file whose parent
        // directory does not exist.
        if (!cacheFile.exists()) {// 如果文件夹不存在，则创建
            cacheFile.mkdirs();
        }

        File file = new File(cacheImage.filePath, fileName);
        if (!isFileNameRight(file)) {
            return;
        }
        FileOutputStream fOut = null;
        try {
            if (!file.exists()) {
                try {
                    fOut = new FileOutputStream(file);
                    // The suffix chooses the format; PNG is lossless, so the quality value of 90
                    // only affects JPEG output.
                    if (fileName.endsWith(SUFFIX_JPG) || fileName.endsWith(SUFFIX_JPEG)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                    } else if (fileName.endsWith(SUFFIX_PNG)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An I/O failure while writing is handled by clearing the whole cache folder,
                    // on the same path as running out of space.
                    deleteAllSDCardImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // Closing in finally releases the stream on both success and failure; an IOException
            // from flush or close goes up to handleMessage.
            if (fOut != null) {
                fOut.flush();
                fOut.close();
            }
            // Recycling is opt-in, so a caller still showing the bitmap must pass needRecycle
            // false or the view would draw a recycled bitmap.
            if (cacheImage.isNeedRecycle && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 检查图片路径和后缀是否正确
     */
    private boolean isFileNameRight(File file) {
        String path = file.getAbsolutePath();
        try {
            // For "/a/b/c.jpg", lastIndexOf gives 4 and the parent is "/a/b"; any exception here
            // makes the method return true.
            int position = path.lastIndexOf(SPLIT_CHAR);
            String parentPath = path.substring(0, position);
            File parentFile = new File(parentPath);
            // True only when the parent directory exists and the path ends in .jpg, .jpeg or .png.
            if (parentFile.exists() && (path.endsWith(SUFFIX_JPG) || path.endsWith(SUFFIX_JPEG) || path.endsWith(SUFFIX_PNG) || path.endsWith(SUFFIX_PNG))) {
                return true;
            }
        } catch (Exception ex) {
            return true;
        }

        return false;
    }

    /**
     * Same write steps as saveToSdcard, but it checks /data space and the memory cache count, and
     * clears the folder without printing on I/O failure.
     */
    private void saveToMemory(CacheImage cacheImage) throws IOException {
        if (!isMemorySpaceEnough()) {
            deleteAllMemoryImage();
            return;
        }
        String fileName = cacheImage.fileName;
        Bitmap bitmap = cacheImage.imageBitmap;
        if (fileName == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }

        File cacheFile = new File(cacheImage.filePath);
        if (!cacheFile.exists()) {// 如果文件夹不存在，则创建
            cacheFile.mkdirs();
        }
        File file = new File(cacheFile, fileName);
        if (!isFileNameRight(file)) {
            return;
        }
        FileOutputStream fOut = null;
        try {
            if (!file.exists()) {
                try {
                    fOut = new FileOutputStream(file);
                    if (fileName.endsWith(SUFFIX_JPG) || fileName.endsWith(SUFFIX_JPEG)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                    } else if (fileName.endsWith(SUFFIX_PNG)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                    }

                } catch (IOException e) {
                    deleteAllMemoryImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (fOut != null) {
                fOut.flush();
                fOut.close();
            }
            if (cacheImage.isNeedRecycle && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

    }

    /**
     * 删除本地所有图片文件
     */
    private void deleteAllSDCardImage() {
        // Deletion runs through FileUtils in the background; saveBitmap checks
        // FileUtils.isDeleteing to skip writes while it runs.
        File folderCache = new File(mImagePath);
        FileUtils.deleteFileInThread(folderCache);
    }

    /**
     * 删除本地所有内存图片文件
     */
    private void deleteAllMemoryImage() {
        // Clears the same mImagePath folder as the SD-card variant.
        File folderCache = new File(mImagePath);
        FileUtils.deleteFileInThread(folderCache);
    }

    /**
     * 传入Image对象保存到本地
     *
     * @param cacheImage 要保存图片的封装对象
     * @throws IOException
     */
    private void saveBitmap(CacheImage cacheImage) throws IOException {
        // When this flag is set the image is dropped rather than queued again, so nothing is
        // written into a folder that is being removed.
        if (FileUtils.isDeleteing == false) { // 文件删除线程正在运行时不可以保存缓存
            if (cacheImage.isSdcard) {
                saveToSdcard(cacheImage);
            } else {
                saveToMemory(cacheImage);
            }

        }
    }

    private boolean isMemorySpaceEnough() {
        // 获取根目录
        String sdcard = "/data";

        StatFs stat = new StatFs(sdcard);
        stat.restat(sdcard);
        // Available blocks and block size are both int, so the product is taken as a double to
        // avoid int overflow; for example, 50,000 × 4096 = 204,800,000 bytes.
        double freespace = (double) stat.getAvailableBlocks() * stat.getBlockSize();
        // Internal storage needs more than 104,857,600 bytes free and no more than 3000 cache
        // entries; the 204,800,000-byte example passes here.
        return freespace > 100 * 1024 * 1024 && !isImgCountsOverFlow(false);
    }

    /**
     * 检查SD卡空间是否足够
     *
     * @return SDCard空间足够返回true
     */
    private boolean isSDCardSpaceEnough() {
        // 获取根目录
        String sdcard = Environment.getExternalStorageDirectory().toString();

        StatFs stat;
        try {
            // StatFs throws IllegalArgumentException for an unusable path; that counts as not
            // enough space, so the caller then clears the cache folder.
            stat = new StatFs(sdcard);
            stat.restat(sdcard);
        } catch (IllegalArgumentException e) {
            return false;
        }

        // 获取sdcard的剩余空间(less than 200M)
        double freespace = (double) stat.getAvailableBlocks() * stat.getBlockSize();
        // The SD card needs more than 209,715,200 bytes free, so the 204,800,000-byte example
        // fails here and triggers a folder wipe.
        return freespace > 200 * 1024 * 1024 && !isImgCountsOverFlow(true);
    }

    // 检测缓存文件的图片的个数是否超过3000个
    private boolean isImgCountsOverFlow(boolean isSdcard) {
        File cacheFile;
        if (isSdcard) {
            cacheFile = LeTVConfig.getImgCacheSDCardFileInstance();
        } else {
            cacheFile = LeTVConfig.getImgCacheMemoryFileInstance();
        }

        // 如果文件夹不存在或者不是一个文件夹
        if (!(cacheFile.exists() && cacheFile.isDirectory())) {
            return false;
        }
        String imgCaches[] = cacheFile.list();
        // list() returns null on an I/O error, which counts as no overflow; the count includes
        // subfolders as well as image files.
        if (imgCaches != null && imgCaches.length > 3000) {
            return true;
        }

        return false;
    }

    /**
     * 保存图片的封装对象
     */
    public static class CacheImage {
        final Bitmap imageBitmap;// 图片

        final String filePath;// 图片的路径

        final String fileName;// 图片的名字

        /**
         * Both constructors set these two flags explicitly, so the field defaults only document
         * the usual choice.
         */
        boolean isSdcard = true;  // 默认存入sd卡中

        boolean isNeedRecycle = false; // 默认不需要pic回收

        /**
         * 构造函数，默认保存到sd卡中
         *
         * @param bitmap
         * @param path
         * @param name
         * @param needRecycle 保存后是否回收图片
         */
        public CacheImage(Bitmap bitmap, String path, String name, boolean needRecycle) {
            // The four-argument form always targets the SD-card path.
            this(bitmap, path, name, true, needRecycle);
        }

        public CacheImage(Bitmap bitmap, String path, String name, boolean isSdcard, boolean isNeedRecycle) {
            imageBitmap = bitmap;
            filePath = path;
            fileName = name;
            this.isSdcard = isSdcard;
            this.isNeedRecycle = isNeedRecycle;
        }
    }

}
