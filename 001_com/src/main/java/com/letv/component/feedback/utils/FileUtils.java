/*
 * Collects files under a directory recursively into the caller's list, which is appended to and
 * never cleared.
 */
package com.letv.component.feedback.utils;

import com.letv.component.feedback.Constants;

import java.io.File;
import java.util.List;

/**
 * 列出要打包上传的文件
 */
public class FileUtils {

	/**
	 * 把 dir 下 level 层以内的日志文件 (扩展名为 log) 加入 files
	 */
	public static void list(File dir, List<File> files, int level) {
		File[] children = dir.listFiles();
		// level counts directory layers: 1 takes only dir's own matching files, and 2 also takes
		// those in its subdirectories. A null from listFiles means dir is not a readable
		// directory.
		if (children == null || level < 1) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				list(child, files, level - 1);
			} else if (child.getName().endsWith("." + Constants.extensionFileName)) {
				files.add(child);
			}
		}
	}

	/**
	 * 把 dir 下所有层的所有文件加入 files
	 */
	public static void listFile2(File dir, List<File> files) {
		// Has no depth limit and no name filter, so every regular file at every depth is added.
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				listFile2(child, files);
			} else {
				files.add(child);
			}
		}
	}
}
