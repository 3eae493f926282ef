// Stand-in for the Baidu map SDK's SDKInitializer: keeps the application context for the map
// stand-ins (GeoCoder hands on to android.location.Geocoder with it).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /** 初始化时传入的context，未初始化时为null */
    public static Context getContext() {
        return context;
    }
}
