package com.normelia.wuliu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * City list; the fast-scroll bar is shown only outside search mode.
 */
public class CityListView extends ListView {

    public CityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInSearchMode(boolean isInSearchMode) {
        // Fast scroll is off while filtered results are shown.
        setFastScrollEnabled(!isInSearchMode);
    }
}
