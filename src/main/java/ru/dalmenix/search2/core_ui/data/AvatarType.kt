/*
 * Enumerates four avatar variants; declaration order fixes each ordinal.
 */
package ru.dalmenix.search2.core_ui.data

enum class AvatarType {
    PROMO,
    SMALL,
    MEDIUM,
    SNIPPET
}
