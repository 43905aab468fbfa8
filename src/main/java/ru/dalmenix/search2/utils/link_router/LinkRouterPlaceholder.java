/*
 * Empty final class with no members, holding no code or state.
 */
package ru.dalmenix.search2.utils.link_router;

public final class LinkRouterPlaceholder {
}
