/*
 * Turns a rating level string into a localized star description taken from string resources.
 */
package com.normelia.wuliu.common;

import android.content.Context;
import android.util.Log;

import com.normelia.wuliu.R;

public class JudgeLevelUtils {

	/**
	 * 评价等级（1：一星 2：二星 3：三星 4：四星 5：五星）
	 */
	public static String getJudgeLevelDesc(Context context, String level) {
		String result = "";
		try {
			// Integer.valueOf throws NumberFormatException for null or non-numeric text, which the
			// catch below handles. Numbers outside 1–5, such as "0" or "6", take the default
			// unjudged text.
			switch (Integer.valueOf(level)) {
			case 1:
				result = context.getString(R.string.msg_order_judge_one_star);
				break;
			case 2:
				result = context.getString(R.string.msg_order_judge_two_stars);
				break;
			case 3:
				result = context
						.getString(R.string.msg_order_judge_three_stars);
				break;
			case 4:
				result = context
						.getString(R.string.msg_order_judge_four_stars);
				break;
			case 5:
				result = context
						.getString(R.string.msg_order_judge_five_stars);
				break;
			default:
				result = context.getString(R.string.msg_order_judge_unJudged);
				break;
			}
		} catch (NumberFormatException e) {
			Log.e("JudgeLevelUtils", "getJudgeLevelDesc error:"
					+ e.getMessage());
			// A parse failure falls back to the same unjudged text as an out-of-range level, so
			// callers always get a displayable string.
			result = context.getString(R.string.msg_order_judge_unJudged);
		}
		return result;
	}
}
