package com.normelia.wuliu.widget;

import com.normelia.wuliu.model.City;

import java.util.List;

/**
 * Sections of a city list sorted by pinyin: one section per first letter, "#" for the rest.
 */
public class SectionIndex {

    private final List<City> items;

    public SectionIndex(List<City> items) {
        this.items = items;
    }

    public String getSection(String sortKey) {
        if (sortKey == null || sortKey.length() == 0) {
            return "#";
        }
        // Only the first character counts: "beijing" gives "B", and a leading digit gives "#".
        char letter = Character.toUpperCase(sortKey.charAt(0));
        return (letter >= 'A' && letter <= 'Z') ? String.valueOf(letter) : "#";
    }

    /**
     * True for the first item of its letter.
     */
    public boolean isSectionStart(int position) {
        // The list must be sorted with CityComparator so each letter forms one run; cities without
        // a key come last under "#".
        return position == 0 || !getSection(items.get(position).getSortKey())
                .equals(getSection(items.get(position - 1).getSortKey()));
    }
}
