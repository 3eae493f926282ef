/*
 * Gives each thread its own lazily created yyyy-MM-dd SimpleDateFormat, since SimpleDateFormat is
 * not thread-safe.
 */
package com.normelia.wuliu.common;

import java.text.SimpleDateFormat;

final class DateFormatHolder extends ThreadLocal {
	protected SimpleDateFormat createDateFormat() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	protected Object initialValue() {
		return createDateFormat();
	}
}
