/*
 * Boxed Long constants for the values zero through three.
 */
package com.normelia.wuliu.common;

public class NumericConstants {
	public static final Long zero = 0L;
	public static final Long one = 1L;
	public static final Long two = 2L;
	public static final Long three = 3L;
}
