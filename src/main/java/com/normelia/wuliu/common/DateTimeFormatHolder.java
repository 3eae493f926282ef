/*
 * Gives each thread its own lazily created yyyy-MM-dd HH:mm:ss SimpleDateFormat, since
 * SimpleDateFormat is not thread-safe.
 */
package com.normelia.wuliu.common;

import java.text.SimpleDateFormat;

final class DateTimeFormatHolder extends ThreadLocal {
	protected SimpleDateFormat createDateTimeFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	protected Object initialValue() {
		return createDateTimeFormat();
	}
}
