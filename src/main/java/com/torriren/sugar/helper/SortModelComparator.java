/*
 * Raw Comparator over SortModel items: the Object overload casts both arguments and delegates to
 * the typed overload, which ranks them by their sort-letter strings.
 */
package com.torriren.sugar.helper;

import com.torriren.sugar.bean.risk.SortModel;

import java.util.Comparator;

public class SortModelComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compare((SortModel) o1, (SortModel) o2);
    }

    // "@" entries sort first, "#" entries last
    public int compare(SortModel o1, SortModel o2) {
        // Checked first, so two "@" or two "#" entries compare equal instead of returning -1; null
        // letters throw.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        }
        if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        }
        // Other pairs use String order; for example, "A" against "C" gives a negative result.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
