/*
 * Immutable city entry read from the city JSON. getName and getAreaName return the same field, and
 * getSortKey returns the pinyin.
 */
package com.normelia.wuliu.model;

/**
 * 城市（城市列表的条目）
 */
public class City {
	private String areaCode;
	private String name;
	private String pinyin;

	public City(String areaCode, String name, String pinyin) {
		this.areaCode = areaCode;
		this.name = name;
		this.pinyin = pinyin;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getName() {
		return name;
	}

	public String getAreaName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	/**
	 * 排序及分组用的关键字（拼音）
	 */
	public String getSortKey() {
		return pinyin;
	}
}
