/*
 * Connects the splash fade-in to navigation: when the animation ends it calls enterApp on the
 * activity, and start and repeat events are ignored.
 */
package com.normelia.wuliu;

import android.view.animation.Animation;

class StartAnimationListener implements Animation.AnimationListener {
	final StartActivity activity;

	StartAnimationListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.enterApp();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
