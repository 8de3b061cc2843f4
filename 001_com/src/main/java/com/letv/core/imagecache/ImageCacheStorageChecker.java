/*
 * Deletes the whole image cache directory on a background thread when the volume holding it is low
 * on free space or the directory has too many entries. isStorageFull checks the SD card when the
 * cache path begins with the SD path, and /data otherwise. If StatFs rejects the path, it falls
 * back to the entry count alone. Any exception during the check is logged and swallowed.
 */
package com.letv.core.imagecache;

import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import com.letv.core.config.LeTVConfig;
import com.letv.core.log.critical.CriticalPathEnum4Core;
import com.letv.core.log.critical.CriticalPathLogUtil;

import java.io.File;

public class ImageCacheStorageChecker {

	private final String CACHE_PATH = ImageCacheConfig.IMAGE_CACHE_PATH;

	/**
	 * 检查图片缓存占据的磁盘空间是否过多，如果存储空间快要满了，把图片缓存目录的所有内容都删除掉。
	 */
	public void checkToReleaseStorage() {
		// Each call starts its own thread, so the disk scan and deletion never block the caller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					log("start");
					log("cache path = " + CACHE_PATH);
					if (isStorageFull()) {
						log("storage is full");
						deleteAll();
					} else
						log("storage is not full");
					log("end");
				} catch (Exception ex) {// 不能影响正常逻辑
					log("check failed");
					ex.printStackTrace();
				}
			}
		}).start();
	}

	private boolean isStorageFull() {
		String sdcardPath = LeTVConfig.getSDPath();
		boolean isSdcard;
		String path;
		// For example, an SD path "/sdcard" and a cache path "/sdcard/x/img" give an SD check with
		// the 200 MB and 3000-entry limits.
		if (!TextUtils.isEmpty(sdcardPath) && CACHE_PATH.startsWith(sdcardPath)) {
			isSdcard = true;
			path = sdcardPath;
		} else {
			isSdcard = false;
			path = "/data";
		}
		log("path = " + path + ", isSdcard = " + isSdcard);
		StatFs fileStats;
		try {
			fileStats = new StatFs(path);
			fileStats.restat(path);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return isImgCountsOverFlow(isSdcard);
		}
		@SuppressWarnings("deprecation")
		long restM = (long) fileStats.getAvailableBlocks() * (long) fileStats.getBlockSize();// 手机剩余内存以byte为单位
		long minMemorySize;
		if (isSdcard)
			minMemorySize = 200 * 1024 * 1024;	//200M
		else
			minMemorySize = 100 * 1024 * 1024;
		log("remain memory is " + restM + "M, minMemorySize = " + minMemorySize + "M");
		// Either condition alone triggers deletion.
		return restM < minMemorySize || isImgCountsOverFlow(isSdcard);// 容量已经小于最小值
	}

	/**
	 * 图片数量过多时，即便未达到磁盘容量上限，也执行删除
	 */
	private boolean isImgCountsOverFlow(boolean isSdcard) {
		// Counts only direct entries of the cache directory, including subdirectories.
		File imgCacheDir = new File(CACHE_PATH);
		if (imgCacheDir.exists() && imgCacheDir.isDirectory()) {
			String[] cacheFileNames = imgCacheDir.list();
			if (cacheFileNames != null) {
				int imageCount = cacheFileNames.length;
				int maxCount;
				if (isSdcard)
					maxCount = 3000;
				else
					maxCount = 2000;
				log("image count is " + imageCount + ", maxCount = " + maxCount);
				// Strictly greater, so 3000 entries on the SD card pass and 3001 trigger deletion.
				if (imageCount > maxCount)
					return true;
			}
		}
		return false;
	}

	private void deleteAll() {
		log("deleteAll start");
		long startTime = SystemClock.elapsedRealtime();
		deleteFile(new File(CACHE_PATH));
		long endTime = SystemClock.elapsedRealtime();
		log("deleteAll end, use time " + (endTime - startTime) + "ms");
	}

	/**
	 * Recurses into children first, because a directory must be empty before File.delete can
	 * remove it; the cache directory itself is removed too.
	 */
	private void deleteFile(File file) {
		if (file == null || !file.exists())
			return;
		if (file.isDirectory()) {
			File[] subFiles = file.listFiles();
			if (subFiles != null) {
				for (File subFile : subFiles) {
					deleteFile(subFile);
				}
			}
		}
		file.delete();
	}

	private void log(String msg) {
		CriticalPathLogUtil.log(CriticalPathEnum4Core.ImageCacheStorageChecker, msg);
	}
}
