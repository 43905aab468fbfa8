package ru.dalmenix.search2.repositories;

import java.util.Comparator;

import ru.dalmenix.search2.data.GuestData;

/**
 * Sorts GuestData by page ascending, then by position ascending within a page. Objects that are
 * not GuestData throw ClassCastException.
 */
public final class GuestOrderComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        GuestData lhs = (GuestData) o;
        GuestData rhs = (GuestData) o1;
        int lhsPage = lhs.page;
        int rhsPage = rhs.page;
        // For example, pages 2 and 3 give -1. Equal pages with positions 4 and 1 give 1. Equal
        // pages and equal positions give 0.
        if (lhsPage >= rhsPage) {
            if (lhsPage <= rhsPage) {
                int lhsPosition = lhs.position;
                int rhsPosition = rhs.position;
                if (lhsPosition < rhsPosition) {
                    return -1;
                }
                if (lhsPosition <= rhsPosition) {
                    return 0;
                }
            }
            return 1;
        }
        return -1;
    }
}
