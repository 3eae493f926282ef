/*
 * Parses the update server's XML into a VersionInfo and carries its four values. A new object is
 * created at each android start tag. The versionCode, versionName, downloadUrl and updateLog tags
 * are read only after one has been seen, and any other tag is skipped.
 */
package com.normelia.wuliu.model;

import android.util.Xml;

import com.normelia.wuliu.AppException;
import com.normelia.wuliu.common.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 版本信息
 */
public class VersionInfo implements Serializable {
	
	private String versionName, downloadUrl, updateLog;
	private int versionCode;
	
    /**
     * Returns null when the document has no android element, and a later android element replaces
     * the earlier result. Pull-parser errors are rethrown through AppException.ofJson, and the
     * finally block closes the input whether parsing ends normally or with an exception.
     */
    public static VersionInfo parse(InputStream input) throws AppException, IOException {
        VersionInfo res = null;
        // pull解析器
        XmlPullParser xmlParser = Xml.newPullParser();
        try {
            xmlParser.setInput(input, "UTF-8");
            // 获得解析到的事件类别，这里有开始文档，结束文档，开始标签，结束标签，文本等等事件。
            int evtType = xmlParser.getEventType();
            // 一直循环，直到文档结束
            while (evtType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text and other non-tag events, but it is only used under
                // START_TAG.
                String tag = xmlParser.getName();
                switch (evtType) {
                    case XmlPullParser.START_TAG:
                        if (tag.equalsIgnoreCase("android")) {
                            res = new VersionInfo();
                        } else if (res != null) {
                            if (tag.equalsIgnoreCase("versionCode")) {
                                // nextText reads the element's text and leaves the parser on its
                                // end tag, and the next() at the bottom then moves past it. For
                                // example, <versionCode>13</versionCode> passes "13" to
                                // StringUtils.toInt with 0 as the default argument.
                                res.setVersionCode(StringUtils.toInt(
                                        xmlParser.nextText(), 0));
                            } else if (tag.equalsIgnoreCase("versionName")) {
                                res.setVersionName(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase("downloadUrl")) {
                                res.setDownloadUrl(xmlParser.nextText());
                            } else if (tag.equalsIgnoreCase("updateLog")) {
                                res.setUpdateLog(xmlParser.nextText());
                            }
                        }
                        break;
                }
                evtType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            throw AppException.ofJson(e);
        } finally {
            input.close();
        }
        return res;
    }
    
    public int getVersionCode() {
		return versionCode;
	}
    public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
    
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    public String getVersionName() {
		return versionName;
	}
    
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    public String getDownloadUrl() {
		return downloadUrl;
	}

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }
    public String getUpdateLog() {
		return updateLog;
	}
}
