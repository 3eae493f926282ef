/*
 * Tracks open activities on one static stack that all callers share, so that every screen can be
 * closed at once. addActivity pushes an activity and removeActivity drops one. getCurrentActivity
 * reads the most recent push. exit finishes each tracked activity that is not already finishing
 * and then empties the stack; logout does the same and then kills the process.
 */
package com.normelia.wuliu;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

	/**
	 * The stack is static, so it is the one piece of state every method shares, whatever instance
	 * is used.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 从堆栈移除Activity（不结束它）
	 */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的），堆栈为空时返回null
	 */
	public Activity getCurrentActivity() {
		// lastElement throws on an empty stack, so it is checked with isEmpty first.
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/**
	 * 结束所有Activity，退出应用程序
	 */
	public void exit(Context context) {
		// A copy is walked, because finish() may lead to removeActivity while iterating.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Clearing after the loop also drops activities that were skipped because they were
		// already finishing.
		activityStack.clear();
	}

	public void exitApp(Context context) {
		exit(context);
	}

	/**
	 * 崩溃报告对话框的两个按钮调用：结束所有Activity并结束进程（崩溃的线程可能是主线程，界面已无法响应）
	 */
	public void logout(Context context) {
		exit(context);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
