package com.normelia.wuliu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that always reports focus, so a marquee ellipsize keeps scrolling without real focus.
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        // Returns true even when another view, such as an input, holds real focus, so the marquee
        // never stops.
        return true;
    }
}
