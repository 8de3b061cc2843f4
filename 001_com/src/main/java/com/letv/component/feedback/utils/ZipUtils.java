/*
 * Writes the given files into one zip, one entry per file, copying each in 8 KB chunks. The zip is
 * closed even when a file fails.
 */
package com.letv.component.feedback.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩文件
 */
public class ZipUtils {

	/**
	 * 把 files 压缩到 zipFile, 条目名为文件相对 zipFile 所在目录的路径
	 */
	public static void zipFiles(List<File> files, File zipFile) throws IOException {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
		try {
			byte[] buffer = new byte[8192];
			for (File file : files) {
				// Example: zipFile /a/logs.zip and file /a/x/y.log give the entry x/y.log; a file
				// outside /a is not relativized and keeps its absolute path.
				String name = zipFile.getParentFile().toURI().relativize(file.toURI()).getPath();
				out.putNextEntry(new ZipEntry(name));
				InputStream in = new FileInputStream(file);
				try {
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					// Each input is closed before the next entry even if copying fails; the zip
					// stream is closed last, in the outer finally.
					in.close();
				}
				out.closeEntry();
			}
		} finally {
			out.close();
		}
	}
}
