/*
 * Empty final class with no members, holding no code or state.
 */
package ru.dalmenix.search2.utils.pagination_framework;

public final class PaginationPlaceholder {
}
