/*
 * Reads an m3u8 playlist as UTF-8 and returns one M3u8Data per line that is neither blank nor a #
 * tag, in file order.
 */
package com.letv.component.feedback.datautils;

import com.letv.component.feedback.bean.M3u8Data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 从 m3u8 播放列表中取出各分片的地址 (不以 # 开头的非空行)
 */
public class GetM3u8Data {

	public List<M3u8Data> getDatas(InputStream input) throws IOException {
		List<M3u8Data> datas = new ArrayList<M3u8Data>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(input, "utf-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			// Trimming first means a # line with leading spaces is still skipped, and a
			// whitespace-only line counts as empty.
			line = line.trim();
			if (line.length() > 0 && !line.startsWith("#")) {
				datas.add(new M3u8Data(line));
			}
		}
		reader.close();
		return datas;
	}
}
