/*
 * Sorts cities by sort key, ignoring case. A null key sorts after every non-null key, so [null,
 * "beijing"] sorts to ["beijing", null].
 */
package com.normelia.wuliu.widget;

import com.normelia.wuliu.model.City;

import java.util.Comparator;

/**
 * Orders cities by pinyin, ignoring case; cities without one go last.
 */
public class CityComparator implements Comparator<City> {

    @Override
    public int compare(City first, City second) {
        String firstKey = first.getSortKey();
        String secondKey = second.getSortKey();
        if (firstKey == null) {
            // Two null keys compare equal (0).
            return secondKey == null ? 0 : 1;
        }
        if (secondKey == null) {
            return -1;
        }
        return firstKey.compareToIgnoreCase(secondKey);
    }
}
