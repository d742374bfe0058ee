/*
 * Finds the entry page in a SCORM manifest stream.
 */
package com.pingan.jar.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class XmlUtil {

	/**
	 * pull解析scorm.xml，返回第一个带href的resource节点的href（课件入口页），没有时返回null
	 */
	public static String pullParseXml(InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Events are walked in document order; a resource tag with a missing or empty href is
			// skipped and the search goes on.
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && "resource".equals(parser.getName())) {
					String href = parser.getAttributeValue(null, "href");
					if (href != null && href.length() > 0) {
						return href;
					}
				}
			}
		} catch (Exception e) {
			// Any read or parse error is printed and ends in null, just as when no entry is found.
			e.printStackTrace();
		}
		return null;
	}
}
