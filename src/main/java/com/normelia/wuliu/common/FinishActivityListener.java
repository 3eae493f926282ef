/*
 * Click listener that closes the stored activity and replaces its exit transition with the
 * in_from_left and out_to_right animations.
 */
package com.normelia.wuliu.common;

import android.app.Activity;
import android.view.View;

import com.normelia.wuliu.R;

final class FinishActivityListener implements View.OnClickListener {
		final Activity activity;
		FinishActivityListener(Activity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(View v) {
			activity.finish();
			// This call must come right after finish() to override the default closing animation.
			activity.overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
		}
	}
