/*
 * Builds a lowercase string from text by querying matching areas; type 2 items add their code, all
 * others their name, joined in result order.
 */
package com.normelia.wuliu.common;

import java.util.ArrayList;

public class StringFormatter {
	public static String formatText(String text) {
		ArrayList<AreaItem> items = AreaQueryManager.getInstance()
				.queryAreas(text);
		StringBuilder sb = new StringBuilder();
		// A null or empty query result yields the empty string.
		if (items != null && items.size() > 0) {
			for (AreaItem item : items) {
				if (2 == item.type) {
					sb.append(item.code);
				} else {
					sb.append(item.name);
				}
			}
		}
		return sb.toString().toLowerCase();
	}
}
