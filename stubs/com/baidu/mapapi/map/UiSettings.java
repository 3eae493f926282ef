// Stand-in for the Baidu map SDK's UiSettings: the gesture switches the app calls; the stand-in map has no gestures.
package com.baidu.mapapi.map;

public class UiSettings {

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
