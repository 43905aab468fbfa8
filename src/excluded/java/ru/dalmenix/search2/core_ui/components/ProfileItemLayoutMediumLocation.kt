/*
 * Shows a profile's location by calling ProfileLocation with showDistance set to false.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.runtime.Composable

import ru.dalmenix.search2.core_ui.data.ProfileVO

@Composable
fun ProfileItemLayoutMediumLocation(data: ProfileVO) {
    ProfileLocation(data, showDistance = false)
}
