package com.letv.component.feedback.datautils;

import android.util.Xml;

import com.letv.component.feedback.bean.XmlData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 从 XML 中取出各节点里的 http 地址
 */
public class GetXmlData {

	public List<XmlData> getDatas(InputStream input) throws IOException {
		List<XmlData> datas = new ArrayList<XmlData>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(input, "utf-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.TEXT) {
					String text = parser.getText().trim();
					// Only whole text nodes count: an address inside an attribute, or one with
					// other words before it, is not taken.
					if (text.startsWith("http://") || text.startsWith("https://")) {
						datas.add(new XmlData(text));
					}
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse errors are rethrown as IOException so callers handle one exception type; only
			// the message is kept.
			throw new IOException(e.getMessage());
		}
		return datas;
	}
}
