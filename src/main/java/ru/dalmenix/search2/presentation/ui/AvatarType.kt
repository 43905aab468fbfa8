/*
 * Lists three avatar variants as enum constants: PROMO, SMALL and MEDIUM.
 */
package ru.dalmenix.search2.presentation.ui

enum class AvatarType {
    PROMO,
    SMALL,
    MEDIUM,
}
