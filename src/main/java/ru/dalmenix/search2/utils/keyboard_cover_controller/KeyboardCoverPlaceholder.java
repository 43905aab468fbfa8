/*
 * Empty final class with no members, holding no code or state.
 */
package ru.dalmenix.search2.utils.keyboard_cover_controller;

public final class KeyboardCoverPlaceholder {
}
