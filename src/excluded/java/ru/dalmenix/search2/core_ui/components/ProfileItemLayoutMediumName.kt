/*
 * Shows a profile's name by calling ProfileName with showAge true and showOnline false.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.runtime.Composable

import ru.dalmenix.search2.core_ui.data.ProfileVO

@Composable
fun ProfileItemLayoutMediumName(data: ProfileVO) {
    ProfileName(data, showAge = true, showOnline = false)
}
