/*
 * Registers each activity instance with AppManager from onCreate until onDestroy. It also exposes
 * the application object as appContext, routes volume keys to the music stream, and clears all
 * posted notifications whenever the activity resumes. On top of that, it drops a touch-down event
 * whenever LogUtils.isFastClick returns true.
 */
package com.normelia.wuliu.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;

import com.normelia.wuliu.AppContext;
import com.normelia.wuliu.AppManager;
import com.normelia.wuliu.common.LogUtils;

public class BaseActivity extends Activity {
    public AppContext appContext;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true swallows the down event, so no view starts that gesture; other event
            // types are still passed on normally.
            if (LogUtils.isFastClick()) {
                return true;
            } else {
                return super.dispatchTouchEvent(event);
            }
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) getApplication();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        super.onResume();
    }
}
