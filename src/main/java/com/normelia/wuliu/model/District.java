/*
 * Immutable district entry holding the code and name read from the district JSON.
 */
package com.normelia.wuliu.model;

/**
 * 区县
 */
public class District {
	private String code;
	private String name;

	public District(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
