/*
 * Lists the two ad color themes, each carrying a private lowercase label.
 */
package com.yandex.mobile.ads.common

enum class AdTheme(private val label: String) {
    LIGHT("light"),
    DARK("dark");
}
