/*
 * Dialog button handler that logs the user out and closes the app. It blanks the saved password
 * and coordinates in the login info, saves it, marks the context as logged out, cancels the alarm
 * registered under the given action name and exits through AppManager.
 */
package com.normelia.wuliu.widget;

import android.content.DialogInterface;

import com.normelia.wuliu.AppManager;
import com.normelia.wuliu.model.Order;
import com.normelia.wuliu.common.AlarmHelper;

class UploadPositionListener implements DialogInterface.OnClickListener {
    final MenuFragment owner;

    UploadPositionListener(MenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Order order = owner.appContext.getLoginInfo();
        order.setMemberPwd("");
        order.setLatitude(null);
        order.setLongitude(null);
        // Saved before setLoggedIn and the exit, so the cleared fields are stored before the app
        // closes.
        owner.appContext.saveLoginInfo(order);
        owner.appContext.setLoggedIn(false);
        AlarmHelper.cancelUpdateAlarm(owner.appContext, "com.normelia.wuliu.UploadPostion", false);
        // Exit runs last, after the alarm is cancelled, because it closes the app through the
        // fragment's activity.
        AppManager.getInstance().exit(owner.getActivity());
    }
}
