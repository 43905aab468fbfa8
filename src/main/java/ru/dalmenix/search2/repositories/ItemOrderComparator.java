/*
 * Sorts StatusCommentData by page ascending, then by position ascending within a page. Objects of
 * any other type throw ClassCastException.
 */
package ru.dalmenix.search2.repositories;

import java.util.Comparator;

import ru.dalmenix.search2.dao.StatusCommentData;

public final class ItemOrderComparator implements Comparator {
    @Override
    public final int compare(Object o, Object o1) {
        StatusCommentData lhs = (StatusCommentData) o;
        StatusCommentData rhs = (StatusCommentData) o1;
        int lhsPage = lhs.getPage();
        int rhsPage = rhs.getPage();
        // For example, pages 1 and 0 give 1. Equal pages with positions 2 and 5 give -1. Equal
        // pages and equal positions give 0.
        if (lhsPage >= rhsPage) {
            if (lhsPage <= rhsPage) {
                int lhsPosition = lhs.getPosition();
                int rhsPosition = rhs.getPosition();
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
