/*
 * Value holder for one segment of text split by AreaQueryManager, either a matched city or a
 * single character.
 */
package com.normelia.wuliu.common;

/**
 * 文本中的一段：type 2 为已知城市名（code 为其地区码），type 1 为其他单个字符
 */
public class AreaItem {
	public int type;
	public String code;
	public String name;

	public AreaItem(int type, String code, String name) {
		this.type = type;
		this.code = code;
		this.name = name;
	}
}
