package com.normelia.wuliu.widget;

/**
 * Receives the number to show on a badge, as text.
 */
public interface BadgeListener {
    /**
     * Called with the total as decimal text, for example "12".
     */
    void setBadgeCount(String data);
}
